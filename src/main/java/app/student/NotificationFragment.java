/*
 * Lists a student's notifications with pull-to-refresh, a retry view and page-by-page loading as
 * the user scrolls. loadNotifications resets paging and fetches the first page into the
 * NotificationAdapter, and loadMoreNotifications posts the current page and appends its results.
 * The scroll listener and both response handlers share the page counter and the hasMore flag. A
 * successful page advances page and reopens hasMore, while a failure closes hasMore until a
 * refresh or retry. The notifications list serves as a staging buffer that each request clears and
 * refills before handing it to the adapter.
 */
package app.student;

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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalrarix.platforms.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.NotificationAdapter;
import app.assignment.ChildHeights;
import app.assignment.JsonPairs;
import app.assignment.NestedJson;
import app.auth.ContentHelper;
import app.auth.JsonHelper;
import app.chat.model.NotificationItem;
import app.http.SingleEntryMap;
import app.request.RequestQuery;
import app.util.LocaleHelper;
import app.util.UserSession;

import app.adapters.RetryPolicyFactory;

public class NotificationFragment extends Fragment implements NotificationAdapter.OnLoadMoreListener {

    public RecyclerView recyclerView;
    public NotificationAdapter adapter;
    public ArrayList<NotificationItem> notifications;
    public LinearLayoutManager layoutManager;
    public UserSession session;
    public View rootView;
    /**
     * Next page to fetch. loadNotifications resets it to 1, and each successful page with a
     * message array adds one.
     */
    public int page = 1;
    public String language = "en";
    /**
     * Snapshot of the layout manager taken on each qualifying scroll event, used to decide whether
     * the last item is on screen.
     */
    public int totalItemCount, visibleCount, firstVisibleItem;
    /**
     * Gate for loadMoreNotifications. It is cleared before a request is sent, so repeated scroll
     * events send only one request, and only a successful page sets it again.
     */
    public Boolean hasMore = true;


    public SwipeRefreshLayout refreshLayout;
    /**
     * Shown with child 1, the retry view, after a failed first load, and hidden again by any
     * first-load response.
     */
    public ViewFlipper flipper;

    public NotificationFragment() {

    }

