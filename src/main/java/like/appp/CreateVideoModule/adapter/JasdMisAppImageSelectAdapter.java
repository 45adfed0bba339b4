/*
 * RecyclerView adapter that shows an album's photos as thumbnails loaded with Glide. setImages
 * swaps in a whole new list and redraws every row. A tap calls back into the owning
 * JasdMisAppSelectImageActivity with the row's position, so the activity decides what the
 * selection does. The list starts empty, so the count is 0 until an album is set.
 */
package like.appp.CreateVideoModule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import like.appp.CreateVideoModule.activities.JasdMisAppSelectImageActivity;
import like.appp.CreateVideoModule.modelclass.JasdMisAppAlbumFile;
import like.appp.R;

/**
 * The grid of an album's photos; a tap hands the position to the activity.
 */
public class JasdMisAppImageSelectAdapter extends RecyclerView.Adapter<JasdMisAppImageSelectAdapter.MyViewHolder> {
    private final JasdMisAppSelectImageActivity activity;
    private ArrayList<JasdMisAppAlbumFile> images = new ArrayList<>();

    public JasdMisAppImageSelectAdapter(JasdMisAppSelectImageActivity activity) {
        this.activity = activity;
    }

    public void setImages(ArrayList<JasdMisAppAlbumFile> images) {
        // The list is kept by reference; changes the caller makes to it later appear only after
        // another notify.
        this.images = images;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        MyViewHolder(View view) {
            super(view);
            // The item layout's root must be an ImageView, or this cast throws.
            imageView = (ImageView) view;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jasd_app_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Glide.with(activity).load(images.get(position).getPath()).into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured when this row was bound, not one looked up at tap
                // time.
                activity.imageSelectAdapterTapped(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
