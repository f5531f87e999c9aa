/*
 * Closes the YouTube player classroom screen by finishing its activity when the close view is
 * clicked.
 */
package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.YoutubePlayerClassRoom;

public class YoutubePlayerCloseListener implements View.OnClickListener {
    public final YoutubePlayerClassRoom room;

    public YoutubePlayerCloseListener(YoutubePlayerClassRoom youtubePlayerClassRoom) {
        this.room = youtubePlayerClassRoom;
    }

    @Override
    public void onClick(View view) {
        this.room.finish();
    }
}
