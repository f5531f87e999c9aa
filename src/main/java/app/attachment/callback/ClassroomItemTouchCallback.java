package app.attachment.callback;

import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p_2;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.EdubClassRoomMain;

import g1.t_2;

/**
 * Drag handler that lifts the held row above the other rows and moves it by the drag offset.
 */
public class ClassroomItemTouchCallback extends p_2.g_2 {

    public final EdubClassRoomMain main;

    public ClassroomItemTouchCallback(EdubClassRoomMain main, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.main = main;
    }

    @Override
    public void f(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.a;

        // Raise the dragged view above all of its siblings
        if (Build.VERSION.SDK_INT >= 21) {
            if (isCurrentlyActive) {
                // The tag acts as a once-per-drag guard. The original value is saved and raised
                // only while no saved value exists.
                if (itemView.getTag(R.id.item_touch_helper_previous_elevation) == null) {
                    Float originalElevation = t_2.l(itemView);
                    float newElevation = 0f;
                    final int childCount = recyclerView.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        final View child = recyclerView.getChildAt(i);
                        if (child == itemView) {
                            continue;
                        }
                        final float elevation = t_2.l(child);
                        if (elevation > newElevation) {
                            newElevation = elevation;
                        }
                    }
                    // The highest sibling value plus one. For example, siblings at 2 and 4 give 5,
                    // and with no other children the result is 1.
                    t_2.C(itemView, newElevation + 1f);
                    itemView.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
                }
            }
        }

        // Move the view by the drag offset
        itemView.setTranslationX((float) dX);
        itemView.setTranslationY((float) dY);

    }
}