    /**
     * Required by NotificationAdapter.OnLoadMoreListener but empty; paging is driven by the
     * NestedScrollView listener instead.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onAttach(Context context) {
        // Wraps the context with the stored language. On first attach, language still holds "en",
        // because onCreate reads the persisted value afterwards.
        super.onAttach(LocaleHelper.applyStoredLanguage(context, this.language.trim()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.language = LocaleHelper.getPersistedLanguage(getContext());
        this.session = new UserSession(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_stdnotf, container, false);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    loadNotifications();
                    // This runs after the request is queued but before its response arrives on the
                    // main thread, so a success still moves page from 1 to 2.
                    page = 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        NestedScrollView nestedScrollView = rootView.findViewById(R.id.nestedscrollview_notification);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Acts only when the scroll view has a child, only while scrolling down, and only
                // once scrollY reaches ChildHeights.childHeight(v, 1) minus the view's own height.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if (scrollY >= (ChildHeights.childHeight(v, 1) - v.getMeasuredHeight())) {
                        if (scrollY > oldScrollY) {
                            visibleCount = layoutManager.getChildCount();
                            totalItemCount = layoutManager.getItemCount();
                            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                            // For example, first visible 5 plus 6 visible gives 11, which is at
                            // least a total of 11, so the next page is requested if hasMore allows
                            // it.
                            if ((firstVisibleItem + visibleCount) >= totalItemCount && hasMore == true) {
                                // Cleared before the request so that later scroll events during
                                // loading skip this branch.
                                hasMore = false;
                                try {
                                    adapter.setLoading(true);
                                    loadMoreNotifications();
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                }

            }
        });
        // List setup and the first request share one catch, so any exception here is swallowed.
        try {
            //initializes recycler view etc
            this.recyclerView = rootView.findViewById(R.id.rv_notf);
            this.notifications = new ArrayList<>();
            this.adapter = new NotificationAdapter(this, getContext(), getActivity(), null);
            this.recyclerView.setAdapter(adapter);
            this.layoutManager = new LinearLayoutManager(getContext());
            this.adapter.layoutManager = this.layoutManager;
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.recyclerView.setNestedScrollingEnabled(false);

            adapter.attachScrollListener(this.recyclerView);
            this.flipper = rootView.findViewById(R.id.vf);
            TextView textView = rootView.findViewById(R.id.tryagain);
            // Tapping the retry text runs loadNotifications again through RetryClickListener2.
            textView.setOnClickListener(new RetryClickListener2(this));
            loadNotifications(); //loads notification from the api

        } catch (Exception e) {

        }

        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Restarts paging at page 1, empties the staging list and posts the first-page query. The body
     * nests a filter holding page "1" and the student id under param, next to the request name
     * from a string resource.
     */
    public void loadNotifications() throws JSONException {
        this.page = 1;
        try {
            notifications.clear();
        } catch (Exception e) {

        }

        // The first page is sent as the string "1", while loadMoreNotifications sends the int page
        // counter.
        JSONObject filter = JsonPairs.pairToJson("page", "1");
        String saved_url = RequestQuery.buildQuery(getContext());
        String url = getResources().getString(R.string.main_api) + saved_url;
        JSONObject parameters = JsonHelper.wrap("filter", filter);
        parameters.put("student", this.session.getStudentId());

        JSONObject query = new JSONObject();
        query.put("param", parameters);
        query.put("name", getResources().getString(R.string.get_userparent_notifications));

        final String body = query.toString();
        // Instantiate the RequestQueue.
        RequestQueue volleyQueue = Volley.newRequestQueue(getContext());
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Any response hides the retry view and stops the refresh spinner, even one whose
                // error flag is true.
                notifications.clear();
                flipper.setVisibility(View.GONE); //hide retry button
                refreshLayout.setRefreshing(false);

                try {


                    JSONObject jsonObject = new JSONObject(response);
                    Boolean error = jsonObject.getBoolean("error");
                    // An error flag or a missing message leaves the adapter showing what it had,
                    // with hasMore and page unchanged.
                    if (error == false) {
                        if (jsonObject.has("message")) {
                            String message = jsonObject.getString("message");
                            // message is read as a string and then parsed as an array.
                            JSONArray jsonMessage = new JSONArray(message);

                            // Each notification needs title, body, date and a sender object with
                            // picture, title and subtitle. One missing key sends the whole page to
                            // the catch, which shows the retry view and stops paging.
                            for (int n = 0; n < jsonMessage.length(); n++) {
                                JSONObject notification = jsonMessage.getJSONObject(n);
                                String title = notification.getString("title").trim();
                                String body = notification.getString("body").trim();
                                String date = notification.getString("date").trim();
                                String picture = notification.getJSONObject("sender").getString("picture");
                                String teacherTitle = notification.getJSONObject("sender").getString("title");
                                String teacherSubTitle = notification.getJSONObject("sender").getString("subtitle");
                                //append this item to the adapter
                                NotificationItem reminder = new NotificationItem("0", title, body, date, teacherTitle, teacherSubTitle, picture);
                                notifications.add(reminder);

                            }
                            // A good first page replaces the adapter's items, reopens paging and
                            // moves page to 2.
                            adapter.setItems(notifications);
                            hasMore = true;
                            page = page + 1;
                        }
                    }
                } catch (Exception e) {
                    refreshLayout.setRefreshing(false);
                    hasMore = false;
                    flipper.setVisibility(View.VISIBLE); //show retry
                    flipper.setDisplayedChild(1); //show retry in the view flipper


                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows the retry view and stops paging until a later first load
                // succeeds.
                hasMore = false;
                refreshLayout.setRefreshing(false);
                flipper.setVisibility(View.VISIBLE); //show retry
                flipper.setDisplayedChild(1); //show retry in the view flipper
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return body == null ? null : body.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = SingleEntryMap.of("Content-Type", "application/json");
                StringBuilder builder = new StringBuilder("Bearer ");
                ContentHelper.appendTrimmedText(session, builder, headers, "Authorization");
                return headers;
            }
        };
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(volleyQueue, 10000, 1, 1f));
        volleyQueue.add(stringRequest);

    }

    /**
     * Fetches the page held in page and appends it. Only the scroll listener calls it, after
     * clearing hasMore and putting the adapter into its loading state.
     */
    public void loadMoreNotifications() throws JSONException {

        this.notifications.clear();
        String saved_url = RequestQuery.buildQuery(getContext());
        String url = getResources().getString(R.string.main_api) + saved_url;
        final JSONObject nestedFilterJsonObject = new JSONObject();
        // NestedJson.nestJson builds the filter and param objects from the current page, and the
        // student id is added to the returned filter object.
        final JSONObject filter = NestedJson.nestJson(nestedFilterJsonObject, "page", this.page, "filter", nestedFilterJsonObject);
        filter.put("student", this.session.getStudentId());

        final JSONObject parameters = NestedJson.nestJson(filter, "page", this.page, "param", filter);
        parameters.put("name", getResources().getString(R.string.get_userparent_notifications));
        final String body = parameters.toString();
        // Instantiate the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(getContext());
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                notifications.clear();
                // The loading state is turned off on any response, before parsing.
                adapter.setLoading(false);
                try {


                    JSONObject jsonObject = new JSONObject(response);
                    Boolean error = jsonObject.getBoolean("error");
                    if (error == false) {
                        if (jsonObject.has("message")) {
                            String message = jsonObject.getString("message");
                            JSONArray jsonMessage = new JSONArray(message);

                            for (int n = 0; n < jsonMessage.length(); n++) {
                                JSONObject notification = jsonMessage.getJSONObject(n);
                                String title = notification.getString("title").trim();
                                String body = notification.getString("body").trim();
                                String teacherTitle = notification.getJSONObject("sender").getString("title");
                                String teacherSubTitle = notification.getJSONObject("sender").getString("subtitle");
                                String pictures = notification.getJSONObject("sender").getString("picture");
                                String date = notification.getString("date").trim();

                                //append this item to the adapter
                                NotificationItem reminder = new NotificationItem("0", title, body, date, teacherTitle, teacherSubTitle, pictures);
                                notifications.add(reminder);

                            }
                            // Results are appended to the adapter, hasMore reopens, and page moves
                            // on, for example from 2 to 3.
                            adapter.addItems(notifications);
                            hasMore = true;
                            adapter.isLoading = false;
                            page = page + 1;
                        } else {
                            // A response without message ends paging. An error flag also leaves
                            // hasMore false, because the scroll listener cleared it before the
                            // request.
                            hasMore = false;
                        }
                    }
                } catch (Exception e) {

                    // A parse failure keeps hasMore false; notifications already shown stay in the
                    // adapter.
                    hasMore = false;
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // An error stops paging and ends the loading state. Paging resumes only after a
                // refresh or retry loads the first page again.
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
                    return body == null ? null : body.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = SingleEntryMap.of("Content-Type", "application/json");
                StringBuilder builder = new StringBuilder("Bearer ");
                ContentHelper.appendTrimmedText(session, builder, headers, "Authorization");
                return headers;
            }
        };
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1f));
        queue.add(stringRequest);

    }


}
