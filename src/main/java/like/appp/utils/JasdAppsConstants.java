package like.appp.utils;

public class JasdAppsConstants {
    /**
     * The preview URL of the template being made; getlogo picks the logo from its file name.
     */
    public static String SelVideoUrl = "";
}
