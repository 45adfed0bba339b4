package like.appp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCropActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import like.appp.CreateVideoModule.activities.JasdMisAppCreateMainActivity;
import like.appp.CreateVideoModule.test.JasdMisAppVideoPlayerAct;
import templateserver.TemplateServer;

/**
 * Does the host's part for the tests and the start: the template stand-in server, the storage permissions the
 * user grants, the device's MediaStore rows and media files, and the main looper.
 */
public class TestHost {
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void startTemplateServer() throws Exception {
        TemplateServer.start(Uri.parse(app().getString(R.string.template_base_url)).getPort());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    public static void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until done answers true, for at most a minute. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
        }
        throw new AssertionError("timed out");
    }

    /** Starts the launcher and taps the thumbnail of template index; returns the player it opens. */
    public static JasdMisAppVideoPlayerAct openTemplate(int index) throws Exception {
        startTemplateServer();
        JasdMisAppCreateMainActivity home = Robolectric.buildActivity(JasdMisAppCreateMainActivity.class).setup().get();
        ListView list = home.findViewById(R.id.lv_home_videos);
        list.getAdapter().getView(index, null, list).findViewById(R.id.iv_theme_image).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        shadowOf(home).clearNextStartedActivities();
        return Robolectric.buildActivity(JasdMisAppVideoPlayerAct.class, intent).setup().get();
    }

    /** Downloads template index through the player's create button; returns the intent of photo picking. */
    public static Intent downloadTemplate(int index) throws Exception {
        grantStorage();
        JasdMisAppVideoPlayerAct player = openTemplate(index);
        player.findViewById(R.id.btn_create).performClick();
        idleUntil(() -> shadowOf(player).peekNextStartedActivity() != null);
        return shadowOf(player).getNextStartedActivity();
    }

    /** A freshly bound row of position, as the list would show it now. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Runs ffprobe and answers what it prints of these entries. */
    public static String probe(String path, String entries) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", path).start();
        String output = new String(process.getInputStream().readAllBytes(), "UTF-8").trim();
        process.waitFor();
        return output;
    }

    /** Runs the crop screen that caller started and hands its result back to caller. */
    public static void crop(Activity caller) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, request.intent).create().get();
        shadowOf(caller).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** Makes a media file with ffmpeg from the given input arguments. */
    public static File ffmpegFile(String name, String... input) throws Exception {
        File file = new File(app().getExternalFilesDir(null), name);
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        command.addAll(Arrays.asList(input));
        command.add(file.getPath());
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) throw new AssertionError("ffmpeg failed");
        return file;
    }

    /** Adds content to the device's MediaStore (Robolectric's fake provider) in folder; returns the file's path. */
    public static String addMedia(Uri collection, String folder, File content, ContentValues values) throws Exception {
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, content.getName());
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        Uri uri = app().getContentResolver().insert(collection, values);
        try (Cursor cursor = app().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            file.getParentFile().mkdirs();
            Files.copy(content.toPath(), file.toPath());
            return file.getPath();
        }
    }
}
