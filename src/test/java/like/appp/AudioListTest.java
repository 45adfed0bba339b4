/*
 * Drives the audio picker screen against MediaStore audio rows. Tracks are registered with a
 * chosen duration, the screen is opened for a video length in seconds, and rows are tapped to
 * play, pause and switch tracks. The cut sheet then hands back a start second as the result. The
 * player held by the activity is inspected for release on track switches and on destroy. Rows are
 * fetched again through TestHost.row after each tap, because each call binds a fresh view that
 * shows the adapter's state at that moment.
 */
package like.appp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;

import like.appp.CreateVideoModule.activities.JasdMisAppAudioListActivity;
import like.appp.CreateVideoModule.activities.JasdMisAppVideoCreatingActivity;
import like.appp.CreateVideoModule.fragment.JasdMisAppAudioCutBottomFragment;

@RunWith(RobolectricTestRunner.class)
public class AudioListTest {
    /**
     * Registers an empty file in the Music folder with the given duration in milliseconds; only
     * the duration and album columns are set beyond what addMedia adds.
     */
    static void track(String name, int durationMs) throws Exception {
        File file = new File(TestHost.app().getCacheDir(), name);
        file.createNewFile();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DURATION, durationMs);
        values.put(MediaStore.Audio.Media.ALBUM, "Album");
        TestHost.addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music", file, values);
    }

    /**
     * The DURATION extra is the video length in seconds that tracks are measured against;
     * startTemplateServer also makes every shadow media player report 30000 ms. The wait ends once
     * the list has an adapter, which may be set only after the main looper has run.
     */
    static ActivityController<JasdMisAppAudioListActivity> openFor(int seconds) throws Exception {
        TestHost.startTemplateServer();
        Intent intent = new Intent(TestHost.app(), JasdMisAppAudioListActivity.class).putExtra("DURATION", seconds);
        ActivityController<JasdMisAppAudioListActivity> screen = Robolectric.buildActivity(JasdMisAppAudioListActivity.class, intent).setup();
        RecyclerView list = screen.get().findViewById(R.id.rv_audio_list);
        TestHost.idleUntil(() -> list.getAdapter() != null);
        return screen;
    }

    static Fragment cutFragment(JasdMisAppAudioListActivity audioList) {
        for (Fragment fragment : audioList.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof JasdMisAppAudioCutBottomFragment) return fragment;
        }
        return null;
    }

    /**
     * Reads the activity's mediaPlayer field reflectively, with access checks turned off, so tests
     * can compare player instances and their shadow states.
     */
    static MediaPlayer player(JasdMisAppAudioListActivity audioList) throws Exception {
        Field field = JasdMisAppAudioListActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(audioList);
    }

    @Test
    public void listsTracksFromTheVideosLengthUpTo7MinutesPlaysPausesAndReturnsTheStart() throws Exception {
        // With a 20 second video only fits.mp3 is listed. The 19999 ms track falls 1 ms short of
        // 20 s, and the 420000 ms (7 minute) track is left out as well.
        track("short.mp3", 19999);
        track("fits.mp3", 30000);
        track("long.mp3", 420000);
        JasdMisAppAudioListActivity audioList = openFor(20).get();
        RecyclerView list = audioList.findViewById(R.id.rv_audio_list);
        assertEquals(1, list.getAdapter().getItemCount());

        TestHost.row(list, 0).performClick();
        View row = TestHost.row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ic_action_pause).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.cv_use).getVisibility());
        // Tapping the playing row again pauses it, and the freshly bound row then shows the play
        // icon; the following tap resumes it.
        row.performClick();
        assertEquals(View.VISIBLE, TestHost.row(list, 0).findViewById(R.id.ic_action_play).getVisibility());
        TestHost.row(list, 0).performClick();

        TestHost.row(list, 0).findViewById(R.id.cv_use).performClick();
        TestHost.idleUntil(() -> cutFragment(audioList) != null && cutFragment(audioList).getView() != null);
        Fragment cut = cutFragment(audioList);
        SeekBar start = cut.getView().findViewById(R.id.sb_start_time);
        // The start seek bar spans the track length minus the video length: 30 s − 20 s = 10.
        // Progress 3 therefore means the music starts 3 s in, and the result carries "3".
        assertEquals(10, start.getMax());
        start.setProgress(3);
        cut.getView().findViewById(R.id.bt_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(audioList).getResultCode());
        assertEquals("3", shadowOf(audioList).getResultIntent().getStringExtra(JasdMisAppVideoCreatingActivity.START_TIME));
        // selectedAudioClass2 is static, so the chosen track stays readable after the screen has
        // finished.
        assertEquals(30000, JasdMisAppAudioListActivity.selectedAudioClass2.getDuration());
    }

    @Test
    public void showsTheEmptyViewWhenNoTrackIsLongEnough() throws Exception {
        track("short.mp3", 10000);
        JasdMisAppAudioListActivity audioList = openFor(20).get();
        assertEquals(View.VISIBLE, audioList.findViewById(R.id.no_audio_view).getVisibility());
        assertEquals(View.GONE, audioList.findViewById(R.id.rv_audio_list).getVisibility());
    }

    @Test
    public void switchingTracksReleasesTheOldPlayerAndAPausedTrackStartsAgain() throws Exception {
        track("a.mp3", 30000);
        track("b.mp3", 40000);
        JasdMisAppAudioListActivity audioList = openFor(20).get();
        RecyclerView list = audioList.findViewById(R.id.rv_audio_list);
        TestHost.row(list, 0).performClick();
        String first = JasdMisAppAudioListActivity.selectedAudioClass2.getAudioPath();
        MediaPlayer firstPlayer = player(audioList);
        // Pausing track a and then tapping b must release a's player, leaving its shadow in END.
        // Tapping a again starts it on a new player, and b's row falls back to the play icon.
        TestHost.row(list, 0).performClick();
        TestHost.row(list, 1).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstPlayer).getState());

        TestHost.row(list, 0).performClick();
        assertEquals(first, JasdMisAppAudioListActivity.selectedAudioClass2.getAudioPath());
        assertTrue(player(audioList).isPlaying());
        assertEquals(View.VISIBLE, TestHost.row(list, 1).findViewById(R.id.ic_action_play).getVisibility());
    }

    @Test
    public void afterTheScreenPausesATrackStillPlaysUntilDestroy() throws Exception {
        track("a.mp3", 30000);
        track("b.mp3", 40000);
        ActivityController<JasdMisAppAudioListActivity> screen = openFor(20);
        JasdMisAppAudioListActivity audioList = screen.get();
        RecyclerView list = audioList.findViewById(R.id.rv_audio_list);
        TestHost.row(list, 0).performClick();
        // EMULATE makes calls in a wrong state fail as a real player's would, rather than pass
        // silently.
        shadowOf(player(audioList)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Pausing and resuming the screen must not stop playback: the next track switch still
        // plays, and only destroy releases the player to END.
        screen.pause().resume();
        TestHost.row(list, 1).performClick();
        assertEquals(40000, JasdMisAppAudioListActivity.selectedAudioClass2.getDuration());
        assertTrue(player(audioList).isPlaying());
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(audioList)).getState());
    }
}
