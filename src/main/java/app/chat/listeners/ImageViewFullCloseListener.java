/*
 * Finishes the ImageViewFull activity when the bound view is clicked, which closes the full-screen
 * image.
 */
package app.chat.listeners;

import android.view.View;

import com.jalrarix.platforms.Chat.ImageViewFull;

public class ImageViewFullCloseListener implements View.OnClickListener {

    public final ImageViewFull imageView;

    public ImageViewFullCloseListener(ImageViewFull imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        imageView.finish();
    }
}
