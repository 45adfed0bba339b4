/*
 * Drives the watermark flow under Robolectric. A synthetic two-second clip goes to the watermark
 * activity, which must start the saved-video screen and finish itself. That screen gets the path
 * of exactly one new VID_<digits>.mp4 in the LIKEVideoStatus folder, about as long as the input,
 * and must play the same path. A second test checks that getlogo copies a different raw resource
 * into logo.png depending on the template URL's file name. A third checks the parser for
 * ffmpeg-style timestamps. The static SelVideoUrl is shared state, so each test sets it before the
 * code that reads it runs.
 */
package like.appp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import like.appp.CreateVideoModule.Utils.JasdMisAppStringUtils;
import like.appp.CreateVideoModule.Utils.JasdMisAppVideoControl;
import like.appp.CreateVideoModule.Utils.JasdMisAppuutils;
import like.appp.CreateVideoModule.activities.JasdMisAppBaseActivity;
import like.appp.CreateVideoModule.activities.JasdMisAppSaveVideoActivity;
import like.appp.CreateVideoModule.activities.JasdMisAppWaterdialogactivity;
import like.appp.utils.JasdAppsConstants;

@RunWith(RobolectricTestRunner.class)
public class WatermarkTest {
    @Test
    public void stampsTheLogoSavesTheVideoAndPlaysItOnTheSavedScreen() throws Exception {
        // The lavfi testsrc input makes a synthetic 320x240 clip at 15 frames a second, so no
        // media file is needed, and its two-second length is what the duration check below
        // expects.
        File clip = TestHost.ffmpegFile("clip.mp4", "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=15", "-pix_fmt", "yuv420p");
        // The file name 12.mp4 picks the logo, as the second test shows with ba for 12.mp4 and
        // final_logo for 1.mp4.
        JasdAppsConstants.SelVideoUrl = "http://localhost/12.mp4";
        JasdMisAppuutils.getDataDirectoryPath(TestHost.app()); // the working folder, as the download set it
        Intent intent = new Intent(TestHost.app(), JasdMisAppWaterdialogactivity.class).putExtra(JasdMisAppStringUtils.SAVED_FILE_PATH, clip.getPath());
        JasdMisAppWaterdialogactivity watermark = Robolectric.buildActivity(JasdMisAppWaterdialogactivity.class, intent).setup().get();
        // Encoding finishes asynchronously, so the test waits until a started activity is
        // recorded. Peeking leaves that intent queued for the get call below.
        TestHost.idleUntil(() -> shadowOf(watermark).peekNextStartedActivity() != null);

        Intent saved = shadowOf(watermark).getNextStartedActivity();
        assertEquals(JasdMisAppSaveVideoActivity.class.getName(), saved.getComponent().getClassName());
        File[] videos = new File(JasdMisAppuutils.makeAppFolder("LIKEVideoStatus")).listFiles();
        // The folder must hold only the new video, so it has to be empty when this test starts.
        assertEquals(1, videos.length);
        assertTrue(videos[0].getName().matches("VID_\\d+\\.mp4"));
        assertEquals(videos[0].getPath(), saved.getStringExtra(JasdMisAppStringUtils.SAVED_FILE_PATH_Final));
        // A probed duration of 2.0 ± 0.2 seconds shows that the watermark pass kept the whole
        // clip.
        assertEquals(2.0, Double.parseDouble(TestHost.probe(videos[0].getPath(), "format=duration")), 0.2);
        assertTrue(watermark.isFinishing());

        JasdMisAppSaveVideoActivity save = Robolectric.buildActivity(JasdMisAppSaveVideoActivity.class, saved).setup().get();
        ShadowVideoView player = shadowOf((VideoView) save.findViewById(R.id.vv_saved_video));
        assertEquals(videos[0].getPath(), player.getVideoPath());
        // START shows the save screen called start on the view during setup rather than only
        // setting its path.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void getlogoPicksTheLogoByTheTemplatesFileName() throws Exception {
        JasdMisAppBaseActivity activity = Robolectric.buildActivity(JasdMisAppBaseActivity.class).setup().get();
        File logo = new File(activity.getCacheDir(), "logo.png");
        JasdAppsConstants.SelVideoUrl = "http://localhost/clips/12.mp4";
        // A true result alone is not enough: the copied bytes must equal the chosen raw resource
        // exactly.
        assertTrue(activity.getlogo());
        assertArrayEquals(activity.getResources().openRawResource(R.raw.ba).readAllBytes(), Files.readAllBytes(logo.toPath()));
        // Only the file name changes, from 12.mp4 to 1.mp4, and that must switch the logo from ba
        // to final_logo.
        JasdAppsConstants.SelVideoUrl = "http://localhost/clips/1.mp4";
        assertTrue(activity.getlogo());
        assertArrayEquals(activity.getResources().openRawResource(R.raw.final_logo).readAllBytes(), Files.readAllBytes(logo.toPath()));
    }

    @Test
    public void progressDurationInMsReadsFfmpegTimeStamps() {
        // Fractions are hundredths of a second. 01:02:03.45 gives 3600000 + 120000 + 3000 + 450 =
        // 3723450 ms, and 00:10:00.50 gives 600000 + 500 = 600500 ms.
        assertEquals(5000, JasdMisAppVideoControl.progressDurationInMs("00:00:05.00"));
        assertEquals(3723450, JasdMisAppVideoControl.progressDurationInMs("01:02:03.45"));
        assertEquals(600500, JasdMisAppVideoControl.progressDurationInMs("00:10:00.50"));
    }
}
