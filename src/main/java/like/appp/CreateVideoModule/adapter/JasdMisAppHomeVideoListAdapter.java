/*
 * Backs a list or grid of video file paths for the home screen, with a thumbnail and the path as
 * title in each row. A tap on a thumbnail, while JasdMisAppDownloadedVideoActivity.flag is 1,
 * records the index in the static click_pos. It then opens JasdMisAppVideoPlayerAct with the path
 * found at that index in JasdMisAppCreateMainActivity.VideoList, so that list and this adapter's
 * list must hold the same paths in the same order.
 */
package like.appp.CreateVideoModule.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import like.appp.CreateVideoModule.Utils.JasdMisAppStringUtils;
import like.appp.CreateVideoModule.activities.JasdMisAppCreateMainActivity;
import like.appp.CreateVideoModule.activities.JasdMisAppDownloadedVideoActivity;
import like.appp.CreateVideoModule.test.JasdMisAppVideoPlayerAct;
import like.appp.R;

public class JasdMisAppHomeVideoListAdapter extends BaseAdapter {
    /**
     * Static, so one value is shared by every instance of the adapter.
     */
    public static int click_pos;
    private List<String> videosList = new ArrayList<>();

    private Context context;
    LayoutInflater inflater;

    public JasdMisAppHomeVideoListAdapter(Context applicationContext, ArrayList<String> videos) {
        this.context = applicationContext;
        // Keeps the caller's list object, not a copy.
        this.videosList = videos;
        inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return videosList.size();
    }

    @Override
    public Object getItem(int i) {
        return videosList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returns the same count as getCount.
     */
    public int getItemCount() {
        return videosList.size();
    }

    class MyViewHolder {
        View effectGradientView;
        ImageView effectImageView;
        TextView effectNameTextView;

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder myViewHolder;
        // Inflates and looks up child views only for a new row; recycled rows get their holder
        // back from the tag.
        if (view == null) {
            myViewHolder = new MyViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_jasd_app_home_video_list, viewGroup, false);
            myViewHolder.effectImageView = view.findViewById(R.id.iv_theme_image);
            myViewHolder.effectNameTextView = view.findViewById(R.id.tv_theme_name);
            myViewHolder.effectGradientView = view.findViewById(R.id.gradient_view);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag();
        }

        Glide.with(context)
                .load(videosList.get(i))
                .apply(new RequestOptions().placeholder(R.drawable.card_gradient))
                .into(myViewHolder.effectImageView);
        // The title shows the full file path.
        myViewHolder.effectNameTextView.setText(videosList.get(i));

        myViewHolder.effectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player opens only while the activity's flag is 1; otherwise the tap does
                // nothing.
                if (JasdMisAppDownloadedVideoActivity.flag == 1) {
                    openVideoPlayer(i, view);
                }
            }
        });
        return view;
    }


    public void openVideoPlayer(int i, View view) {
        click_pos = i;

        Intent intent = new Intent(context, JasdMisAppVideoPlayerAct.class);
        // The path comes from JasdMisAppCreateMainActivity.VideoList, not from videosList. With
        // index 2 the player gets VideoList.get(2), and an index past the end of that list throws
        // IndexOutOfBoundsException.
        intent.putExtra(JasdMisAppStringUtils.SAVED_FILE_PATH, JasdMisAppCreateMainActivity.VideoList.get(click_pos));
        context.startActivity(intent);
    }
}
