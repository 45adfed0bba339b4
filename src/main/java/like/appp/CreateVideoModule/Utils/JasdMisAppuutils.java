package like.appp.CreateVideoModule.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import like.appp.R;

/**
 * Folders of the module. The working folder (root_directory) holds the data directory, where a template's zip
 * is unpacked, and the download folder; the screens clear it as a whole.
 */
public class JasdMisAppuutils {
    /**
     * Name of the folder that a template's zip holds, under the data directory.
     */
    public static String templateFolderName = "template";
    /**
     * Set by getDataDirectoryPath.
     */
    public static File root_directory, download_directory;

    /**
     * Creates the data directory in the working folder and returns its path, ending with the separator.
     */
    public static String getDataDirectoryPath(Context context) {
        root_directory = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.root_directory));
        download_directory = new File(root_directory, "download");
        File dataDirectory = new File(root_directory, "data");
        dataDirectory.mkdirs();
        return dataDirectory.getAbsolutePath() + File.separator;
    }

    /**
     * The app's cache folder, where crops and the rendered video go; ends with the separator.
     */
    public static String getCacheDirectoryPath(Context context) {
        return context.getCacheDir().getAbsolutePath() + File.separator;
    }

    public static String getDateString() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    public static void broadcastForFileSave(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * Creates the folder of saved videos on external storage and returns its path.
     */
    public static String makeAppFolder(String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), name);
        folder.mkdirs();
        return folder.getAbsolutePath();
    }
}
