/*
 * Implemented by the screen; position is the index of the tab to show.
 */
package app.exams;

/** The screen that holds a fragment's tabs: a card in the fragment can switch the tab shown. */
public interface ExamFragmentHost {
    void onTabSelected(int position);
}
