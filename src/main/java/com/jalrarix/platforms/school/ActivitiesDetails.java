/*
 * Shows one school activity post: its date, title and body come from intent extras, and its images
 * come from a JSON array string that feeds a ViewPager2 slider with a row of dots underneath.
 * Tapping an image or the expand button switches between a normal layout and a fullscreen one. In
 * fullscreen the description is hidden and a download link is shown. Downloading uses the system
 * DownloadManager after the storage write permission is granted, and it registers one completion
 * receiver per download. The receivers that are still pending are kept in a list so that onDestroy
 * can unregister them.
 */
package com.jalrarix.platforms.school;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.util.TextStyler;
import androidx.viewpager2.widget.ViewPager2;

import com.jalrarix.platforms.R;

import app.attachment.callback.ActivitiesBackListener;
import app.attachment.callback.ActivitiesExpandListener;
import app.attachment.callback.ActivitiesPageChangeListener;
import app.attachment.callback.ActivitiesRetryListener;
import app.attachment.callback.ActivitiesShareListener;

import app.chat.model.FlaggedRecord;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;

import app.adapters.SlideAdapter;

import app.listeners.ImagePagerListener;

import app.util.LocaleHelper;

public class ActivitiesDetails extends AppCompatActivity {

    public ImageView backButton, shareButton, maxButton;
    public Intent in;
    public TextView dateView, titleView, messageView, attachmentTitleView, downloadText;
    public ViewFlipper flipper;
    public ArrayList<FlaggedRecord> newsItems;
    /**
     * Holds one bullet view per image; showPageDots rebuilds the array whenever it is called.
     */
    public TextView dotViews[];
    public LinearLayout descriptionLayout, dotsLayout;
    public RelativeLayout viewPagerContainer;
    public String pendingValue = "";
    public SlideAdapter imageAdapter;
    public ViewPager2 viewPager;
    /**
     * The slider reads this flag through isFitCenter, and both onBackPressed and toggleFullscreen
     * branch on it.
     */
    public Boolean isFullscreen = false;
    public ImagePagerListener pagerListener;
    public TextStyler fontHelper;
    /**
     * onCreate sets this to the value of the first image record, and a granted permission result
     * downloads whatever this field holds at that moment.
     */
    public String imageUrl = null;
    // Download receivers still waiting for their download; onDestroy unregisters them.
    public ArrayList<BroadcastReceiver> downloadReceivers = new ArrayList<>();

