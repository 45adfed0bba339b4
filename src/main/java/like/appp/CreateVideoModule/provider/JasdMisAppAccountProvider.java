/*
 * Wraps one SharedPreferences store to save and read a few app values: one long under a fixed key,
 * returned as text, and three strings under keys taken from JasdMisAppStringUtils. Each setter
 * writes with apply(), so the in-memory value changes at once and the disk write happens later.
 * sharedClass builds a new wrapper over the default preferences on every call, so callers do not
 * share a wrapper object.
 */
package like.appp.CreateVideoModule.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import like.appp.CreateVideoModule.Utils.JasdMisAppStringUtils;

public class JasdMisAppAccountProvider {
    private static final String VIDEO_TIME = "key_Selected";
    private final SharedPreferences sharedPreferences;

    public void setVideoTime(long value){
        sharedPreferences.edit().putLong(VIDEO_TIME,value).apply();
    }
    public String getVideoTime(){

        // The stored long comes back as its decimal text, so 95 gives "95" and a missing key gives
        // "0".
        return String.valueOf(sharedPreferences.getLong(VIDEO_TIME,0));
    }

    public static JasdMisAppAccountProvider sharedClass(Context context) {
        return new JasdMisAppAccountProvider(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public JasdMisAppAccountProvider(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public void setTime(String value) {
        sharedPreferences.edit().putString(JasdMisAppStringUtils.FULLSCREEN_AD_DISPLAY_TIME, value).apply();
    }

    public String getTime() {
        // The string getters return an empty string when the key was never written.
        return sharedPreferences.getString(JasdMisAppStringUtils.FULLSCREEN_AD_DISPLAY_TIME, "");
    }

    public void setCheckAppVersionTime(String value) {
        sharedPreferences.edit().putString(JasdMisAppStringUtils.LATEST_RELEASE_CHECKED_TIME, value).apply();
    }

    public String getCheckAppVersionTime() {
        return sharedPreferences.getString(JasdMisAppStringUtils.LATEST_RELEASE_CHECKED_TIME, "");
    }

    public void setOneSignalDeviceId(String value) {
        sharedPreferences.edit().putString(JasdMisAppStringUtils.ONESIGNAL_ID, value).apply();
    }

    public String getOneSignalDeviceId() {

        return sharedPreferences.getString(JasdMisAppStringUtils.ONESIGNAL_ID, "");
    }
}
