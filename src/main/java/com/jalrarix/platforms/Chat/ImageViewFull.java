/*
 * Shows one image full screen with zoom through PhotoView. If the intent has a "device" extra,
 * that string is parsed as a Uri and shown at once; otherwise Picasso loads the "link" extra into
 * the view. The load holder covers the screen until the image is in, and on failure its spinner is
 * hidden and the image placeholder is shown instead.
 */
package com.jalrarix.platforms.Chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.github.chrisbanes.photoview.PhotoView;
import com.jalrarix.platforms.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.chat.listeners.ImageViewFullCloseListener;
import app.chat.listeners.ImageViewFullLongClickListener;
import app.util.LocaleHelper;

public class ImageViewFull extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;
    public PhotoView photoView;
    public ImageView backButton;
    public RelativeLayout loadHolder;
    /**
     * Overwritten in onCreate by the "link" extra, which may be null if the caller did not supply
     * it.
     */
    public String imageLink = "none";
    public ProgressBar progressBar;
    public ImageView imageHolder;
    public String language = "";

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate, so language still holds its field initializer rather than the
        // stored choice.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_full);
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());
        ImageView blurredImgView = findViewById(R.id.blurred_img);
        backButton = findViewById(R.id.btn_back);
        loadHolder = findViewById(R.id.load_holder);
        photoView = findViewById(R.id.imageview);
        imageHolder = findViewById(R.id.image_holder);
        progressBar = findViewById(R.id.progress_bar);
        // The holder and spinner start visible; each load path below hides the holder on success.
        loadHolder.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ImageViewFullCloseListener(this));
        photoView.setOnLongClickListener(new ImageViewFullLongClickListener(this));
        Intent intent = getIntent();
        // Read even when a "device" extra is present, though that branch does not use it.
        imageLink = intent.getStringExtra("link");
        // A "device" extra takes priority over "link". If parsing or setting it throws, the
        // spinner is hidden and the placeholder shown, but the holder stays up.
        if (intent.hasExtra("device")) {
            Uri deviceImage;
            try {
                String str = intent.getStringExtra("device");
                deviceImage = Uri.parse(str);
                photoView.setImageURI(deviceImage);
                loadHolder.setVisibility(View.GONE);
            } catch (Exception e) {
                progressBar.setVisibility(View.GONE);
                imageHolder.setVisibility(View.VISIBLE);
            }
            // Returning here keeps Picasso from also loading "link" over the device image.
            return;
        }
        // Picasso calls back on the main thread, so the views can be changed directly in both
        // methods.
        Picasso.get().load(imageLink).into(photoView, new Callback() {
            @Override
            public void onError(Exception exc) {
                progressBar.setVisibility(View.GONE);
                imageHolder.setVisibility(View.VISIBLE);
            }
            @Override
            public void onSuccess() {
                loadHolder.setVisibility(View.GONE);
            }
        });
    }
}
