/*
 * Base activity with shared helpers: onCreate builds the preferences object, getlogo copies a raw
 * logo resource to logo.png in the cache, choosing the resource by the file name of the selected
 * video URL. Other helpers launch the image-selection and video-creating screens and empty the
 * cache directory.
 */
package like.appp.CreateVideoModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import like.appp.CreateVideoModule.Utils.JasdMisAppPreferen;
import like.appp.CreateVideoModule.Utils.JasdMisAppStringUtils;
import like.appp.utils.JasdAppsConstants;

public class JasdMisAppBaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    public JasdMisAppPreferen preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new JasdMisAppPreferen(getApplicationContext());
    }

    /**
     * Returns true once the copy finishes and false on an IOException; any previous logo.png is
     * deleted first so that no stale copy remains.
     */
    public boolean getlogo() {
        File file = new File(getCacheDir() + File.separator + "logo.png");
        if (file.exists()) file.delete();

        try {
            // Keeps the text after the last slash, so ".../12.mp4" becomes "12.mp4"; with no
            // slash, -1 + 1 = 0 keeps the whole string.
            String source = JasdAppsConstants.SelVideoUrl.substring(JasdAppsConstants.SelVideoUrl.lastIndexOf("/") + 1);


            int id;

            Log.e("filename", "" + source);

            // these videos use a different logo resource
            if (source.equals("10.mp4") || source.equals("11.mp4") || source.equals("12.mp4") || source.equals("13.mp4")
                    || source.equals("14.mp4") || source.equals("16.mp4") || source.equals("9.mp4")) {
                id = getResources().getIdentifier("ba", "raw", getPackageName());
            } else {
                id = getResources().getIdentifier("final_logo", "raw", getPackageName());
            }


            InputStream in = getResources().openRawResource(id);
            FileOutputStream out = new FileOutputStream(file.getAbsolutePath());
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
            return true;

        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: ", e);
            return false;
        }
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1 KB chunks until read returns -1 at end of stream, writing only the bytes
        // actually read so the last partial chunk is not padded.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Opens photo picking; with true it returns one crop to the caller.
     */
    public void checkAndOpenSelectImageActivity(boolean isSelectingOneImage) {
        Intent intent = new Intent(this, JasdMisAppSelectImageActivity.class);
        intent.putExtra(JasdMisAppStringUtils.SELECTING_ONE_IMAGE, isSelectingOneImage);
        startActivity(intent);
    }

    /**
     * Opens the create screen with the crops in slot order.
     */
    public void checkAndOpenCreateVideoActivity(ArrayList<String> imageArray) {
        Intent intent = new Intent(this, JasdMisAppVideoCreatingActivity.class);
        intent.putStringArrayListExtra(JasdMisAppVideoCreatingActivity.IMAGE_ARRAY, imageArray);
        startActivity(intent);
    }

    /**
     * Deletes the files of the app's cache folder (old crops, renders and downloads).
     */
    public void cleanAppCacheDirectory() {
        // listFiles returns null when the directory cannot be listed. Only top-level files are
        // deleted; subfolders are skipped.
        File[] files = getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) file.delete();
            }
        }
    }
}
