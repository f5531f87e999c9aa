/*
 * Shows a paged feed of school activity news in a RecyclerView inside a NestedScrollView, loaded
 * by authenticated Volley POST requests to the main API. onCreate sets up the views and calls
 * loadFirstPage, which replaces the list with page one. Scrolling near the bottom calls
 * loadNextPage, which appends the next page, and swipe-to-refresh or the try-again view start
 * again from page one. The fields hasMore and pageNumber are shared by these paths: hasMore gates
 * paging and pageNumber holds the next page to request. When opened with from=lastnews, the news
 * item passed in the intent is pinned first and its copy is dropped from server pages.
 */
package com.jalrarix.platforms.school;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;
import app.attachment.callback.SchoolActivitiesRefreshListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import app.adapters.CourseListScrollListener;
import app.adapters.NewsAdapter;
import app.adapters.RetryPolicyFactory;
import app.assignment.ChildHeights;
import app.assignment.NestedJson;
import app.chat.model.NewsItem;
import app.http.SingleEntryMap;
import app.request.RequestQuery;
import app.util.LocaleHelper;
import app.util.UserSession;



import com.jalrarix.platforms.R;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the back button as its click listener and is passed to NewsAdapter as its NewsListener.
 */
public class SchoolActivities extends AppCompatActivity implements View.OnClickListener, NewsAdapter.NewsListener {

    public ImageView backButton;
    public TextView titleView;
    public TextStyler textHelper;
    public RecyclerView recyclerView;

    public SwipeRefreshLayout swipeRefresh;
    public UserSession session;
    /**
     * Scratch buffer for one parsed page, cleared before each parse; the rows on screen live in
     * adapter.items.
     */
    public ArrayList<NewsItem> newsList;
    public NewsAdapter adapter;
    public ViewFlipper viewFlipper;
    public String language = "";

    /**
     * True while another page may be requested; the scroll listener, both load methods and their
     * error paths all read or write it.
     */
    public Boolean hasMore;
    /**
     * Set only when the intent has from=lastnews; the lastNews* fields then hold the item that
     * loadFirstPage pins at the top.
     */
    public Boolean fromLastNews;
    public String lastNewsId,lastNewsDate,lastNewsDesc,lastNewsImage,lastNewsTitle,lastNewsImages;
    /**
     * pageNumber is the next page loadNextPage asks for: page one sets it to 2, and each appended
     * page adds one more.
     */
    public int pageNumber = 1,firstVisibleItem, visibleItemCount, totalItemCount;
    public LinearLayoutManager layoutManager;

    static {
        // Touch the tracker class so it is initialised before the flag is set.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context formerContext) {
        // Wraps the base context through LocaleHelper with the trimmed language field before any
        // resources of this activity are loaded.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(formerContext, language.trim()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.back_btn) {
            finish();
            // Passing 0 and fade_out gives the screen underneath no enter animation while this one
            // fades out.
            overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_activities);

