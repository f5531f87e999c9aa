/*
 * On a long press in ImageViewFull, inflates the image options layout into a Material bottom-sheet
 * dialog and shows it. It then wires the dialog's download row to an ImageDownloadClickListener
 * that gets both the activity and the dialog.
 */
package app.chat.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrarix.platforms.Chat.ImageViewFull;
import com.jalrarix.platforms.R;

public class ImageViewFullLongClickListener implements View.OnLongClickListener {

    public final ImageViewFull imageView;

    public ImageViewFullLongClickListener(ImageViewFull imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onLongClick(View v) {
        ImageViewFull fullView = this.imageView;
        View v_dialog = LayoutInflater.from(fullView).inflate(R.layout.imagefullview_options, null);
        RelativeLayout download_btn = v_dialog.findViewById(R.id.download_btn);
        BottomSheetDialog dialog = new BottomSheetDialog(fullView);
        dialog.setContentView(v_dialog);
        dialog.show();
        download_btn.setOnClickListener(new ImageDownloadClickListener(fullView, dialog));
        // Returning false leaves the long click unconsumed, so the platform treats it as not
        // handled.
        return false;
    }
}
