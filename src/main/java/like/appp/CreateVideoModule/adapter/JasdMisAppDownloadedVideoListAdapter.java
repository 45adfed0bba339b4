/*
 * Backs a list or grid of saved video files, one row per file path, with a thumbnail, the path as
 * its title, and share and delete buttons. The adapter holds the caller's list object itself, so
 * deletions here also change that list, and replaceDownloadedVideoList swaps in a new one. A tap
 * on a thumbnail opens the video in an outside player only while
 * JasdMisAppDownloadedVideoActivity.flag is 1. Deleting the last entry shows that activity's
 * static error view.
 */
package like.appp.CreateVideoModule.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import like.appp.CreateVideoModule.activities.JasdMisAppDownloadedVideoActivity;
import like.appp.R;

public class JasdMisAppDownloadedVideoListAdapter extends BaseAdapter {
    public List<String> videosList = new ArrayList<>();
    public Context context;
    public static int click_pos;
    /**
     * Static index of the row whose delete button was pressed last; the confirm handler reads it
     * when YES is chosen.
     */
    public static int pos;
    LayoutInflater inflater;

    public JasdMisAppDownloadedVideoListAdapter(Context applicationContext, ArrayList<String> videos) {
        this.context = applicationContext;
        // Stores the same list object, not a copy.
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

    class MyViewHolder {
        View effectGradientView;
        ImageView effectImageView;
        ImageView effectImageView1;
        TextView effectNameTextView;
        ImageView iv_share;
        ImageView iv_delete;


    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder myViewHolder;
        // A null view means a new row, so it is inflated and its child views are looked up once; a
        // recycled view brings its holder back through its tag.
        if (view == null) {
            myViewHolder = new MyViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.jasd_app_download_adapter_home_video_list, viewGroup,
                    false);
            myViewHolder.effectImageView = view.findViewById(R.id.iv_theme_image);
            myViewHolder.iv_delete = view.findViewById(R.id.iv_delete);
            myViewHolder.iv_share = view.findViewById(R.id.iv_share);
            myViewHolder.effectNameTextView = view.findViewById(R.id.tv_theme_name);
            myViewHolder.effectGradientView = view.findViewById(R.id.gradient_view);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag();
        }

        // Glide is given the file path and shows the card gradient until the image is ready.
        Glide.with(context)
                .load(videosList.get(i))
                .apply(new RequestOptions().placeholder(R.drawable.card_gradient))
                .into(myViewHolder.effectImageView);
        myViewHolder.effectNameTextView.setText(videosList.get(i));

        myViewHolder.effectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback starts only while the activity's flag is 1; otherwise the tap does
                // nothing.
                if (JasdMisAppDownloadedVideoActivity.flag == 1) {
                    playVideo(i, view);
                }
            }
        });

        myViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = i;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure you want delete this?");
                builder.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The entry is removed from the list even when the file is already
                                // gone, so the row disappears either way.
                                File file = new File(videosList.get(pos));
                                if (file.exists()) {
                                    file.delete();
                                }


                                videosList.remove(pos);
                                notifyDataSetChanged();

                                // With no rows left, the activity's empty-state view is shown.
                                if (videosList.size() == 0) {
                                    JasdMisAppDownloadedVideoActivity.videoErrorView.setVisibility(View.VISIBLE);


                                }

                            }
                        });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();

            }
        });
        myViewHolder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.app_name) + " Create By : " + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                Uri uri;
                // From API 23 the file goes through a FileProvider whose authority is the package
                // name from getOpPackageName plus ".provider". That provider must be declared and
                // cover the file's folder, or getUriForFile throws IllegalArgumentException. Older
                // versions use a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    uri = FileProvider.getUriForFile(context, context.getOpPackageName() + ".provider", new File(videosList.get(i)));
                } else {
                    uri = Uri.fromFile(new File(videosList.get(i)));
                }

                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // Wraps the send intent in a chooser, so the user picks the receiving app.
                context.startActivity(Intent.createChooser(intent, "Share Image using"));

            }
        });
        return view;
    }

    public void replaceDownloadedVideoList(List<String> list_video) {
        // Replaces the list by reference and redraws; later deletions act on this new list.
        videosList = list_video;
        notifyDataSetChanged();
    }

    public void playVideo(int i, View view) {
        Intent newIntent = new Intent();
        newIntent.setAction(Intent.ACTION_VIEW);
        // From API 24 a file URI may not leave the app, so the file goes through the FileProvider with read access.
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getOpPackageName() + ".provider", new File(videosList.get(i)));
            newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(videosList.get(i)));
        }
        newIntent.setDataAndType(uri, "video/*");
        context.startActivity(newIntent);

    }
}
