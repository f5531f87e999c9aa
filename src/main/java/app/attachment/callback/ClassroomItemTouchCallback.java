/*
 * Drag-and-drop behaviour for the classroom file list while reorder mode is on. During a drag, it
 * lifts the dragged row above every other visible row and moves the row with the finger by
 * translating it. Each time the row passes over another row, it moves the item inside
 * filesAdapter.items and notifies the adapter. Swiping does nothing.
 */
package app.attachment.callback;

import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.EdubClassRoomMain;


public class ClassroomItemTouchCallback extends ItemTouchHelper.SimpleCallback {

    public final EdubClassRoomMain main;

    public ClassroomItemTouchCallback(EdubClassRoomMain main, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.main = main;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;

        // Raise the dragged view above all of its siblings
        if (Build.VERSION.SDK_INT >= 21) {
            // Elevation exists only from API 21, so older devices skip the lift and only translate
            // the row.
            if (isCurrentlyActive) {
                // The tag is empty only on the first frame of a drag, so the search for the
                // highest sibling runs once per drag, not on every redraw.
                if (itemView.getTag(R.id.item_touch_helper_previous_elevation) == null) {
                    Float originalElevation = ViewCompat.getElevation(itemView);
                    float newElevation = 0f;
                    final int childCount = recyclerView.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        final View child = recyclerView.getChildAt(i);
                        if (child == itemView) {
                            continue;
                        }
                        final float elevation = ViewCompat.getElevation(child);
                        if (elevation > newElevation) {
                            newElevation = elevation;
                        }
                    }
                    // One above the highest sibling; for example, siblings at 2 and 4 give the
                    // dragged row 5.
                    ViewCompat.setElevation(itemView, newElevation + 1f);
                    // The elevation from before the drag is kept under this tag, which also marks
                    // the search as done.
                    itemView.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
                }
            }
        }

        // Move the view by the drag offset
        itemView.setTranslationX((float) dX);
        itemView.setTranslationY((float) dY);

    }

    /** A dragged row takes the place of the row it is dropped on; the order is saved later. */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // Remove then insert moves one item: with [A,B,C,D], source 0 and target 2 give [B,C,A,D],
        // which matches notifyItemMoved(0, 2).
        int source = from.getAdapterPosition();
        int target = to.getAdapterPosition();
        main.filesAdapter.items.add(target, main.filesAdapter.items.remove(source));
        main.filesAdapter.notifyItemMoved(source, target);
        // Returning true tells the helper the move took place, so it keeps tracking the row at its
        // new position.
        return true;
    }

    /**
     * With swipeDirs of 0, as ClassroomDividerListener passes, this is never called.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
