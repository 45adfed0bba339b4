/*
 * Adds a logo image onto a chosen video with FFmpeg and then passes the result to the save screen.
 * On creation the activity empties the app's working folder, reads the source video path from the
 * intent and measures its duration. It then prepares a progress dialog that cannot be cancelled,
 * asks FFmpeg to load its binary, and at once starts the overlay job. The job writes to a new
 * timestamped file whose path is kept in the static output_path. WatermarkResponseHandler turns
 * FFmpeg's output lines into a percentage in the dialog, and on success opens
 * JasdMisAppSaveVideoActivity with that path and closes this screen.
 */
package like.appp.CreateVideoModule.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;

import like.appp.CreateVideoModule.Utils.JasdMisAppStringUtils;
import like.appp.CreateVideoModule.Utils.JasdMisAppVideoControl;
import like.appp.CreateVideoModule.Utils.JasdMisAppuutils;
import like.appp.R;

public class JasdMisAppWaterdialogactivity extends JasdMisAppBaseActivity {
    /**
     * Static, so one value is shared by every instance; each watermarksave call overwrites it with
     * a fresh timestamped name that onSuccess then passes on.
     */
    public static String output_path;
    public ProgressDialog progressDialog;
    private static final String TAG = "RamdutRamWaterdialogactivity";
    private String command = "null";
    FFmpeg ffmpeg;
    /**
     * Length of the source video, used as the denominator of the percentage in onProgress.
     */
    public long durationInMs;
    Bitmap bitmap;

