/*
 * Gives a grid item two columns when the main fragment's menu adapter reports view type 2, and one
 * column for every other type.
 */
package app.student;

import androidx.recyclerview.widget.GridLayoutManager;

public class MainSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    /**
     * The fragment whose menuAdapter is queried on every call.
     */
    public final StudentMainFragment mainFragment;

    public MainSpanSizeLookup(StudentMainFragment mainFragment) {
        super();

        this.mainFragment = mainFragment;
    }

    @Override
    public int getSpanSize(int position) {
        // View type 2 takes two spans
        switch(mainFragment.menuAdapter.getItemViewType(position)){
            case 2:
                return 2;
            default:
                return 1;
        }
    }
}
