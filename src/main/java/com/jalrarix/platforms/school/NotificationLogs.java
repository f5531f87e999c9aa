/*
 * Shows a student's notification log as a filterable list inside an activity, fetching pages from
 * the main API with Volley. onCreate binds the views, starts a loading shimmer, attaches a
 * NotificationAdapter3 to the RecyclerView and calls loadNotifications with the default type 0.
 * That request always asks for page 1; its response builds the filter chips once through set,
 * replaces the adapter's items and schedules delayed refresh, empty-state or error runnables.
 * loadNextPage sends the same body with the current page through NotificationLogRequest and hands
 * the reply to separate callback objects. The fields page, canLoadMore, loaded and notifications
 * are shared state that these requests and callbacks read and reset.
 */
package com.jalrarix.platforms.school;

import app.adapters.NotificationAdapter3;
import app.adapters.RetryPolicyFactory;
import app.assignment.NestedJson;
import app.attachment.callback.NotificationEmptyStateRunnable;
import app.attachment.callback.NotificationErrorRunnable;
import app.attachment.callback.NotificationLoadCallback;
import app.attachment.callback.NotificationLogsChipCheckedListener;
import app.attachment.callback.NotificationLogsCloseClickListener;
import app.attachment.callback.NotificationLogsErrorCallback;
import app.attachment.callback.NotificationLogsRefresher;
import app.attachment.callback.NotificationLogsRetryClickListener;
import app.attachment.callback.NotificationLogsScrollListener;
import app.attachment.callback.NotificationLogsScrollToBottomRunnable;
import app.attachment.callback.NotificationLogsSwipeRefreshListener;
import app.request.RequestQuery;
import app.util.CircleCropTransform;
import app.util.FilterItem;
import app.util.LocaleHelper;
import app.util.NotificationItem;
import app.util.UserSession;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import androidx.appcompat.app.AppCompatActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationLogs extends AppCompatActivity
{
    public ChipGroup chipGroup;
    public ImageView studentImage;
    public ImageView arrowBack;
    public ArrayList<FilterItem> filterItems;
    public int visibleItemCount;
    public ArrayList<NotificationItem> notifications;
    public NotificationAdapter3 adapter;
    public LinearLayoutManager layoutManager;
    public String language = "";
    public RecyclerView recyclerView;
    /**
     * Set false whenever a request fails, returns an error flag or cannot be parsed, and set back
     * to true only after a first-page load succeeds.
     */
    public Boolean canLoadMore = true;
    /**
     * page starts at 2 because loadNotifications always fetches page 1 and resets page to 2 on
     * success; loadNextPage sends whatever value page holds. selectedType starts at 0, the type
     * onCreate loads first.
     */
    public int page = 2, selectedType = 0, totalItemCount, pastVisibleItems;
    public ShimmerFrameLayout shimmerLoad;

    /**
     * Bound to shimmer_load_notification and given the same shimmer settings as shimmerLoad, but
     * onCreate does not start it.
     */
    public ShimmerFrameLayout value;

    /**
     * Child 0 is the loading view shown from onCreate; the network error handler switches to child
     * 1 and wires the retry text.
     */
    public ViewFlipper load;

    public UserSession session;
    public TextView activity_name;

    public SwipeRefreshLayout swipeRefreshLayout;

    public ViewFlipper notificationFlipper;
    /**
     * Guards chip building so only the first successfully parsed response creates the filter
     * chips.
     */
    public boolean loaded = false;

    public ImageView illustration_image;
    public TextView illustration_title;
    public TextView tryagain;
    public ProgressBar progressConnection;

    public HorizontalScrollView filterScroll;

    public long lastUpdate = 0;

    /**
     * One queue for the whole process, shared by every instance of this activity and by both
     * request methods.
     */
    private static RequestQueue sharedQueue;

    /**
     * Creates the queue lazily on first use; it is built from the application context, so the
     * static field never keeps a reference to an activity.
     */
    private static RequestQueue getQueue(Context context) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }


    /**
     * Fetches page 1 of the given type and replaces the whole list with it, which serves the first
     * load and any later reload. NestedJson.nestJson receives the body, the "page" key with value
     * 1 and the "param" key, and its result becomes the body before "name" is added from the
     * get_notifications_log string resource.
     */
    public final void loadNotifications(final int type) throws JSONException {
        String url = getResources().getString(com.jalrarix.platforms.R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());

        JSONObject jSONObject = new JSONObject();
        jSONObject.put("student", this.session.getStudentId());
        jSONObject.put("type", type);
        jSONObject = NestedJson.nestJson(jSONObject,"page",1,"param",jSONObject);
        jSONObject.put("name", getResources().getString(com.jalrarix.platforms.R.string.get_notifications_log));
        // Declared final because the anonymous request below reads it in getBody.
        final String jSONObject2 = jSONObject.toString();
        System.out.println("JsonObject " + jSONObject2);
        RequestQueue queue = getQueue(getApplicationContext());
        Request<String> request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String str)
            {

                String str2 = str;
                // Clearing the list before parsing makes each response replace the previous
                // contents, for a refresh or a different type alike.
                NotificationLogs.this.swipeRefreshLayout.setRefreshing(false);
                NotificationLogs.this.notifications.clear();
                System.out.println("TYPE " + type);
                System.out.println("ResponseNotification " + str2);
                final Handler handler = new Handler(Looper.getMainLooper());
                // Queued on every response, before parsing, so it fires 800 ms later whether the
                // response succeeds, carries an error flag or fails to parse.
                handler.postDelayed(new NotificationLogsRefresher(NotificationLogs.this), 800L);
                try {

                    JSONObject jSONObject = new JSONObject(str2);
                    String str3 = "error";
                    // getBoolean throws if "error" is missing or not a boolean, which sends
                    // control to the catch block and the generic error runnable.
                    if (jSONObject.getBoolean(str3)) {
                        String string = jSONObject.getJSONObject("message").getString("error_message");
                        NotificationLogs.this.canLoadMore = Boolean.valueOf(false);
                        NotificationLogs.this.swipeRefreshLayout.setRefreshing(false);
                        // The server's error_message is passed with true, while the catch block
                        // below passes false and an empty message.
                        new Handler(Looper.getMainLooper()).postDelayed(new NotificationErrorRunnable(NotificationLogs.this, true, string), 1100L);

                        return;
                    }
                    // A response without "message" returns quietly: no list update, no error
                    // runnable, and canLoadMore keeps its previous value.
                    if (!jSONObject.has("message")) {
                        return;
                    }
                    JSONObject jSONObject2 = jSONObject.getJSONObject("message");
                    // "types" is read as a string and then parsed, which accepts either a nested
                    // array or an array encoded as text.
                    JSONArray jSONArray = new JSONArray(jSONObject2.getString("types"));

                    // The filter chips are built only from the first response
                    if (NotificationLogs.this.loaded == false)
                    {
                        // loaded is set before the loop, so if a type entry lacks "id", "title" or
                        // "image" the chips are not rebuilt on later responses.
                        NotificationLogs.this.loaded = true;
                        NotificationLogs.this.filterItems = new ArrayList<FilterItem>();
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject3 = jSONArray.getJSONObject(i);
                            FilterItem filterItem = new FilterItem(
                                    jSONObject3.getInt("id"),
                                    jSONObject3.getString("title"),
                                    jSONObject3.getString("image")
                            );
                            NotificationLogs.this.filterItems.add(filterItem);
                        }
                        NotificationLogs notificationLogs = NotificationLogs.this;
                        // Passes the requested type so set can decide whether chip 0 starts
                        // highlighted.
                        NotificationLogs.set(notificationLogs, notificationLogs.filterItems, type);
                     }

                    // Every key read below is required; one missing key throws, and items already
                    // added stay in notifications while the adapter keeps its old rows.
                    JSONArray jSONArray2 = new JSONArray(jSONObject2.getString("items"));
                    for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                        JSONObject jSONObject4 = jSONArray2.getJSONObject(i2);
                        String itemType = jSONObject4.getString("type");

                        String string2 = jSONObject4.getString("title");
                        String string3 = jSONObject4.getString("text");
                        String string4 = jSONObject4.getString("date");
                        String string5 = jSONObject4.getString("image");

                        boolean bool = jSONObject4.getBoolean("unseen");
                        String icon = jSONObject4.getJSONObject("icon").getString("image");
                        String ic_color = jSONObject4.getJSONObject("icon").getString("color");

                        JSONObject data = jSONObject4.getJSONObject("data");
                        String badge_icon = jSONObject4.getString("badge_icon");

                        int max_length = jSONObject4.getInt("max_lines");

                        NotificationItem notificationItem = new NotificationItem(itemType, string2, string3, string4,string5,bool,icon,ic_color,data,badge_icon,max_length);
                        NotificationLogs.this.notifications.add(notificationItem);
                    }

                    NotificationAdapter3 notificationAdapter3 = NotificationLogs.this.adapter;
                    ArrayList<NotificationItem> arrayList = NotificationLogs.this.notifications;
                    // The adapter's own list is cleared and refilled from notifications, so the
                    // two lists hold the same items without being the same object.
                    notificationAdapter3.items.clear();
                    notificationAdapter3.items.addAll(arrayList);
                    notificationAdapter3.notifyDataSetChanged();
                    final JSONArray jSONArray3 = jSONArray2;

                    // Runs 1100 ms later with the raw items array, 300 ms after the refresher
                    // posted above.
                    handler.postDelayed(new NotificationEmptyStateRunnable(NotificationLogs.this, jSONArray3), 1100L);

                    // Resetting to 2 makes the next loadNextPage ask for the page after the one
                    // just shown, even if earlier paging had moved page further.
                    NotificationLogs.this.page = 2;
                    NotificationLogs.this.canLoadMore = Boolean.valueOf(true);
                } catch (Exception e)
                {
                    // Any parse or key failure ends here, including a thrown NullPointerException
                    // or JSONException.
                    System.out.println("ErrorNotf " + e.getMessage() + " " + e.getCause());
                    NotificationLogs.this.canLoadMore = Boolean.valueOf(false);
                    NotificationLogs.this.swipeRefreshLayout.setRefreshing(false);

                    new Handler(Looper.getMainLooper()).postDelayed(new NotificationErrorRunnable(NotificationLogs.this, false, ""), 1100L);
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                // A transport failure hides the notification flipper and shows the load flipper's
                // second child with the retry text visible and the progress bar hidden.
                NotificationLogs.this.canLoadMore = Boolean.valueOf(false);
                NotificationLogs.this.swipeRefreshLayout.setRefreshing(false);
                notificationFlipper.setVisibility(View.GONE);
                load.setDisplayedChild(1);
                load.setVisibility(View.VISIBLE);
                // Installed each time an error occurs; the listener is given this activity.
                tryagain.setOnClickListener(new NotificationLogsRetryClickListener(NotificationLogs.this));
                progressConnection.setVisibility(View.GONE);
                tryagain.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Sends the JSON text as UTF-8 bytes; if the encoding were rejected, the body
                // would be null.
                byte[] response = null;
                try {
                    if (jSONObject2 != null)
                        response = jSONObject2.getBytes("utf-8");
                    } catch (UnsupportedEncodingException e) {
                }
                return response;
            }
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }


            @Override
            public Map<String, String> getHeaders()
            {
                // The bearer token is read from the session at send time, not when the request is
                // created.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("Authorization", "Bearer " + session.getToken());
                return params;
            }
        };

        // Same retry arguments as loadNextPage, so both requests behave alike on timeouts.
        request.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1.0f));
        queue.add(request);
    }


    /**
     * Requests the next page of type i using the activity's current page value, leaving the
     * response and errors to NotificationLoadCallback and NotificationLogsErrorCallback. It does
     * not check canLoadMore itself. The 1 passed to NotificationLogRequest matches Volley's
     * Request.Method.POST value.
     */
    public static void loadNextPage(NotificationLogs notificationLogs, int i) throws JSONException
    {
        String str = notificationLogs.getResources().getString(com.jalrarix.platforms.R.string.main_api) + RequestQuery.buildQuery(notificationLogs.getApplicationContext());

        JSONObject jSONObject = new JSONObject();
        jSONObject.put("student", notificationLogs.session.getStudentId());
        jSONObject.put("type", i);

        // Only this page value differs from the page-1 body built in loadNotifications.
        jSONObject = NestedJson.nestJson(jSONObject,"page",notificationLogs.page,"param",jSONObject);

        jSONObject.put("name", notificationLogs.getResources().getString(com.jalrarix.platforms.R.string.get_notifications_log));
        String jSONObject2 = jSONObject.toString();
        RequestQueue queue = getQueue(notificationLogs.getApplicationContext());
        Request notificationLogRequest = new NotificationLogRequest(notificationLogs, 1, str, new NotificationLoadCallback(notificationLogs), new NotificationLogsErrorCallback(notificationLogs), jSONObject2);
        notificationLogRequest.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1.0f));
        queue.add(notificationLogRequest);
    }




    // Rebuilds the filter chips from the given filter items
    public static void set(NotificationLogs notificationLogs, final ArrayList<FilterItem> arrayList, final int i)
    {
        // Clearing first keeps repeated calls from adding duplicate chips.
        notificationLogs.chipGroup.removeAllViews();

        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            final Chip chip = new Chip(notificationLogs, null);

            // The chip is stored on its FilterItem so later code can reach each chip through
            // filterItems.
            arrayList.get(i2).chip = chip;
            final FilterItem item = arrayList.get(i2);
            // The chip's view id equals the server type id, so a checked id in the ChipGroup
            // identifies a type directly.
            item.chip.setId(item.id);
            item.chip.setText(item.title);
            item.chip.setIconStartPadding(20.0f);
            item.chip.setChipIconSize(40.0f);
            item.chip.setCheckable(true);
            item.chip.setCheckedIcon(null);

            // A new chip is unchecked, so this applies the unselected colors and the gray or
            // holder icon. The item's image string is what gets matched against the type names.
            notificationLogs.applyChipStyle(
                    item.chip.isChecked(),
                    item.image,
                    item
                );

            // Only the chip with id 0 is highlighted, and only when the current type is 0. For
            // type 3, for example, chip 3 keeps unselected colors like every other chip.
            if (item.id == 0 && i == 0)
            {
                item.chip.setChipBackgroundColorResource(com.jalrarix.platforms.R.color.selected_filter);
                item.chip.setTextColor(notificationLogs.getResources().getColor(com.jalrarix.platforms.R.color.white_color));
            }else{
                item.chip.setChipBackgroundColorResource(com.jalrarix.platforms.R.color.unselected_filter);
                item.chip.setTextColor(notificationLogs.getResources().getColor(com.jalrarix.platforms.R.color.unselected_filter_text));
            }

            notificationLogs.chipGroup.addView(arrayList.get(i2).chip);
            // With selection required, tapping the already checked chip does not uncheck it, so
            // one filter stays selected.
            notificationLogs.chipGroup.setSelectionRequired(true);

            // The font is loaded from assets once per chip, and the RTL font replaces it when
            // isRtl is true.
            Typeface typeface2 = Typeface.createFromAsset(notificationLogs.getApplicationContext().getAssets(), "fonts/nunito.regular.ttf");

            if (notificationLogs.isRtl()) {
                typeface2 = Typeface.createFromAsset(notificationLogs.getAssets(), "fonts/bahij_regular.ttf");
            }
            chip.setTypeface(typeface2);

            if (notificationLogs.isRtl()) {
                // In RTL the scroll runnable is posted once per chip, each after 100 ms.
                notificationLogs.filterScroll.postDelayed(new NotificationLogsScrollToBottomRunnable(notificationLogs), 100L);
            }
        }
    }

    /**
     * Returns true for "ar" in any case and also when the session language is null; any other
     * value returns false. For example, "AR" gives true, "en" gives false and null gives true.
     */
    public boolean isRtl() {
        if (this.session.getLanguage() != null) {
            if (session.getLanguage().equalsIgnoreCase("ar")) {
                return true;
            }
            return false;
        }
        return true;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void applyChipStyle(boolean checked, String type, FilterItem item) {
        if (checked)
        {
            item.chip.setChipBackgroundColorResource(com.jalrarix.platforms.R.color.selected_filter);
            item.chip.setTextColor(getResources().getColor(com.jalrarix.platforms.R.color.white_color));

            if(type.equalsIgnoreCase(getResources().getString(com.jalrarix.platforms.R.string.all_type)))
                item.chip.setChipIcon(null);
            else if(type.equalsIgnoreCase(getResources().getString(com.jalrarix.platforms.R.string.elearning_type)))
                item.chip.setChipIcon(getResources().getDrawable(com.jalrarix.platforms.R.drawable.modern_elearning));
            else if(type.equalsIgnoreCase(getResources().getString(com.jalrarix.platforms.R.string.assignments_type)))
                item.chip.setChipIcon(getResources().getDrawable(com.jalrarix.platforms.R.drawable.modern_assignments));
            else if(type.equalsIgnoreCase(getResources().getString(com.jalrarix.platforms.R.string.posts_type)))
                item.chip.setChipIcon(getResources().getDrawable(com.jalrarix.platforms.R.drawable.announcement_white));
            else if(type.equalsIgnoreCase(getResources().getString(com.jalrarix.platforms.R.string.exams_type)))
                item.chip.setChipIcon(getResources().getDrawable(com.jalrarix.platforms.R.drawable.modern_online_exam));
            else if(type.equalsIgnoreCase(getResources().getString(com.jalrarix.platforms.R.string.payments_type)))
                item.chip.setChipIcon(getResources().getDrawable(com.jalrarix.platforms.R.drawable.filter_notification_log_ic_payment));
            else if(type.equalsIgnoreCase(getResources().getString(com.jalrarix.platforms.R.string.tracking)))
                item.chip.setChipIcon(getResources().getDrawable(com.jalrarix.platforms.R.drawable.filter_notification_log_ic_tracking));
            else if(type.equalsIgnoreCase(getResources().getString(com.jalrarix.platforms.R.string.others_type)))
                item.chip.setChipIcon(getResources().getDrawable(com.jalrarix.platforms.R.drawable.dots_three_white));
            else
                item.chip.setChipIcon(null);
        } else {
            item.chip.setChipBackgroundColorResource(com.jalrarix.platforms.R.color.unselected_filter);
            item.chip.setTextColor(getResources().getColor(com.jalrarix.platforms.R.color.unselected_filter_text));

            if(type.equalsIgnoreCase(getResources().getString(com.jalrarix.platforms.R.string.all_type)))
                item.chip.setChipIcon(null);
            else if(type.equalsIgnoreCase(getResources().getString(com.jalrarix.platforms.R.string.elearning_type)))
                item.chip.setChipIcon(getResources().getDrawable(com.jalrarix.platforms.R.drawable.modern_elearning_holder));
            else if(type.equalsIgnoreCase(getResources().getString(com.jalrarix.platforms.R.string.assignments_type)))
                item.chip.setChipIcon(getResources().getDrawable(com.jalrarix.platforms.R.drawable.modern_assignments_holder));
            else if(type.equalsIgnoreCase(getResources().getString(com.jalrarix.platforms.R.string.posts_type)))
                item.chip.setChipIcon(getResources().getDrawable(com.jalrarix.platforms.R.drawable.announcement_gray));
            else if(type.equalsIgnoreCase(getResources().getString(com.jalrarix.platforms.R.string.exams_type)))
                item.chip.setChipIcon(getResources().getDrawable(com.jalrarix.platforms.R.drawable.modern_online_exam_gray));
            else if(type.equalsIgnoreCase(getResources().getString(com.jalrarix.platforms.R.string.payments_type)))
                item.chip.setChipIcon(getResources().getDrawable(com.jalrarix.platforms.R.drawable.filter_notification_log_ic_payment_gray));
            else if(type.equalsIgnoreCase(getResources().getString(com.jalrarix.platforms.R.string.tracking)))
                item.chip.setChipIcon(getResources().getDrawable(com.jalrarix.platforms.R.drawable.filter_notification_log_ic_tracking_gray));
            else if(type.equalsIgnoreCase(getResources().getString(com.jalrarix.platforms.R.string.others_type)))
                item.chip.setChipIcon(getResources().getDrawable(com.jalrarix.platforms.R.drawable.dots_three_gray));
            else
                item.chip.setChipIcon(null);
        }
    }

  
    @Override
    public void attachBaseContext(Context newBase) {
        // This runs before onCreate, so language still holds its initial value here rather than
        // the persisted language read in onCreate.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, this.language.trim()));
    }

    @Override
    public void onBackPressed ()
    {
       super.onBackPressed();
    }
  
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.jalrarix.platforms.R.layout.activity_notification_logs);

        // The stored language is kept in this field, and the session reads its own language
        // separately for isRtl.
        this.language = LocaleHelper.getPersistedLanguage(getApplicationContext());

        this.session = new UserSession(getApplicationContext());
        this.chipGroup = (ChipGroup) findViewById(com.jalrarix.platforms.R.id.chip_group);
        this.studentImage = (ImageView) findViewById(com.jalrarix.platforms.R.id.student_image);



        // A null image loads nothing, so the layout's default stays. An empty string loads the
        // round placeholder, and any other value loads as a URL. Both loaded images are
        // circle-cropped.
        if(this.session.getImage() != null)
        {
            if(!this.session.getImage().equalsIgnoreCase(""))
            {
                RequestCreator creator = Picasso.get().load(this.session.getImage());
                creator.transform(new CircleCropTransform());
                creator.into(this.studentImage, null);
            }else {
                Picasso picasso = Picasso.get();
                RequestCreator placeholder = picasso.load(com.jalrarix.platforms.R.drawable.placeholder_round);

                placeholder.transform(new CircleCropTransform());
                placeholder.into(this.studentImage, null);
            }
        }

        ImageView arrow_back = findViewById(com.jalrarix.platforms.R.id.arrow_back);
        this.arrowBack = arrow_back;

        arrow_back.setOnClickListener(new NotificationLogsCloseClickListener(this));

        this.shimmerLoad = (ShimmerFrameLayout) findViewById(com.jalrarix.platforms.R.id.shimmer_load);
        this.value = (ShimmerFrameLayout) findViewById(com.jalrarix.platforms.R.id.shimmer_load_notification);
        this.load = (ViewFlipper) findViewById(com.jalrarix.platforms.R.id.vf_main);
        this.notificationFlipper = (ViewFlipper) findViewById(com.jalrarix.platforms.R.id.view_flipper_notification);
        this.illustration_image = (ImageView) findViewById(com.jalrarix.platforms.R.id.illustration_image);
        this.illustration_title = (TextView) findViewById(com.jalrarix.platforms.R.id.illustration_title);
        this.filterScroll = (HorizontalScrollView) findViewById(com.jalrarix.platforms.R.id.horizontal_filter);
        this.activity_name = (TextView) findViewById(com.jalrarix.platforms.R.id.activity_name);
        this.tryagain = (TextView) findViewById(com.jalrarix.platforms.R.id.tryagain);
        this.progressConnection = (ProgressBar) findViewById(com.jalrarix.platforms.R.id.progress_connection);

        findViewById(com.jalrarix.platforms.R.id.top_line1);

        Context applicationContext_ = getApplicationContext();


        TextView textView_ = this.activity_name;
        try {
            // The title font follows the is_right_to_left resource, not the session language used
            // by isRtl. Any failure is swallowed and leaves the default font.
            boolean val = getResources().getBoolean(com.jalrarix.platforms.R.bool.is_right_to_left);
            String lang = (val == true ? "ar" : "en");
            Typeface typeface2 = lang.trim().equals("ar")
                    ? Typeface.createFromAsset(applicationContext_.getAssets(), "fonts/bahij_regular.ttf")
                    : Typeface.createFromAsset(applicationContext_.getAssets(), "fonts/nunito.regular.ttf");

            textView_.setTypeface(typeface2, Typeface.NORMAL);
        } catch (Exception unused) {
        }


        // build is called twice, giving the two shimmer layouts separate Shimmer objects with the
        // same direction and duration.
        Shimmer.Builder<Shimmer.AlphaHighlightBuilder> shimmerBuilder = new Shimmer.AlphaHighlightBuilder();
        shimmerBuilder.setDirection(Shimmer.Direction.TOP_TO_BOTTOM);
        shimmerBuilder.setDuration(1500L);

        this.shimmerLoad.setShimmer(shimmerBuilder.build());
        this.value.setShimmer(shimmerBuilder.build());
        this.shimmerLoad.startShimmer();

        // The loading view is shown until one of the response runnables changes what is displayed.
        this.load.setDisplayedChild(0);
        this.load.setVisibility(View.VISIBLE);

         this.notifications = new ArrayList<NotificationItem>();
         this.recyclerView = (RecyclerView) findViewById(com.jalrarix.platforms.R.id.recycler_notifications);
         this.adapter = new NotificationAdapter3(getApplicationContext(), this, this.recyclerView, this.session);
         this.recyclerView.setAdapter(this.adapter);
         this.layoutManager = new LinearLayoutManager(getApplicationContext());
         this.recyclerView.setLayoutManager(this.layoutManager);
         // Nested scrolling is off on the list, and scroll position is observed on the enclosing
         // NestedScrollView through the listener set below.
         this.recyclerView.setNestedScrollingEnabled(false);
         try {
             // The request is queued before swipeRefreshLayout is looked up. Volley delivers
             // responses on the main thread after onCreate returns, so by then the field is set.
             loadNotifications(this.selectedType);
         } catch (JSONException e2) {
             e2.printStackTrace();
         }

         // Receives chip selection changes, whose ids are the type ids assigned in set.
         this.chipGroup.setOnCheckedChangeListener(new NotificationLogsChipCheckedListener(this));
         ((NestedScrollView)
                 findViewById(com.jalrarix.platforms.R.id.nested_scrollview_notf)
         ).setOnScrollChangeListener(new NotificationLogsScrollListener(this));

         this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.jalrarix.platforms.R.id.swipe_refreshLayout);
         swipeRefreshLayout.setEnabled(true);
         // Pull-to-refresh is handled by a listener given this activity; the response handlers
         // stop the spinner.
         this.swipeRefreshLayout.setOnRefreshListener(new NotificationLogsSwipeRefreshListener(this));
     }
}
