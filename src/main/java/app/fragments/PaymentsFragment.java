/*
 * Shows a student's payment summary and the list of payments that a server call returns. onCreate
 * prepares the session, text styler and language; onCreateView inflates the layout, hides the paid
 * and remaining rows, sets up the list and starts the first load. The retry button and the swipe
 * gesture both call loadPayments, which posts a JSON request through Volley with a bearer token.
 * On success it fills the summary texts and hands all payments to the adapter as one group. On
 * failure it shows the flipper's second child.
 */
package app.fragments;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.NotebookPagingListener;
import app.adapters.PaymentAdapter;
import app.adapters.RetryPolicyFactory;
import app.chat.model.ParcelList;
import app.chat.model.PaymentItem;
import app.request.RequestQuery;
import app.util.LocaleHelper;
import app.util.UserSession;

import com.jalrarix.platforms.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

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

public class PaymentsFragment extends Fragment implements PaymentAdapter.Callback{

    public String stdId;

    public View rootView;
    public RecyclerView paymentsRecycler;
    public PaymentAdapter paymentAdapter;
    public UserSession session;
    public SwipeRefreshLayout refreshLayout;
    public ArrayList<PaymentItem> payments;

    public TextView totalAmount,paidAmount,remainAmount,statusTotalCard,cardTitle;

    public ViewFlipper flipper;
    public RelativeLayout remainLayout;
    public TextStyler textStyler;

    public String language = "en";

    @Override
    public void onAttach(Context context) {
        // onAttach runs before onCreate, so this uses the field's current value, which is "en" on
        // a new instance.
        super.onAttach(LocaleHelper.applyStoredLanguage(context, language.trim()));
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The session must exist before any request is built, because getHeaders reads its token.
        session = new UserSession(getContext());
        textStyler = new TextStyler(getContext(),getActivity());
        language = LocaleHelper.getPersistedLanguage(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_studentpayment, viewGroup, false);
        flipper = rootView.findViewById(R.id.vf);

        totalAmount = rootView.findViewById(R.id.total_ammount);
        paidAmount = rootView.findViewById(R.id.paid_ammount);
        remainAmount = rootView.findViewById(R.id.msg_remain);
        statusTotalCard = rootView.findViewById(R.id.status_total_card);
        cardTitle = rootView.findViewById(R.id.card_title);

        RelativeLayout paidLayout = rootView.findViewById(R.id.paid_relative);
        remainLayout = rootView.findViewById(R.id.remain_relative);

        // Both rows stay hidden, and only the total and card title are updated by later responses.
        paidLayout.setVisibility(View.GONE);
        remainLayout.setVisibility(View.GONE);

        textStyler.r(cardTitle);
        textStyler.t(paidAmount);
        textStyler.t(remainAmount);
        textStyler.t(statusTotalCard);
        textStyler.t(totalAmount);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh) ;
        getArguments().getInt("tab_position");

        // getArguments() must be non-null here, which means the fragment has to be created with a
        // bundle. loadPayments builds its request from the app version and a request name only.
        stdId = getArguments().getString("std_id");


        // Exceptions from list setup or the first load are swallowed, so the view is still
        // returned.
        try {
            paymentsRecycler = rootView.findViewById(R.id.rv_payment_prem);
            payments = new ArrayList<>();
            paymentAdapter = new PaymentAdapter(this,getContext(), getActivity());
            paymentsRecycler.setAdapter(paymentAdapter);

            // Share the layout manager with the adapter
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            // The adapter and the RecyclerView share one layout manager instance, and
            // NotebookPagingListener is given the adapter.
            paymentAdapter.layoutManager = layoutManager;

            paymentsRecycler.setLayoutManager(layoutManager);

            paymentsRecycler.addOnScrollListener(new NotebookPagingListener(paymentAdapter));

            paymentsRecycler.setNestedScrollingEnabled(false);


            // The first load runs only once the adapter exists, because the success handler writes
            // into paymentAdapter.items.
            loadPayments();
        }catch (Exception ignored){}



