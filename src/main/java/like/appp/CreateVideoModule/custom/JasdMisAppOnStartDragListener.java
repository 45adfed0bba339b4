package like.appp.CreateVideoModule.custom;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when the user starts to drag a row of the strip of crops.
 */
public interface JasdMisAppOnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
