/*
 * Adds an 8 dp bottom gap under each real assignment row, looking the row up in the adapter's
 * items by its position.
 */
package app.assignments;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Spaces the assignment cards apart; the loading row (a null item) gets no space. */
public class AssignmentItemDecoration extends RecyclerView.ItemDecoration {
    public final AssignmentAdapter adapter;

    public AssignmentItemDecoration(AssignmentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION comes for a view that is being removed or is not yet bound. The size check
        // covers the list changing before layout.
        if (position != RecyclerView.NO_POSITION && position < adapter.items.size() && adapter.items.get(position) != null) {
            // Converts 8 dp to pixels: at density 2.0 the gap is 16 px, at 1.5 it is 12 px.
            outRect.bottom = (int) (8 * view.getResources().getDisplayMetrics().density);
        }
    }
}
