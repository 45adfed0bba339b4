/*
 * Lists the device's audio tracks whose length fits a required duration and lets the user preview
 * one, choose a start point and return it to the caller. onCreate binds the views and reads the
 * required duration from the launching intent. It then starts GetAudioAsync, which queries the
 * media store in the background to fill audioList and afterwards shows either the list or the
 * empty-state view. clickedAudioPlay drives one shared MediaPlayer and keeps the playing and
 * paused row positions. clickedAudioUse opens the trim bottom sheet, changedAudioStartTime seeks
 * the player, and audioSelected finishes with the start time as the result.
 */
package like.appp.CreateVideoModule.activities;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

import like.appp.CreateVideoModule.adapter.JasdMisAppAudioListAdapter;
import like.appp.CreateVideoModule.custom.JasdMisAppMyItemDecoration;
import like.appp.CreateVideoModule.fragment.JasdMisAppAudioCutBottomFragment;
import like.appp.CreateVideoModule.modelclass.JasdMisAppAudioClass;
import like.appp.R;

public class JasdMisAppAudioListActivity extends AppCompatActivity {

    ImageView backButton;
    RecyclerView audioListRecyclerView;
    RelativeLayout audioErrorView;
    Context context;
    ArrayList<JasdMisAppAudioClass> audioList = new ArrayList<>();
    JasdMisAppAudioListAdapter audioListAdapter;
    LinearLayout adsLayout;
    Handler adHandler = new Handler();

    /**
     * A value of -1 means no row; every branch of clickedAudioPlay leaves at most one of these two
     * holding a row position.
     */
    int audioPausePosition = -1, audioPlayingPosition = -1;

    /**
     * Created up front so onPause and changedAudioStartTime always find a player; clickedAudioPlay
     * replaces it for each newly chosen track.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    JasdMisAppAudioClass selectedAudioClass;
    /**
     * Public static copy of the last chosen track, readable from other classes without a reference
     * to this activity.
     */
    public static JasdMisAppAudioClass selectedAudioClass2;
    /**
     * Minimum track length in seconds; onCreate overwrites it from the "DURATION" extra, which
     * defaults to 0, so without the extra every track under 7 minutes qualifies.
     */
    int requiredTimeDuration = 22;

    JasdMisAppAudioCutBottomFragment audioCutBottomFragment;

    Uri uri;
    Cursor cursor;
    ContentResolver contentResolver;

    /**
     * Base URI for album art; each track's album id is appended to it in doInBackground.
     */
    Uri sArtworkUri = Uri
            .parse("content://media/external/audio/albumart");
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView( R.layout.activity_jasd_app_audio_list);

        bindViews();

        context = getApplicationContext();
        // Must be read before GetAudioAsync starts, because the length filter compares against it;
        // it is also passed to the trim sheet as "fixGap".
        requiredTimeDuration = getIntent().getIntExtra("DURATION", 0);

        audioListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        audioListRecyclerView.addItemDecoration(new JasdMisAppMyItemDecoration(this));

