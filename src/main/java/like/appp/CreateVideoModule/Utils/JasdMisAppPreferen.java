package like.appp.CreateVideoModule.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default preferences, made once for each screen by the base activity.
 */
public class JasdMisAppPreferen {
    public final SharedPreferences sharedPreferences;

    public JasdMisAppPreferen(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
