package like.appp.CreateVideoModule.Utils;

/**
 * Keys shared by the module's screens: intent extras and preference keys.
 */
public class JasdMisAppStringUtils {
    public static final String FULLSCREEN_AD_DISPLAY_TIME = "fullscreen_ad_display_time";
    public static final String LATEST_RELEASE_CHECKED_TIME = "latest_release_checked_time";
    public static final String ONESIGNAL_ID = "onesignal_id";
    public static final String SAVED_FILE_PATH = "SAVED_FILE_PATH";
    public static final String SAVED_FILE_PATH_Final = "SAVED_FILE_PATH_Final";
    public static final String SELECTING_ONE_IMAGE = "SELECTING_ONE_IMAGE";
    /**
     * Name of the screen that last opened the saved-video screen.
     */
    public static String identify_save_act = "";
}
