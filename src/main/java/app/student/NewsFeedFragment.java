/*
 * Shows a paged news feed for the logged-in student. loadFeed requests the first page and replaces
 * the list. A scroll listener on the enclosing NestedScrollView calls loadNextPage near the
 * bottom, and loadNextPage appends the next page. The page and hasMore fields are shared between
 * these paths. page holds the next page number, and hasMore lets only one page request run at a
 * time. Swipe-to-refresh and a try-again view restart from page 1, and a failed first load shows
 * the flipper's error child.
 */
package app.student;

import androidx.fragment.app.Fragment;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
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

import app.adapters.CourseListScrollListener;
import app.adapters.NewsAdapter;
import app.adapters.RetryPolicyFactory;
import app.assignment.ChildHeights;
import app.assignment.JsonPairs;
import app.assignment.NestedJson;
import app.auth.ContentHelper;
import app.auth.JsonHelper;
import app.chat.model.NewsItem;
import app.http.SingleEntryMap;
import app.request.RequestQuery;
import app.util.LocaleHelper;
import app.util.UserSession;


public class NewsFeedFragment extends Fragment implements NewsAdapter.NewsListener {
    /**
     * Empty when onAttach runs, because onCreate fills it from the persisted language only
     * afterwards.
     */
    public String languageCode = "";
    public View rootView;
    public NewsAdapter adapter;
    /**
     * Scratch list for the page being parsed; each response clears it, while adapter.items keeps
     * the whole feed.
     */
    public ArrayList<NewsItem> newsItems;
    public RecyclerView recyclerView;
    public UserSession userSession;
    public LinearLayoutManager layoutManager;
    /**
     * page is the next page number to request; after a successful first load it is 2. The three
     * counts are refreshed by the scroll listener before each paging check.
     */
    public int page = 1, visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * Cleared before a next-page request and set again only by a response that carries a message,
     * so it also stops further paging after an error or the last page.
     */
    public Boolean hasMore = true;
    public SwipeRefreshLayout swipeRefresh;
    public ViewFlipper viewFlipper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(LocaleHelper.applyStoredLanguage(context, languageCode.trim()));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        languageCode = LocaleHelper.getPersistedLanguage(getContext());
        userSession = new UserSession(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_stdactivity, viewGroup, false);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // page is set to 1 again after queuing, but the response arrives later on the
                    // main thread and raises it to 2, so the order does not lose the increment.
                    loadFeed();
                    page = 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        NestedScrollView nestedScrollViewEvents = rootView.findViewById(R.id.nestedscrollview_notification);
        nestedScrollViewEvents.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as bottom.

