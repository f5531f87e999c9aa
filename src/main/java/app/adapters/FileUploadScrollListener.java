/*
 * On each scroll, copies the child count, item count and first visible position into the adapter,
 * then sets isLoading once the items after the visible window number no more than
 * visibleThreshold; nothing here clears it or asks for data.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

public class FileUploadScrollListener extends RecyclerView.OnScrollListener {

    public final FileUploadAdapter adapter;

    public FileUploadScrollListener(FileUploadAdapter controller) {

        this.adapter=controller;
    }



    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


    int visibleItemCount = recyclerView.getChildCount();
       adapter.visibleItemCount= visibleItemCount;
        int totalItemCount = adapter.layoutManager.getItemCount();
        adapter.totalItemCount= totalItemCount;

        int firstVisibleItem = adapter.layoutManager.findFirstVisibleItemPosition();
        adapter.firstVisibleItem=firstVisibleItem;
        // Example: 20 items, 5 children, first position 14 gives 15 <= 15, so isLoading is set.
        if (!adapter.isLoading && adapter.totalItemCount - adapter.visibleItemCount <= (adapter.firstVisibleItem + adapter.visibleThreshold)) {
            // End has been reached


            adapter.isLoading = true;
        }
    }
}
