/*
 * Wraps one private SharedPreferences file of key-value app settings: strings, ints and booleans,
 * plus the user object and the brand filter list stored as Gson JSON strings. The constructor
 * stores the preferences and an editor in static fields, so all instances share them and write
 * through the most recently constructed instance's Context. Setters put a value and apply it, and
 * getters read it back with fixed defaults ("", 0, false, "en"). At least one MyPreferences must
 * be constructed before any method runs, because the statics start as null.
 */
package in.zenvalia.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.zenvalia.model.BrandFilters;
import in.zenvalia.model.UserDetails;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyPreferences {
    private static final String KEY_CACHE_LOCATION = "key_cache_location";

    /**
     * Name of the preferences file; changing it points every read and write at a different,
     * initially empty file.
     */
    private static String MY_PREFS_NAME = "com.mediquick.mediquickapp_preferences";
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    /**
     * Same value as Context.MODE_PRIVATE, which keeps the file readable only by this app.
     */
    private static final int MODE_PRIVATE = 0;

    public MyPreferences(Context context) {
        // Calling apply here with no pending changes writes nothing; the editor is kept for later
        // puts.
        editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.apply();
        prefs = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
    }

    public void setStringPreference(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public void setIntPreference(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public void setBooleanPreference(String key, boolean isActive) {
        editor.putBoolean(key, isActive);
        editor.apply();
    }

    public void setDeviceToken(String deviceId) {
        editor.putString("device_id", deviceId);
        editor.apply();
    }

    public void setIsHomeTutorial(boolean isShow) {
        editor.putBoolean("is_home_tutorial", isShow);
        editor.apply();
    }

    public void setIsBikeTutorial(boolean isShow) {
        editor.putBoolean("is_bike_tutorial", isShow);
        editor.apply();
    }


    /**
     * Takes a fresh editor from prefs instead of the shared static one.
     */
    public void setCacheLocation(int status) {
        prefs.edit().putInt(KEY_CACHE_LOCATION, status).apply();
    }

    public void setAppLanguage(String language) {
        editor.putString("app_language", language);
        editor.apply();
    }

    public void setIsLogin(boolean isLogin) {
        editor.putBoolean("is_login", isLogin);
        editor.apply();
    }

    /**
     * The context argument is not used. The object is stored as JSON under "user", and commit
     * after apply also writes the change synchronously.
     */
    public void saveUserData(Context context, UserDetails userObj) {
        editor.putString("user", (new Gson()).toJson(userObj));
        editor.apply();
        editor.commit();
    }

    /**
     * Returns null when no user has been saved, because Gson's fromJson on an empty string returns
     * null.
     */
    public UserDetails getUserObj(Context context) {
        Gson gson = new Gson();
        String json = prefs.getString("user", "");
        return gson.fromJson(json, UserDetails.class);
    }


    public void saveFilterData(Context context, ArrayList<BrandFilters> filterData) {
        editor.putString("filters", (new Gson()).toJson(filterData));
        editor.apply();
        editor.commit();
    }


    public ArrayList<BrandFilters> getFilterData(Context context) {
        Gson gson = new Gson();
        String json = prefs.getString("filters", "");
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds BrandFilters
        // elements instead of generic maps.
        Type listType = new TypeToken<ArrayList<BrandFilters>>() {
        }.getType();
        return gson.fromJson(json, listType);
    }


    public int getCacheLocation() {
        return prefs.getInt(KEY_CACHE_LOCATION, 0);
    }

    public String getStringPreference(String key) {
        return prefs.getString(key, "");
    }

    /**
     * The int is boxed, so this never returns null; a missing key gives 0.
     */
    public Integer getIntPreference(String key) {
        return prefs.getInt(key, 0);
    }

    public boolean getBooleanPreference(String key) {
        return prefs.getBoolean(key, false);
    }

    public String getDeviceToken() {
        return prefs.getString("device_id", "");
    }

    public boolean getIsHomeTutorial() {
        return prefs.getBoolean("is_home_tutorial", false);
    }

    public boolean getIsBikeTutorial() {
        return prefs.getBoolean("is_bike_tutorial", false);
    }

    public void setIsOpenKycPopUp(boolean value) {
        editor.putBoolean("IS_KYC_POPUP", value);
        editor.apply();
    }

    public boolean getIsOpenKycPopUp() {
        return prefs.getBoolean("IS_KYC_POPUP", false);
    }

    public String getAppLanguage() {
        return prefs.getString("app_language", "en");
    }

    public boolean isLogin() {
        return prefs.getBoolean("is_login", false);
    }

    /**
     * Removes every key in the file, including the login flag, the saved user and the device
     * token.
     */
    public void clearAllPreferences() {
        editor.clear();
        editor.commit();
        editor.apply();
    }


}