                if (nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1) != null) {

                    // With a value of 3000 from ChildHeights.childHeight and a measured height of
                    // 1200, this fires once scrollY reaches 1800. It also needs scrollY to have grown past
                    // oldScrollY.
                    if (scrollY >= ChildHeights.childHeight(nestedScrollView, 1) - nestedScrollView.getMeasuredHeight() &&
                            scrollY > oldScrollY) {
                        // near the end of the list: mark the adapter as loading and fetch the next page.
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        // Example: with 10 items, first visible position 6 and 4 visible, 6 + 4 >=
                        // 10, so the next page is requested.
                        if (hasMore) {
                            if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                                if (hasMore) {
                                    // Cleared before the request so repeated scroll events while
                                    // it is in flight do not start duplicates.
                                    hasMore = false;
                                    try {
                                        // The adapter is put into its loading state here; the
                                        // response and error handlers both take it out.
                                        adapter.setLoading(true);
                                        loadNextPage();
                                    } catch (Exception ex) {

                                    }
                                }

                            }
                        }
                    }
                }

            }
        });
        try {
            recyclerView = rootView.findViewById(R.id.rv_news);

            newsItems = new ArrayList<>();
            adapter = new NewsAdapter(this, getContext(), getActivity());
            recyclerView.setAdapter(adapter);
            adapter.layoutManager = layoutManager;
            // The layout manager must exist before the scroll listener reads it. It is created
            // here and set on both the adapter and the RecyclerView.
            layoutManager = new LinearLayoutManager(getContext());
            adapter.layoutManager = layoutManager;
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addOnScrollListener(new CourseListScrollListener(adapter));
            // Nested scrolling is disabled so the NestedScrollView, whose listener drives paging,
            // does the scrolling.
            recyclerView.setNestedScrollingEnabled(false);


            viewFlipper = (ViewFlipper) rootView.findViewById(R.id.vf);
            /**
             * Try Again
             */
            TextView textView = (TextView) rootView.findViewById(R.id.tryagain);
            // A tap on the try-again text is handled by a RefreshListener that holds this
            // fragment.
            textView.setOnClickListener(
                    new RefreshListener(this)
            );
            // Runs inside the try, so a failure while building the first request is swallowed and
            // the list stays empty.
            loadFeed();
        } catch (Exception ex) {
        }
        return rootView;

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Builds {"param":{"filter":…,"student":id},"name":<feed name resource>} through the helper
     * calls with page "1" and POSTs it to the main API URL plus the query from RequestQuery. A new
     * RequestQueue is created for each call.
     */
    public void loadFeed() throws JSONException {
        page = 1;
        try {
            // Wrapped because newsItems is null until onCreateView assigns it.
            newsItems.clear();
        } catch (Exception ex) {
        }

        JSONObject pairs = JsonPairs.pairToJson("page", "1");

        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getContext());
        JSONObject param_msg = JsonHelper.wrap("filter", pairs);
        param_msg.put("student", userSession.getStudentId());
        JSONObject myjson = new JSONObject();
        myjson.put("param", param_msg);

        myjson.put("name", getResources().getString(R.string.get_user_feed));
        String requestBody = myjson.toString();
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());


        Request stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String res = (String) response;

                newsItems.clear();
                // Any successful HTTP response hides the error flipper and stops the refresh
                // spinner, even when the body then fails to parse.
                viewFlipper.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    Boolean error = jsonObject.getBoolean("error");
                    // When error is true or no message is present, the current items stay and
                    // hasMore keeps its value.
                    if (!error) {
                        if (jsonObject.has("message")) {
                            String notificationMessage = jsonObject.getString("message");
                            JSONArray jsonArray = new JSONArray(notificationMessage);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String id = jsonObject1.getString("id").trim();
                                String title = jsonObject1.getString("title").trim();
                                String body = jsonObject1.getString("body").trim();
                                String date = jsonObject1.getString("date");
                                String images = jsonObject1.getString("images");
                                JSONArray jsonArrayImage = jsonObject1.getJSONArray("images");
                                // Each entry needs a non-empty images array; the first element
                                // becomes the thumbnail and the full array text is kept too. An
                                // empty array throws and sends the whole page to the error view.
                                String image = jsonArrayImage.getString(0);


                                NewsItem chatItem = new NewsItem(id, title, body, date, image, images);
                                newsItems.add(chatItem);

                            }

                            // Replaces rather than appends, so a refresh shows only the first
                            // page.
                            adapter.items.clear();
                            adapter.items.addAll(newsItems);
                            adapter.notifyDataSetChanged();
                            // Moves from 1 to 2, so the next scroll-triggered request asks for
                            // page 2.
                            page++;
                            hasMore = true;

                        }

                    }

                } catch (Exception ex) {
                    swipeRefresh.setRefreshing(false);
                    viewFlipper.setVisibility(View.VISIBLE);
                    // Shows child 1 of the flipper and stops paging until a later successful load.
                    viewFlipper.setDisplayedChild(1);
                    hasMore = false;

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {


                HashMap<String, String> headers = SingleEntryMap.of("Content-Type", "application/json");
                StringBuilder stringBuilder = new StringBuilder();

                stringBuilder.append("Bearer ");
                ContentHelper.appendTrimmedText(userSession, stringBuilder, headers, "Authorization");

                return headers;
            }
        };


        int socketTimeout = 10000;
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, socketTimeout, 1, 1.0F));
        requestQueue.add(stringRequest);
    }

    /**
     * Requests the page number currently in page and appends the results. The body is built
     * through NestedJson with the same "filter", "student", "param" and "name" keys as loadFeed.
     * It must only run after hasMore was cleared, so its handlers are what turn paging back on.
     */
    public void loadNextPage() throws JSONException {


        newsItems.clear();

        final String getUrl = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getContext());
        JSONObject pairs = new JSONObject();
        JSONObject messageObj = NestedJson.nestJson(pairs, "page", page, "filter", pairs);
        messageObj.put("student", userSession.getStudentId());
        JSONObject param = NestedJson.nestJson(messageObj, "page", page, "param", messageObj);
        param.put("name", getResources().getString(R.string.get_user_feed));
        final String requestBody = param.toString();
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        Request stringRequest = new StringRequest(Request.Method.POST, getUrl, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String res = (String) response;

                newsItems.clear();
                // The loading state ends before new rows are inserted.
                adapter.setLoading(false);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    Boolean error = jsonObject.getBoolean("error");
                    if (!error) {
                        if (jsonObject.has("message")) {
                            String postmessage = jsonObject.getString("message");

                            JSONArray jsonArray = new JSONArray(postmessage);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String id = jsonObject1.getString("id").trim();
                                String title = jsonObject1.getString("title").trim();
                                String body = jsonObject1.getString("body").trim();
                                String date = jsonObject1.getString("date");
                                String images = jsonObject1.getString("images");
                                JSONArray jsonArrayImage = jsonObject1.getJSONArray("images");
                                String image = jsonArrayImage.getString(0);


                                NewsItem chatItem = new NewsItem(id, title, body, date, image, images);
                                newsItems.add(chatItem);

                            }

                            adapter.items.addAll(newsItems);
                            int size = adapter.items.size();
                            // Insertion starts where the old list ended; with 10 rows and 5 new
                            // ones, size is 15, so rows 10 to 14 are announced.
                            adapter.notifyItemRangeInserted(size - newsItems.size(), newsItems.size());

                            hasMore = true;
                            adapter.isLoading = false;
                            // Advances only after a page arrives, so a failed page is asked for
                            // again on the next trigger.
                            page++;
                        } else {
                            // A successful response with no message is treated as the end of the
                            // feed, and paging stops.
                            hasMore = false;
                        }
                    }

                } catch (Exception ex) {
                    // A malformed entry, such as one with no images, drops the whole page and
                    // stops paging.
                    hasMore = false;

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hasMore = false;
                // Network or server errors also stop paging; only a refresh or try-again restarts
                // it.
                adapter.setLoading(false);


            }
        }) {

            @Override
            public String getBodyContentType() {
                // This is the content type Volley reports for the body, while the header map below
                // carries a separate Content-Type entry.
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


                // The header map starts with one Content-Type entry. The builder holding "Bearer "
                // is handed with the session and map to ContentHelper under the key
                // "Authorization".
                HashMap<String, String> headers = SingleEntryMap.of("Content-Type", "application/json");
                StringBuilder stringBuilder = new StringBuilder();

                stringBuilder.append("Bearer ");
                ContentHelper.appendTrimmedText(userSession, stringBuilder, headers, "Authorization");
                return headers;
            }
        };

        // 10000 is handed to RetryPolicyFactory with 1 and 1.0F to build the policy for this
        // request.
        int socketTimeout = 10000;
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, socketTimeout, 1, 1.0F));
        requestQueue.add(stringRequest);
    }
}
