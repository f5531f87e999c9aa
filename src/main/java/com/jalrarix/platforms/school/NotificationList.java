/*
 * Shows one section's notifications as a paged list, fetched by JSON POST requests sent through a
 * shared Volley queue. onCreate reads the section id and titles from the launching Intent, wires
 * up the back button, swipe-to-refresh, a bottom-of-scroll detector and the list adapter, then
 * loads page 1 through refreshNotifications. refreshNotifications replaces the adapter's rows,
 * loadNextPage appends rows, and deleteNotification removes one row after the server confirms. The
 * methods share pageNumber and hasMore: a successful fetch advances the page and sets hasMore to
 * TRUE, while failures set it FALSE, which blocks further page loads.
 */
package com.jalrarix.platforms.school;

import app.adapters.NotificationAdapter2;
import app.adapters.PagingScrollListener2;
import app.adapters.RetryPolicyFactory;
import app.assignment.ChildHeights;
import app.assignment.JsonPairs;
import app.assignment.NestedJson;
import app.assignment.ResultMapper;
import app.auth.JsonHelper;
import app.attachment.callback.NotificationDeleteConfirmListener;
import app.attachment.callback.NotificationRefreshClickListener;
import app.http.SingleEntryMap;
import app.chat.model.MediaItem;
import app.chat.model.NotificationItem;
import app.chat.model.ParcelItem;
import app.request.RequestQuery;
import app.util.LocaleHelper;
import app.util.MessageHelper;
import app.util.UserSession;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.widget.NestedScrollView;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrarix.platforms.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.listeners.FileActionListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

/**
 * Passes itself to NotificationAdapter2 both as the Activity and as its NotificationCallback, and
 * passes deleteCallback for delete requests.
 */
public class NotificationList extends AppCompatActivity implements NotificationAdapter2.NotificationCallback {
    public RecyclerView rv_notf;

    public TextView titleView;
    public TextView sectionTextView;

    /**
     * Scratch buffer for a single response. Each handler clears it, fills it from the parsed JSON
     * and copies it into adapter.items, so it never holds the whole list.
     */
    public ArrayList<NotificationItem> notifications;

    public NotificationAdapter2 adapter;
    public ViewFlipper viewFlipper;
    public TextStyler toolbarHelper;
    public String sectionId;
    public ImageView backButton;

    public RelativeLayout rootLayout;
    public MessageHelper messageHelper;
    public UserSession session;
    public String language = "";
    public LinearLayoutManager linearLayoutManager;
    public FileActionListener deleteCallback;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * These three counters are overwritten on each qualifying scroll event and are read only
     * inside that listener.
     */
    public int totalItemCount;
    public int visibleItemCount;
    public int firstVisibleItem;
    /**
     * The page to request next. A successful refresh moves it from 1 to 2, and each successful
     * loadNextPage sends the current value and then adds one.
     */
    public int pageNumber = 1;
    /**
     * Gate for paging. The scroll listener loads the next page only while this is TRUE.
     */
    public Boolean hasMore = true;
    /**
     * Static, so every instance of this screen shares one queue. getRequestQueue creates it lazily
     * with the application context.
     */
    private static RequestQueue requestQueue;

