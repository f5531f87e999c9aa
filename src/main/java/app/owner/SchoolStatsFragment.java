/*
 * Shows a school's overall statistics as a list of rows with title, value and icon. onCreateView
 * builds the list and calls loadStatistics at once. The POST body names a server function with the
 * institution and version, and each response's message array replaces the adapter's rows. Failures
 * show no error view: the error listener does nothing, and a response that cannot be parsed leaves
 * the list cleared.
 */
package app.owner;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AttendanceAdapter;
import app.adapters.RetryPolicyFactory;
import app.http.SingleEntryMap;
import app.owner.model.StatItem;
import app.owner.adapters.SchoolStatAdapter;
import app.owner.adapters.SchoolStatScrollListener;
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class SchoolStatsFragment extends Fragment implements AttendanceAdapter.LoadMoreListener {
    public View rootView;
    public RecyclerView recyclerView;

    public SchoolStatAdapter adapter;
    public UserSession session;


    public String language = "en";
    public ArrayList<StatItem> items;


    /**
     * Runs before onCreate, so the default language "en" applies unless language is changed before
     * attach; the base class receives the context from LocaleHelper.
     */
    @Override
    public void onAttach(Context context) {

        //sets language for fragment
        super.onAttach(LocaleHelper.applyStoredLanguage(context, language.trim()));

    }


    public SchoolStatsFragment() {

    }

    /**
     * The request body and headers read the institution and token from session, so this must run
     * before loadStatistics.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<StatItem>();
        session = new UserSession(getContext());
    }

    /**
     * Builds the list and loads immediately; this page has no date range, calendar or retry
     * control.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_owner_schoolstat, container, false);


        // An exception anywhere here, including a JSONException from loadStatistics, is swallowed,
        // so the layout is returned even if the list was not set up.
        try {
            recyclerView = rootView.findViewById(R.id.rv);


            adapter = new SchoolStatAdapter(getContext(), getActivity());
            recyclerView.setAdapter(adapter);


            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            adapter.layoutManager = linearLayoutManager;
            recyclerView.setLayoutManager(adapter.layoutManager);

            recyclerView.setNestedScrollingEnabled(false);
            // The scroll listener is given the adapter, but onLoadMore below does nothing.
            recyclerView.addOnScrollListener(new SchoolStatScrollListener(adapter));

            loadStatistics();
        } catch (Exception e) {
        }

        return rootView;
    }


    /**
     * Posts the request without date bounds; the results reach the adapter asynchronously, after
     * this method returns.
     */
    public void loadStatistics() throws JSONException {


        String requestURL = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getContext());
        JSONObject params = new JSONObject();

        // The version sent is the versionCode as text, so a code of 57 gives "57"; it stays "0" if
        // the package lookup fails.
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



        // The parameters are nested under "param", beside "name", which holds the function name
        // from resources.
        JSONObject mainParams = new JSONObject();
        mainParams.put("param", params);

        mainParams.put("name", getResources().getString(R.string.function_owner_get_get_statistics));

        //convert the params to a string for making http request
        final String requestBody = mainParams.toString();
        // A new queue is built on every call and is kept only in this local variable.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());

        com.android.volley.Request postRequest = new StringRequest(
                Request.Method.POST,
                requestURL,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object result) {
                        String response = (String) result;

                        // The adapter is cleared before parsing, so an error flag, a missing
                        // message or a parse failure all leave the list empty.
                        adapter.clear();

                        try {
                            JSONObject object = new JSONObject(response);

                            if (!object.getBoolean("error")) {
                                if (object.has("message")) {
                                    JSONArray success = object.getJSONArray("message");
                                    // items is reset only once a message array is present; it is
                                    // the buffer copied into the adapter below.
                                    items.clear();
                                    for (int i = 0; i < success.length(); i++) {

                                        JSONObject oo = success.getJSONObject(i);
                                        String title = oo.getString("title");
                                        String value = oo.getString("value");
                                        String icon = oo.getString("icon");

                                        // Each entry also needs an icon string, and a missing key
                                        // throws into the empty catch; StatItem is built with a
                                        // leading "1" followed by title, value and icon.
                                        StatItem item = new StatItem("1", title, value, icon);
                                        items.add(item);
                                    }

                                    // The adapter's rows are replaced with the parsed items and
                                    // redrawn.
                                    adapter.clear();

                                    adapter.items.clear();
                                    adapter.items.addAll(items);
                                    adapter.notifyDataSetChanged();


                                }
                            }

                        } catch (Exception e) {

                        }

                    }
                },
                new Response.ErrorListener() {
                    // Network failures and timeouts are ignored, so the rows already shown stay as
                    // they were.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws com.android.volley.AuthFailureError {
                try {
                    // Sends the JSON text as UTF-8 bytes, or null if the encoding is unsupported.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {

                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                // The trimmed token is sent as a Bearer credential, so getToken must not return
                // null.
                Map<String, String> headers = SingleEntryMap.singletonMap("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + session.getToken().trim());

                // The same institution=<id> value is set under four header names: Cookie, Cookies,
                // cookie and cookies.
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
     * A no-op; all rows come from one loadStatistics call made in onCreateView.
     */
    @Override
    public void onLoadMore() {

    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
