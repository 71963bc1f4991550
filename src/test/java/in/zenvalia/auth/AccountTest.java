/*
 * Runs the Account tab end to end on a fresh app per test: each test logs in a seed user through
 * the real screens, drives profile, password and KYC forms by view id, then checks both the screen
 * text and what the app's server stored. Server state is read back with TestApp.call, using the
 * token the app saved, so an assertion fails if the screen shows a change the server never
 * received. Asha starts KYC-verified with a wallet of 500, and Ravi starts with no KYC. The KYC
 * tests therefore use Ravi, whose upload form starts empty.
 */
package in.zenvalia.auth;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.zenvalia.R;
import in.zenvalia.Start;
import in.zenvalia.TestApp;
import in.zenvalia.activity.change_password.ChangePassword;
import in.zenvalia.activity.edit_profile.EditProfile;
import in.zenvalia.activity.home.Home;
import in.zenvalia.activity.kyc_verifications.KYCVerifications;
import in.zenvalia.activity.my_address.MyAddress;
import in.zenvalia.activity.my_ride.MyRide;
import in.zenvalia.activity.profile.Profile;

import static in.zenvalia.TestApp.assertShows;
import static in.zenvalia.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Account tab, profile view and edit, change password, KYC upload. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * A new Start per test, set in setUp and stopped in tearDown.
     */
    private Start app;

    @Before
    public void setUp() throws Exception {
        // Clears the app's static singletons before launching, so no client or address state leaks
        // from an earlier test in the same JVM.
        app = TestApp.launch();
    }

    @After
    public void tearDown() {
        // TestApp.stop skips a null app, so a failed launch does not add a second error here.
        TestApp.stop(app);
    }

    /**
     * Expects the city screen left by launch; find returns null when the btn_later prompt is
     * absent, so login works with or without it before the tab opens.
     */
    private void openAccount(String mobile) throws Exception {
        TestApp.logIn(app, mobile);
        if (app.find("btn_later") != null) app.tap("btn_later");
        app.tap("ll_account");
    }

    @Test
    public void accountTabShowsWalletAndKycAndOpensItsRows() throws Exception {
        openAccount(TestApp.ASHA);
        assertShows(app, "tv_title: Zenvalia Wallet(₹ 500)", "tv_kyc_verified: " + text(R.string.kyc_verified));
        // Row 3 opens a balance dialog rather than a screen, so it is closed with its positive
        // button instead of going back.
        app.row("rv_account", "3");
        assertShows(app, text(R.string.your_account_balance_is) + " ₹ 500");
        app.button("positive");
        app.row("rv_account", "0");
        assertEquals(MyAddress.class, app.current().getClass());
        // Going back returns to the account list, so the next row tap hits the same list.
        app.step("back");
        app.row("rv_account", "1");
        assertEquals(MyRide.class, app.current().getClass());
        app.step("back");
        app.row("rv_account", "2");
        assertEquals(KYCVerifications.class, app.current().getClass());
    }

    @Test
    public void profileViewThenEditWithPhoto() throws Exception {
        openAccount(TestApp.ASHA);
        app.tap("tv_edit_button");
        // These values come from Asha's seed profile, before any edit.
        assertShows(app, "tv_name: Asha Patil", "tv_no: +919876543210", "tv_dob: 1995-04-12", "tv_gender: Female");
        app.tap("iv_edit_pro");
        app.type("et_user_name", "Asha Rao");
        app.type("et_user_email", "asha.rao@example.com");
        app.tap("tv_user_dob");
        app.pickDate("1990-05-04");
        ((android.widget.Spinner) app.find("sp_gender")).setSelection(3);
        app.tap("img_pic");
        app.tap("btn_popup_gallery");
        app.pickImage();
        app.tap("btn_save");
        assertEquals(Profile.class, app.current().getClass());
        assertShows(app, text(R.string.profile_updated_success), "tv_name: Asha Rao", "tv_email: asha.rao@example.com", "tv_dob: 1990-05-04");
        // Reads the stored profile as a separate client, which proves the save reached the server
        // and not just the screen.
        JsonObject user = JsonParser.parseString(TestApp.call(app, "GET", "profile/", TestApp.token(), null)).getAsJsonObject().getAsJsonObject("user_details");
        assertEquals("Other", user.get("gender").getAsString());
        assertTrue(user.get("profile_pic").getAsString().contains("profile"));
        // The picked image must have replaced Asha's seed picture path, not just kept a path
        // containing "profile".
        assertTrue(!user.get("profile_pic").getAsString().equals("/media/profile_asha.png"));
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() throws Exception {
        openAccount(TestApp.ASHA);
        app.tap("tv_edit_button");
        app.tap("iv_edit_pro");
        app.tap("tvChangePassword");
        app.type("et_old_password", TestApp.PASSWORD);
        app.type("et_new_password", "newpass1");
        app.type("et_confirm_password", "newpass1");
        app.tap("btn_save");
        assertShows(app, "Your password has been changed successfully.");
        app.button("positive");
        assertEquals(EditProfile.class, app.current().getClass());
        // Logs in with the +91-prefixed mobile number, so the new password has to work on the
        // server itself; the old session is not involved.
        JsonObject login = JsonParser.parseString(TestApp.call(app, "POST", "login/", null,
                "{\"username\":\"+91" + TestApp.ASHA + "\",\"password\":\"newpass1\"}")).getAsJsonObject();
        assertEquals(200, login.get("status").getAsInt());
    }

    @Test
    public void kycUploadsLicenceNumberAndImages() throws Exception {
        openAccount(TestApp.RAVI);
        app.row("rv_account", "2");
        assertShows(app, "tvDocTitle: " + text(R.string.aadhaar_card));
        app.tap("radioYes");
        // Answering yes swaps the first document from Aadhaar to driving licence, so the number
        // and images below belong to the licence.
        assertShows(app, "tvDocTitle: " + text(R.string.driving_license));
        app.type("et_doc_id_no", "56789");
        app.tap("ivFrontDocImg");
        app.pickImage();
        app.tap("ivBackDocImg");
        app.pickImage();
        app.tap("btnProceed");
        assertEquals(Home.class, app.current().getClass());
        assertShows(app, text(R.string.updated_successfully));
        JsonObject kyc = JsonParser.parseString(TestApp.call(app, "GET", "kyc/", TestApp.token(), null)).getAsJsonObject();
        JsonObject licence = kyc.getAsJsonObject("driving_licence");
        // Joins the flag and the number so that a single assert checks both.
        assertEquals("true|56789", kyc.get("is_driving_licence").getAsString() + "|" + licence.get("document_number").getAsString());
        assertTrue(licence.has("front_document") && licence.has("back_document"));
    }

    /** A row the list recycles for another document writes no number into it. */
    @Test
    public void kycLicenceAndGovernmentIdKeepTheirOwnNumbers() throws Exception {
        openAccount(TestApp.RAVI);
        app.row("rv_account", "2");
        app.tap("radioYes");
        app.type("et_doc_id_no", "56789");
        app.tap("ivFrontDocImg");
        app.pickImage();
        // Moving to another row lets the list reuse the licence row's view; the government ID
        // upload that follows must not pick up its typed 56789.
        app.row("rvKycList", "2");
        app.row("rvKycList", "1", "ivFrontDocImg");
        app.tap("btn_popup_gallery");
        app.pickImage();
        app.step("choose sp_id_type 3");
        app.tap("btnProceed");
        JsonObject kyc = JsonParser.parseString(TestApp.call(app, "GET", "kyc/", TestApp.token(), null)).getAsJsonObject();
        assertEquals("56789", kyc.getAsJsonObject("driving_licence").get("document_number").getAsString());
        // Passport must come from choice 3 of sp_id_type, and the number must be empty because
        // none was typed for the government ID.
        assertEquals("Passport|", kyc.getAsJsonObject("government_id").get("title").getAsString() + "|"
                + kyc.getAsJsonObject("government_id").get("document_number").getAsString());
        // Reopened, the chosen type is preselected from the title read back.
        app.tap("ll_account");
        app.row("rv_account", "2");
        app.row("rvKycList", "1");
        assertShows(app, "tvDocTitle: Government ID", "text1: Passport");
    }

    @Test
    public void changePasswordRulesAndWrongOldPassword() throws Exception {
        openAccount(TestApp.RAVI);
        app.tap("tv_edit_button");
        app.tap("iv_edit_pro");
        app.tap("tvChangePassword");
        // Each row holds the old, new and confirm passwords and the message expected after saving;
        // none of them should succeed.
        String[][] cases = {
                {"", "newpass1", "newpass1", text(R.string.please_enter_old_password)},
                {"old", "abc", "abc", text(R.string.valid_new_password)},
                {"old", "newpass1", "newpass2", text(R.string.password_mis_match)},
                {"not-mine", "newpass1", "newpass1", "Your existing password is incorrect."},
        };
        for (String[] c : cases) {
            app.type("et_old_password", c[0]);
            app.type("et_new_password", c[1]);
            app.type("et_confirm_password", c[2]);
            app.tap("btn_save");
            assertShows(app, c[3]);
            // Each dialog is closed before the next case, and all three fields are retyped, so no
            // value carries over between cases.
            app.button("positive");
        }
        // Since every case was rejected, the app never left the change password screen.
        assertEquals(ChangePassword.class, app.current().getClass());
    }

    @Test
    public void editProfileRules() throws Exception {
        openAccount(TestApp.RAVI);
        app.tap("tv_edit_button");
        app.tap("iv_edit_pro");
        // Saving with an empty name must stop on the name check before the email field is looked
        // at.
        app.type("et_user_name", "");
        app.tap("btn_save");
        assertShows(app, text(R.string.valid_user_name));
        app.type("et_user_name", "Ravi");
        app.type("et_user_email", "ravi@example");
        app.tap("btn_save");
        assertShows(app, text(R.string.valid_email));
        assertEquals(EditProfile.class, app.current().getClass());
    }

    @Test
    public void kycRules() throws Exception {
        openAccount(TestApp.RAVI);
        app.row("rv_account", "2");
        // The order of the three messages shows the checks run images first, then whether a number
        // is present, then the number's length.
        app.tap("btnProceed");
        assertShows(app, text(R.string.please_select_font_or_back_document));
        app.tap("ivFrontDocImg");
        app.pickImage();
        app.tap("btnProceed");
        assertShows(app, text(R.string.valid_id_number));
        app.type("et_doc_id_no", "123");
        app.tap("btnProceed");
        assertShows(app, text(R.string.please_enter_last_5_digit));
        assertEquals(KYCVerifications.class, app.current().getClass());
    }
}
