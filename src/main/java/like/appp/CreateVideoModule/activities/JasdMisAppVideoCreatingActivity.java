/*
 * Receives the crop paths as IMAGE_ARRAY and shows them as tappable thumbnails. From there the
 * user goes either to the photo picker for a replacement or to the audio list for a track, and
 * onActivityResult writes each result back. createVideo builds one ffmpeg command from the current
 * paths and audio choice, runs it asynchronously, and on success opens the watermark screen with
 * the output path. The video length is the static duration in JasdMisAppVideoPlayerAct, which is
 * also what is passed to the audio list.
 */
package like.appp.CreateVideoModule.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import like.appp.CreateVideoModule.Utils.JasdMisAppStringUtils;
import like.appp.CreateVideoModule.Utils.JasdMisAppuutils;
import like.appp.CreateVideoModule.modelclass.JasdMisAppAudioClass;
import like.appp.CreateVideoModule.test.JasdMisAppVideoPlayerAct;
import like.appp.R;

/**
 * Shows the crops in slot order, lets the user replace one or pick music, and renders the video of the
 * template's length with ffmpeg before the watermark screen.
 */
public class JasdMisAppVideoCreatingActivity extends JasdMisAppBaseActivity {
    public static final String START_TIME = "START_TIME";
    public static final String SINGLE_IMAGE_PATH = "SINGLE_IMAGE_PATH";
    public static final String IMAGE_ARRAY = "IMAGE_ARRAY";
    /**
     * The two request codes tell the picker result from the audio result in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 1, REQUEST_AUDIO = 2;
    /**
     * Side of the square frame that every photo is brought to.
     */
    private static final int FRAME_SIZE = 480;

