/*
 * Checks the launcher. With the template server up, its static VideoList and ZipList hold the
 * template URLs built from template_base_url in the order 1 then 12. Tapping a thumbnail opens the
 * video player with that template's preview URL. The drawer test needs no server.
 */
package like.appp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import like.appp.CreateVideoModule.Utils.JasdMisAppStringUtils;
import like.appp.CreateVideoModule.activities.JasdMisAppCreateMainActivity;
import like.appp.CreateVideoModule.activities.JasdMisAppDownloadedVideoActivity;
import like.appp.CreateVideoModule.test.JasdMisAppVideoPlayerAct;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void listsTheTemplatesInOrderAndOpensTheTappedOne() throws Exception {
        TestHost.startTemplateServer();
        JasdMisAppCreateMainActivity home = Robolectric.buildActivity(JasdMisAppCreateMainActivity.class).setup().get();
        String base = home.getString(R.string.template_base_url);
        assertEquals(Arrays.asList(base + "1.mp4", base + "12.mp4"), JasdMisAppCreateMainActivity.VideoList);
        assertEquals(Arrays.asList(base + "1.zip", base + "12.zip"), JasdMisAppCreateMainActivity.ZipList);

        ListView list = home.findViewById(R.id.lv_home_videos);
        assertEquals(2, list.getCount());
        // Position 1 is template 12, so the player must receive base + "12.mp4" under
        // SAVED_FILE_PATH.
        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_theme_image).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(JasdMisAppVideoPlayerAct.class.getName(), intent.getComponent().getClassName());
        assertEquals(base + "12.mp4", intent.getStringExtra(JasdMisAppStringUtils.SAVED_FILE_PATH));
    }

    @Test
    public void drawerRowOpensMyVideos() {
        JasdMisAppCreateMainActivity home = Robolectric.buildActivity(JasdMisAppCreateMainActivity.class).setup().get();
        RecyclerView drawer = home.findViewById(R.id.rv_drawer);
        // A RecyclerView creates no child rows until it is measured and laid out, so it is given a
        // 480×800 size here; child 1 is the second drawer row.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 480, 800);
        drawer.getChildAt(1).performClick();
        assertEquals(JasdMisAppDownloadedVideoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
