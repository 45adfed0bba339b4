/*
 * Walks the photo picker for a downloaded template. Photos are made with ffmpeg and placed in two
 * MediaStore albums, and the album spinner filters the grid. Each tapped photo goes through the
 * crop screen at its slot's ratio. Once every slot is filled, the picker opens the create screen
 * with the cropped files, whose pixel sizes are read back through bounds-only decoding.
 */
package like.appp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import like.appp.CreateVideoModule.activities.JasdMisAppSelectImageActivity;
import like.appp.CreateVideoModule.activities.JasdMisAppVideoCreatingActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectImageTest {
    public static File photo(String name, int width, int height) throws Exception {
        // Writes one frame of ffmpeg's solid-colour test source at width×height into the app's
        // external files folder.
        return TestHost.ffmpegFile(name, "-f", "lavfi", "-i", "color=c=red:s=" + width + "x" + height, "-frames:v", "1");
    }

    static void photosInTwoAlbums() throws Exception {
        // Two 400×300 photos go to DCIM and one 200×200 photo goes to Pictures, giving albums of 2
        // and 1 photos.
        for (Object[] photo : new Object[][]{{"a.png", 400, 300, "DCIM"}, {"b.png", 200, 200, "Pictures"}, {"c.png", 400, 300, "DCIM"}}) {
            TestHost.addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, (String) photo[3],
                    photo((String) photo[0], (int) photo[1], (int) photo[2]), new ContentValues());
        }
    }

    public static int[] size(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    @Test
    public void cropsOnePhotoForEachSlotAtItsRatioThenOpensCreate() throws Exception {
        photosInTwoAlbums();
        Intent pick = TestHost.downloadTemplate(0);
        JasdMisAppSelectImageActivity select = Robolectric.buildActivity(JasdMisAppSelectImageActivity.class, pick).setup().get();
        TextView count = select.findViewById(R.id.tv_selected_image_count);
        // The counter reads (0/2) once the template's slot count is known, so template 0 needs two
        // photos.
        TestHost.idleUntil(() -> count.getText().toString().contains("(0/2)"));

        Spinner albums = select.findViewById(R.id.sp_album_name);
        RecyclerView grid = select.findViewById(R.id.rv_image_list);
        assertEquals(2, albums.getCount());
        // The spinner order of the albums is not relied on. Whichever position holds DCIM is found
        // first; the other album must then show 1 photo and DCIM must show 2.
        int camera = "DCIM".equals(albums.getItemAtPosition(0)) ? 0 : 1;
        albums.setSelection(1 - camera);
        TestHost.idleUntil(() -> grid.getAdapter().getItemCount() == 1);
        albums.setSelection(camera);
        TestHost.idleUntil(() -> grid.getAdapter().getItemCount() == 2);

        select.findViewById(R.id.cv_done).performClick();
        // Done with no photos chosen only shows a toast naming how many are required.
        assertEquals("Please select 2 images", ShadowToast.getTextOfLatestToast());

        TestHost.row(grid, 0).performClick();
        Intent cancelled = shadowOf(select).getNextStartedActivityForResult().intent;
        // A cancelled crop must leave nothing selected, so the same photo is tapped again and
        // cropped for real.
        shadowOf(select).receiveResult(cancelled, Activity.RESULT_CANCELED, null);
        TestHost.row(grid, 0).performClick();
        TestHost.crop(select);
        assertEquals("Selected images : (1/2)", count.getText().toString());
        assertEquals(1, ((RecyclerView) select.findViewById(R.id.rv_image_selection)).getAdapter().getItemCount());

        // Filling the last slot opens the create screen directly, without a Done tap.
        TestHost.row(grid, 1).performClick();
        TestHost.crop(select);
        Intent create = shadowOf(select).getNextStartedActivity();
        assertEquals(JasdMisAppVideoCreatingActivity.class.getName(), create.getComponent().getClassName());
        ArrayList<String> crops = create.getStringArrayListExtra(JasdMisAppVideoCreatingActivity.IMAGE_ARRAY);
        assertEquals(2, crops.size());
        // Both crops come from 400×300 photos and keep the full 300-pixel height; the widths 300
        // and 169 follow each slot's ratio.
        assertEquals(300, size(crops.get(0))[0]);
        assertEquals(300, size(crops.get(0))[1]);
        assertEquals(169, size(crops.get(1))[0]);
        assertEquals(300, size(crops.get(1))[1]);
    }
}
