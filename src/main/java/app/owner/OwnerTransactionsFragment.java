/*
 * Shows a paged list of income or outgoing transactions for a date range taken from a monthItems
 * entry or from a picked calendar day. onCreateView reads the arguments and wires the refresh,
 * retry, calendar and bottom-of-scroll listeners. It also builds the TransactionAdapter and, for a
 * non-calendar entry, loads the first page. loadTransactions posts page one and replaces the list,
 * while loadMoreTransactions posts the page held in page and appends to it. The listeners and both
 * loaders share page, hasMore, selectedDate and selectedIndex, and both loaders send through one
 * lazily created Volley queue that onDestroy stops.
 */
package app.owner;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.RelativeLayout;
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

import app.owner.adapters.TransactionAdapter;
import app.owner.adapters.TransactionScrollListener;
import app.owner.model.DateItem;
import app.owner.model.TransactionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.RetryPolicyFactory;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;

import app.util.LocaleHelper;
import app.util.UserSession;

import app.assignment.ChildHeights;

import app.request.RequestQuery;

public class OwnerTransactionsFragment extends Fragment  {
    public RecyclerView transactionsList;
    public TransactionAdapter transactionAdapter;
    public LinearLayoutManager layoutManager;
    public TextView tryAgainText;
    public UserSession userSession;
    public ViewFlipper contentFlipper;
    public SwipeRefreshLayout refreshLayout;
    public String languageCode="en";
    /**
     * Date-range entries, with selectedIndex picking the active one. An entry with isCalendar set
     * takes its range from the picked day instead of its fromDate and toDate. The list must be
     * assigned before onCreateView, which reads its size.
     */
    public ArrayList<DateItem> monthItems;
    public int selectedIndex;
    /**
     * Selects sign "+" when true or "-" when false in the request filter, and is passed to the
     * adapter; it comes from the "is_income" argument.
     */
    public Boolean isIncome=true;
    /**
     * Picked calendar day, used as both bounds of the range; the constructor starts it empty so
     * the isEmpty checks work before any pick.
     */
    public String selectedDate;
    /**
     * Next page for loadMoreTransactions. A successful first-page load resets it to 1 and then
     * increments it, so the first load-more asks for page 2, and each appended page adds one.
     */
    public int page=1;
    /**
     * Gate for the bottom-of-scroll trigger. It is cleared just before a load-more request so
     * later scroll events start no second one, and set true again when a page is appended.
     * Refresh, retry and a newly picked day also set it to true.
     */
    public Boolean hasMore=true;
    public CalendarView calendar;
    public RelativeLayout calendarContainer;
    public View rootView;
    public int firstVisible, totalCount, visibleCount;
    /**
     * Set only when the arguments carry is_from_notification true; both loaders then send this id
     * in the body and cookie headers instead of the session's institution.
     */
    public String institutionId= null;
    public Boolean fromNotification= false;
    /**
     * Created on the first load and reused; onDestroy stops it and clears the field so a later
     * load would build a new one.
     */
    private RequestQueue requestQueue;
    @Override
    public void onAttach(Context context) {
        super.onAttach(LocaleHelper.applyStoredLanguage(context,languageCode.trim()));
    }
    public OwnerTransactionsFragment() {
        selectedDate="";
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context= getContext();
        // Supplies the institution id and bearer token for every request; onCreate runs before
        // onCreateView, where the first load starts.
        userSession= new UserSession(context);
        getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_owner_trans, container, false);
        rootView = view;
        rootView=view;
        calendarContainer=view.findViewById(R.id.relative_calendar);

