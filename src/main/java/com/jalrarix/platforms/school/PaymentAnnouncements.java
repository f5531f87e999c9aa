/*
 * Displays a payment reminder whose title, image, message, footer text, footer date and note all
 * come from string extras of the launching intent. Views are looked up once in onCreate, given
 * typefaces by TextStyler, and filled straight from the extras with no parsing. The back arrow and
 * the two card buttons hand control to PaymentCloseListener, PaymentOpenListener and
 * PaymentChatListener. Each listener is built with this activity.
 */
package com.jalrarix.platforms.school;

import androidx.appcompat.app.AppCompatActivity;
import app.attachment.callback.PaymentChatListener;
import app.attachment.callback.PaymentCloseListener;
import app.attachment.callback.PaymentOpenListener;
import app.util.LocaleHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import app.util.TextStyler;

import com.jalrarix.platforms.R;
import com.squareup.picasso.Picasso;

public class PaymentAnnouncements extends AppCompatActivity {

    public ImageView paymentsImage;
    public TextView typeText;
    public TextView announcementContent;
    public TextView schoolName;
    public TextView dateSent;
    public TextView infoText;
    public TextView toolbarTitle;
    public ImageView backArrow;
    public CardView primaryButton;
    public TextView primaryButtonText;
    public CardView secondaryButton;
    public TextView secondaryButtonText;
    public String language = "";

    @Override
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the field's initial value is what gets passed. The persisted
        // language read later does not reach this call.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_announcements);
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());

        getApplicationContext().getSharedPreferences("login.conf", Context.MODE_PRIVATE).edit();
        this.paymentsImage = (ImageView) findViewById(R.id.payments_image);
        ImageView typeIcon = (ImageView) findViewById(R.id.type_icon);
        this.typeText = (TextView) findViewById(R.id.type_text);
        this.announcementContent = (TextView) findViewById(R.id.announcement_content);
        this.schoolName = (TextView) findViewById(R.id.school_name);
        this.dateSent = (TextView) findViewById(R.id.date_sent);
        this.infoText = (TextView) findViewById(R.id.info_text);
        this.backArrow = (ImageView) findViewById(R.id.arrow_back);
        this.primaryButton = (CardView) findViewById(R.id.primarybutton);
        this.secondaryButton = (CardView) findViewById(R.id.secondary_button);
        this.toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        this.primaryButtonText = (TextView) findViewById(R.id.primarybutton_text);
        this.secondaryButtonText = (TextView) findViewById(R.id.secondary_button_text);
        // Body and footer texts go through t, while the toolbar title, type label and primary
        // button label go through r.
        TextStyler typefaceHelper = new TextStyler(getApplicationContext(), this);
        typefaceHelper.t(this.announcementContent);
        typefaceHelper.t(this.infoText);
        typefaceHelper.t(this.secondaryButtonText);
        typefaceHelper.t(this.schoolName);
        typefaceHelper.t(this.dateSent);
        typefaceHelper.r(this.toolbarTitle);
        typefaceHelper.r(this.typeText);
        typefaceHelper.r(this.primaryButtonText);
        this.backArrow.setOnClickListener(new PaymentCloseListener(this));
        Intent values = getIntent();
        // Each extra is read by key with no default. A missing one yields null, which a TextView
        // shows as empty text.
        String reminderTypePayment = values.getStringExtra("reminder_title");
        this.typeText.setText(reminderTypePayment);
        String imageUrlPayment = values.getStringExtra("reminder_image");
        // Picasso loads the image asynchronously into paymentsImage. No callback is passed, so
        // success and failure are not reported back here.
        Picasso.get().load(imageUrlPayment).into(this.paymentsImage, null);
        String reminderNoteMessage = values.getStringExtra("reminder_message");
        this.announcementContent.setText(reminderNoteMessage);
        String schoolNameValue = values.getStringExtra("reminder_footer_text");
        this.schoolName.setText(schoolNameValue);
        String dateSentValue = values.getStringExtra("reminder_footer_date");
        this.dateSent.setText(dateSentValue);
        String infoTextValue = values.getStringExtra("reminder_note_message");
        this.infoText.setText(infoTextValue);
        // Both buttons receive the activity itself, so their listeners act on this screen and its
        // intent.
        this.primaryButton.setOnClickListener(new PaymentOpenListener(this));
        this.secondaryButton.setOnClickListener(new PaymentChatListener(this));
    }
}
