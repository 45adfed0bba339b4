package like.appp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import like.appp.CreateVideoModule.activities.JasdMisAppCreateMainActivity;
import like.appp.CreateVideoModule.test.JasdMisAppVideoPlayerAct;
import templateserver.TemplateServer;

/**
 * Does the host's part for the tests and the start: the template stand-in server, the storage permissions the
 * user grants, the device's MediaStore rows and media files, and the main looper.
 */
public class TestHost {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void startTemplateServer() throws Exception {
        TemplateServer.start(Uri.parse(app().getString(R.string.template_base_url)).getPort());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    static void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until done answers true, for at most a minute. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
        }
        throw new AssertionError("timed out");
    }

    /** Starts the launcher and taps the thumbnail of template index; returns the player it opens. */
    static JasdMisAppVideoPlayerAct openTemplate(int index) throws Exception {
        startTemplateServer();
        JasdMisAppCreateMainActivity home = Robolectric.buildActivity(JasdMisAppCreateMainActivity.class).setup().get();
        ListView list = home.findViewById(R.id.lv_home_videos);
        list.getAdapter().getView(index, null, list).findViewById(R.id.iv_theme_image).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(JasdMisAppVideoPlayerAct.class, intent).setup().get();
    }

    /** Downloads template index through the player's create button; returns the intent of photo picking. */
    static Intent downloadTemplate(int index) throws Exception {
        grantStorage();
        JasdMisAppVideoPlayerAct player = openTemplate(index);
        player.findViewById(R.id.btn_create).performClick();
        idleUntil(() -> shadowOf(player).peekNextStartedActivity() != null);
        return shadowOf(player).getNextStartedActivity();
    }

    /** Makes a media file with ffmpeg from the given input arguments. */
    static File ffmpegFile(String name, String... input) throws Exception {
        File file = new File(app().getExternalFilesDir(null), name);
        String[] command = new String[input.length + 5];
        command[0] = "ffmpeg";
        command[1] = "-y";
        command[2] = "-v";
        command[3] = "error";
        System.arraycopy(input, 0, command, 4, input.length);
        command[command.length - 1] = file.getPath();
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) throw new AssertionError("ffmpeg failed");
        return file;
    }

    /** Answers MediaStore queries of uri with rows of these columns. */
    static void mediaStore(Uri uri, String[] columns, Object[]... rows) {
        MediaProvider provider = (MediaProvider) ShadowContentResolver.getProvider(uri);
        if (provider == null) {
            provider = new MediaProvider();
            ShadowContentResolver.registerProviderInternal(uri.getAuthority(), provider);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) cursor.addRow(row);
        provider.cursors.put(uri, cursor);
    }

    static class MediaProvider extends ContentProvider {
        final Map<Uri, Cursor> cursors = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return cursors.get(uri);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