        TextView tryagain = rootView.findViewById(R.id.tryagain);
        tryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the spinner right away; the success or error listener turns it off when
                // the request finishes.
                refreshLayout.setRefreshing(true);
                try {
                    String artItemID = stdId;
                    loadPayments();
                } catch (JSONException e) {
                    e.printStackTrace();
                    refreshLayout.setRefreshing(false);
                }
            }
        });



        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the indicator on while the new request is in flight.
                refreshLayout.setRefreshing(true);

                try {
                    String artItemID = stdId;
                    loadPayments();
                } catch (JSONException e) {
                    refreshLayout.setRefreshing(false);
                    e.printStackTrace();
                }
            }
        });




        return rootView;
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadPayments() throws JSONException {
        // Clears the shared list before the request is sent, and the success handler clears it
        // again before refilling.
        payments.clear();

        // The endpoint is the main_api string resource followed by whatever RequestQuery builds
        // for this context.
        String url = (getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getContext()));



        // CREATE REQUEST PARAMETERS
        JSONObject param = new JSONObject();

        // GET APP VERSION
        String CurrentVersion = "0";
        // Sends the integer version code as text, so versionCode 42 becomes "42". If the package
        // lookup fails, "0" is sent instead.
        try {
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            String versionName = pInfo.versionName;
            int versionCode = pInfo.versionCode;
            CurrentVersion = versionCode +"";
        } catch (PackageManager.NameNotFoundException ignored) {}

        param.put("version",CurrentVersion.toString().trim());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("param",param);
        jsonObject.put("name",getResources().getString(R.string.get_user_own_payments));

        // The body is serialised once here and captured by getBody, for example
        // {"param":{"version":"42"},"name":<request-name string>}.
        String requestBody = jsonObject.toString();
        // Each call creates a new request queue, and the retry policy below is built from it.
        RequestQueue queue = Volley.newRequestQueue(getContext());

        StringRequest stringRequest =
                new StringRequest(Request.Method.POST,
                        url,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                refreshLayout.setRefreshing(false);
                                // Hides the flipper that the error listener reveals, so a later
                                // success removes the error state.
                                flipper.setVisibility(View.GONE);


                                payments.clear();

                                // HANDLE SERVER RESPONSE
                                try {

                                    JSONObject root = new JSONObject(response);

                                    // Expects a "message" object with title, title2, total,
                                    // amount_paid and amount_unpaid. If any of these is missing,
                                    // the catch below runs before any text has been set.
                                    JSONObject dataobject = root.getJSONObject("message");
                                    String title = dataobject.getString("title");
                                    String pay_title = dataobject.getString("title2");
                                    String total_amount = dataobject.getString("total");
                                    String amount_paid = dataobject.getString("amount_paid");
                                    String amount_remain = dataobject.getString("amount_unpaid");


                                    totalAmount.setText(total_amount);
                                    paidAmount.setText(amount_paid);
                                    remainAmount.setText(amount_remain);
                                    statusTotalCard.setVisibility(View.GONE);
                                    cardTitle.setText(title);
                                    // The summary texts are already set by this point, so a bad
                                    // entry in "payments" leaves the new totals on screen while
                                    // the list is left without the new items.
                                    JSONArray jsonArray = dataobject.getJSONArray("payments");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject module = jsonArray.getJSONObject(i);
                                        String pay_id = module.getString("title");
                                        String srt_name = "";
                                        // "student" is optional, and entries without it get an
                                        // empty name.
                                        if (module.has("student")){
                                            JSONObject srt = module.getJSONObject("student");
                                            srt_name = srt.getString("title");
                                        }

                                        String amount = module.getString("amount");
                                        String date = module.getString("due_date");
                                        // Each payment must have a boolean "paid" value, or the
                                        // whole response is dropped.
                                        Boolean paid = module.getBoolean("paid");

                                        PaymentItem item = new PaymentItem(pay_id,date,amount,paid,srt_name);

                                        payments.add(item);


                                    }
                                    ArrayList<ParcelList> parcelLists = new ArrayList<>();
                                    // Every payment goes into one group with id "0", headed by
                                    // title2.
                                    ParcelList parcelList = new ParcelList(
                                            "0",pay_title,false,payments
                                    );
                                    parcelLists.add(parcelList);
                                    // Replaces the adapter's groups instead of appending, so
                                    // repeated loads do not stack groups.
                                    paymentAdapter.items.clear();
                                    paymentAdapter.items.addAll(parcelLists);
                                    paymentAdapter.notifyDataSetChanged();

                                } catch (Exception ignored){}

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Makes the flipper visible and switches it to child 1 as the
                                // error view.
                                flipper.setVisibility(View.VISIBLE);
                                refreshLayout.setRefreshing(false);


                                refreshLayout.setRefreshing(false);
                                flipper.setDisplayedChild(1);

                            }
                        }
                ) {
                    @Override
                    public byte[] getBody() throws AuthFailureError  {
                        // Encodes the captured JSON as UTF-8, and getBody returns null if the
                        // encoding is not available.
                        byte[] body = null;
                        try {
                            body = requestBody == null ? null : requestBody.getBytes("utf-8");
                        } catch (UnsupportedEncodingException uee) {
                        }
                        return body;
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("Content-Type", "application/json");
                        // Sends the session token as a bearer credential on every attempt.
                        params.put("Authorization",  "Bearer " + session.getToken().trim());

                        return params;
                    }

                    @Override
                    public String getBodyContentType() {
                        return "application/x-www-form-urlencoded; charset=UTF-8";
                    }


                };



        // The retry policy is attached before the request is queued, so every attempt uses it.
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1.0F));

        // add it to the RequestQueue
        queue.add(stringRequest);

    }

    /**
     * PaymentAdapter.Callback hook, which this fragment does not act on.
     */
    @Override
    public void onAction() {
         return;
    }
}