        // One sheet instance is reused each time clickedAudioUse runs.
        audioCutBottomFragment = new JasdMisAppAudioCutBottomFragment();
        new GetAudioAsync().execute();


    }

    private class GetAudioAsync extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();

       }

        @Override
        public Void doInBackground(Void... voids) {

            contentResolver = context.getContentResolver();
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            // A null projection fetches all columns; the cursor is null-checked before reading.
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {

                    int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                    // Integer division truncates, so 22,999 ms becomes 22 s and still passes a 22
                    // s minimum.
                    int durationInSec = duration / 1000;

                    // only tracks from the required length up to 7 minutes
                    if (durationInSec >= requiredTimeDuration && durationInSec < 420){
                        String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                        String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                        String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
                        long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                        Uri uriAlbumArt = ContentUris.withAppendedId(sArtworkUri, albumId);
                        // The duration is stored in milliseconds, not in the truncated seconds.
                        JasdMisAppAudioClass audioClass = new JasdMisAppAudioClass(title, data, duration, uriAlbumArt, album);
                        audioList.add(audioClass);
                    }

                }
                cursor.close();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            // onPostExecute runs on the main thread, so the views can be changed here once the
            // background loop has filled audioList.
            checkAudioList();
            audioListAdapter = new JasdMisAppAudioListAdapter(JasdMisAppAudioListActivity.this, audioList);
            audioListRecyclerView.setAdapter(audioListAdapter);
        }
    }

    private void bindViews() {
        backButton = findViewById(R.id.ib_icon_back_audio);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });
        audioListRecyclerView = findViewById(R.id.rv_audio_list);
        audioErrorView = findViewById(R.id.no_audio_view);

    }

    /**
     * Only pauses, so the rows can still resume or switch tracks; the player is released at destroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Errors from the player are logged rather than propagated out of the lifecycle callback.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                }
            }
        } catch (Exception e) {
            Log.e("Error: ", e.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // After release the player cannot be used again.
            mediaPlayer.release();
        }
        // Drops any runnables or messages still queued on adHandler.
        adHandler.removeCallbacksAndMessages(null);
    }

    public void checkAudioList() {
        // When tracks were found, the visibilities set by the layout are left unchanged.
        if (audioList.size()==0){
            audioListRecyclerView.setVisibility(View.GONE);
            audioErrorView.setVisibility(View.VISIBLE);
        }
    }

    public void onClickBack() {
        onBackPressed();
    }

    /**
     * Handles three cases: tapping the paused row resumes it, tapping the playing row pauses it,
     * and tapping any other row plays that track from the start on a new player. For example,
     * tapping row 2 gives playing=2, tapping it again gives paused=2, a third tap resumes it, and
     * tapping row 4 switches to track 4.
     */
    public void clickedAudioPlay(int position) {

        try {
            if (audioPausePosition == position) {
                audioPausePosition = -1;
                audioPlayingPosition = position;

                // The adapter receives the (playing, paused) pair, so the rows can show the
                // current state.
                audioListAdapter.setAudioPlayingPausePosition(position, -1);

                // resume the Audio which is selected
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            } else if (audioPlayingPosition == position) {
                audioPlayingPosition = -1;
                audioPausePosition = position;

                audioListAdapter.setAudioPlayingPausePosition(-1, position);

                // pause the Audio which is selected
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
            } else {
                audioPlayingPosition = position;
                audioPausePosition = -1;


                // pause and release the audio chosen before
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    mediaPlayer.release();
                }

                try {

                    // A fresh instance is required because the previous player was released just
                    // above.
                    mediaPlayer = new MediaPlayer();

                    selectedAudioClass = audioList.get(position);
                    // Both fields are set so that clickedAudioUse and static readers see the same
                    // track.
                    selectedAudioClass2 = audioList.get(position);
                    mediaPlayer.setDataSource(selectedAudioClass.getAudioPath());
                    // prepare is synchronous and blocks the main thread until the file at the DATA
                    // path is ready.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    Log.d("Tag: "," "+mediaPlayer.getDuration());
                    // The adapter is updated only after playback starts; on IOException the
                    // playing position goes back to -1 and the adapter is not told.
                    audioListAdapter.setAudioPlayingPausePosition(audioPlayingPosition, audioPausePosition);

                } catch (IOException e) {
                    e.printStackTrace();
                    audioPlayingPosition = -1;
                }
            }
        } catch (Exception e) {
            Log.e("Error: ", e.toString());
        }
    }

    /**
     * Depends on a track already having been played through clickedAudioPlay; otherwise it shows a
     * toast and returns.
     */
    public void clickedAudioUse(final int position) {
        if (selectedAudioClass == null) {
            Toast.makeText(this, "Something went wrong. Please select audio again", Toast.LENGTH_LONG).show();
            return;
        }
        Bundle audioData = new Bundle();
        // The sheet receives the track length in milliseconds and the required window in seconds.
        audioData.putInt("duration",selectedAudioClass.getDuration());
        audioData.putInt("fixGap",requiredTimeDuration);
        // A non-cancelable sheet cannot be dismissed by a back press or an outside touch.
        audioCutBottomFragment.setCancelable(false);
        audioCutBottomFragment.setArguments(audioData);
        audioCutBottomFragment.show(getSupportFragmentManager(), audioCutBottomFragment.getTag());
    }

    public void changedAudioStartTime(int startTimeInSec) {

        try {
            if (mediaPlayer != null) {
                // Converts seconds to the milliseconds that seekTo expects; for example, 15
                // becomes 15000.
                mediaPlayer.seekTo(startTimeInSec * 1000);
            }
        } catch (Exception e) {
            Log.e("Error: ", e.toString());
        }

    }

    public void audioSelected(int startTime) {
        Intent intent = new Intent();
        intent.putExtra(JasdMisAppVideoCreatingActivity.START_TIME,String.valueOf(startTime));
        // Start time is sent as a string.
        setResult(RESULT_OK,intent);
        // Closes this screen and returns RESULT_OK with the start time to the activity that
        // started it.
        finish();
    }
}
