/*
 * Adapter for the strip of cropped photo paths, loading each path with Glide into an ImageView
 * row. setImages replaces the list and refreshes all rows. A long press hands the row's holder to
 * the drag listener given at construction, which then starts the drag.
 */
package like.appp.CreateVideoModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import like.appp.CreateVideoModule.custom.JasdMisAppOnStartDragListener;
import like.appp.R;

/**
 * The strip of cropped photos; a long press starts a drag through the listener.
 */
public class JasdMisAppImageSelectionAdapter extends RecyclerView.Adapter<JasdMisAppImageSelectionAdapter.MyViewHolder> {
    private final Context context;
    private final JasdMisAppOnStartDragListener dragListener;
    private ArrayList<String> images = new ArrayList<>();

    public JasdMisAppImageSelectionAdapter(Context context, JasdMisAppOnStartDragListener dragListener) {
        this.context = context;
        this.dragListener = dragListener;
    }

    public void setImages(ArrayList<String> images) {
        // The list is kept by reference, so reorders the caller makes on the same list appear on
        // the next bind.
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
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Glide.with(context).load(images.get(position)).into(holder.imageView);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Passing the holder tells the listener which row to drag; returning true consumes
                // the long press so no click follows it.
                dragListener.onStartDrag(holder);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
