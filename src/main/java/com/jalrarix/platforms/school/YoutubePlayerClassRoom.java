/*
 * onCreate fills the three texts from extras and enables JavaScript on the WebView. It then loads
 * the YouTube embed page for the id that videoId pulls out of the "video_path" extra. videoId is
 * static and depends on no activity state; a null result leaves the player blank.
 */
package com.jalrarix.platforms.school;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrarix.platforms.R;

import app.attachment.callback.YoutubePlayerCloseListener;

/**
 * Plays a classroom YouTube item ("video_path", a YouTube link) in the embedded player page, under
 * its title, description and date.
 */
public class YoutubePlayerClassRoom extends AppCompatActivity {

    public android.webkit.WebView playerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player_class_room);
        playerView = findViewById(R.id.webview);
        ImageView backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new YoutubePlayerCloseListener(this));
        ((TextView) findViewById(R.id.video_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.video_desc)).setText(getIntent().getStringExtra("desc_text"));
        ((TextView) findViewById(R.id.video_date)).setText(getIntent().getStringExtra("date_added"));

        playerView.getSettings().setJavaScriptEnabled(true);
        String videoId = videoId(getIntent().getStringExtra("video_path"));
        if (videoId != null) {
            playerView.loadUrl("https://www.youtube.com/embed/" + videoId);
        }
    }

    /** The video id of a youtu.be, watch?v= or embed link, or the text itself when it is a bare id. */
    public static String videoId(String link) {
        // Null, empty or blank input yields null, so onCreate loads nothing.
        if (link == null || link.trim().isEmpty()) {
            return null;
        }
        Uri uri = Uri.parse(link.trim());
        // Text that parses without a host, such as "abc123", is taken as the id itself, trimmed.
        if (uri.getHost() == null) {
            return link.trim();
        }
        if (uri.getQueryParameter("v") != null) {
            return uri.getQueryParameter("v");
        }
        return uri.getLastPathSegment();
    }
}
