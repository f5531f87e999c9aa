/*
 * Shows a student's payment summary and a list of payments fetched from the server. onCreateView
 * binds the summary text views, builds a PaymentAdapter on a vertical list and calls loadPayments
 * with the student id from the arguments; the try-again button and the swipe gesture call it
 * again. loadPayments posts a JSON body naming the payments call, with an Authorization header
 * built from the session, and its response listener fills the summary views and replaces the
 * adapter's items with one ParcelList holding every parsed payment. On any request error the
 * flipper is shown on its second child.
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
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jalrarix.platforms.R;

import app.adapters.NotebookPagingListener;
import app.adapters.PaymentAdapter;
import app.adapters.RetryPolicyFactory;

import app.auth.ContentHelper;
import app.auth.JsonHelper;

import app.chat.model.PaymentItem;
import app.chat.model.ParcelList;

import app.http.SingleEntryMap;

import app.request.RequestQuery;

import app.util.LocaleHelper;
import app.util.UserSession;

/**
 * Passes itself to PaymentAdapter as its callback; onAction has an empty body.
 */
public class StudentPaymentFragment extends Fragment implements PaymentAdapter.Callback {

    /* Views of the layout */
    public View rootView;
    /**
     * Created in onCreate, so it already exists when onCreateView styles the summary views.
     */
    public TextStyler summaryStyler;
    public UserSession session;
    /**
     * Hidden when a response arrives and shown on its second child after a request error.
     */
    public ViewFlipper flipper;
    public RecyclerView paymentRecycler;
    public PaymentAdapter paymentAdapter;
    /**
     * Shared by every load: it is cleared at the start of loadPayments and again in the response
     * listener, then becomes the contents of the single ParcelList.
     */
    public ArrayList<PaymentItem>  payments;
    public TextView totalAmount, paidAmount, remainingAmount, statusView, cardTitle;
    /* Refresh swipe layout */
    public SwipeRefreshLayout refreshLayout;
    /* current language string */
    public String language = "";
    /* Current student id */
    public String studentId;



    // region CONSTRUCTOR
    //==============================================================================================
    public StudentPaymentFragment() {
    }
    //==============================================================================================
    // endregion



    // region onAttach()
    //==============================================================================================
    @Override
    public void onAttach(Context context) {
        // Applies the language field to the context; onAttach precedes onCreate, so the first
        // attach sees the field's initial value.
        super.onAttach(LocaleHelper.applyStoredLanguage(context, language.trim()));
    }
    //End of override onAttach ===================================================================

    // endregion



