/*
 * Exercises the screen that turns cropped photos into a video. It is opened with two crops of
 * known size and a template length of 4 seconds, and it takes a start second back from the audio
 * picker. It then renders through to the watermark screen, whose saved file is checked with
 * ffprobe. A second path picks one slot again through the photo picker in single-image mode and
 * checks that only that entry of imageArray changes.
 */
package like.appp.CreateVideoModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import like.appp.CreateVideoModule.Utils.JasdMisAppStringUtils;
import like.appp.CreateVideoModule.modelclass.JasdMisAppAudioClass;
import like.appp.CreateVideoModule.test.JasdMisAppVideoPlayerAct;
import like.appp.R;
import like.appp.SelectImageTest;
import like.appp.TestHost;

@RunWith(RobolectricTestRunner.class)
public class VideoCreatingTest {
    /**
     * The template length is set through the static duration before the screen is built, and the
     * audio picker is then asked for exactly this length. The two crops are 300×300 and 150×300,
     * so each slot has its own aspect.
     */
    static JasdMisAppVideoCreatingActivity openWithTwoCrops() throws Exception {
        TestHost.startTemplateServer();
        JasdMisAppVideoPlayerAct.duration = 4;
        ArrayList<String> crops = new ArrayList<>(Arrays.asList(SelectImageTest.photo("one.png", 300, 300).getPath(),
                SelectImageTest.photo("two.png", 150, 300).getPath()));
        Intent intent = new Intent(TestHost.app(), JasdMisAppVideoCreatingActivity.class)
                .putStringArrayListExtra(JasdMisAppVideoCreatingActivity.IMAGE_ARRAY, crops);
        return Robolectric.buildActivity(JasdMisAppVideoCreatingActivity.class, intent).setup().get();
    }

    @Test
    public void rendersThePhotosWithTheMusicFromItsStartForTheTemplatesLength() throws Exception {
        JasdMisAppVideoCreatingActivity create = openWithTwoCrops();
        create.findViewById(R.id.bt_music).performClick();
        Intent music = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(4, music.getIntExtra("DURATION", 0));
        shadowOf(create).clearNextStartedActivities();
        // A 10 s sine tone becomes the chosen track by setting selectedAudioClass2 directly. The
        // result carries only the start second "3", so the music used runs from 3 s to 7 s within
        // the 10 s track.
        String song = TestHost.ffmpegFile("song.m4a", "-f", "lavfi", "-i", "sine=duration=10").getPath();
        JasdMisAppAudioListActivity.selectedAudioClass2 = new JasdMisAppAudioClass("song", song, 10000, null, "album");
        shadowOf(create).receiveResult(music, Activity.RESULT_OK, new Intent().putExtra(JasdMisAppVideoCreatingActivity.START_TIME, "3"));

        create.findViewById(R.id.bt_create).performClick();
        TestHost.idleUntil(() -> shadowOf(create).peekNextStartedActivity() != null);
        Intent watermark = shadowOf(create).getNextStartedActivity();
        assertEquals(JasdMisAppWaterdialogactivity.class.getName(), watermark.getComponent().getClassName());
        String video = watermark.getStringExtra(JasdMisAppStringUtils.SAVED_FILE_PATH);
        // The rendered length must match the template's 4 seconds within 0.2 s, not the 10 s of
        // the track, and the file must hold an audio stream.
        assertEquals(4.0, Double.parseDouble(TestHost.probe(video, "format=duration")), 0.2);
        assertTrue(TestHost.probe(video, "stream=codec_type").contains("audio"));
    }

    @Test
    public void aCropFromOneImageModeReplacesOnlyTheTappedSlot() throws Exception {
        JasdMisAppVideoCreatingActivity create = openWithTwoCrops();
        ArrayList<String> before = new ArrayList<>(create.imageArray);
        ((LinearLayout) create.findViewById(R.id.ll_images)).getChildAt(1).performClick();
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        assertTrue(pick.getBooleanExtra(JasdMisAppStringUtils.SELECTING_ONE_IMAGE, false));
        assertEquals(1, pick.getIntExtra("tapped_index", -1));
        assertEquals(150, pick.getIntExtra("ASPECT_X", 0));
        assertEquals(300, pick.getIntExtra("ASPECT_Y", 0));

        // An 800×600 photo is offered. A 1:2 frame on it is bound by the height, so the
        // replacement keeps all 600 pixels of height.
        TestHost.addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM", SelectImageTest.photo("new.png", 800, 600), new ContentValues());
        JasdMisAppSelectImageActivity select = Robolectric.buildActivity(JasdMisAppSelectImageActivity.class, pick).setup().get();
        TestHost.row((RecyclerView) select.findViewById(R.id.rv_image_list), 0).performClick();
        TestHost.crop(select);
        assertTrue(select.isFinishing());
        String replacement = shadowOf(select).getResultIntent().getStringExtra(JasdMisAppVideoCreatingActivity.SINGLE_IMAGE_PATH);
        // The picker's result is handed back to the create screen by hand, because the two
        // activities are built separately under Robolectric.
        shadowOf(create).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(Arrays.asList(before.get(0), replacement), create.imageArray);
        assertEquals(600, SelectImageTest.size(replacement)[1]);
    }
}