        refreshLayout = view.findViewById(R.id.swipe_refresh);
        // Refresh restarts at page 1 with the selected month item's fromDate and toDate, or with
        // the picked day on the calendar entry. A JSONException while building the request is
        // dropped.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    page=1;
                    hasMore=true;
                    // With the calendar entry selected but no day picked yet, the entry's own
                    // fromDate and toDate are used.
                    if(monthItems.get(selectedIndex).isCalendar && !selectedDate.isEmpty()){
                        loadTransactions(selectedDate, selectedDate);
                    }else{
                        loadTransactions(monthItems.get(selectedIndex).fromDate, monthItems.get(selectedIndex).toDate);
                    }
                } catch (JSONException e) {

                }
            }
        });
        NestedScrollView nestedSV = view.findViewById(R.id.nested_scrollview);
        nestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if (scrollView.getChildAt(scrollView.getChildCount() - 1) != null) {
                    // Fires once scrollY reaches the value ChildHeights.childHeight gives for
                    // child 1 minus the viewport height, and only while scrolling down; e.g. 3000
                    // and a 1200-pixel viewport trigger from scrollY 1800.
                    if ((scrollY >= (ChildHeights.childHeight(scrollView, 1) - scrollView.getMeasuredHeight()) &&
                            scrollY > oldScrollY)) {

                        // firstVisible gets the number of attached rows and visibleCount the first
                        // visible position, and their sum reaching totalCount means the last item
                        // is laid out; e.g. 8 rows shown from position 12 of 20 items gives 20,
                        // which reaches 20.
                        firstVisible = layoutManager.getChildCount();
                        totalCount = layoutManager.getItemCount();
                        visibleCount = layoutManager.findFirstVisibleItemPosition();

                        if (hasMore) {
                            if ((firstVisible + visibleCount >= totalCount)) {
                                if(hasMore){
                                    hasMore=false;
                                    try {
                                        // Turns on the adapter's loading item, which the success
                                        // and network-error listeners of loadMoreTransactions turn
                                        // off again.
                                        transactionAdapter.setLoadingItem(true);
                                        if(monthItems.get(selectedIndex).isCalendar){
                                            loadMoreTransactions(selectedDate, selectedDate);
                                        }else{
                                            loadMoreTransactions(monthItems.get(selectedIndex).fromDate, monthItems.get(selectedIndex).toDate);
                                        }

                                    } catch (Exception e) {
                                    }
                                }

                            }
                        }

                    }
                }
            }
        });
        Bundle bundle = getArguments();
        if(bundle!=null) {
            // "is_income" defaults to true and "is_from_notification" to false; when the latter is
            // true, an "id" string must be present and non-null.
            Boolean data = bundle.getBoolean("is_income", true);
            Boolean isFromNotif = bundle.getBoolean("is_from_notification", false);
            if(isFromNotif) {
                fromNotification=true;
                institutionId = bundle.getString("id").trim();
            }
            isIncome=data;
        }

        tryAgainText = view.findViewById(R.id.tryagain);
        contentFlipper = view.findViewById(R.id.vf);
        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry shows the spinner, restarts at page one and reloads the same range the
                // refresh listener would; a failure while building the request only stops the
                // spinner.
                refreshLayout.setRefreshing(true);
                page=1;
                hasMore=true;
                try {
                    if(monthItems.get(selectedIndex).isCalendar && !selectedDate.isEmpty()){
                        loadTransactions(selectedDate, selectedDate);
                    }else{
                        loadTransactions(monthItems.get(selectedIndex).fromDate, monthItems.get(selectedIndex).toDate);
                    }
                } catch (JSONException e) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        calendar = (CalendarView) rootView.findViewById(R.id.calendar);
        int sdkVersion=android.os.Build.VERSION.SDK_INT;
        // On API level 19 or lower, the calendar gets a match-parent width and a fixed height of
        // 500 pixels; the same is applied again when a calendar entry shows it.
        if(sdkVersion<=Build.VERSION_CODES.KITKAT){
            RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,500);
            calendar.setLayoutParams(lp);
        }

        //Add an OnDateChangeListener to the CalendarView to recognise when a new date has been selected.
        calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener()
        {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {

                String dayStr = "";
                String monthStr="";
                // CalendarView months count from 0, so one is added, and month and day are
                // zero-padded to two digits; e.g. month index 2 becomes "03" and day 7 becomes
                // "07".
                if (month+1>=0&&month+1<=9){
                    monthStr="0"+(month+1);
                }
                else{
                    monthStr= ""+(month+1);
                }
                if (dayOfMonth>=0&&dayOfMonth<=9){
                    dayStr= "0"+dayOfMonth;
                }
                else
                {
                    dayStr= ""+dayOfMonth;
                }

                // This local hides the field; the assignment below copies it into the field, so
                // refresh, retry and load-more reuse the picked day.
                String selectedDate= year+"-"+monthStr+"-"+dayStr;
                try {
                    page=1;
                    hasMore=true;
                    OwnerTransactionsFragment.this.selectedDate=selectedDate;
                    loadTransactions(selectedDate, selectedDate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // With selectedIndex outside monthItems, the calendar visibility, the adapter setup and
        // the first load are all skipped, leaving transactionAdapter null.
        if(selectedIndex<monthItems.size()){
            if(monthItems.get(selectedIndex).isCalendar){
                calendar.setVisibility(View.VISIBLE);
                if(sdkVersion<=Build.VERSION_CODES.KITKAT){
                    RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,500);
                    calendar.setLayoutParams(lp);
                }

            }else{
                calendar.setVisibility(View.GONE);
                calendarContainer.setVisibility(View.GONE);
            }
            try {
                Context context=getContext();
                transactionsList = (RecyclerView) rootView.findViewById(R.id.rv);
                transactionAdapter = new TransactionAdapter(context,getActivity(), isIncome);
                transactionsList.setAdapter(transactionAdapter);
                layoutManager = new LinearLayoutManager(context);
                transactionAdapter.layoutManager= layoutManager;
                transactionsList.setLayoutManager(layoutManager);
                // Nested scrolling is off on the list; paging is driven by the NestedScrollView
                // listener above.
                transactionsList.setNestedScrollingEnabled(false);
                transactionsList.addOnScrollListener(new TransactionScrollListener(transactionAdapter));
            } catch (Exception err) {

            }



            try {
                // A calendar entry loads nothing yet and hides the flipper, so its first load
                // comes from the date listener. Any other entry loads page one of its range now.
                if(monthItems.get(selectedIndex).isCalendar){
                    contentFlipper.setVisibility(View.GONE);
                }
                else{
                    loadTransactions(monthItems.get(selectedIndex).fromDate, monthItems.get(selectedIndex).toDate);
                }

            } catch (JSONException e) {

            }
        }
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        // Stops the shared queue before the fragment goes away and clears the reference.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
    /**
     * Posts a request for page one of the range and, on reply, replaces the adapter's items. From
     * a notification the institution id sits in param beside filter; otherwise it goes inside
     * filter from the session. JSONException is thrown only while the body is built, and network
     * and parse failures are handled in the listeners.
     */
    public void loadTransactions(final String fromDate, final String toDate) throws JSONException {
        final Context context= getContext();
        // The endpoint is the main_api string with whatever RequestQuery.buildQuery returns
        // appended.
        String url =getResources().getString(R.string.main_api)+ RequestQuery.buildQuery(context);
        final JSONObject jsobj = new JSONObject();
        JSONObject paramObject= new JSONObject();
        paramObject.put("version",getAppVersionCode().toString().trim());
        paramObject.put("from_date",fromDate);
        paramObject.put("to_date",toDate);
        if(institutionId!=null&&fromNotification){
            jsobj.put("institution", institutionId);
        }else{
            paramObject.put("institution", userSession.getInstitutionId());
        }
        // This loader always sends page as the string "1"; loadMoreTransactions sends the numeric
        // page field.
        paramObject.put("page","1");
        if(isIncome){
            paramObject.put("sign","+");
        }
        else {
            paramObject.put("sign","-");
        }
        jsobj.put("filter",paramObject);
        JSONObject jsreq= new JSONObject();
        jsreq.put("param",jsobj);
        jsreq.put("name",getResources().getString(R.string.function_owner_get_transactions));
        final String requestBody = jsreq.toString();
        if (requestQueue == null) requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String dats= (String) response;
                // Before parsing, the list is emptied, page is reset, the spinner stopped and the
                // flipper hidden, so a reply with the error flag set leaves an empty list and no
                // flipper.
                transactionAdapter.items.clear();
                transactionAdapter.notifyDataSetChanged();
                page=1;
                refreshLayout.setRefreshing(false);
                contentFlipper.setVisibility(View.GONE);

                try {
                    JSONObject datObj = new JSONObject(dats);
                    Boolean error = Boolean.valueOf(datObj.getBoolean("error"));
                    if (!error) {
                        if(datObj.has("message")){
                            JSONArray contentArray = datObj.getJSONArray("message");
                            ArrayList<TransactionItem> transactionItems= new ArrayList<>();
                            // Each element must carry every key read below, with target and type
                            // as objects; one missing key sends the whole reply to the catch,
                            // which shows flipper child 1 and stops paging.
                            for (int i = 0; i < contentArray.length(); i++) {
                                JSONObject objects = contentArray.getJSONObject(i);
                                String id = objects.getString("id");
                                String title = objects.getString("title");
                                String note = objects.getString("note");
                                String amount = objects.getString("amount");
                                String dueDate = objects.getString("due_date");
                                String paidOn = objects.getString("paid_on");
                                String files = objects.getString("files");
                                String target = objects.getJSONObject("target").getString("text");
                                String type = objects.getJSONObject("type").getString("title");
                                String title_text = objects.getString("title_text");
                                String target_text = objects.getString("target_text");
                                String note_text = objects.getString("note_text");
                                String type_text = objects.getString("type_text");
                                TransactionItem item= new TransactionItem(id,title,note,amount,dueDate,paidOn,files,target,type,title_text,target_text,note_text,type_text);
                                transactionItems.add(item);
                            }
                            transactionAdapter.items.clear();
                            transactionAdapter.notifyDataSetChanged();
                            transactionAdapter.items.clear();
                            transactionAdapter.items.addAll(transactionItems);
                            transactionAdapter.notifyDataSetChanged();
                            // page becomes 2, the page the first load-more will request; hasMore
                            // is not touched here and keeps the value it had before the call.
                            page++;

                        }
                        else{
                            // A reply without "message" shows flipper child 1 and stops paging.
                            refreshLayout.setRefreshing(false);
                            contentFlipper.setVisibility(View.VISIBLE);
                            contentFlipper.setDisplayedChild(1);
                            hasMore=false;
                        }
                    }
                } catch (Exception jsExcept) {
                    refreshLayout.setRefreshing(false);
                    contentFlipper.setVisibility(View.VISIBLE);
                    contentFlipper.setDisplayedChild(1);
                    hasMore=false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hasMore=false;
                refreshLayout.setRefreshing(false);
                contentFlipper.setVisibility(View.VISIBLE);
                contentFlipper.setDisplayedChild(1);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws com.android.volley.AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                // The session token must be non-null and is sent trimmed as a bearer token. The
                // institution id goes into four cookie header spellings, taken from the
                // notification argument when present and otherwise from the session, matching the
                // body.
                headers.put("Authorization", "Bearer " + userSession.getToken().trim());
                if(institutionId!=null&&fromNotification) {
                    headers.put("Cookie", "institution="+institutionId);
                    headers.put("Cookies", "institution="+institutionId);
                    headers.put("cookie", "institution="+institutionId);
                    headers.put("cookies", "institution="+institutionId);
                }
                else{
                    headers.put("Cookie", "institution=" + userSession.getInstitutionId());
                    headers.put("Cookies", "institution=" + userSession.getInstitutionId());
                    headers.put("cookie", "institution=" + userSession.getInstitutionId());
                    headers.put("cookies", "institution=" + userSession.getInstitutionId());
                }
                return headers;
            }
        };
        int socketTimeout = 10000;
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, socketTimeout, 1, 1.0F));
        requestQueue.add(stringRequest);

    }
    /**
     * Posts a request for the page held in page and appends the reply's items after the current
     * ones. The body matches loadTransactions except that page is the numeric field. Callers clear
     * hasMore and show the loading item before calling.
     */
    public void loadMoreTransactions(final String fromDate, final String toDate) throws JSONException {
        final Context context= getContext();
        String url =getResources().getString(R.string.main_api)+ RequestQuery.buildQuery(context);
        final JSONObject jsobj = new JSONObject();
        JSONObject paramObject= new JSONObject();
        paramObject.put("version",getAppVersionCode().toString().trim());
        if(institutionId!=null&&fromNotification){
            jsobj.put("institution", institutionId);
        }else{
            paramObject.put("institution", userSession.getInstitutionId());
        }
        paramObject.put("from_date",fromDate);
        paramObject.put("to_date",toDate);
        paramObject.put("page",page);
        if(isIncome){
            paramObject.put("sign","+");
        }
        else {
            paramObject.put("sign","-");
        }
        jsobj.put("filter",paramObject);
        JSONObject jsreq= new JSONObject();
        jsreq.put("param",jsobj);
        jsreq.put("name",getResources().getString(R.string.function_owner_get_transactions));
        final String requestBody = jsreq.toString();
        if (requestQueue == null) requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String dats= (String) response;
                try {
                    JSONObject datObj = new JSONObject(dats);
                    Boolean error = Boolean.valueOf(datObj.getBoolean("error"));
                    if (!error) {
                        if(datObj.has("message")){
                            JSONArray contentArray = datObj.getJSONArray("message");
                            ArrayList<TransactionItem> transactionItems= new ArrayList<>();
                            for (int i = 0; i < contentArray.length(); i++) {
                                JSONObject objects = contentArray.getJSONObject(i);
                                String id = objects.getString("id");
                                String title = objects.getString("title");
                                String note = objects.getString("note");
                                String amount = objects.getString("amount");
                                String dueDate = objects.getString("due_date");
                                String paidOn = objects.getString("paid_on");
                                String files = objects.getString("files");
                                String target = objects.getJSONObject("target").getString("text");
                                String type = objects.getJSONObject("type").getString("title");
                                String title_text = objects.getString("title_text");
                                String target_text = objects.getString("target_text");
                                String note_text = objects.getString("note_text");
                                String type_text = objects.getString("type_text");
                                TransactionItem item= new TransactionItem(id,title,note,amount,dueDate,paidOn,files,target,type,title_text,target_text,note_text,type_text);
                                transactionItems.add(item);
                            }
                            transactionAdapter.setLoadingItem(false);
                            transactionAdapter.items.addAll(transactionItems);
                            // The inserted range starts at the old size; e.g. 10 existing items
                            // plus 10 new makes 20, so rows 10 to 19 are announced.
                            transactionAdapter.notifyItemRangeInserted(transactionAdapter.items.size() - transactionItems.size(), transactionItems.size());
                            // Paging opens again, the adapter's loading flag is cleared and page
                            // advances; a "message" array of any length, including empty, takes
                            // this path.
                            hasMore = true;
                            transactionAdapter.loading = false;
                            page++;

                        }
                        else{
                            // A reply without "message", with the error flag set, or one that
                            // fails to parse ends paging.
                            hasMore=false;
                        }
                    }
                    else{
                        hasMore=false;
                    }
                } catch (Exception jsExcept) {
                    hasMore=false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure ends paging and removes the loading item.
                hasMore=false;
                transactionAdapter.setLoadingItem(false);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws com.android.volley.AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + userSession.getToken().trim());
                if(institutionId!=null&&fromNotification) {
                    headers.put("Cookie", "institution="+institutionId);
                    headers.put("Cookies", "institution="+institutionId);
                    headers.put("cookie", "institution="+institutionId);
                    headers.put("cookies", "institution="+institutionId);
                }
                else{
                    headers.put("Cookie", "institution=" + userSession.getInstitutionId());
                    headers.put("Cookies", "institution=" + userSession.getInstitutionId());
                    headers.put("cookie", "institution=" + userSession.getInstitutionId());
                    headers.put("cookies", "institution=" + userSession.getInstitutionId());
                }
                return headers;
            }
        };
        int socketTimeout = 10000;
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, socketTimeout, 1, 1.0F));
        requestQueue.add(stringRequest);

    }
    /**
     * Returns the package's versionCode as a decimal string, e.g. 42 becomes "42", or "0" when the
     * package lookup fails.
     */
    public String getAppVersionCode() {
        String versionName="";
        int verCode = 0;
        try {
            PackageInfo packageInfo = getContext()
                    .getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
            verCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verCode+"";
    }

}
