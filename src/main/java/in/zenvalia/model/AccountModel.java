/*
 * Holds one row's data, built in code rather than parsed from JSON. The constructor fixes id and
 * image. kycVerify and walletBalence keep their defaults, false and null, until their setters are
 * called.
 */
package in.zenvalia.model;

import java.io.Serializable;

/**
 * A row of the account screen: icon, title, and for the wallet row the balance.
 */
public class AccountModel implements Serializable {

    private String id;

    /**
     * Holds whatever int the caller passes to the constructor; nothing here checks it, and it
     * cannot change afterwards.
     */
    private int image;

    private String title;

    private boolean kycVerify;

    /**
     * Kept as a String, so the caller does any formatting of the balance; it stays null until
     * setWalletBalence runs.
     */
    private String walletBalence;

    public AccountModel(String id, int image, String title) {
        this.id = id;
        this.image = image;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    /**
     * title is the only constructor value that can change later; id and image have no setters.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isKycVerify() {
        return kycVerify;
    }

    public void setKycVerify(boolean kycVerify) {
        this.kycVerify = kycVerify;
    }

    public String getWalletBalence() {
        return walletBalence;
    }

    public void setWalletBalence(String walletBalence) {
        this.walletBalence = walletBalence;
    }
}
