/*
 * Shows a paged list of notifications fetched by POST from a JSON API, with pull-to-refresh, a
 * try-again view and endless scrolling. fetchNotifications loads page one and replaces the
 * adapter's items, while fetchNextPage appends the following page through adapter.addItems. Both
 * share the page counter, the hasMore flag, the notifications list (cleared and refilled as a
 * buffer for each response) and one Volley queue that is created on first use and stopped in
 * onDestroy. The NestedScrollView listener starts fetchNextPage when the user scrolls to the
 * bottom and hasMore is true. It clears hasMore first, so further scroll events send nothing until
 * that request succeeds.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrarix.platforms.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.NotificationAdapter;
import app.adapters.RetryPolicyFactory;

import app.auth.ContentHelper;
import app.auth.JsonHelper;

import app.chat.model.NotificationItem;

import app.http.SingleEntryMap;

import app.request.RequestQuery;

import app.assignment.ChildHeights;
import app.assignment.JsonPairs;
import app.assignment.NestedJson;

import app.util.LocaleHelper;
import app.util.UserSession;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class NotificationFragment extends Fragment implements  NotificationAdapter.OnLoadMoreListener {

    public View rootView;
    public RecyclerView recyclerView;
    public ArrayList<NotificationItem> notifications;
    public NotificationAdapter adapter;
    public LinearLayoutManager layoutManager;
    public ViewFlipper flipper;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * page holds the next page to request: fetchNotifications resets it to 1, and each successful
     * load adds one, so after the first page loads it is 2.
     */
    public int visibleCount, totalCount, firstVisiblePosition, page = 1;


    public String language = "en";

    /**
     * Gates paging. It is cleared before each next-page request and by every failure; only a
     * successful page load sets it true again.
     */
    public Boolean hasMore = true;
    public UserSession session;
    /**
     * Created lazily by getRequestQueue and reused by both fetch methods; onDestroy stops it and
     * sets it back to null.
     */
    private RequestQueue sharedQueue;



    @Override
    public void onAttach(Context context) {
        // On a first attach onCreate has not run yet, so language still holds its initial "en"
        // when the context is wrapped and passed to super.
        context = LocaleHelper.applyStoredLanguage(context, language.trim());
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Replaces the "en" default with the persisted language for later attaches.
        language = LocaleHelper.getPersistedLanguage(getContext());

        // The session supplies the student sent with page one and the value placed in the
        // Authorization header of every request.
        session = new UserSession(getContext());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_stdnotf, container, false);



        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                try {
                    // Reloads page one and replaces the list; the spinner started by the swipe is
                    // stopped in whichever callback runs.
                    fetchNotifications();
                    page = 1;

                } catch (JSONException e1) {
                    e1.printStackTrace();

                }
            }
        });


        final NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nestedscrollview_notification);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int
                    scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as bottom.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // The next page is requested only when scrollY has reached the value from
                    // ChildHeights.childHeight(v, 1) minus the view's measured height while
                    // scrolling down. For example, 2000 and 800 trigger at scrollY 1200 or more,
                    // but not when scrolling back up.
                    if ((scrollY >= (ChildHeights.childHeight(v, 1) - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {
                        //code to fetch more data for endless scrolling

                        visibleCount = layoutManager.getChildCount();
                        totalCount = layoutManager.getItemCount();
                        // With 10 items, 10 laid-out children and first visible position 0, the
                        // sum 10 is at least 10, so the next page loads.
                        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();


                        if (hasMore) {
                            if ((visibleCount + firstVisiblePosition) >= totalCount && hasMore) {
                                // Cleared before sending, so repeated scroll events at the bottom
                                // cannot queue a second next-page request while this one is
                                // pending.
                                hasMore = false;


                                try {
                                    adapter.setLoading(true);

                                    // If this throws, the exception is ignored and hasMore stays
                                    // false, so paging stops until a page-one load succeeds.
                                    fetchNextPage();
                                } catch (Exception e) {
                                }

                            }
                        }


                    }
                }
            }

        });





        try {
            recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_notf);
            notifications = new ArrayList<>();
            // The fragment is passed as the adapter's OnLoadMoreListener, but onLoadMore is empty;
            // paging is driven only by the scroll listener above.
            adapter = new NotificationAdapter(this, getContext(), getActivity(), null);
            recyclerView.setAdapter(adapter);
            layoutManager = new LinearLayoutManager(getContext());
            adapter.layoutManager = layoutManager;
            recyclerView.setLayoutManager(layoutManager);
            // With nested scrolling off, the outer NestedScrollView does the scrolling, which is
            // why the bottom-of-list check is attached to it.
            recyclerView.setNestedScrollingEnabled(false);
            adapter.attachScrollListener(recyclerView);

            // The flipper is hidden on a successful page-one response and shown with child 1 on
            // any page-one failure.
            flipper = rootView.findViewById(R.id.vf);
            final TextView tryagain = rootView.findViewById(R.id.tryagain);

            tryagain.setOnClickListener(new RetryClickListener(this));

            // Starts the first load; any exception during setup is swallowed and the inflated view
            // is still returned.
            fetchNotifications();

        } catch (Exception e) {
        }


        return rootView;
    }

    /**
     * Left empty because next pages are requested from the NestedScrollView listener.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sharedQueue != null) {
            // Stops the queue's dispatching, so pending requests are not delivered to a destroyed
            // fragment; nulling it lets getRequestQueue build a new queue if one is needed again.
            sharedQueue.stop();
            sharedQueue = null;
        }
    }

    private RequestQueue getRequestQueue() {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(getContext());
        }
        return sharedQueue;
    }


    /**
     * Resets paging to page one and posts a body whose top level holds "param" (the wrapped filter
     * plus "student") and "name" (the request name resource). The response callback replaces the
     * adapter's items. JSONException comes from building the body, before anything is queued.
     */
    public void fetchNotifications() throws JSONException {


        page = 1;
        try {
            // The try guards against notifications being null when this runs before onCreateView
            // has created the list.
            notifications.clear();
        } catch (Exception e) {
        }

        // The page is turned into a string here, so page one is sent as "1".
        JSONObject paydescObject = JsonPairs.pairToJson("page", "" + page);


        final String urlString = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getContext());


        final JSONObject jsonToUploadObj = JsonHelper.wrap("filter", paydescObject);

        jsonToUploadObj.put("student", session.getStudent() );

        final JSONObject nestedJsonToUploadObj = new JSONObject();
        nestedJsonToUploadObj.put("param", jsonToUploadObj);
        nestedJsonToUploadObj.put("name", getResources().getString(R.string.get_userparent_notifications));

        // The body is serialised once here and captured by getBody, so it reflects page and
        // session as they were when the request was built.
        final String requestBody = nestedJsonToUploadObj.toString();

        
        RequestQueue requestQueue = getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, urlString,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {



                        // The list is reused as a parse buffer, so it is emptied so that setItems
                        // receives only this response's items.
                        notifications.clear();
                        flipper.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);

                        JSONObject notiRes

                            = null;
                        try {
                            notiRes = new JSONObject( response );

                            // A missing or non-boolean "error" throws and leads to the failure
                            // view. When "error" is true or "message" is absent, the adapter and
                            // hasMore are left as they were.
                            if( !notiRes.getBoolean( "error") ) {

                                if (notiRes.has("message")) {
                                String notRespMessage = notiRes.getString("message");
                                // "message" holds a JSON array encoded as a string, so it is
                                // parsed a second time.
                                JSONArray jsonNotArray = new JSONArray( notRespMessage );

                                for (int a = 0; a < jsonNotArray.length(); a++) {

                                    JSONObject jsonNot = jsonNotArray.getJSONObject( a );


                                    String title = jsonNot.getString("title").trim();
                                    String body = jsonNot.getString("body").trim();
                                    String date = jsonNot.getString("date").trim();
                                    // Any missing key in any item throws, and the whole page goes
                                    // to the catch below. Items parsed before that stay in the
                                    // buffer but never reach the adapter.
                                    String sender = jsonNot.getJSONObject("sender").getString("picture");
                                    String email = jsonNot.getJSONObject("sender").getString("title");
                                    String fullName = jsonNot.getJSONObject("sender").getString("subtitle");
                                    // Argument order: "0", title, body, date, sender title,
                                    // subtitle, picture; fetchNextPage keeps the same order.
                                    NotificationItem notificationItem = new NotificationItem("0", title, body, date, email, fullName, sender);
                                    notifications.add(notificationItem);

                                }

                                adapter.setItems(notifications);

                                // After page one this makes page 2, the value fetchNextPage sends
                                // next.
                                page++;
                                hasMore = true;

                                }

                            }

                        } catch (Exception e) {

                            swipeRefresh.setRefreshing(false);

                            // A parse failure stops paging and shows the flipper's child 1, the
                            // same as a network error below.
                            hasMore = false;
                                flipper.setVisibility(View.VISIBLE);
                                flipper.setDisplayedChild(1);

                        }

                    }
                },


                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error)  {

                            hasMore = false;
                            swipeRefresh.setRefreshing(false);
                            flipper.setVisibility(View.VISIBLE);
                            flipper.setDisplayedChild(1);

                    }
                }




        ){


            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = null;
                try{

                    // The body is sent as UTF-8 bytes; if encoding fails, the request goes without
                    // a body.
                    body = (requestBody == null ? null : requestBody.getBytes("utf-8"));

                }catch (UnsupportedEncodingException e){}

                return  body;
            }


            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = SingleEntryMap.of("Content-Type", "application/json");
                StringBuilder bearer = new StringBuilder("Bearer ");
                // The Authorization entry is produced by ContentHelper from the session, the
                // "Bearer " builder and the header map; Content-Type is set to JSON separately.
                ContentHelper.appendTrimmedText(session, bearer, headers, "Authorization");
                return headers;
            }

            @Override
            public String getBodyContentType() {

                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

        };


        request.setRetryPolicy(RetryPolicyFactory.create(requestQueue, 10000, 1, 1.0F));
        requestQueue.add( request );


    }






    /**
     * Requests the page currently held in page, which the last successful load has already
     * advanced, and appends the results to the adapter. The page is given to NestedJson.nestJson
     * as an int, whereas fetchNotifications sends it as a string. The scroll listener clears
     * hasMore before calling this.
     */
    public void fetchNextPage() throws JSONException {

        // Empties the shared buffer before the request is even sent.
        notifications.clear();


        final String urlString = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getContext());





        JSONObject jsonToUploadObj = new JSONObject();


        jsonToUploadObj = NestedJson.nestJson(jsonToUploadObj, "page", page, "filter", jsonToUploadObj  );
        jsonToUploadObj = NestedJson.nestJson(jsonToUploadObj, "page", page, "param", jsonToUploadObj  );

        jsonToUploadObj.put("name", getResources().getString(R.string.get_userparent_notifications));

        final String requestBody = jsonToUploadObj.toString();


        
        RequestQueue requestQueue = getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, urlString,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {



                        // Cleared again on arrival so that addItems receives only this page's
                        // items.
                        notifications.clear();
                        // The loading state is switched off on every successful response, before
                        // parsing, so it is also cleared when parsing later fails.
                        adapter.setLoading(false);

                        JSONObject notiRes

                            = null;
                        try {

                            notiRes = new JSONObject( response );

                            if( !notiRes.getBoolean( "error") ) {

                                if (notiRes.has("message")) {
                                String notRespMessage = notiRes.getString("message");
                                JSONArray jsonNotArray = new JSONArray( notRespMessage );

                                for (int a = 0; a < jsonNotArray.length(); a++) {

                                    JSONObject jsonNot = jsonNotArray.getJSONObject( a );


                                    String title = jsonNot.getString("title").trim();
                                    String body = jsonNot.getString("body").trim();
                                    // Unlike page one, a missing date here becomes an empty string
                                    // instead of failing the page.
                                    String date = jsonNot.optString("date", "").trim();
                                    String sender = jsonNot.getJSONObject("sender").getString("title");
                                    String subtitle = jsonNot.getJSONObject("sender").getString("subtitle");
                                    String subject = jsonNot.getJSONObject("sender").getString("picture");
                                    NotificationItem notificationItem = new NotificationItem("0", title, body, date, sender, subtitle, subject);
                                    notifications.add(notificationItem);

                                }

                                // Items are appended, not replaced, so the earlier pages stay
                                // visible.
                                adapter.addItems(notifications);
                                // Paging is re-enabled.
                                hasMore = true;
                                adapter.isLoading = false;
                                // page advances only here, so a failed page keeps its number for
                                // the next attempt once paging is re-enabled.
                                page++;



                                }else{
                                    // A successful response without "message" is treated as the
                                    // end of the list. When "error" is true, nothing here runs and
                                    // hasMore stays false, as the scroll listener left it.
                                    hasMore = false;
                                }

                            }

                        } catch (Exception e) {
                            // A parse failure only stops paging; no failure view is shown for
                            // later pages.
                            hasMore = false;
                        }

                    }
                },


                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error)  {

                            hasMore = false;
                            // Network errors stop paging and clear the loading state, leaving the
                            // items already shown in place.
                            adapter.setLoading(false);

                    }
                }




        ){


            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = null;
                try{

                    body = (requestBody == null ? null : requestBody.getBytes("utf-8"));

                }catch (UnsupportedEncodingException e){}

                return  body;
            }


            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = SingleEntryMap.of("Content-Type", "application/json");
                StringBuilder bearer = new StringBuilder("Bearer ");
                ContentHelper.appendTrimmedText(session, bearer, headers, "Authorization");
                return headers;
            }

            @Override
            public String getBodyContentType() {

                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

        };


        request.setRetryPolicy(RetryPolicyFactory.create(requestQueue, 10000, 1, 1.0F));
        requestQueue.add( request );


    }


}