    String videoUrl = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.jasd_app_watermark_dialog);
        // Makes the window background transparent, so only the layout's own views are drawn.
        getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        // Clear the app's temporary working folder before processing
        File workingFolder = new File(Environment.getExternalStorageDirectory().
                toString() + "/" + getString(R.string.root_directory) + "/");
        deleteRecursive(workingFolder, getString(R.string.root_directory));
        JasdMisAppuutils.root_directory.delete();


        videoUrl = getIntent().getStringExtra(JasdMisAppStringUtils.SAVED_FILE_PATH);

        // Read before FFmpeg starts, since every onProgress update divides by this value.
        durationInMs = JasdMisAppVideoControl.getDuration(JasdMisAppWaterdialogactivity.this, Uri.parse(videoUrl));
        progressDialog = new ProgressDialog(JasdMisAppWaterdialogactivity.this);
        progressDialog.setMessage(getResources().getString(R.string.apply_loader));
        // Not cancelable, so the user cannot dismiss it while the job runs; the handler's
        // onSuccess and onFailure dismiss it.
        progressDialog.setCancelable(false);


        this.ffmpeg = FFmpeg.getInstance(getApplicationContext());

        // watermarksave runs straight after loadFFMpegBinary returns, not from its onSuccess
        // callback.
        loadFFMpegBinary();
        watermarksave();
    }

    /**
     * Deletes every entry under file, children first, because File.delete fails on a directory
     * that still has contents, and then deletes file itself. When listFiles returns null, as for a
     * missing path or a plain file, nothing is deleted and only "Empty Folder" is printed.
     */
    private void deleteRecursive(File file, String str) {

        File[] listFiles = file.listFiles();
        int length;
        if (listFiles != null) {
            length = listFiles.length;


            // Walks the children from last to first; each child is handled on its own, so the
            // order does not change what ends up deleted.
            for (int i = length - 1; i >= 0; i--) {


                String path = listFiles[i].toString();
                File child = new File(path);
                if (child.isDirectory()) {
                    deleteRecursive(child, child.getName());
                } else {
                    if (child.exists()) {
                        child.delete();
                    }
                }
                System.out.println(path);
            }
            // Its children have been removed by now, so the empty folder can be deleted.
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        System.out.println("Empty Folder");
    }


    /**
     * Failures are only logged, both from the callback and when the device is not supported, so
     * onCreate still goes on to start the job.
     */
    public void loadFFMpegBinary() {
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Log.e("Sucess to Load Libarary", "sdsf");

                }

                @Override
                public void onFailure() {
                    Log.e("Fail to Load Libarary", "sdsf");

                }
            });
        } catch (FFmpegNotSupportedException error) {
            Log.e("Fail to Load Libarary", error + "");
        }
    }


    public void watermarksave() {
        progressDialog.show();

        // Example: a call at 123456 ms since the epoch gives VID_123456.mp4 inside the folder
        // returned by makeAppFolder.
        output_path = JasdMisAppuutils.makeAppFolder("LIKEVideoStatus") + "/VID_" + System.currentTimeMillis() + ".mp4";

        // Runs before the command is built, because the command reads logo.png from the cache
        // directory.
        getlogo();


        // Overlay the cached logo image onto the video at position (5,5)
        String finalcommand = "-y" + " " + "-i" + " " + videoUrl + " -i" + " " + getCacheDir() + File.separator + "logo.png" + " -filter_complex overlay=5:5 -preset veryfast -c:a copy" + " " + output_path;
        // The -y flag overwrites an existing output, -c:a copy passes the audio through unchanged,
        // and veryfast favours encoding speed. Splitting on single spaces means the video path,
        // cache path and output path must contain no spaces, or each part becomes a separate
        // argument.
        String[] filtercommand = finalcommand.split(" ");

        if (filtercommand.length != 0) {
            execFFmpegBinary(filtercommand);
        } else {
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "null command", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * If FFmpeg reports a command already running, the exception is caught and no job is started.
     */
    private void execFFmpegBinary(String[] filtercommand) {
        try {
            ffmpeg.execute(filtercommand, new WatermarkResponseHandler(filtercommand));
        } catch (FFmpegCommandAlreadyRunningException e) {

        }
    }

    /**
     * Receives FFmpeg's callbacks for one watermark job and drives the progress dialog and the
     * move to the save screen.
     */
    class WatermarkResponseHandler extends ExecuteBinaryResponseHandler {
        final String[] cmd;

        WatermarkResponseHandler(String[] strArr) {
            this.cmd = strArr;
        }

        @Override
        public void onFailure(String str) {
            Log.e(TAG, "Failure command : ffmpeg " + str);
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Failed to save Video", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onSuccess(String str) {
            Log.e(TAG, "Succes " + str);
            progressDialog.dismiss();
            // Tells the save screen which activity produced the file.
            JasdMisAppStringUtils.identify_save_act = "Watermarkactivity";
            Intent intent = new Intent(getApplicationContext(), JasdMisAppSaveVideoActivity.class);
            intent.putExtra(JasdMisAppStringUtils.SAVED_FILE_PATH_Final, output_path);
            startActivity(intent);
            // Removes this screen from the back stack once the save screen is started.
            finish();


        }

        @Override
        public void onProgress(String str) {
            Log.e(TAG, "Progress command : ffmpeg " + str);

            // Only lines containing "time=" carry elapsed time. The 11 characters after the last
            // "time=", as in 00:00:05.00, go to progressDurationInMs and are divided by
            // durationInMs: 5000 over 20000 shows 25%. The division is done in double, so a
            // durationInMs of 0 gives Infinity or NaN instead of an exception.
            if (str.contains("time=")) {
                progressDialog.setMessage(("Please wait. " + ((int) ((JasdMisAppVideoControl.progressDurationInMs(str.substring(str.lastIndexOf("time=") + 5, str.lastIndexOf("time=") + 16)) / ((double) durationInMs)) * 100.0d)) + "%             "));
            }
        }

        @Override
        public void onStart() {
            Log.d(TAG, "Started command : ffmpeg " + this.cmd);


        }

        @Override
        public void onFinish() {
            Log.d(TAG, "Finished command : ffmpeg " + this.cmd);


        }
    }
}
