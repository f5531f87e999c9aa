package app.adapters;

import androidx.recyclerview.widget.RecyclerView;


/**
 * Scroll listener that marks the list as loading near its end.
 *
 * @see FolderListAdapter
 */
public class AttachmentScrollListener extends RecyclerView.OnScrollListener {

    public final FolderListAdapter controller;

    public AttachmentScrollListener(FolderListAdapter controller) {

        this.controller=controller;
    }



    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


        // The controller's fields spanCount, modeChangeRequired and rowLimit receive the child
        // count, the layout manager's item count and its first visible position. currentPage
        // serves as the margin in the test, and a match only sets loading.
        int visibleItemCount = recyclerView.getChildCount();
        controller.spanCount= visibleItemCount;

        int totalItemCount = controller.layoutManager.getItemCount();
        controller.modeChangeRequired= totalItemCount;

        int firstVisibleItem = controller.layoutManager.findFirstVisibleItemPosition();
        controller.rowLimit=firstVisibleItem;
        if (!controller.loading && controller.modeChangeRequired - controller.spanCount <= (controller.rowLimit + controller.currentPage)) {
            // End has been reached


            controller.loading = true;
        }
    }


}
