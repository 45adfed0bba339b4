/*
 * Checks the saved-videos screen over files in the app folder. It lists them with VID_2000 first,
 * opens and shares a row through content URIs of the app's file provider, and deletes through a
 * confirmation dialog. videoErrorView is static on the activity; it is expected hidden while any
 * file remains and shown once the last one is deleted.
 */
package like.appp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import like.appp.CreateVideoModule.Utils.JasdMisAppuutils;
import like.appp.CreateVideoModule.activities.JasdMisAppDownloadedVideoActivity;

@RunWith(RobolectricTestRunner.class)
public class DownloadedVideoTest {
    /**
     * Always acts on the first row, built fresh from the adapter. After the dialog button is
     * pressed, the main looper is idled once so the list can refresh.
     */
    static void delete(ListView list, int which) throws InterruptedException {
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        TestHost.idleUntil(() -> true);
    }

    @Test
    public void listsPlaysSharesAndDeletesTheSavedVideos() throws Exception {
        File folder = new File(JasdMisAppuutils.makeAppFolder("LIKEVideoStatus"));
        File older = new File(folder, "VID_1000.mp4"), newer = new File(folder, "VID_2000.mp4");
        assertTrue(older.createNewFile() && newer.createNewFile());
        JasdMisAppDownloadedVideoActivity screen = Robolectric.buildActivity(JasdMisAppDownloadedVideoActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_downloaded_videos);
        assertEquals(2, list.getCount());
        assertEquals(newer.getPath(), list.getItemAtPosition(0));
        assertEquals(View.GONE, JasdMisAppDownloadedVideoActivity.videoErrorView.getVisibility());

        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.iv_theme_image).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Playback goes through a content URI of the like.appp.provider authority with a read
        // grant, not through a raw file path.
        assertEquals("like.appp.provider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("/LIKEVideoStatus/VID_2000.mp4"));
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        row.findViewById(R.id.iv_share).performClick();
        // Sharing starts a chooser, so the send intent is unwrapped from EXTRA_INTENT before its
        // stream is checked.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("like.appp.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/LIKEVideoStatus/VID_2000.mp4"));

        // Cancelling must keep both the file and the row. Each confirm deletes the file on disk
        // and drops its row, so the count goes 2, 2, 1, and the empty view shows after the last
        // delete.
        delete(list, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(newer.exists());
        assertEquals(2, list.getCount());
        delete(list, DialogInterface.BUTTON_POSITIVE);
        assertFalse(newer.exists());
        assertEquals(1, list.getCount());
        assertEquals(View.GONE, JasdMisAppDownloadedVideoActivity.videoErrorView.getVisibility());
        delete(list, DialogInterface.BUTTON_POSITIVE);
        assertFalse(older.exists());
        assertEquals(View.VISIBLE, JasdMisAppDownloadedVideoActivity.videoErrorView.getVisibility());
    }
}
