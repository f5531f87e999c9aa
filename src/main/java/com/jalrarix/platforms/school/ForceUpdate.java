/*
 * Update prompt whose title, message and link all come from intent extras. Tapping the update
 * button opens the link in a browser and closes this screen; a blank link hides the button, and a
 * click with no usable link does nothing.
 */
package com.jalrarix.platforms.school;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.LocaleHelper;

import com.jalrarix.platforms.R;

public class ForceUpdate extends AppCompatActivity {

    /**
     * Stays empty when no link extra is passed; the button then remains visible, but its click
     * returns early.
     */
    public String updateLink = "";
    public TextView updateButton,titleText,messageText;
    public String language = "";

    /**
     * Runs before onCreate, so language is still empty when passed to LocaleHelper.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(base, this.language.trim()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);
        updateButton = (TextView) findViewById(R.id.btn_forceupdate);
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());
        titleText = (TextView) findViewById(R.id.tv_msg_forceupdate);
        messageText = (TextView) findViewById(R.id.msg_forceupdate);
        Intent intent = getIntent();
        if (intent.hasExtra("title")) {
            String  title = intent.getStringExtra("title") ;
            titleText.setText(title);
        }
        if (intent.hasExtra("msg")) {
            String  message = intent.getStringExtra("msg") ;
            messageText.setText(message);
        }
        if (intent.hasExtra("link")) {
            updateLink = intent.getStringExtra("link") ;
             // A link made only of whitespace counts as blank and hides the button.
             if (updateLink.trim()=="" || updateLink.trim().isEmpty()) {
                updateButton.setVisibility(View.GONE);
            }
        }
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateLink.trim().isEmpty()) {
                    return;
                }
                // ACTION_VIEW lets the system choose an app for the URI, and finishing afterwards
                // removes this screen from the back stack.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateLink));
                startActivity(browserIntent);
                finish();
            }
        });

    }
}
