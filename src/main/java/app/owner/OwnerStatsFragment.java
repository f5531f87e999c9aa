/*
 * Shows accounting statistics for one entry of the stats date-range list, chosen by selectedIndex.
 * A plain range loads as soon as the view is built; a calendar entry hides the flipper and loads
 * each time the user picks a day, using that day as both bounds. loadStatistics posts a JSON body
 * naming a server function with the institution, the version and the range, and the response's
 * message array of title and value pairs replaces the adapter's rows. Network or parse failures
 * show the flipper's second child, and tapping the tryagain view reloads the selected range.
 */
package app.owner;

import androidx.fragment.app.Fragment;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.AttendanceAdapter;
import app.adapters.RetryPolicyFactory;
import app.http.SingleEntryMap;
import app.owner.model.DateItem;
import app.owner.model.StatItem;
import app.owner.adapters.LoadMoreListener;
import app.owner.adapters.OwnerStatAdapter;
import app.request.RequestQuery;
import app.util.LocaleHelper;
import app.util.UserSession;

import com.jalrarix.platforms.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class OwnerStatsFragment extends Fragment implements AttendanceAdapter.LoadMoreListener {
    public TextView emptyText;
    public CalendarView calendar;
    public View rootView;
    public RelativeLayout calendarContainer;
    public RecyclerView recyclerView;

    public OwnerStatAdapter adapter;
    public UserSession session;
    public ViewFlipper flipper;
    public String language = "en";
    /**
     * Date-range entries, each with fromDate, toDate and isCalendar; must be assigned before the
     * view is created, because onCreateView calls size() on it.
     */
    public ArrayList<DateItem> stats;
    /**
     * Buffer that is refilled from each response and then copied into the adapter.
     */
    public ArrayList<StatItem> items;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Index into stats of the range this page shows; 0 unless set from outside.
     */
    public int selectedIndex;
    /**
     * Shared by every load from this fragment; created lazily in loadStatistics and released in
     * onDestroy.
     */
    private RequestQueue requestQueue;


    /**
     * Runs before onCreate, so language only takes effect if it is set before the fragment is
     * attached; the base class attaches with the context returned by LocaleHelper.
     */
    @Override
    public void onAttach(Context context) {

        //sets language for fragment
        super.onAttach(LocaleHelper.applyStoredLanguage(context, language.trim()));

    }


    public OwnerStatsFragment() {

    }

    /**
     * loadStatistics reads the institution and token from session, so no load can start before
     * this runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<StatItem>();
        session = new UserSession(getContext());
    }

    /**
     * Wires the retry view and the calendar listener first. Then, only if selectedIndex lies
     * inside stats, it sets up the calendar visibility and the list, and it may start a load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_owner_stats, container, false);

        emptyText = rootView.findViewById(R.id.tryagain);
        flipper = rootView.findViewById(R.id.vf);
        // Retry shows the refresh spinner and reloads the selected range; a JSONException while
        // the request is being built hides the spinner again.
        emptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.setRefreshing(true);
                try {
                    loadStatistics(stats.get(selectedIndex).fromDate, stats.get(selectedIndex).toDate);
                } catch (JSONException e) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        calendarContainer = rootView.findViewById(R.id.relative_calendar);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        calendar = rootView.findViewById(R.id.calendar);
        calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {

            @Override
            public void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {

                // month is zero-based
                int actualMonth = month + 1;

                String m = "" + actualMonth;
                String d = dayOfMonth + "";


                // Month and day are zero-padded to two digits: month index 2 and day 5 give
                // year-03-05, while day 15 stays 15.
                if (actualMonth >= 0 && actualMonth <= 9) {
                    m = "0" + actualMonth;
                }
                if (dayOfMonth >= 0 && dayOfMonth <= 9) {
                    d = "0" + dayOfMonth;
                }
                String date = year + "-" + m + "-" + d;

                try {
                    // The picked day is sent as both from_date and to_date, so statistics for that
                    // single day are requested.
                    loadStatistics(date, date);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
        // When selectedIndex is past the end of stats, nothing below runs and only the inflated
        // layout is returned.
        if (selectedIndex < stats.size()) {
            if (stats.get(selectedIndex).isCalendar) {
                calendar.setVisibility(View.VISIBLE);
                // On KitKat and older, the calendar gets a full-width RelativeLayout.LayoutParams
                // with a fixed height of 500 pixels.
                if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
                    calendar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
                }

            } else {
                calendar.setVisibility(View.GONE);
                calendarContainer.setVisibility(View.GONE);
            }
            // Any exception in this block, including a JSONException from loadStatistics, is
            // caught and dropped, so the view is still returned.
            try {
                recyclerView = rootView.findViewById(R.id.rv);


                adapter = new OwnerStatAdapter(getContext(), getActivity());
                recyclerView.setAdapter(adapter);


                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                // The adapter keeps the layout manager, and the list is given that same instance.
                adapter.layoutManager = linearLayoutManager;
                recyclerView.setLayoutManager(adapter.layoutManager);

                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.addOnScrollListener(new LoadMoreListener(adapter));
                // Range entries fetch at once; calendar entries hide the flipper and wait for
                // onSelectedDayChange.
                if (!stats.get(selectedIndex).isCalendar)
                    loadStatistics(stats.get(selectedIndex).fromDate, stats.get(selectedIndex).toDate);
                else
                    flipper.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
        return rootView;
    }


    /**
     * Builds and queues an asynchronous POST and returns before any data arrives. The callbacks
     * use adapter, refreshLayout and flipper from onCreateView and session from onCreate, so both
     * must have run first.
     */
    public void loadStatistics(String from, String to) throws JSONException {


        String requestURL = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getContext());
        JSONObject params = new JSONObject();

        // The version sent is the package's versionCode as text, so a code of 57 gives "57"; if
        // the package lookup fails, it stays "0".
        String versionName = "0";
        int versionCode = 0;
        try {
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
            versionName = versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
        }
        //add all query parameters into the params

        params.put("version", versionName.toString().trim());
        params.put("institution", session.getInstitution());


        params.put("with_texts", true);
        params.put("from_date", from);
        params.put("to_date", to);



        // The parameters are nested under "param", beside "name", which holds the function name
        // read from resources.
        JSONObject mainParams = new JSONObject();
        mainParams.put("param", params);

        mainParams.put("name", getResources().getString(R.string.function_owner_get_accounting_statistics));

        //convert the params to a string for making http request
        final String requestBody = mainParams.toString();
        // The queue is created once and reused for later loads, such as retries and calendar
        // picks, until onDestroy stops and clears it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }

        Request postRequest = new StringRequest(
                Request.Method.POST,
                requestURL,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object result) {
                        // StringRequest delivers the body as a String, so this cast on the raw
                        // listener holds.
                        String response = (String) result;

                        // The old rows are cleared, the spinner is stopped and the flipper is
                        // hidden before parsing. A response with error set to true, or one without
                        // a message, therefore leaves an empty list and no error view.
                        adapter.items.clear();
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        flipper.setVisibility(View.GONE);
                        items.clear();
                        try {
                            JSONObject object = new JSONObject(response);

                            if (!object.getBoolean("error")) {
                                if (object.has("message")) {
                                    JSONArray success = object.getJSONArray("message");
                                    for (int i = 0; i < success.length(); i++) {

                                        JSONObject oo = success.getJSONObject(i);
                                        String title = oo.getString("title");
                                        String value = oo.getString("value");

                                        // Each message entry must have title and value; a missing
                                        // key throws into the catch below, which shows the error
                                        // view.
                                        StatItem item = new StatItem(title, value, "");
                                        items.add(item);
                                    }

                                    // The adapter's list is replaced as a whole with the freshly
                                    // parsed items and redrawn.
                                    adapter.items.clear();
                                    adapter.notifyDataSetChanged();

                                    adapter.items.clear();
                                    adapter.items.addAll(items);
                                    adapter.notifyDataSetChanged();


                                }
                            }

                        } catch (Exception e) {
                            // Reached on non-JSON text, a missing error flag or a malformed entry;
                            // the list is already empty by this point, and the flipper's second
                            // child is shown.
                            refreshLayout.setRefreshing(false);

                            flipper.setVisibility(View.VISIBLE);
                            flipper.setDisplayedChild(1);

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures and timeouts end the same way as parse failures.
                        refreshLayout.setRefreshing(false);
                        flipper.setVisibility(View.VISIBLE);
                        flipper.setDisplayedChild(1);
                    }
                }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Sends the JSON text as UTF-8 bytes; if the encoding is unsupported, null is
                    // returned instead.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {

                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The trimmed session token goes into the Authorization header as a Bearer
                // credential; getToken must not return null, or trim throws.
                Map<String, String> headers = SingleEntryMap.of("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + session.getToken().trim());

                // The same institution=<id> value is set under four header names that differ only
                // in case and plural: Cookie, Cookies, cookie and cookies.
                String identity = "institution=";
                identity = identity + session.getInstitution();
                headers.put("Cookie", identity);

                identity = "institution=";
                identity = identity + session.getInstitution();
                headers.put("Cookies", identity);

                identity = "institution=";
                identity = identity + session.getInstitution();
                headers.put("cookie", identity);

                identity = "institution=";
                identity = identity + session.getInstitution();
                headers.put("cookies", identity);

                return headers;
            }

        };
        // start the request with timeout of 10 seconds
        postRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, 10000, 1, 1.0F));
        requestQueue.add(postRequest);

    }

    /**
     * A no-op; the whole result comes from a single loadStatistics call.
     */
    @Override
    public void onLoadMore() {

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Stops the queue's dispatchers and nulls the field, so a later loadStatistics would build
        // a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
