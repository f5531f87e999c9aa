/*
 * Reads everything from the starting intent's extras in onCreate. The secure flag is applied
 * first, then the layout is inflated and each text field is filled or hidden through show. When a
 * media path is present it is handed to the VideoView with a MediaController anchored to it, and
 * playback starts at once. The back button only finishes the activity.
 */
package com.jalrarix.platforms.school;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrarix.platforms.R;

/**
 * Plays a video or an audio file ("video_path") with its title, sender, description and date.
 * A protected video ("is_protected") may not be captured from the screen.
 */
public class VideoPlayerClassRoom extends AppCompatActivity {

    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to false, so a video is capturable unless the intent marks it
        // protected; the flag is set on the window before any content is inflated.
        if (getIntent().getBooleanExtra("is_protected", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_video_player_class_room);
        videoView = findViewById(R.id.video_view);
        ImageView backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(v -> finish());

        show(R.id.video_title, getIntent().getStringExtra("title"));
        show(R.id.video_sender, getIntent().getStringExtra("sender_name"));
        show(R.id.video_desc, getIntent().getStringExtra("desc_text"));
        show(R.id.video_date, getIntent().getStringExtra("date_added"));

        String path = getIntent().getStringExtra("video_path");
        // With no path nothing is loaded and no controller is attached, while the texts still
        // show.
        if (path != null) {
            MediaController controller = new MediaController(this);
            controller.setAnchorView(videoView);
            videoView.setMediaController(controller);
            videoView.setVideoURI(Uri.parse(path));
            videoView.start();
        }
    }

    /** A blank or missing text hides its view. */
    private void show(int id, String text) {
        TextView view = findViewById(id);
        view.setText(text);
        // Example: "  " trims to empty and hides the view, while "Math" shows it; the text is set
        // even when the view ends up hidden.
        view.setVisibility(text == null || text.trim().isEmpty() ? View.GONE : View.VISIBLE);
    }
}
