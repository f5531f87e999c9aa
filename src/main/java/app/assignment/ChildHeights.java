package app.assignment;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/** Reads child heights from a scroll view. */
public final class ChildHeights {

  /** Returns the measured height of the child located this many index slots from the end. */
  public static int childHeight(NestedScrollView view, int indexFromEnd) {
    // Example: 1 reads the last child; 0 or a value above getChildCount gives no child and
    // lastChild is null.
    View lastChild = view.getChildAt(view.getChildCount() - indexFromEnd);
    return lastChild.getMeasuredHeight();
  }
}
