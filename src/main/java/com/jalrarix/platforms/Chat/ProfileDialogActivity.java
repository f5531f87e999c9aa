package com.jalrarix.platforms.Chat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.jalrarix.platforms.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ProfileDialogActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_dialog);

        ImageView imageView = findViewById(R.id.profile_image);
        String imageUrl = getIntent().getStringExtra("url");

        // Loads the image at the "url" extra, with the gray_white colour as placeholder.
        // No callback is attached.
        RequestCreator creator = Picasso.get().load(imageUrl);
        creator.placeholder(R.color.gray_white);
        creator.into(imageView, null);
    }
}
