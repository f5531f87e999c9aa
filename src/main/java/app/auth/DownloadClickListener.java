package app.auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class DownloadClickListener implements View.OnClickListener {
   private final ChatAdapter adapter;
   private final int position;
   private final ImageView image;
   private final ProgressBar progress;

   public DownloadClickListener(ChatAdapter adapter, int position, ImageView image, ProgressBar progress) {
      this.adapter = adapter;
      this.position = position;
      this.image = image;
      this.progress = progress;
   }

   @Override
   public void onClick(View v) {
      // Sets the uploading flag before starting, so further taps on this message do nothing
      // until the flag is cleared elsewhere.
      if (!this.adapter.messages.get(this.position).isUploading) {
         this.adapter.messages.get(this.position).isUploading = true;
         this.adapter.playerListener.onBind2(this.adapter.messages.get(this.position).notes, this.adapter.messages.get(this.position), this.image, this.progress);
      }
   }
}
