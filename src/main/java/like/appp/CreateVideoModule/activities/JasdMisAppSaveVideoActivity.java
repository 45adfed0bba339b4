/*
 * Plays the video whose path arrives in the launching intent, starting playback as soon as the
 * screen is created.
 */
package like.appp.CreateVideoModule.activities;

import android.os.Bundle;
import android.widget.VideoView;

import like.appp.CreateVideoModule.Utils.JasdMisAppStringUtils;
import like.appp.R;

/**
 * Shows and plays the saved video whose path comes as SAVED_FILE_PATH_Final.
 */
public class JasdMisAppSaveVideoActivity extends JasdMisAppBaseActivity {
    VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jasd_app_save_video);
        videoView = findViewById(R.id.vv_saved_video);
        // No media controller is attached here, so playback runs without on-screen controls.
        videoView.setVideoPath(getIntent().getStringExtra(JasdMisAppStringUtils.SAVED_FILE_PATH_Final));
        videoView.start();
    }
}
