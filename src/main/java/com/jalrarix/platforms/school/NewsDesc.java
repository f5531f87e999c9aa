/*
 * Shows one school news post passed in through intent extras: a title, date and body under an
 * image slider built from a JSON array of image URLs, with a row of bullet indicators below it. A
 * single isFullscreen flag drives both back handling and full-screen mode; the expand icon, an
 * image tap reported through ImagePagerListener, and the back paths all flip it, resize the pager
 * container and rebind the pager so slides can read the new fit mode. As the user pages, the
 * current slide's URL is kept in imageurl, and the download text hands it to DownloadManager once
 * the storage permission is granted. Each completion receiver registered for a download is tracked
 * so it is unregistered either by itself or when the activity is destroyed.
 */
package com.jalrarix.platforms.school;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import app.util.TextStyler;
import androidx.viewpager2.widget.ViewPager2;

import com.jalrarix.platforms.R;



import app.adapters.SlideAdapter;
import app.chat.model.FlaggedRecord;
import app.util.LocaleHelper;
import app.util.UserSession;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.listeners.ImagePagerListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;

public class NewsDesc extends AppCompatActivity implements View.OnClickListener {

    public TextView activityNameView, dateView, titleView, bodyView, toolbarTitle, attachmentTitleView;
    public ImageView backButton, shareImage, fullscreenimg;
    public ViewFlipper viewFlipper;
    public TextView[] pageIndicators;
    public SlideAdapter slideadapter;
    public ArrayList<FlaggedRecord> posts;
    public Intent intent;
    public Toolbar toolbar;
    public LinearLayout mainlayout;
    public RelativeLayout pagerContainer;
    public ViewPager2 viewPager;
    public TextStyler fontHelper;
    public TextView downloadtv;
    public UserSession userinfo;
    public String shareBody = "";
    /**
     * Whether the slider fills the screen; read by both back handlers, the expand icon and,
     * through listener.isFitCenter(), the slides themselves.
     */
    public Boolean isFullscreen = false;
    public ImagePagerListener listener;
    /**
     * URL of the slide last reported by the pager; null until the images extra yields at least one
     * entry, and the value both downloadImage callers pass in.
     */
    public String imageurl = null;
    // Download receivers still waiting for their download; onDestroy unregisters them.
    public ArrayList<BroadcastReceiver> downloadReceivers = new ArrayList<>();
    public String LANGUAGE = "";

    static {
        // Initializes the tracker's shared state and switches on the widget flag
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so LANGUAGE still holds its initial value here
        // rather than the one onCreate reads from LocaleHelper.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, LANGUAGE.trim()));
    }

