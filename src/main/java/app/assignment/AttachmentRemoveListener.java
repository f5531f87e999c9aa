/*
 * Removes one selected attachment from a SendNotfAssign screen when the confirmation dialog's
 * button fires. While it removes the entry, the thumbnail is hidden and a progress bar is shown,
 * and then both are swapped back. A stored file's URL is first added to the host's emptyArray. The
 * host's list is rebuilt afterwards through refreshFileList.
 */
package app.assignment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jalrarix.platforms.Instructor.Java.instactivities.SendNotfAssign;

public class AttachmentRemoveListener implements DialogInterface.OnClickListener {
    public final SendNotfAssign assign;
    public final ImageView view;
    public final ProgressBar bar;
    /**
     * Position in assign.selectedFiles; removal is by this index, so it must still name the same
     * entry when the dialog is confirmed.
     */
    public final int index;

    public AttachmentRemoveListener(SendNotfAssign assign, ImageView view, ProgressBar bar, int index) {
        this.assign = assign;
        this.view = view;
        this.bar = bar;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.setVisibility(View.GONE);
        bar.setVisibility(View.VISIBLE);

        // Files already stored (isLocal false) have their link queued in emptyArray before
        // removal; new local files are just dropped.
        if(!assign.selectedFiles.get(index).isLocal){
            assign.emptyArray.put(assign.selectedFiles.get(index).fileUrl);


            assign.selectedFiles.remove(index);
            view.setVisibility(View.VISIBLE);
            bar.setVisibility(View.GONE);

        }else {
            System.out.println("arrayList_file "+assign.attachments.size());
            System.out.println("array_attachment "+assign.selectedFiles.size());
            assign.selectedFiles.remove(index);
            view.setVisibility(View.VISIBLE);
            bar.setVisibility(View.GONE);
        }
        // Runs after either branch so the shown list matches selectedFiles again.
        assign.refreshFileList();
    }

}
