/*
 * Covers the template preview player: its static ExoPlayer and duration, tap handling on the
 * preview and on the play overlay, and rebuilding the player after a pause. It also covers the
 * create button, which needs storage permission, downloads and unzips the template behind a
 * dialog, and then opens photo picking. Live players are counted by their playback threads to show
 * that an old one is released when a new one is built and on destroy. Robolectric resets
 * permissions and shadow dialogs between tests, so each test grants what it needs.
 */
package like.appp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import like.appp.CreateVideoModule.Utils.JasdMisAppStringUtils;
import like.appp.CreateVideoModule.Utils.JasdMisAppuutils;
import like.appp.CreateVideoModule.activities.JasdMisAppCreateMainActivity;
import like.appp.CreateVideoModule.activities.JasdMisAppSelectImageActivity;
import like.appp.CreateVideoModule.adapter.JasdMisAppHomeVideoListAdapter;
import like.appp.CreateVideoModule.test.JasdMisAppVideoPlayerAct;
import like.appp.utils.JasdAppsConstants;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * Counts threads named ExoPlayerImplInternal:Handler, the playback thread each live ExoPlayer
     * keeps, so a steady count shows that an old player was released.
     */
    static long playbackThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("ExoPlayerImplInternal:Handler")).count();
    }

    @Test
    public void previewLoopsPausesAndResumesOnTaps() throws Exception {
        JasdMisAppVideoPlayerAct player = TestHost.openTemplate(1);
        // Template 12 is 6 seconds long, and opening it records its preview URL in SelVideoUrl.
        assertEquals(6, JasdMisAppVideoPlayerAct.duration);
        assertEquals(JasdMisAppCreateMainActivity.VideoList.get(1), JasdAppsConstants.SelVideoUrl);
        assertTrue(JasdMisAppVideoPlayerAct.simpleExoPlayer.getPlayWhenReady());

        View preview = player.findViewById(R.id.rl_video_preview);
        // A tap on the preview pauses playback and leaves the preview shown; a second tap resumes
        // playback and hides it.
        preview.performClick();
        assertFalse(JasdMisAppVideoPlayerAct.simpleExoPlayer.getPlayWhenReady());
        assertEquals(View.VISIBLE, preview.getVisibility());
        preview.performClick();
        assertTrue(JasdMisAppVideoPlayerAct.simpleExoPlayer.getPlayWhenReady());
        assertEquals(View.GONE, preview.getVisibility());
    }

    @Test
    public void afterAPauseOfTheScreenThePlayOverlayBuildsAFreshPlayerInTheOldOnesPlace() throws Exception {
        JasdMisAppVideoPlayerAct player = TestHost.openTemplate(0);
        Object oldPlayer = JasdMisAppVideoPlayerAct.simpleExoPlayer;
        long threads = playbackThreads();
        // onPause is called directly so that the same activity instance stays in hand. The overlay
        // it shows must then build a new player, and the unchanged thread count shows the previous
        // player was released.
        player.onPause();
        View overlay = player.findViewById(R.id.img_play_pause);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.performClick();
        assertNotSame(oldPlayer, JasdMisAppVideoPlayerAct.simpleExoPlayer);
        assertTrue(JasdMisAppVideoPlayerAct.simpleExoPlayer.getPlayWhenReady());
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(threads, playbackThreads());
        player.onDestroy();
        assertNull(JasdMisAppVideoPlayerAct.simpleExoPlayer);
        assertEquals(threads - 1, playbackThreads());
    }

    @Test
    public void aVideoWhoseLengthCannotBeReadStillOpens() throws Exception {
        TestHost.openTemplate(0);
        // openTemplate has set click_pos; that entry is pointed at a file the server lacks, and a
        // second player is built with no extras. Its length can't be read, so duration falls back
        // to 0 while playback is still requested.
        JasdMisAppCreateMainActivity.VideoList.set(JasdMisAppHomeVideoListAdapter.click_pos, TestHost.app().getString(R.string.template_base_url) + "missing.mp4");
        Robolectric.buildActivity(JasdMisAppVideoPlayerAct.class).setup();
        assertEquals(0, JasdMisAppVideoPlayerAct.duration);
        assertTrue(JasdMisAppVideoPlayerAct.simpleExoPlayer.getPlayWhenReady());
    }

    @Test
    public void createDownloadsUnzipsAndOpensPhotoPicking() throws Exception {
        Intent next = TestHost.downloadTemplate(1);
        assertEquals(JasdMisAppSelectImageActivity.class.getName(), next.getComponent().getClassName());
        // With a default of true, this passes only when the extra is present and false, which
        // means a full pick of every slot.
        assertFalse(next.getBooleanExtra(JasdMisAppStringUtils.SELECTING_ONE_IMAGE, true));
        String data = JasdMisAppuutils.getDataDirectoryPath(TestHost.app());
        // The unzipped template must hold system_log.json and the downloaded 12.zip must be gone
        // from the cache; the preview must be paused and the progress dialog dismissed.
        assertTrue(new File(data + JasdMisAppuutils.templateFolderName, "system_log.json").isFile());
        assertFalse(new File(TestHost.app().getCacheDir(), "12.zip").exists());
        assertFalse(JasdMisAppVideoPlayerAct.simpleExoPlayer.getPlayWhenReady());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutPermissionsOnlyTheToastShows() throws Exception {
        // No grantStorage here, so the create tap must stop at the no-permission toast, with no
        // dialog and no next screen.
        JasdMisAppVideoPlayerAct player = TestHost.openTemplate(0);
        player.findViewById(R.id.btn_create).performClick();
        assertEquals(player.getString(R.string.no_permission_text), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(player).getNextStartedActivity());
    }

    @Test
    public void failedDownloadLeavesTheDialogUpUntilCancel() throws Exception {
        TestHost.grantStorage();
        JasdMisAppVideoPlayerAct player = TestHost.openTemplate(0);
        // A zip URL the server cannot serve makes the download fail. After 1.5 s of idling the
        // dialog must still be up with no next screen, and only its cancel button closes it.
        JasdMisAppCreateMainActivity.ZipList.set(0, player.getString(R.string.template_base_url) + "missing.zip");
        player.findViewById(R.id.btn_create).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        long end = System.currentTimeMillis() + 1500;
        TestHost.idleUntil(() -> System.currentTimeMillis() > end);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(player).getNextStartedActivity());
        dialog.findViewById(R.id.bt_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
