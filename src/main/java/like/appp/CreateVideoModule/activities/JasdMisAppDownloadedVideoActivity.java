/*
 * Lists the files in the saved-videos folder on external storage, creating the folder if it is
 * missing, sorted by name in descending order. It shows the empty-state view when no file is
 * found. flag and videoErrorView are public and static, so they can be reached from outside the
 * activity.
 */
package like.appp.CreateVideoModule.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import like.appp.CreateVideoModule.Utils.JasdMisAppuutils;
import like.appp.CreateVideoModule.adapter.JasdMisAppDownloadedVideoListAdapter;
import like.appp.R;

/**
 * Lists the videos saved in the app folder, newest first.
 */
public class JasdMisAppDownloadedVideoActivity extends JasdMisAppBaseActivity {
    /**
     * 1 while a tap on a row may open its video.
     */
    public static int flag = 1;
    /**
     * Shown when no video is left.
     */
    public static View videoErrorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jasd_app_downloaded_video);
        videoErrorView = findViewById(R.id.no_video_view);

        ArrayList<String> videos = new ArrayList<>();
        // listFiles gives null when the folder can't be read; the list then stays empty and the
        // empty view shows.
        File[] files = new File(JasdMisAppuutils.makeAppFolder("LIKEVideoStatus")).listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File first, File second) {
                    // Descending name order is newest first for names that embed a stamp like
                    // getDateString's yyyyMMdd_HHmmss_SSS, since that format sorts as text in time
                    // order.
                    return second.getName().compareTo(first.getName());
                }
            });
            for (File file : files) {
                // Subfolders are left out; only plain files are listed.
                if (file.isFile()) videos.add(file.getAbsolutePath());
            }
        }
        ListView videoListView = findViewById(R.id.lv_downloaded_videos);
        videoListView.setAdapter(new JasdMisAppDownloadedVideoListAdapter(this, videos));
        videoErrorView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
