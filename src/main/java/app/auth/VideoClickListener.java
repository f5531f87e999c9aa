/*
 * Click handler on a chat video message that starts the VideoPlayerClassRoom screen. It passes the
 * video's id as the video path and its tag as the date added.
 */
package app.auth;

import android.content.Intent;
import android.view.View;

import app.upload.UploadOptions;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.VideoPlayerClassRoom;

public class VideoClickListener implements View.OnClickListener {
   private final ChatAdapter adapter;
   private final UploadOptions video;

   public VideoClickListener(ChatAdapter adapter, UploadOptions video) {
      this.adapter = adapter;
      this.video = video;
   }

   @Override
   public void onClick(View v) {
      String tempFuck;
      Intent intent = new Intent(this.adapter.activity, VideoPlayerClassRoom.class);
      // A missing sender name becomes an empty string.
      tempFuck = this.video.name != null ? this.video.name : "";
      // The user's own messages, marked by hidden, show the sent-by-you label in place of the
      // name.
      if (this.video.hidden) {
         tempFuck = this.adapter.activity.getResources().getString(R.string.message_sent_by_you);
      }

      // The is_from_chat, title and description extras are always sent empty, and is_protected is
      // always false.
      intent.putExtra("is_from_chat", "");
      intent.putExtra("title", "");
      intent.putExtra("sender_name", tempFuck);
      intent.putExtra("desc_text", "");
      intent.putExtra("date_added", this.video.tag);
      intent.putExtra("is_protected", false);
      intent.putExtra("video_path", this.video.id);
      this.adapter.activity.startActivity(intent);
   }
}
