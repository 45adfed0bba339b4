package like.appp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import like.appp.CreateVideoModule.activities.JasdMisAppCreateMainActivity;

/**
 * The start: brings up the template stand-in server, grants the storage permissions as the user would, launches
 * the launcher under Robolectric, prints what the home screen lists and writes target/home.png.
 * Run it with: mvn -q test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    @Test
    public void start() throws Exception {
        // Loads the native graphics on the main thread, before Glide's threads draw.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        TestHost.startTemplateServer();
        TestHost.grantStorage();
        JasdMisAppCreateMainActivity home = Robolectric.buildActivity(JasdMisAppCreateMainActivity.class).setup().get();
        ListView list = home.findViewById(R.id.lv_home_videos);
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("template " + (i + 1) + ": " + list.getItemAtPosition(i) + "  zip: " + JasdMisAppCreateMainActivity.ZipList.get(i));
        }
        TestHost.idleUntil(() -> true);
        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home screen: target/home.png; permission asked: " + shadowOf(home).getLastRequestedPermission().requestedPermissions.length);
    }
}
