/*
 * Adds the same vertical gap above and below every item of a RecyclerView, converting 4dp to
 * pixels once in the constructor.
 */
package like.appp.CreateVideoModule.custom;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of 4dp between the rows of a list.
 */
public class JasdMisAppMyItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public JasdMisAppMyItemDecoration(Context context) {
        // At a density of 2.75 this gives round(11.0) = 11 px, so neighbouring items end up 22 px
        // apart.
        space = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, space, 0, space);
    }
}