    // region onCreate()
    //==============================================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Getting the user language preference
        language = LocaleHelper.getPersistedLanguage(getContext());
        // Session
        session = new UserSession(getContext());
        summaryStyler = new TextStyler(getContext(), getActivity());
    }
    //End of override onCreate ====================================================================

    // endregion



    // region onCreateView()
    //==============================================================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_studentpayment, container, false);

        // Layout views
        flipper = rootView.findViewById(R.id.vf);
        totalAmount = rootView.findViewById(R.id.total_ammount);
        paidAmount = rootView.findViewById(R.id.paid_ammount);
        remainingAmount = rootView.findViewById(R.id.msg_remain);
        statusView = rootView.findViewById(R.id.status_total_card);
        cardTitle = rootView.findViewById(R.id.card_title);
        summaryStyler.r(cardTitle);
        summaryStyler.t(paidAmount);
        summaryStyler.t(remainingAmount);
        summaryStyler.t(statusView);
        summaryStyler.t(totalAmount);
        /* Swipe refresh */
        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        // Getting saved values
        int tabPosition = getArguments().getInt("tab_position");
        // The fragment needs arguments holding std_id, which is either a student id or the
        // ID_ALL_TAB value that loadPayments treats as no student filter.
        studentId = getArguments().getString("std_id");

        // region Payment list
        //==========================================================================================
        try{
            // If a step below throws, the later steps, including the first load, are skipped and
            // the view is still returned.
            paymentRecycler = rootView.findViewById(R.id.rv_payment_prem);
            payments = new ArrayList<PaymentItem>();
            paymentAdapter = new PaymentAdapter(this, getContext(), getActivity());
            paymentRecycler.setAdapter(paymentAdapter);
            LinearLayoutManager mSearchPremiumLayout = new LinearLayoutManager(getContext());
            // The adapter keeps the same LinearLayoutManager that the RecyclerView uses.
            paymentAdapter.layoutManager = mSearchPremiumLayout;
            paymentRecycler.setLayoutManager(paymentAdapter.layoutManager);
            paymentRecycler.addOnScrollListener(new NotebookPagingListener(paymentAdapter));
            paymentRecycler.setNestedScrollingEnabled(false);
            // Load payments
            loadPayments(studentId);

        }catch (Exception e){
        }
        //==========================================================================================
        // endregion



        // Button try again
        ((TextView) rootView.findViewById(R.id.tryagain))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The indicator is shown before loading and is stopped by the response or
                        // error listener, or here if building the request body throws
                        // JSONException.
                        refreshLayout.setRefreshing(true);
                        try {
                            loadPayments(studentId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });


        // Set a Refresh listener
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // Follows the same path as the try-again button.
                refreshLayout.setRefreshing(true);
                try {
                    loadPayments(studentId);
                } catch (JSONException e) {
                    refreshLayout.setRefreshing(false);
                    e.printStackTrace();
                }
            }
        });

        return rootView;
    }
    //End of override onCreateView ================================================================

    // endregion


    // region onDestroy()
    //==============================================================================================
    @Override
    public void onStart() {
        super.onStart();
    }
    //==============================================================================================
    // endregion



    // region METHODS
    //==============================================================================================

    /* This method will retrieve payment for this student */
    public void loadPayments(String stdId) throws JSONException {

        // Cleaning current payment list
        payments.clear();

        // The endpoint is the main_api string followed by whatever RequestQuery builds from the
        // context.
        String url = getResources().getString(R.string.main_api)+ RequestQuery.buildQuery(getContext());
        JSONObject jsonObj = new JSONObject();

        // Getting the current app version
        String version="0";
        // version stays "0" if the package lookup fails; otherwise it is the integer versionCode
        // as text, so 42 becomes "42".
        try {
            PackageInfo pinfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            String versionName = pinfo.versionName;
            int versionCode = pinfo.versionCode;
            version = versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {}

        // Body of post request
        jsonObj.put("version", version.toString().trim());
        // Only a specific student adds a student field; when stdId equals ID_ALL_TAB, ignoring
        // case and surrounding spaces, the body carries just the version.
        if (!stdId.trim().equalsIgnoreCase(getResources().getString(R.string.ID_ALL_TAB))) {
            jsonObj.put("student", stdId.trim());
        }
        // JsonHelper.wrap receives these fields under the key param, and the call name from
        // get_parent_student_payments is then put on the object it returns.
        JSONObject json = JsonHelper.wrap("param", jsonObj);

        json.put("name", getResources().getString(R.string.get_parent_student_payments));
        // Declared final so that the anonymous request's getBody can read it.
        final String requestBody = json.toString();
        System.out.println("JsonObject "+json.toString());

        // Populating the payment list
        RequestQueue queue = Volley.newRequestQueue(getContext());
        // Volley delivers both listeners on the main thread, so they can update views directly.
        Request sr = new StringRequest(Request.Method.POST, url, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                String response = (String) o;

                refreshLayout.setRefreshing(false);
                // A successful response hides the flipper, which the error listener uses for the
                // error state.
                flipper.setVisibility(View.GONE);
                // Clean previous payment list
                payments.clear();

                // A missing key or a wrong type stops parsing at that point; the amounts may
                // already be shown while the adapter keeps its previous items.
                try{

                    System.out.println("Responsee "+response);
                    JSONObject responseObj=new JSONObject(response);
                    // Getting main data
                    String title = responseObj.getString("title");
                    // title goes to the card header, and title2 becomes the heading of the
                    // ParcelList built below.
                    String cardTitleText = responseObj.getString("title2");
                    String total = responseObj.getString("total");
                    String paid = responseObj.getString("amount_paid");
                    String unPaid = responseObj.getString("amount_unpaid");
                    totalAmount.setText(total);
                    paidAmount.setText(paid);
                    remainingAmount.setText(unPaid);
                    statusView.setVisibility(View.GONE);
                    /* Setting card title */
                    cardTitle.setText(title);

                    // Populating payments list
                    JSONArray scheduleList = responseObj.getJSONArray("payments");
                    // Each entry needs title, amount, due_date and a boolean paid; student is
                    // optional and, when present, must be an object whose title is used, otherwise
                    // the name stays empty.
                    for(int i=0;i<scheduleList.length();i++){
                        JSONObject paymentItem = scheduleList.getJSONObject(i);
                        String paymentTitle = paymentItem.getString("title");
                        String student = "";
                        if(paymentItem.has("student")){
                            JSONObject studentObject = paymentItem.getJSONObject("student");
                            student = studentObject.getString("title");
                        }
                        String amount = paymentItem.getString("amount");
                        String paymentDate = paymentItem.getString("due_date");
                        Boolean paidStatus = paymentItem.getBoolean("paid");
                        PaymentItem payment=new PaymentItem(paymentTitle, paymentDate, amount, paidStatus, student);
                        payments.add(payment);
                    }

                    /* Wrapping the payments into a single parcel */
                    ArrayList<ParcelList> paginatedPaymentData = new ArrayList<ParcelList>();
                    // All payments go into one ParcelList with id "0", so a fully parsed response
                    // gives the adapter a single group.
                    ParcelList p1 = new ParcelList("0", cardTitleText, false, payments);
                    paginatedPaymentData.add(p1);

                    /* Updating the dataSet */
                    paymentAdapter.items.clear();
                    // The adapter's items are replaced rather than appended, so repeated loads do
                    // not stack groups.
                    paymentAdapter.items.addAll(paginatedPaymentData);
                    paymentAdapter.notifyDataSetChanged();

                } catch (Exception e){}

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The flipper, hidden on success, is shown again on any Volley error, such as a
                // timeout, no connection or a non-2xx status.
                flipper.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(false);
                refreshLayout.setRefreshing(false);
                // Setting error
                flipper.setDisplayedChild(1);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The body is the JSON text as UTF-8 bytes; null is returned if that encoding
                    // is unsupported.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {

                // Headers start from a map holding a JSON Content-Type;
                // ContentHelper.appendTrimmedText is given the session, the builder already
                // holding "Bearer " and the key Authorization for that map.
                HashMap<String, String> params = SingleEntryMap.of("Content-Type", "application/json");
                // Adding the bearer authorization
                StringBuilder builder = new StringBuilder();
                builder.append("Bearer ");
                ContentHelper.appendTrimmedText(session, builder, params, "Authorization");
                return params;
            }
        };
        sr.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1.0f));
        // Queuing starts the request on a queue created for this call, so each refresh or retry
        // builds a new queue.
        queue.add(sr);
    }


    //----------------------------------------------------------------------------------------------

    // endregion


    @Override
    public void onAction() {
    }

}