    static {
        // Runs once when the class loads, before any instance inflates layouts, so vector
        // drawables can be loaded from resources through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so language still holds its field initializer
        // here. The assignment in onCreate does not feed into this call.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(base, language.trim()) );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        session = new UserSession(getApplicationContext());
        messageHelper = new MessageHelper(getApplicationContext(), this);
        toolbarHelper = new TextStyler(getApplicationContext(), this);
        rootLayout = findViewById(R.id.relative_root);
        // Only stored in the field. The locale of the context that is already attached is not
        // changed here.
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());
        titleView=findViewById(R.id.activity_name);
        toolbarHelper.r(titleView);
        // Default title. The "title" extra and then "course_title" can overwrite it, and
        // course_title is applied last, so it wins when both are present.
        titleView.setText(getResources().getString(R.string.toolbar_archive_notf));
        backButton = findViewById(R.id.back_btn);
        sectionTextView = findViewById(R.id.section_text);
        toolbarHelper.t(sectionTextView);
        Intent intent = getIntent();
        if(intent.hasExtra("title")){
            titleView.setText( intent.getStringExtra("title") );
        }
        // sectionId stays null without this extra, and org.json's put with a null value removes
        // the key, so the requests then carry no "section" field.
        if(intent.hasExtra("id_section")){
            sectionId=intent.getStringExtra("id_section");
        }
        if(intent.hasExtra("section_title")){
            String sect=intent.getStringExtra("section_title");
            sectionTextView.setText( sect );
        }
        if(intent.hasExtra("course_title")){
            String sect=intent.getStringExtra("course_title");
            titleView.setText( sect );
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Of all the callbacks, only onDeleteRequested does anything. It asks for confirmation and
        // leaves the actual deletion to NotificationDeleteConfirmListener, which receives the row
        // position.
        deleteCallback = new FileActionListener() {
            @Override
            public void onDeleteRequested(int position, Boolean confirm) {
                String deleteQuestion=getResources().getString(R.string.confirm_delete_asssingment);
                if(confirm){
                    deleteQuestion=getResources().getString(R.string.confirm_delete_notification);
                }
                else{
                    deleteQuestion=getResources().getString(R.string.confirm_delete_notification);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationList.this);
                builder.setMessage(deleteQuestion);
                builder.setPositiveButton(getResources().getString(R.string.confirmation_yes), new NotificationDeleteConfirmListener(NotificationList.this,position));
                // A null listener means "No" just dismisses the dialog.
                builder.setNegativeButton(getResources().getString(R.string.confirmation_no), null);
                builder.show();

            }

            // The remaining file and media actions do nothing on this screen.
            @Override public void onTextAction(String message) {

            }

            @Override
            public void onStringAction(String filename) {

            }

            @Override
            public void onParcelAction(ParcelItem parcelItem) {

            }

            @Override
            public void onUriAction(Uri uriAction) {

            }

            @Override
            public void onPrimaryAction(String downloadUrl, Boolean isVideo) {

            }

            @Override
            public void onMediaAction(int position, MediaItem items, ImageView play, ProgressBar download) {

            }
        };
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // refreshNotifications sets pageNumber to 1 and returns before its response
                    // arrives. The next line therefore runs before the response, and a successful
                    // response still moves the page to 2.
                    refreshNotifications();
                    pageNumber = 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The RecyclerView sits inside this NestedScrollView with nested scrolling turned off, so
        // scroll position comes from the outer view. End-of-list detection is done here.
        NestedScrollView nes = findViewById(R.id.nestedscrollview_notification);
        nes.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener(){
            @Override
            public void onScrollChange( NestedScrollView v,  int scrollX,  int scrollY, int  oldScrollX,  int  oldScrollY){
                // The last child of the scroll view. It is null when the view has no children, and
                // then nothing happens.
                View view = (View) v.getChildAt( v.getChildCount() - 1);
                if (view != null) {
                    // Triggers only while scrolling down, at or past the bottom. For example, with
                    // a helper height of 3000 and a viewport of 1200, it fires once scrollY
                    // reaches 1800 and is greater than oldScrollY.
                    if (scrollY >= (ChildHeights.childHeight(v,1) - v.getMeasuredHeight() )
                            && scrollY > oldScrollY) {
                        visibleItemCount = linearLayoutManager.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                        if (!hasMore) { return; }
                        // Requires the last adapter row to be laid out. For example, first visible
                        // 0, 10 children and 10 items gives 0 + 10 >= 10, so a load starts.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount && hasMore) {
                            // hasMore is cleared before the request goes out, so further scroll
                            // events cannot start a second page load. Only a successful page or
                            // refresh response with a "message" field sets it back to TRUE.
                            // Failures leave it FALSE, so paging stays off after them.
                            hasMore = Boolean.FALSE;
                            try {
                                // Turns on the adapter's loading state before the request. Both
                                // the success and error handlers of loadNextPage turn it off
                                // again.
                                adapter.setLoading(true);
                                loadNextPage();
                            } catch(Exception ae){}
                        }
                    }
                }
            }
        });
        try {
            rv_notf = (RecyclerView) findViewById(R.id.rv_notf);
            notifications = new ArrayList<>();
            // The adapter starts empty. Rows arrive only when a response handler fills
            // adapter.items.
            adapter = new NotificationAdapter2(this, getApplicationContext(), this,deleteCallback);
            rv_notf.setAdapter(adapter);
            linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            // The adapter keeps a reference to the same layout manager the RecyclerView uses.
            adapter.layoutManager = linearLayoutManager;
            rv_notf.setLayoutManager(linearLayoutManager);
            rv_notf.setNestedScrollingEnabled(false);
            rv_notf.addOnScrollListener(new PagingScrollListener2(adapter));
            viewFlipper = findViewById(R.id.vf);
            // The "try again" view on the flipper's error page delegates to
            // NotificationRefreshClickListener, which receives this activity.
            findViewById(R.id.tryagain).setOnClickListener(new NotificationRefreshClickListener(this));
            // Initial load of page 1. Until it responds, the flipper keeps whichever child the
            // layout shows.
            refreshNotifications();
        } catch (Exception e) { }
    }
    /**
     * Lazily creates the static queue on first use and returns that same queue on every later
     * call.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }
    /* retrieve NotificationList */
    public void refreshNotifications() throws JSONException {
        // Resets paging before the request so the response's increment always yields page 2.
        pageNumber=1;
        try {
            notifications.clear();
        } catch(Exception ek){}
        // The request is {"name": get_section_notifications, "param": {...}}. param holds what
        // JsonHelper.wrap builds from the page filter, plus "section" and "institution".
        JSONObject pageFilter = JsonPairs.pairToJson("page","1");
        // The endpoint is the main_api string resource followed by the query that RequestQuery
        // builds.
        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        JSONObject postParam = JsonHelper.wrap("filter",pageFilter);
        postParam.put("section",sectionId);
        postParam.put("institution",session.getInstitution());
        JSONObject mainParam = new JSONObject();
        mainParam.put("param",postParam);
        mainParam.put("name",getResources().getString(R.string.get_section_notifications));
        final String requestBody = mainParam.toString();
        RequestQueue queue = getRequestQueue();
        Request stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener()
        {
            @Override
            public void onResponse(Object result) {
                String response = (String) result;
                // Cleared again on arrival because loadNextPage also fills this buffer, and its
                // contents may have changed since the request went out.
                notifications.clear();
                // The flipper and the spinner are reset before parsing. The catch and the error
                // listener show the flipper's child 1 again on failure.
                viewFlipper.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                try {
                    JSONObject responseObj = new JSONObject( response );
                    Boolean hasError  = responseObj.getBoolean("error");
                    // With "error" true, the rows, pageNumber and hasMore all stay as they were.
                    if( hasError ){
                        /** Do nothing **/
                    }
                    else {
                        if( responseObj.has("message") ){
                            String message = responseObj.getString("message");
                            // "message" is read as a string and parsed again, so either a JSON
                            // array or a string holding one is accepted.
                            JSONArray messagesArr = new JSONArray( message );
                            for(int i = 0; i < messagesArr.length(); i++){
                                JSONObject messObj = messagesArr.getJSONObject( i );
                                // Each element must have id, title, body and date. A missing key
                                // throws into the catch, and any rows parsed before it are not
                                // shown.
                                String nId = messObj.getString("id").trim();
                                String nTitle =  messObj.getString("title").trim();
                                String nBody =  messObj.getString("body").trim();
                                String nDate=  messObj.getString("date").trim();
                                // The last three NotificationItem fields are always empty strings
                                // here.
                                NotificationItem notificationItem  = new NotificationItem(nId, nTitle, nBody, nDate, "", "", "");
                                notifications.add( notificationItem );
                            }
                            // Replaces the adapter's contents rather than appending, which is what
                            // makes this a full refresh.
                            adapter.items.clear();
                            adapter.items.addAll( notifications );
                            adapter.notifyDataSetChanged();
                            pageNumber=pageNumber+1;
                            hasMore = Boolean.TRUE;
                        }
                    }
                } catch (Exception e ) {
                    // Reached on malformed JSON or a missing field. It disables paging and
                    // switches the flipper to child 1.
                    swipeRefreshLayout.setRefreshing(false);
                    hasMore = Boolean.FALSE;
                    viewFlipper.setVisibility(View.VISIBLE);
                    viewFlipper.setDisplayedChild(1);
                }

            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) { hasMore = Boolean.FALSE; swipeRefreshLayout.setRefreshing(false); viewFlipper.setVisibility(View.VISIBLE); viewFlipper.setDisplayedChild(1); }
        }
        ) {
            @Override
            public String getBodyContentType() { return "application/x-www-form-urlencoded; charset=UTF-8"; }
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is the JSON string encoded as UTF-8, so the server receives the JSON
                // text built above.
                try { return requestBody == null ? null : requestBody.getBytes("utf-8"); }  catch (UnsupportedEncodingException uee) {  return null; }
            }
            @Override
            public Map<String, String> getHeaders() {
                // Authorization carries the session token as a Bearer token. The later lines chain
                // ResultMapper.appendAndPut calls, each one taking the previous builder, and the
                // last builder plus the institution becomes the "cookies" header.
                HashMap<String, String> headers = SingleEntryMap.of("Content-Type", "application/json");
                headers.put("Authorization", "Bearer "+session.getToken().trim());
                StringBuilder voyageTime = new StringBuilder().append("institution=");
                StringBuilder cookiesValue = ResultMapper.appendAndPut(session, voyageTime, headers, "Cookie", "institution=");
                StringBuilder lowerCookieValue = ResultMapper.appendAndPut(session, cookiesValue, headers, "Cookies", "institution=");
                headers.put("cookies", ResultMapper.appendAndPut(session, lowerCookieValue, headers, "cookie", "institution=")
                        .append(session.getInstitution()).toString());
                return headers;
            }
        };
        stringRequest.setRetryPolicy(RetryPolicyFactory.create( queue, 10000, 1, 1.0F ));
        queue.add(stringRequest);
    }

    /**
     * Sends {"name": edit_notifications, "param": {"notifications": [{"status": "3", "id": ...}],
     * "institution": ...}} for the row at position.
     */
    public void deleteNotification(int position) throws JSONException {
        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        JSONArray items = new JSONArray();
        JSONObject item = JsonPairs.pairToJson("status","3");
        // The id is taken from adapter.items when the request is built. The position is used again
        // in the response handler.
        item.put("id", adapter.items.get(position).id );
        items.put(item);
        JSONObject postParam = new JSONObject();
        postParam.put("notifications",items);
        postParam.put("institution",session.getInstitution());
        JSONObject mainParam = new JSONObject();
        mainParam.put("param",postParam);
        mainParam.put("name",getResources().getString(R.string.edit_notifications));
        final String requestBody = mainParam.toString();
        RequestQueue queue = getRequestQueue();
        Request stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener()
        {
            @Override
            public void onResponse(Object result) {
                String response = (String) result;
                try {
                    JSONObject responseObj = new JSONObject( response );
                    Boolean hasError  = responseObj.getBoolean("error");
                    // Only an "error": false response that also contains "message" counts as
                    // success. Every other outcome shows something_wrong, and network failures
                    // show net_error.
                    if( hasError ){
                        messageHelper.showMessage( getResources().getString(R.string.something_wrong), true, rootLayout );
                    } else {
                        if( responseObj.has("message") ){
                            adapter.items.remove( position );
                            // Notifies the adapter of exactly one removed row at that position, so
                            // the rest of the list stays bound without a full rebind.
                            adapter.notifyItemRangeRemoved(position, 1);
                            messageHelper.showMessage( getResources().getString(R.string.done_delete_notification), false, rootLayout );
                        } else {
                            messageHelper.showMessage( getResources().getString(R.string.something_wrong), true, rootLayout );
                        }
                    }
                } catch (Exception e ) { messageHelper.showMessage( getResources().getString(R.string.something_wrong), true, rootLayout ); }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) { messageHelper.showMessage( getResources().getString(R.string.net_error), true, rootLayout ); }
        }
        ) {
            @Override
            public String getBodyContentType() { return "application/x-www-form-urlencoded; charset=UTF-8"; }
            @Override
            public byte[] getBody() throws AuthFailureError {
                try { return requestBody == null ? null : requestBody.getBytes("utf-8"); }  catch (UnsupportedEncodingException uee) {  return null; }
            }
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = SingleEntryMap.of("Content-Type", "application/json");
                headers.put("Authorization", "Bearer "+session.getToken().trim());
                StringBuilder voyageTime = new StringBuilder().append("institution=");
                StringBuilder cookiesValue = ResultMapper.appendAndPut(session, voyageTime, headers, "Cookie", "institution=");
                StringBuilder lowerCookieValue = ResultMapper.appendAndPut(session, cookiesValue, headers, "Cookies", "institution=");
                headers.put("cookies", ResultMapper.appendAndPut(session, lowerCookieValue, headers, "cookie", "institution=")
                        .append(session.getInstitution()).toString());
                return headers;
            }
        };
        stringRequest.setRetryPolicy(RetryPolicyFactory.create( queue, 10000, 1, 1.0F ));
        queue.add(stringRequest);
    }

    /**
     * Fetches page pageNumber and appends it. It relies on the scroll listener having already set
     * hasMore to FALSE, which blocks overlapping calls.
     */
    public void loadNextPage() throws JSONException {
        notifications.clear();
        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        JSONObject requestOptions = new JSONObject();
        JSONObject pageFilter = NestedJson.nestJson(requestOptions,"page", pageNumber,"filter",requestOptions);
        JSONObject postParam = pageFilter;
        postParam.put("institution",session.getInstitution() );
        // The page number is also put at the top level of param, alongside whatever
        // NestedJson.nestJson built.
        postParam.put("page",pageNumber );
        postParam.put("section",sectionId);
        final JSONObject mainParam = new JSONObject();
        mainParam.put("param",postParam);
        mainParam.put("name",getResources().getString(R.string.get_section_notifications));
        final String requestBody = mainParam.toString();
        RequestQueue queue = getRequestQueue();
        Request stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener()
        {
            @Override
            public void onResponse(Object result) {
                String response = (String) result;
                /** remove items that already in the list **/
                notifications.clear();
                // The loading state ends as soon as any response arrives, whether or not it
                // parses.
                adapter.setLoading(false);
                try {
                    JSONObject responseObj = new JSONObject( response );
                    Boolean hasError  = responseObj.getBoolean("error");
                    // With "error" true, hasMore keeps the FALSE value the scroll listener set, so
                    // paging stays off.
                    if( hasError ){
                        /** Do nothing **/
                    }
                    else {
                        if( responseObj.has("message") ){
                            String message = responseObj.getString("message");
                            JSONArray messagesArr = new JSONArray( message );
                            for(int i = 0; i < messagesArr.length(); i++){
                                JSONObject messObj = messagesArr.getJSONObject( i );
                                String nId = messObj.getString("id").trim();
                                String nTitle =  messObj.getString("title").trim();
                                String nBody =  messObj.getString("body").trim();
                                String nDate=  messObj.getString("date").trim();
                                NotificationItem notificationItem  = new NotificationItem(nId, nTitle, nBody, nDate, "", "", "");
                                notifications.add( notificationItem );
                            }
                            // For example, 20 rows shown and 10 received: addAll brings the list
                            // to 30, and the notify call covers positions 20 to 29.
                            int addedSize = notifications.size();
                            adapter.items.addAll( notifications );
                            // addedSize is the number of items in this page, inserted after the
                            // ones already shown.
                            adapter.notifyItemRangeInserted(adapter.items.size() - addedSize, addedSize);
                            hasMore = Boolean.TRUE;
                            adapter.isLoading = false;
                            // Advances only after a page is actually appended, so a failed page
                            // can be requested again if paging is re-enabled by a refresh.
                            pageNumber=pageNumber+1;
                        } else {
                            // A response without "message" is treated as the end of the list,
                            // which turns paging off.
                            hasMore = Boolean.FALSE;
                        }
                    }
                } catch (Exception e ) { hasMore = Boolean.FALSE; }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) { hasMore = Boolean.FALSE; adapter.setLoading(false); }
        }
        ) {
            @Override
            public String getBodyContentType() { return "application/x-www-form-urlencoded; charset=UTF-8"; }
            @Override
            public byte[] getBody() throws AuthFailureError {
                try { return requestBody == null ? null : requestBody.getBytes("utf-8"); }  catch (UnsupportedEncodingException uee) {  return null; }
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = SingleEntryMap.of("Content-Type", "application/json");
                headers.put("Authorization", "Bearer "+session.getToken().trim());
                StringBuilder voyageTime = new StringBuilder().append("institution=");
                StringBuilder cookiesValue = ResultMapper.appendAndPut(session, voyageTime, headers, "Cookie", "institution=");
                StringBuilder lowerCookieValue = ResultMapper.appendAndPut(session, cookiesValue, headers, "Cookies", "institution=");
                headers.put("cookies", ResultMapper.appendAndPut(session, lowerCookieValue, headers, "cookie", "institution=")
                        .append(session.getInstitution()).toString());
                return headers;
            }
        };
        stringRequest.setRetryPolicy(RetryPolicyFactory.create( queue, 10000, 1, 1.0F ));
        queue.add(stringRequest);
    }


}
