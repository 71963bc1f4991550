/*
 * Holds one process-wide, mutable store of checkout and session state: the address, the current
 * location, the cart size, the prescription flags, the comments, the referral id and the brand
 * filter selections. Callers reach it through getInstance, which creates the object on first use.
 * setSingle_instance can replace it or set it to null, and after null the next getInstance builds
 * a fresh, empty one. Screens set the plain, unsynchronised fields and read them back later.
 * clearData resets the order-specific part and also blanks two matching entries in MyPreferences,
 * so the in-memory and persisted copies are cleared together.
 */
package in.zenvalia.model;

import android.content.Context;
import android.location.Location;

import in.zenvalia.preferences.MyPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public class SingletonAddress {

    /**
     * Created lazily by getInstance, and null until the first call or after
     * setSingle_instance(null).
     */
    private static SingletonAddress single_instance;

    private String address;
    private int currAdd;
    private Location currLocation;
    private int cartSize;
    private boolean isPresrciption;
    private ArrayList<BrandMainFilters> mFilterData;
    private HashMap<String, Object> mFilterMap;
    private String type;
    private String prxComments;
    private String extraComments;
    private String referredId;
    private boolean isPrx;
    private boolean isPrxSkipped;

    public boolean isPrxSkipped() {
        return isPrxSkipped;
    }

    public void setPrxSkipped(boolean prxSkipped) {
        isPrxSkipped = prxSkipped;
    }

    public String getPrxComments() {
        return prxComments;
    }

    public void setPrxComments(String prxComments) {
        this.prxComments = prxComments;
    }

    public String getExtraComments() {
        return extraComments;
    }

    public void setExtraComments(String extraComments) {
        this.extraComments = extraComments;
    }

    public String getReferredId() {
        return referredId;
    }

    public void setReferredId(String referredId) {
        this.referredId = referredId;
    }

    public boolean isPrx() {
        return isPrx;
    }

    public void setPrx(boolean prx) {
        isPrx = prx;
    }

    public static SingletonAddress getSingle_instance() {
        return single_instance;
    }

    /**
     * Passing null here makes the next getInstance call create a new instance with every field at
     * its default (null, 0 or false).
     */
    public static void setSingle_instance(SingletonAddress single_instance) {
        SingletonAddress.single_instance = single_instance;
    }

    public HashMap<String, Object> getmFilterMap() {
        return mFilterMap;
    }

    public void setmFilterMap(HashMap<String, Object> mFilterMap) {
        this.mFilterMap = mFilterMap;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<BrandMainFilters> getmFilterData() {
        return mFilterData;
    }

    public void setmFilterData(ArrayList<BrandMainFilters> mFilterData) {
        this.mFilterData = mFilterData;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCurrAdd() {
        return currAdd;
    }

    public void setCurrAdd(int currAdd) {
        this.currAdd = currAdd;
    }

    public Location getCurrLocation() {
        return currLocation;
    }

    public void setCurrLocation(Location currLocation) {
        this.currLocation = currLocation;
    }

    public int getCartSize() {
        return cartSize;
    }

    public void setCartSize(int cartSize) {
        this.cartSize = cartSize;
    }

    public boolean isPresrciption() {
        return isPresrciption;
    }

    public void setPresrciption(boolean presrciption) {
        isPresrciption = presrciption;
    }



    /**
     * Private, so instances come only from getInstance.
     */
    private SingletonAddress() {
    }

    /**
     * Resets the cart and prescription state for a new order, while the address, location, type,
     * filters and referredId keep their values.
     */
    public void clearData(Context mContext) {
        cartSize = 0;
        isPresrciption = false;
        // These are reset to empty strings rather than null, so a reader after a clear gets "".
        prxComments = "";
        extraComments = "";
        isPrx = false;
        isPrxSkipped = false;
        // This also clears the persisted comment entries, so it needs a usable Context for
        // MyPreferences to open its shared preferences.
        MyPreferences mPref = new MyPreferences(mContext);
        mPref.setStringPreference("specific_medicine", "");
        mPref.setStringPreference("extra_comments", "");

    }

    /**
     * Creates the instance on first call with no locking, then returns the same object until it is
     * replaced.
     */
    public static SingletonAddress getInstance() {
        if (single_instance == null)
            single_instance = new SingletonAddress();
        return single_instance;
    }
}
