/*
 * Puts the classroom file list into reorder mode. It shows the creation frame and save text, hides
 * the options icon, and switches the files adapter to drag mode. It then attaches an
 * ItemTouchHelper driven by ClassroomItemTouchCallback to the files list, keeps that helper in
 * main.touchHelper, and closes the upload sheet.
 */
package app.attachment.callback;

import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.jalrarix.platforms.school.EdubClassRoomMain;

public class ClassroomDividerListener implements View.OnClickListener {
    public final EdubClassRoomMain main;

    public ClassroomDividerListener(EdubClassRoomMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        main.creationFrame.setVisibility(View.VISIBLE);
        main.saveButtonText.setVisibility(View.VISIBLE);
        main.optionIcon.setVisibility(View.INVISIBLE);
        main.filesAdapter.setDragMode(true);

        // Read the list divider from the theme
        new Rect();
        // Reads the theme's listDivider drawable; when the theme has none, only a warning is
        // logged and the setup carries on.
        final TypedArray attributes = main.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable mDivider = attributes.getDrawable(0);

        if (mDivider == null) {
            Log.w("DividerItem",
                    "@android:attr/listDivider was not set in the theme used for this "
                            + "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        // TypedArray objects are pooled, so recycle must come after the last read from attributes.
        attributes.recycle();

        // Drag directions: up, down, start and end
        ClassroomItemTouchCallback callback = new ClassroomItemTouchCallback(main, 51, 0);

        // The swipe argument of 0 disables swiping, so rows can only be dragged.
        main.touchHelper = new androidx.recyclerview.widget.ItemTouchHelper(callback);

        // Each click creates a new helper and attaches it to filesRecycler, which starts listening
        // for drags.
        main.touchHelper.attachToRecyclerView(main.filesRecycler);
        main.uploadSheet.dismiss();

    }
}