    public String language = "";

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim()));
    }

    @Override
    public void onBackPressed() {
        // The first back press only leaves fullscreen; a second one closes the screen.
        if (isFullscreen) {
            toggleFullscreen();
        } else {

            // finishAfterTransition exists from Lollipop on and lets a shared-element return
            // transition play; older versions just finish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            } else {
                finish();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_details);
        language = LocaleHelper.getPersistedLanguage(this.getApplicationContext());

        fontHelper = new TextStyler(this.getApplicationContext(), ActivitiesDetails.this);

        SharedPreferences prefs = this.getApplicationContext().getSharedPreferences("login.conf", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        RelativeLayout attachementTitle = findViewById(R.id.attachment_title_rv);
        dateView = findViewById(R.id.desc_date);
        titleView = findViewById(R.id.desc_title);
        messageView = findViewById(R.id.desc_msg);
        attachmentTitleView = findViewById(R.id.desc_title_attachment);
        descriptionLayout = findViewById(R.id.root_desc_new);

        backButton = findViewById(R.id.back_btn);
        shareButton = findViewById(R.id.btn_share);
        maxButton = findViewById(R.id.icon_max);
        downloadText = findViewById(R.id.download_image_text);
        dotsLayout = findViewById(R.id.linear_points);
        viewPagerContainer = findViewById(R.id.relative_viewpager);
        viewPager = (ViewPager2) findViewById(R.id.main_viewPager);
        flipper = (ViewFlipper) findViewById(R.id.vf);
        TextView tryagain = (TextView) findViewById(R.id.tryagain);


        fontHelper.t(downloadText);
        fontHelper.t(dateView);
        fontHelper.r(titleView);
        fontHelper.t(messageView);
        fontHelper.t(attachmentTitleView);

        /*
         * expand button onclick
         * */
        maxButton.setOnClickListener(new ActivitiesExpandListener(this));

        /*
         * add listeners to the slider adapter so you can toggle between full screen and non fullscreen
         * */
        pagerListener = new ImagePagerListener() {
            // Tapping any slide image toggles fullscreen, just as the expand button does.
            @Override
            public void onImageClick() {
                toggleFullscreen();
            }

            // Reports the current fullscreen state to the slide adapter each time it asks.
            @Override
            public Boolean isFitCenter() {
                return isFullscreen;
            }
        };

        // Each of these listener objects receives this activity, so they can reach its public
        // fields and methods.
        shareButton.setOnClickListener(new ActivitiesShareListener(this));
        downloadText.setOnClickListener(new ActivitiesRetryListener(this));
        backButton.setOnClickListener(new ActivitiesBackListener(this));
        if ((getIntent().getExtras()) != null) {
            getIntent().getExtras().getString("id");
        }
        viewPager.registerOnPageChangeCallback(new ActivitiesPageChangeListener(this));


        in = getIntent();
        String id = in.getStringExtra("id");
        String title = in.getStringExtra("title");
        String description = in.getStringExtra("body");
        String images = in.getStringExtra("images");
        String date = in.getStringExtra("date");

        newsItems = new ArrayList<>();
        try {
            // A null or non-JSON images extra throws here. An empty array fails at get(0) below,
            // so in both cases the texts stay unset, no adapter is attached and the flipper stays
            // visible.
            JSONArray imagesArray = new JSONArray(images);
            for (int i = 0; i < imagesArray.length(); i++) {
                String link = imagesArray.getString(i);
                // Every image link becomes a record with the same fixed id and title; only the
                // link differs.
                FlaggedRecord newsItem = new FlaggedRecord("1","no-title",link,null,false);
                newsItems.add(newsItem);
            }
            // Filled before any page change, so the download link has a target even if the user
            // never swipes.
            imageUrl = newsItems.get(0).value;
            dateView.setText(date);
            titleView.setText(title);
            messageView.setText(description);

            //Setup Adapter
            imageAdapter = new SlideAdapter(this.getApplicationContext(), newsItems, this, true, pagerListener);
            viewPager.setAdapter(imageAdapter);
            // One dot per image, so the count follows the array length and not the number of
            // records built.
            showPageDots(imagesArray.length());
            // The flipper is hidden only after all the setup above succeeds; it stays on screen
            // when parsing fails.
            flipper.setVisibility(View.GONE);

        } catch (Exception e) {

        }
    }

    /*
     * This function is responsible for swiching from fullscreen to non-fullscreen or vise versa
     * */
    public void toggleFullscreen() {
        // The flag is flipped inside each branch, so the rest of the method already sees the new
        // state.
        if (isFullscreen) {
            //TO NON-FULL SCREEN MODE
            ViewGroup.LayoutParams lp = viewPagerContainer.getLayoutParams();
            // The normal height comes from a dimension resource, while fullscreen uses
            // MATCH_PARENT; switching back restores that fixed size.
            lp.height = getResources().getDimensionPixelOffset(R.dimen.viewpager_activity);
            viewPagerContainer.setLayoutParams(lp);

            //show the post description layout and hide the download text
            descriptionLayout.setVisibility(View.VISIBLE);
            downloadText.setVisibility(View.GONE);
            isFullscreen = false;
            dotsLayout.setVisibility(View.VISIBLE);
            maxButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_center_focus_strong));

        } else {
            //TO FULL SCREEN MODE
            isFullscreen = true;
            // Dots are hidden in fullscreen and come back when the normal layout is restored.
            dotsLayout.setVisibility(View.GONE);
            maxButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_center_focus));

            //setup layout
            ViewGroup.LayoutParams lp = viewPagerContainer.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            viewPagerContainer.setLayoutParams(lp);

            //remove post description, and show download text
            descriptionLayout.setVisibility(View.GONE);
            downloadText.setVisibility(View.VISIBLE);

        }
        //reset the adapter and restore the current page
        int currentPage = viewPager.getCurrentItem();
        // Detaching and reattaching the adapter rebinds every page so that each slide reads
        // isFitCenter again.
        imageAdapter.notifyDataSetChanged();
        viewPager.setAdapter(null);
        viewPager.setAdapter(imageAdapter);
        // Reattaching an adapter can move the pager to another page, so the index saved before the
        // reset is restored here.
        viewPager.setCurrentItem(currentPage);

    }

    /*
     * This function is for adding dots under the viewPager
     * */
    public void showPageDots(int number) {
        // The old dot views are removed first, so repeated calls do not stack up rows of dots.
        dotViews = new TextView[number];
        dotsLayout.removeAllViews();
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new TextView(getApplicationContext());
            dotViews[i].setText(Html.fromHtml("&#8226"));
            dotViews[i].setTextSize(30);
            dotViews[i].setTextColor(getResources().getColor(R.color.dots_unselected_color));
            dotsLayout.addView(dotViews[i]);
        }
        // The first dot starts highlighted because the pager opens on page 0; with zero images the
        // check skips this step.
        if (dotViews.length > 0) {
            dotViews[0].setTextColor(getResources().getColor(R.color.appColortwo));
        }
        // A single image needs no indicator, so the row is hidden; zero or two or more images
        // leave it visible.
        if (dotViews.length == 1) {
            dotsLayout.setVisibility(View.GONE);
        } else {
            dotsLayout.setVisibility(View.VISIBLE);
        }

    }

    /*
     * Download the image from the given link
     * */
    public void downloadImage(String imageLink) {
        try {


            // Without the permission, the method requests it with code 104 and shows a notice;
            // onRequestPermissionsResult calls this method again once access is granted.
            if (ContextCompat.checkSelfPermission(ActivitiesDetails.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ActivitiesDetails.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        104);
                Toast.makeText(ActivitiesDetails.this, getResources().getString(R.string.permission_needed_download_image), Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(ActivitiesDetails.this, getResources().getString(R.string.loading_download), Toast.LENGTH_SHORT).show();
                DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                String extension = imageLink.substring(imageLink.lastIndexOf("."));

                Uri uri = Uri.parse(imageLink);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setAllowedOverRoaming(false);
                Random generator = new Random();
                // Any non-negative int, so file names rarely repeat. It names both the description
                // and the file in a subfolder of the public Downloads directory.
                int random = generator.nextInt(Integer.MAX_VALUE);
                request.setDescription("Downloading image " + random);
                request.setVisibleInDownloadsUi(true);
                // Example: random 12345 with ".png" saves as file_12345.png in the lumora_activity
                // folder under the public Downloads directory.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/lumora_activity//file_" + random + extension);
                // The id is captured by the receiver below to pick out this download among all
                // completion broadcasts.
                Long downloadId = downloadManager.enqueue(request);

                // Handles only the broadcast carrying the captured downloadId, then unregisters
                // itself. On success it opens the system downloads view.
                BroadcastReceiver onComplete = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        // Completion broadcasts for other downloads are ignored; a broadcast
                        // without an id gets the default 0 and fails the comparison.
                        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)
                                && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0) == downloadId) {
                            // The receiver unregisters itself and leaves the list first, so
                            // onDestroy will not try to unregister it a second time.
                            unregisterReceiver(this);
                            downloadReceivers.remove(this);
                            DownloadManager.Query query = new DownloadManager.Query();
                            query.setFilterById(downloadId);
                            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                            Cursor c = manager.query(query);
                            // Only a download that finished successfully goes on; a failed or
                            // missing entry ends without any message.
                            if (c.moveToFirst()) {
                                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                                if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                                    String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                    Intent defaultApp = new Intent();
                                    defaultApp.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
                                    // This opens the system downloads list and not the saved file
                                    // itself.
                                    startActivity(defaultApp);


                                }
                            }
                        }
                    }
                };

                // A receiver is registered for each download and removed once it completes, or
                // when the screen is destroyed.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                downloadReceivers.add(onComplete);
            }
        } catch (Exception e) {
            // Any failure while preparing or enqueuing the download, including a bad link, ends
            // here with a generic error toast.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_download), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only receivers whose downloads have not finished are still in the list, because finished
        // ones removed themselves.
        for (BroadcastReceiver receiver : downloadReceivers) {
            unregisterReceiver(receiver);
        }
        downloadReceivers.clear();
    }

    /*
     * after asking for permission see the permission results
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only code 104, the storage request made in downloadImage, starts the download again;
            // other granted codes do nothing.
            if (requestCode == 104) {
                downloadImage(imageUrl);
            }
        } else {

            // A denial or a cancelled request, which leaves the results empty, shows the same
            // notice for any request code.
            Toast.makeText(ActivitiesDetails.this, getResources().getString(R.string.permission_needed_download_image), Toast.LENGTH_SHORT).show();
        }
    }

}