    @Override
    public void onBackPressed() {
        // In full-screen mode back first restores the normal layout instead of closing; a second
        // press then finishes with a fade-out.
        if (isFullscreen) {
            myFullScreen();
        } else {
            overridePendingTransition(0, android.R.anim.fade_out);
            finish();

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_btn) {
            finish();
            overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_desc);
        LANGUAGE = LocaleHelper.getPersistedLanguage(getApplicationContext());
        RelativeLayout attachment_rv = (RelativeLayout) findViewById(R.id.attachment_title_rv);
        dateView = (TextView) findViewById(R.id.desc_date);
        titleView = (TextView) findViewById(R.id.desc_title);
        bodyView = (TextView) findViewById(R.id.desc_desc_msg);
        attachmentTitleView = (TextView) findViewById(R.id.desc_title_attachment);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        fontHelper = new TextStyler(getApplicationContext(), this);
        activityNameView = (TextView) findViewById(R.id.activity_name);
        fontHelper.r(activityNameView);
        mainlayout = (LinearLayout) findViewById(R.id.root_desc_new);
        backButton = (ImageView) findViewById(R.id.back_btn);
        shareImage = (ImageView) findViewById(R.id.btn_share);
        fullscreenimg = (ImageView) findViewById(R.id.icon_max);
        toolbar = findViewById(R.id.toolbar);
        userinfo = new UserSession(getApplicationContext());

        // A stored ownerAtoken switches the toolbar, and on API 21 and up the status bar, to the
        // owner colour; otherwise the layout colours stay.
        if (userinfo.hasKey("ownerAtoken")) {

            toolbar.setBackgroundColor(getResources().getColor(R.color.appColorOwner));
        }

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // This flag is needed for setStatusBarColor below to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (userinfo.hasKey("ownerAtoken")) {

                window.setStatusBarColor(getResources().getColor(R.color.appColorOwner));
            }

        }

        activityNameView.setText(getResources().getString(R.string.activity_title));
        intent = getIntent();
        // A title extra replaces the default activity_title text.
        if (intent.hasExtra("title")) {
            String titleme = intent.getStringExtra("title");
            activityNameView.setText(titleme);
        }

        ImageView backButton = (ImageView) findViewById(R.id.back_btn);
        downloadtv = (TextView) findViewById(R.id.download_image_text);
        fontHelper.t(downloadtv);

        fullscreenimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the pager (the images extra could not be read) there is nothing to enlarge.
                if (slideadapter == null) return;

                // Same toggle as myFullScreen, inlined: leaving full screen restores the fixed
                // viewpager_activity height, the content and the dots and hides the download text;
                // entering does the reverse with a MATCH_PARENT height.
                if (isFullscreen) {

                    fullscreenimg.setImageDrawable(getResources().getDrawable(R.drawable.ic_center_focus_strong));

                    linear_points.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = pagerContainer.getLayoutParams();
                    params.height = (int) getResources().getDimensionPixelOffset(R.dimen.viewpager_activity);
                    pagerContainer.setLayoutParams(params);
                    mainlayout.setVisibility(View.VISIBLE);
                    downloadtv.setVisibility(View.GONE);
                    isFullscreen = false;
                } else {
                    isFullscreen = true;
                     linear_points.setVisibility(View.GONE);

                    fullscreenimg.setImageDrawable(getResources().getDrawable(R.drawable.ic_center_focus));

                    ViewGroup.LayoutParams params = pagerContainer.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    pagerContainer.setLayoutParams(params);

                    mainlayout.setVisibility(View.GONE);

                    downloadtv.setVisibility(View.VISIBLE);
                }


                // Detaching and reattaching the adapter makes every slide rebind and read
                // isFitCenter again; the page index is read before the swap and selected again
                // after it.
                int setpos = viewPager.getCurrentItem();

                slideadapter.notifyDataSetChanged();
                viewPager.setAdapter(null);
                viewPager.setAdapter(slideadapter);
                viewPager.setCurrentItem(setpos);

            }
        });

        // Handed to SlideAdapter: tapping an image toggles full screen, and isFitCenter tells each
        // slide which mode to draw in.
        listener = new ImagePagerListener() {
            @Override
            public void onImageClick() {

                myFullScreen();

            }

            @Override
            public Boolean isFitCenter() {
                return isFullscreen;
            }
        };

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Shares the shareBody field as plain text with a fixed subject, letting the user
                // pick the target app from a chooser.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String shareBody = NewsDesc.this.shareBody;
                String shareSubject = "Subject/Title";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sendIntent, "Choose sharing method"));

            }
        });

        downloadtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Downloads whichever slide the pager last reported, not necessarily the first
                // one.
                downloadImage(imageurl);

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isFullscreen) {
                    myFullScreen();
                } else {
                    overridePendingTransition(0, android.R.anim.fade_out);
                    finish();

                }
            }
        });


        LANGUAGE = LocaleHelper.getPersistedLanguage(getApplicationContext());
        fontHelper.t(dateView);
        fontHelper.r(titleView);
        fontHelper.t(bodyView);
        fontHelper.t(toolbarTitle);
        fontHelper.t(attachmentTitleView);

        viewFlipper = (ViewFlipper) findViewById(R.id.vf);
        TextView tryagain = (TextView) findViewById(R.id.tryagain);


        if (getIntent().getExtras() != null) {

            String sId = getIntent().getExtras().getString("id");

        }


        viewPager = findViewById(R.id.main_viewPager);
        // Runs on every scroll step, not just when a page settles: every dot is reset to
        // appColortwo, the dot at position turns white, and imageurl follows that slide. Example:
        // swiping from slide 0 to 1 reports position 0 while dragging and 1 once it settles, so
        // the second dot ends up white.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                for (int i = 0; i < pageIndicators.length; i++) {
                    pageIndicators[i].setTextColor(getResources().getColor(R.color.appColortwo));

                }
                if (pageIndicators.length > 0) {
                    pageIndicators[position].setTextColor(getResources().getColor(R.color.white_color));
                }


                imageurl = posts.get(position).value;


            }
        });
        // Assigned before the images are parsed because createPageIndicators fills this layout.
        linear_points = (LinearLayout) findViewById(R.id.linear_points);
        intent = getIntent();
        String id = intent.getStringExtra("id");
        String title = intent.getStringExtra("title");
        String body = intent.getStringExtra("body");
        // Expected to be a JSON array of URL strings; for example a two-element array yields two
        // slides and two dots.
        String images = intent.getStringExtra("images");
        String date = intent.getStringExtra("date");
        posts = new ArrayList<>();
        try {
            // A missing or malformed "images" extra throws here. The catch then skips everything
            // after it in this block, so the date, title, body, adapter and dots stay unset and
            // the flipper stays visible. An empty array shows the post without slides.
            JSONArray imagearray = new JSONArray(images);
            for (int si = 0; si < imagearray.length(); si++) {

                String path = imagearray.getString(si);
                // One record per array entry, in array order, so slide index si matches dot index
                // si.
                FlaggedRecord flaggedRecord = new FlaggedRecord("1", "no-title", path, null, false);
                posts.add(flaggedRecord);
            }

            // Seeds imageurl so a download works before any page callback fires.
            if (!posts.isEmpty()) imageurl = posts.get(0).value;

            dateView.setText(date);
            titleView.setText(title);
            bodyView.setText(body);
            slideadapter = new SlideAdapter(NewsDesc.this, posts, NewsDesc.this, true, listener);
            viewPager.setAdapter(slideadapter);
            createPageIndicators(imagearray.length());
            viewFlipper.setVisibility(View.GONE);

        } catch (Exception e) {

        }
        // Looked up after the try block, so it is set even when parsing fails; both full-screen
        // toggles resize this container.
        pagerContainer = (RelativeLayout) findViewById(R.id.relative_viewpager);

    }

    /**
     * Toggles between the normal layout and the full-screen slider with the same steps as the
     * expand icon's listener; called from back presses and image taps, and relies on onCreate
     * having set pagerContainer, linear_points and slideadapter.
     */
    public void myFullScreen() {

        if (isFullscreen) {
            ViewGroup.LayoutParams params = pagerContainer.getLayoutParams();
            params.height = (int) getResources().getDimensionPixelOffset(R.dimen.viewpager_activity);
            pagerContainer.setLayoutParams(params);

            mainlayout.setVisibility(View.VISIBLE);
            downloadtv.setVisibility(View.GONE);
            isFullscreen = false;
            fullscreenimg.setImageDrawable(getResources().getDrawable(R.drawable.ic_center_focus_strong));
            linear_points.setVisibility(View.VISIBLE);

        } else {
            isFullscreen = true;
            linear_points.setVisibility(View.GONE);

            fullscreenimg.setImageDrawable(getResources().getDrawable(R.drawable.ic_center_focus));

            ViewGroup.LayoutParams params = pagerContainer.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            pagerContainer.setLayoutParams(params);


            mainlayout.setVisibility(View.GONE);

            downloadtv.setVisibility(View.VISIBLE);
        }

        int setpos = viewPager.getCurrentItem();

        slideadapter.notifyDataSetChanged();
        viewPager.setAdapter(null);
        viewPager.setAdapter(slideadapter);
        viewPager.setCurrentItem(setpos);

    }


    /**
     * Container for the dots; assigned in onCreate before createPageIndicators runs.
     */
    public LinearLayout linear_points;

    /**
     * Rebuilds the dots from scratch, clearing old ones first so repeated calls do not stack them.
     * A length of 0 gives an empty array and no highlighted dot; otherwise dot 0 starts white to
     * match the first slide.
     */
    public void createPageIndicators(int length) {
        pageIndicators = new TextView[length];
        linear_points.removeAllViews();
        for (int i = 0; i < pageIndicators.length; i++) {
            pageIndicators[i] = new TextView(getApplicationContext());
            pageIndicators[i].setText(Html.fromHtml("&#8226"));
            pageIndicators[i].setTextSize(35);
            pageIndicators[i].setTextColor(getResources().getColor(R.color.appColortwo));

            linear_points.addView(pageIndicators[i]);
        }
        if (pageIndicators.length > 0) {
            pageIndicators[0].setTextColor(getResources().getColor(R.color.white_color));
        }
    }


    public void downloadImage(String location) {

        try {

            {


                // Without the write permission, the permission is requested with code 104 and
                // nothing is downloaded now; onRequestPermissionsResult calls back in with
                // imageurl once it is granted.
                if (ContextCompat.checkSelfPermission(NewsDesc.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(NewsDesc.this,
                            new String[]{Manifest.permission
                                    .WRITE_EXTERNAL_STORAGE},
                            104);
                    Toast.makeText(this, getResources().getString(R.string.permission_needed_download_image), Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(NewsDesc.this, getResources().getString(R.string.loading_download), Toast.LENGTH_SHORT).show();
                    DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    String url = location;
                    // The extension is everything from the last dot on, so a URL ending in
                    // photo.jpg gives .jpg; a null location, or one with no dot, throws here and
                    // ends in the catch's error toast.
                    String file_extension = url.substring(url.lastIndexOf("."));
                    Uri uri = Uri.parse(url);
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    // Wi-Fi or mobile data is allowed, roaming is not.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    request.setAllowedOverRoaming(false);
                    // Any non-negative int, so file names rarely repeat.
                    int rannumber = new Random().nextInt(Integer.MAX_VALUE);
                    request.setDescription("Downloading image " + rannumber);
                    request.setVisibleInDownloadsUi(true);
                    // Saved in the public Downloads directory under a fixed subfolder as file_
                    // plus the random number plus the extension, e.g. file_123.jpg, and listed in
                    // the system downloads screen.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/acme_activity//" + "file_" + rannumber + file_extension);
                    // enqueue returns the id that the receiver below matches completion broadcasts
                    // against.
                    final Long downloadId = downloadmanager.enqueue(request);


                    // Opens the downloads screen once this download has finished successfully
                    BroadcastReceiver onComplete = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            String action = intent.getAction();
                            // Only the broadcast carrying this download's id is handled, and the
                            // receiver then unregisters itself.
                            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)
                                    && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0) == downloadId) {
                                unregisterReceiver(this);
                                downloadReceivers.remove(this);
                                DownloadManager.Query query = new DownloadManager.Query();
                                query.setFilterById(downloadId);
                                DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                                Cursor cursor = mgr.query(query);
                                // The download is looked up by its id; only STATUS_SUCCESSFUL
                                // opens the system downloads screen, and any other status ends
                                // without a message.
                                if (cursor.moveToFirst()) {
                                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                                    if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(columnIndex)) {
                                        String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));


                                        Intent i = new Intent();
                                        i.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
                                        startActivity(i);


                                    }
                                }
                            }
                        }
                    };
                    // Registered after enqueue and added to downloadReceivers, so onDestroy can
                    // unregister it if the activity closes before the download finishes.
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    downloadReceivers.add(onComplete);

                }
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_download), Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Receivers still listed never handled their completion broadcast, because a handled one
        // unregisters and removes itself.
        for (BroadcastReceiver receiver : downloadReceivers) {
            unregisterReceiver(receiver);
        }
        downloadReceivers.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grantResults value of 0 is PERMISSION_GRANTED, and 104 is the code downloadImage
        // requests with, so a grant restarts the download for the current imageurl; a denial, or
        // an empty result when the dialog is dismissed, shows the permission toast again.
        if (grantResults.length > 0 && grantResults[0] == 0) {
            switch (requestCode) {
                case 104:
                    downloadImage(imageurl);

                    break;


            }

        } else {

            Toast.makeText(this, getResources().getString(R.string.permission_needed_download_image), Toast.LENGTH_SHORT).show();


        }
    }
}