    ArrayList<String> imageArray;
    LinearLayout imagesLayout;
    TextView musicTextView;
    ProgressDialog progressDialog;
    /**
     * Remembers the slot between replaceImage and the picker's result, since the result itself
     * carries only the new path.
     */
    int tappedIndex;
    /**
     * Stays null until a track is picked; null makes createVideo render a silent video.
     */
    JasdMisAppAudioClass selectedAudioClass;
    /**
     * The track's start second, as chosen in the audio list.
     */
    int audioStartTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jasd_app_video_creating);
        imageArray = getIntent().getStringArrayListExtra(IMAGE_ARRAY);
        imagesLayout = findViewById(R.id.ll_images);
        musicTextView = findViewById(R.id.tv_music);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.apply_loader));
        progressDialog.setCancelable(false);
        findViewById(R.id.bt_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JasdMisAppVideoCreatingActivity.this, JasdMisAppAudioListActivity.class);
                // The template length travels to the audio list as DURATION.
                intent.putExtra("DURATION", JasdMisAppVideoPlayerAct.duration);
                startActivityForResult(intent, REQUEST_AUDIO);
            }
        });
        findViewById(R.id.bt_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createVideo();
            }
        });
        showImages();
    }

    public void showImages() {
        // All thumbnails are rebuilt after each replacement so every listener's index still
        // matches its slot.
        imagesLayout.removeAllViews();
        for (int i = 0; i < imageArray.size(); i++) {
            ImageView imageView = (ImageView) getLayoutInflater().inflate(R.layout.jasd_app_image_item, imagesLayout, false);
            Glide.with(this).load(imageArray.get(i)).into(imageView);
            // A final copy of the loop index is needed by the anonymous listener, so each
            // thumbnail replaces its own slot.
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceImage(index);
                }
            });
            imagesLayout.addView(imageView);
        }
    }

    /**
     * Opens photo picking for one crop of the tapped slot's ratio, which the crop's own size keeps.
     */
    public void replaceImage(int index) {
        tappedIndex = index;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only the width and height are read, without decoding pixels. The
        // crop's pixel size then serves as the ratio: a 480x640 crop sends ASPECT_X 480 and
        // ASPECT_Y 640. An unreadable file gives -1 for both.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageArray.get(index), options);
        Intent intent = new Intent(this, JasdMisAppSelectImageActivity.class);
        intent.putExtra(JasdMisAppStringUtils.SELECTING_ONE_IMAGE, true);
        intent.putExtra("tapped_index", index);
        intent.putExtra("ASPECT_X", options.outWidth);
        intent.putExtra("ASPECT_Y", options.outHeight);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the slots and the audio choice as they were.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_IMAGE) {
            imageArray.set(tappedIndex, data.getStringExtra(SINGLE_IMAGE_PATH));
            showImages();
        } else if (requestCode == REQUEST_AUDIO) {
            // Only the start second comes in the intent, as a string; the track itself is read
            // from the audio list's static field. A missing START_TIME makes parseInt throw.
            selectedAudioClass = JasdMisAppAudioListActivity.selectedAudioClass2;
            audioStartTime = Integer.parseInt(data.getStringExtra(START_TIME));
            // The label reads like "Song : 12 s".
            musicTextView.setText(selectedAudioClass.getAudioName() + " : " + audioStartTime + " s");
        }
    }

    /**
     * Renders the photos in slot order, each for an equal share of the template's length, with the chosen
     * track from its start second, or silent when none was chosen.
     */
    public void createVideo() {
        int count = imageArray.size();
        int length = JasdMisAppVideoPlayerAct.duration;
        // Each photo's share of the template length, which -t treats as seconds: 15 with 4 photos
        // gives "3.750". Locale.US keeps the dot as the decimal sign that ffmpeg expects.
        String share = String.format(Locale.US, "%.3f", (double) length / count);
        final String outputPath = JasdMisAppuutils.getCacheDirectoryPath(this) + "video" + JasdMisAppuutils.getDateString() + ".mp4";
        // -y lets ffmpeg overwrite an existing output file without asking.
        ArrayList<String> command = new ArrayList<>(Arrays.asList("-y"));
        StringBuilder filter = new StringBuilder();
        StringBuilder concat = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Each photo becomes input i, a still image looped for its share of seconds.
            command.addAll(Arrays.asList("-loop", "1", "-t", share, "-i", imageArray.get(i)));
            // Each input is scaled to fit inside 480x480 with its ratio kept, padded centred to
            // exactly 480x480, and given square pixels and 25 fps, because concat needs matching
            // frames. A 1080x1920 photo scales to 270x480 and gets 105 px of padding on each side.
            filter.append("[").append(i).append(":v]scale=").append(FRAME_SIZE).append(':').append(FRAME_SIZE)
                    .append(":force_original_aspect_ratio=decrease,pad=").append(FRAME_SIZE).append(':').append(FRAME_SIZE)
                    .append(":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25[v").append(i).append("];");
            concat.append("[v").append(i).append("]");
        }
        // For two photos this appends "[v0][v1]concat=n=2:v=1:a=0[v]", joining the clips in slot
        // order into one video stream.
        filter.append(concat).append("concat=n=").append(count).append(":v=1:a=0[v]");
        if (selectedAudioClass != null) {
            // The audio input comes after all the photos, so its input index equals count. -ss
            // placed before -i seeks that input to the start second.
            command.addAll(Arrays.asList("-ss", String.valueOf(audioStartTime), "-i", selectedAudioClass.getAudioPath()));
        }
        command.addAll(Arrays.asList("-filter_complex", filter.toString(), "-map", "[v]"));
        if (selectedAudioClass != null) {
            // "count:a" takes the audio stream of the track input, encoded as AAC.
            command.addAll(Arrays.asList("-map", count + ":a", "-c:a", "aac"));
        }
        // The final -t cuts the output at the template length, so a longer track is trimmed;
        // yuv420p keeps the file playable in common players.
        command.addAll(Arrays.asList("-t", String.valueOf(length), "-pix_fmt", "yuv420p", "-preset", "veryfast", outputPath));

        try {
            // execute returns at once and reports through the handler; if another command is still
            // running, the library throws the exception caught below.
            FFmpeg.getInstance(this).execute(command.toArray(new String[0]), new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                    progressDialog.show();
                }

                @Override
                public void onSuccess(String message) {
                    progressDialog.dismiss();
                    // The rendered file, which is in the cache folder, goes to the watermark
                    // screen as SAVED_FILE_PATH.
                    Intent intent = new Intent(JasdMisAppVideoCreatingActivity.this, JasdMisAppWaterdialogactivity.class);
                    intent.putExtra(JasdMisAppStringUtils.SAVED_FILE_PATH, outputPath);
                    startActivity(intent);
                }

                @Override
                public void onFailure(String message) {
                    progressDialog.dismiss();
                    Toast.makeText(JasdMisAppVideoCreatingActivity.this, "Failed to create video", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            Toast.makeText(this, "Please wait: a video is being made", Toast.LENGTH_SHORT).show();
        }
    }
}