        hasMore = true;
        textHelper = new TextStyler(getApplicationContext(),  this);
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());

        titleView = findViewById(R.id.activity_name);
        backButton = findViewById(R.id.back_btn);

        textHelper.r(titleView);
        backButton.setOnClickListener(this);
        fromLastNews = false;

        session = new UserSession(getApplicationContext());
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setEnabled(true);
        final Intent intent = getIntent();
        // The same "title" extra also fills the pinned item when from=lastnews, so both show the
        // same text.
        if (intent.hasExtra("title")) {
            titleView.setText(intent.getStringExtra("title"));
        } else {
            titleView.setText(getResources().getString(R.string.act_activity));
        }

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    loadFirstPage();
                    // Volley delivers responses on the main thread after this handler returns, so
                    // this reset runs before the response increments pageNumber.
                    pageNumber = 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        NestedScrollView nscv = findViewById(R.id.nestedscrollview_notification);
        nscv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Fires only on a downward scroll that reaches the height ChildHeights reports
                    // for v, minus the visible height of the scroll view.
                    if (scrollY >= ChildHeights.childHeight(v, 1) - v.getMeasuredHeight() && scrollY > oldScrollY) {
                        // The check below compares the child count plus the first visible position
                        // with the item count. For example, 6 attached children plus first
                        // position 14 gives 20, which meets 20 items and loads the next page.
                        firstVisibleItem = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                        if(hasMore){
                            // Clearing hasMore before sending makes this the only next-page
                            // request in flight. Later scroll events are ignored until a
                            // successful page that has a "message" key, or a reload of page one,
                            // sets it true again. A failure, an error response or a reply without
                            // "message" leaves paging stopped until then.
                            if ((firstVisibleItem + visibleItemCount >= totalItemCount) && hasMore) {
                                hasMore = false;
                                try {

                                    // Shows the adapter's loading row; both callbacks of
                                    // loadNextPage set it back to false.
                                    adapter.setLoading(true);
                                    loadNextPage();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
        });
        if (intent.hasExtra("from")) {
            // The value is trimmed and compared without case, so " LastNews " also pins the passed
            // item.
            if(intent.getStringExtra("from").trim().equalsIgnoreCase("lastnews")){
                fromLastNews = true;
                lastNewsId = intent.getStringExtra("id");
                lastNewsImage = intent.getStringExtra("image");
                lastNewsTitle = intent.getStringExtra("title");
                lastNewsDate = intent.getStringExtra("date");
                lastNewsDesc = intent.getStringExtra("desc");
                lastNewsImages =  intent.getStringExtra("string_images");
            }
        }

        try {
            recyclerView = findViewById(R.id.rv_news);
            newsList = new ArrayList<>();

            adapter = new NewsAdapter(this, getApplicationContext(),this);
            recyclerView.setAdapter(adapter);

            adapter.layoutManager = layoutManager;

            // This instance is shared by the adapter, the RecyclerView and the scroll listener
            // above, which reads its counts.
            layoutManager = new LinearLayoutManager(getApplicationContext());
            adapter.layoutManager = layoutManager;

            recyclerView.setLayoutManager(layoutManager);

            recyclerView.addOnScrollListener(new CourseListScrollListener(adapter));
            // Turning off nested scrolling leaves scrolling to the enclosing NestedScrollView,
            // whose listener drives paging.
            recyclerView.setNestedScrollingEnabled(false);

            // Visible until the first response arrives. Child 1 is shown on a failure and child 2
            // on an empty first page.
            viewFlipper = findViewById(R.id.vf);
            viewFlipper.setVisibility(View.VISIBLE);

            final TextView tryAgain = findViewById(R.id.tryagain);
            // The try-again view is handled by SchoolActivitiesRefreshListener, which receives
            // this activity.
            tryAgain.setOnClickListener(new SchoolActivitiesRefreshListener(this));

            loadFirstPage();
        } catch (Exception ex) {
        }
    }

    public void loadFirstPage() throws JSONException {

        // Resets paging so a refresh also restarts paging that an earlier failure stopped.
        pageNumber = 1;
        hasMore = true;
        try {
            newsList.clear();
        } catch (Exception ex) {

        }

        // Builds {"param":{"filter":{"page":"1"},"student":id},"name":get_user_feed}, with the
        // page number sent as a string.
        JSONObject param = new JSONObject();
        param.put("page", "1");

        final String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        final String message = getResources().getString(R.string.get_user_feed);

        final JSONObject main = new JSONObject();
        main.put("filter", param);
        main.put("student", session.getStudentId());
        final JSONObject obj = new JSONObject();
        obj.put("param", main);
        obj.put("name", message);

        final String requestBody = obj.toString();

        // Each load creates its own RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());

        StringRequest sr = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The list is rebuilt from scratch, and the pinned item is added first so it stays
                // at position 0.
                newsList.clear();
                if (fromLastNews) {
                    NewsItem item = new NewsItem(lastNewsId, lastNewsTitle, lastNewsDesc, lastNewsDate, lastNewsImage,lastNewsImages);
                    newsList.add(item);
                }
                // The status screen is hidden and the spinner stopped before parsing, so an
                // "error": true reply or one without "message" leaves the existing rows and no
                // status screen.
                viewFlipper.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);

                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    final Boolean error = jsonObject.getBoolean("error");
                    String data = "";
                    if (!error) {
                        if (jsonObject.has("message")) {
                            data = jsonObject.getString("message");
                            final JSONArray array = new JSONArray(data);
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {

                                    final JSONObject jsonObject1 = array.getJSONObject(i);

                                    String newsId = jsonObject1.getString("id").trim();
                                    String newsTitle = jsonObject1.getString("title").trim();
                                    String newsDesc = jsonObject1.getString("body").trim();
                                    String newsDate = jsonObject1.getString("date");
                                    // "images" is kept both as its JSON text and as its first URL.
                                    // An empty or missing array throws at getString(0), and the
                                    // whole page falls to the catch below.
                                    String stringImages = jsonObject1.getString("images");
                                    String newsImageUrl =  jsonObject1.getJSONArray("images").getString(0);

                                    if (fromLastNews) {
                                        // Skips the server's copy of the pinned item, matching ids
                                        // after trimming and without case.
                                        if (newsId.trim().equalsIgnoreCase(lastNewsId) ) {

                                        } else {
                                            NewsItem item = new NewsItem(newsId, newsTitle,newsDesc, newsDate, newsImageUrl,stringImages);
                                            newsList.add(item);
                                        }
                                    }else{
                                        NewsItem item = new NewsItem(newsId, newsTitle,newsDesc, newsDate, newsImageUrl,stringImages);
                                        newsList.add(item);
                                    }
                                }
                                // Replaces the adapter's rows with this page, so a refresh never
                                // keeps stale items.
                                adapter.items.clear();
                                adapter.items.addAll(newsList);
                                adapter.notifyDataSetChanged();
                                // Moves from 1 to 2, so the next scroll asks for page 2.
                                pageNumber++;
                            }else{
                                // An empty page-one array shows the empty screen (child 2) instead
                                // of rows.
                                viewFlipper.setVisibility(View.VISIBLE);
                                viewFlipper.setDisplayedChild(2);

                            }
                        }
                    }

                } catch (Exception ex) {
                    // Any parse failure shows the error screen (child 1) and stops paging until
                    // the next reload.
                    swipeRefresh.setRefreshing(false);
                    viewFlipper.setVisibility(View.VISIBLE);
                    viewFlipper.setDisplayedChild(1);
                    hasMore = false;
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures show the same error screen as parse failures and also
                // stop paging.
                viewFlipper.setVisibility(View.VISIBLE);
                viewFlipper.setDisplayedChild(1);
                hasMore = false;
                swipeRefresh.setRefreshing(false);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Sends the JSON text as UTF-8 bytes; the encoding error branch returns no
                    // body.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }

            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = SingleEntryMap.of("Content-Type", "application/json");
                // Every request carries the session's API token, trimmed, as a Bearer
                // authorization header.
                params.put("Authorization", "Bearer "  + session.getApiToken().trim());
                return params;
            }
        };

        // Passes a 10000 ms (10 s) socket timeout to RetryPolicyFactory with this request's queue.
        int socketTimeout = 10000;
        RetryPolicy policy = RetryPolicyFactory.create(queue, socketTimeout, 1, 1f);
        sr.setRetryPolicy(policy);
        queue.add(sr);
    }

    public void loadNextPage() throws JSONException {
        // Empties the scratch buffer only; the rows already in adapter.items stay on screen.
        newsList.clear();
        final String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        final JSONObject filter = new JSONObject();
        // Puts the current pageNumber, the student id and the feed name into the body through
        // NestedJson.
        final JSONObject param = NestedJson.nestJson(filter, "page", pageNumber, "filter", filter);
        param.put("student", session.getStudentId());
        final JSONObject obj = NestedJson.nestJson(param, "page", pageNumber, "param", param);
        obj.put("name", getResources().getString(R.string.get_user_feed));

        final String requestBody = obj.toString();

        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());

        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
             @Override
             public void onResponse(String response) {
                 newsList.clear();
                 // Clears the loading row before parsing, so it goes away even when parsing fails.
                 adapter.setLoading(false);
                 try {

                     final JSONObject jsonObject = new JSONObject(response);
                     final Boolean error = jsonObject.getBoolean("error");
                     if (!error) {
                         if (jsonObject.has("message")) {
                             String data = jsonObject.getString("message");
                             final JSONArray array = new JSONArray(data);
                             for (int i = 0; i < array.length(); i++) {

                                 final JSONObject json = array.getJSONObject(i);

                                 String newsId = json.getString("id").trim();
                                 String newsTitle = json.getString("title").trim();
                                 String newsDesc = json.getString("body").trim();
                                 String newsDate = json.getString("date");
                                 String stringImages = json.getString("images");
                                 String newsImageUrl =  json.getJSONArray("images").getString(0);

                                 if (fromLastNews) {
                                     if (newsId.trim().equalsIgnoreCase(lastNewsId) ) {

                                     } else {
                                         NewsItem item = new NewsItem(newsId, newsTitle,newsDesc, newsDate, newsImageUrl,stringImages);
                                         newsList.add(item);
                                     }
                                 }else{
                                     NewsItem item = new NewsItem(newsId, newsTitle,newsDesc, newsDate, newsImageUrl,stringImages);
                                     newsList.add(item);
                                 }
                             }
                             // Appends only this page. For example, with 10 rows and 5 new items
                             // the size becomes 15, and rows 10 to 14 are announced as inserted.
                             adapter.items.addAll(newsList);
                             int size = adapter.items.size();
                             adapter.notifyItemRangeInserted(size - newsList.size(), newsList.size());
                             // Paging stays open after any reply with "message", even an empty
                             // array; a reply without it closes paging.
                             hasMore = true;
                             adapter.isLoading = false;
                             pageNumber++;
                         }else {
                             hasMore = false;
                         }
                     }

                 } catch (Exception ex) {
                     // A parse failure stops paging with no status screen, leaving the rows
                     // already shown.
                     hasMore = false;
                 }

             }
         }, new Response.ErrorListener() {
             @Override
             public void onErrorResponse(VolleyError error) {
                 // A failed request stops paging until swipe-to-refresh or try-again calls
                 // loadFirstPage.
                 hasMore = false;
                 adapter.setLoading(false);
             }
         }) {

             @Override
             public String getBodyContentType() {
                 return "application/x-www-form-urlencoded; charset=UTF-8";
             }

             @Override
             public byte[] getBody() throws AuthFailureError {


                 try {
                     return requestBody == null ? null : requestBody.getBytes("utf-8");
                 } catch (UnsupportedEncodingException uee) {
                     return null;
                 }

             }

             @Override
             public Map<String, String> getHeaders() {
                 Map<String, String> params = SingleEntryMap.of("Content-Type", "application/json");
                 params.put("Authorization", "Bearer "  + session.getApiToken().trim());
                 return params;
             }
         };



        // Uses the same 10-second timeout and retry settings as the first page.
        int socketTimeout = 10000;
        RetryPolicy policy = RetryPolicyFactory.create(queue, socketTimeout, 1, 1f);
        sr.setRetryPolicy(policy);
        queue.add(sr);
    }
}
