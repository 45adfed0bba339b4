/*
 * The launcher screen: builds each template's preview URL and zip URL from a base URL and a name
 * array, shows the previews in a list, and sets up a navigation drawer. The public static
 * VideoList and ZipList are filled in the same loop, so index i of one always belongs to index i
 * of the other. Drawer clicks are wired as each row view attaches, and the screen asks for storage
 * read and write permission every time it is created.
 */
package like.appp.CreateVideoModule.activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import like.appp.CreateVideoModule.adapter.JasdMisAppDrawerAdapter;
import like.appp.CreateVideoModule.adapter.JasdMisAppHomeVideoListAdapter;
import like.appp.CreateVideoModule.modelclass.JasdMisAppDrawerModel;
import like.appp.R;

/**
 * The launcher: lists the templates of the app's template list, with a drawer to the module's screens.
 */
public class JasdMisAppCreateMainActivity extends JasdMisAppBaseActivity {
    /**
     * Template preview URLs and zip URLs, in the same order.
     */
    public static ArrayList<String> VideoList = new ArrayList<>();
    public static ArrayList<String> ZipList = new ArrayList<>();
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jasd_app_create_main);

        // A template N has its preview at <base>N.mp4 and its zip at <base>N.zip.
        VideoList.clear();
        // Both lists are static and outlive the activity, so they are cleared before being
        // refilled; without this, two names read on a second onCreate would grow each list from
        // two entries to four.
        ZipList.clear();
        String baseUrl = getString(R.string.template_base_url);
        for (String name : getResources().getStringArray(R.array.template_names)) {
            VideoList.add(baseUrl + name + ".mp4");
            ZipList.add(baseUrl + name + ".zip");
        }
        ListView homeListView = findViewById(R.id.lv_home_videos);
        homeListView.setAdapter(new JasdMisAppHomeVideoListAdapter(this, VideoList));

        drawerLayout = findViewById(R.id.drawer_layout);
        // Both accessibility strings are app_name; syncState after the listener is added makes the
        // action bar icon match the drawer's current state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);
        // Assumes the theme provides an action bar; its home button is the tap the toggle answers
        // in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle.syncState();

        ArrayList<JasdMisAppDrawerModel> drawerList = new ArrayList<>();
        drawerList.add(new JasdMisAppDrawerModel("Home", android.R.drawable.ic_menu_gallery));
        drawerList.add(new JasdMisAppDrawerModel("My Videos", android.R.drawable.ic_menu_slideshow));
        final RecyclerView drawerRecyclerView = findViewById(R.id.rv_drawer);
        drawerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        drawerRecyclerView.setAdapter(new JasdMisAppDrawerAdapter(this, drawerList));
        // Listeners are set when each row view attaches, and getChildAdapterPosition maps the
        // tapped view back to its row, so a recycled view reports the row it currently shows.
        drawerRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDrawerRow(drawerRecyclerView.getChildAdapterPosition(view));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });

        // Asks for both storage permissions with request code 1 each time the screen is created.
        ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Row 0 is this screen; row 1 opens the saved videos.
     */
    public void openDrawerRow(int position) {
        // The drawer closes for every position; 0, and any other value such as -1 for a detached
        // view, does nothing more.
        drawerLayout.closeDrawer(GravityCompat.START);
        if (position == 1) {
            startActivity(new Intent(this, JasdMisAppDownloadedVideoActivity.class));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home-button tap to open or close the drawer; any other item goes on
        // to the base class.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
