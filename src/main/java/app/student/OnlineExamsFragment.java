/*
 * Shows one tab of online exams, current, upcoming or past as chosen by tabPosition, and loads
 * them page by page through a shared Volley queue. loadExams fetches page 1 and replaces the list;
 * it runs when the view is created, on pull-to-refresh, on retry and on any sticky String event,
 * and on success resets page to 2 and hasMore to true. requestNextPage is started by
 * ExamsScrollListener and answered by ExamsResponseListener, which appends items and advances
 * page. hasMore gates paging: scrolling clears it before each request and only a non-empty page or
 * a page-1 reload sets it again. Unseen flags in page-1 responses put badges on tabs.
 */
package app.student;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.Drawable;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalrarix.platforms.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.ExamsAdapter;
import app.adapters.RetryPolicyFactory;
import app.chat.model.ExamItem;
import app.chat.model.IndexedRecord;
import app.request.RequestQuery;
import app.util.LocaleHelper;
import app.util.UserSession;



public class OnlineExamsFragment extends Fragment  {

    public ImageView illustration;
    public View rootView;
    public ViewFlipper mainFlipper,activityFlipper;
    public TextView tryAgainText;
    public ProgressBar progressBar;
    public ImageView illustrationImage;
    public TextView illustrationTitle;
    public View line;
    public SwipeRefreshLayout swipeRefresh;

    public static final int DEFAULT_INDEX = 0;

    /**
     * Scratch list holding only the items parsed from the latest response before they are copied
     * into adapter.items, which owns the displayed list.
     */
    public ArrayList<ExamItem> exams;

    public RecyclerView examsRecycler;

    public ExamsAdapter adapter;

    public LinearLayoutManager layoutManager;

    /**
     * examState is the API state code for this tab: "2" for tab 0, "1" for tab 1, "3" for tab 2,
     * set in onCreateView; showEmptyState maps them to current, upcoming and past.
     */
    public String examState = "0", language = "en";
    /**
     * hasMore is true while the scroll listener may request another page; see requestNextPage for
     * who clears and sets it.
     */
    public Boolean hasMore = true;
    /**
     * page is the next page number to request; it starts at 2 because loadExams always fetches
     * page 1 itself.
     */
    public int page = 2;

    /**
     * tabPosition must be set by the creator before onCreateView, which derives examState and the
     * header visibility from it; values other than 0 to 2 leave examState at "0".
     */
    public int tabPosition;

    /**
     * Once a student is picked through the String[] event, requests use selectedStudent instead of
     * the session's student id.
     */
    public boolean studentSelected = false;
    public String selectedStudent;

    public TextStyler tabStyler;
    public TabLayout tabLayout;
    /**
     * Unseen flags from the last page-1 response, one per tab in index order 0, 1, 2; each is
     * cleared when its tab is selected.
     */
    public boolean currentUnseen = false,upcomingUnseen = false,pastUnseen = false;

    /**
     * Written by ExamsScrollListener on each qualifying scroll and read only there.
     */
    public int visibleItemCount, totalItemCount,firstVisibleItem;



    @Override
    public void onAttach(Context context) {

        // onAttach runs before onCreate, so the first attach wraps the context with the field's
        // initial "en"; the persisted language is read only afterwards in onCreate.
        Context wrapperContext = LocaleHelper.applyStoredLanguage(context, language.trim());
        super.onAttach(wrapperContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new ArrayList<>();

        language = LocaleHelper.getPersistedLanguage(getContext());

        userSession = new UserSession(getContext());

        // Registering delivers any pending sticky events at once; onStart registers again only
        // when onStop has unregistered.
        EventBus.getDefault().register(this);

        tabStyler = new TextStyler(getContext(),getActivity());

    }

    public UserSession userSession;

    private static RequestQueue sharedQueue;

    /**
     * One queue per process, created lazily from the application context so the static field does
     * not hold an Activity; every exam request in this class goes through it.
     */
    private static RequestQueue sharedRequestQueue(Context context) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.online_exams_fragment_layout, container, false);

        userSession = new UserSession(getActivity().getApplicationContext());

        illustration = rootView.findViewById(R.id.illustration);

        mainFlipper = rootView.findViewById(R.id.vf_main);
        activityFlipper = rootView.findViewById(R.id.vf_activity);


        tryAgainText = rootView.findViewById(R.id.tryagain);
        progressBar = rootView.findViewById(R.id.progress_connection);

        illustrationImage = rootView.findViewById(R.id.illustration_image);
        illustrationTitle = rootView.findViewById(R.id.illustration_title);

        line = rootView.findViewById(R.id.line);

        swipeRefresh =  rootView.findViewById(R.id.swipe_refresh);

        AppBarLayout appBarLayout = rootView.findViewById(R.id.appBarLayout);

        // Each tab maps to an API state code; only the tab-0 list shows the illustration and
        // divider.
        if (tabPosition == 0) {

            examState = "2";

            illustration.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);

        } else if (tabPosition == 1) {

            examState = "1";

            illustration.setVisibility(View.GONE);
            line.setVisibility(View.GONE);

        } else if (tabPosition == 2) {

            examState = "3";

            illustration.setVisibility(View.GONE);
            line.setVisibility(View.GONE);

        }


        // exams must exist before loadExams, whose callbacks clear and fill it.
        exams = new ArrayList<>();
         ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();

        examsRecycler = rootView.findViewById(R.id.recycler_exams);

        adapter = new ExamsAdapter(getActivity().getApplicationContext(),getActivity());

        examsRecycler.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());

        examsRecycler.setLayoutManager(layoutManager);

        // Scrolling is handled by the enclosing NestedScrollView, whose listener drives paging
        // instead of the RecyclerView's own scroll events.
        examsRecycler.setNestedScrollingEnabled(false);

        try {

            // Starts the page-1 load as soon as the views are bound; a JSONException here only
            // comes from building the request body.
            loadExams();

        }catch (JSONException e){
            e.printStackTrace();
        }


        NestedScrollView nestedScrollView;

        nestedScrollView = rootView.findViewById(R.id.nestedScrollView);

        nestedScrollView.setOnScrollChangeListener(new ExamsScrollListener(this));

        tryAgainText.setOnClickListener(new RetryClickListener(this));

        swipeRefresh.setOnRefreshListener(new ExamsRefreshListener(this));

        //tab listener

        TabLayout.OnTabSelectedListener listener;

        // Every instance adds its own listener to tabLayout, so selection is handled only when the
        // tab's position equals this fragment's tabPosition; deselection restyles whichever tab
        // was left.
        listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                // Do nothing
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                // Change the style of the tab when it is deselected
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tabTextView = customView.findViewById(R.id.txt_tab);
                    if (tabTextView != null) {
                        tabTextView.setTextColor(getResources().getColor(R.color.info_gray));
                        tabStyler.t(tabTextView);
                    }
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Change the style of the tab when it is selected

                if (tab.getPosition() == tabPosition) {
                    View customView = tab.getCustomView();
                    if (customView != null) {
                        TextView tabTextView = customView.findViewById(R.id.txt_tab);
                        if (tabTextView != null) {
                            tabTextView.setTextColor(getResources().getColor(R.color.purple_activities));
                            tabStyler.r(tabTextView);
                        }
                    }

                    // If this tab had unseen exams, its badge becomes blue and the flag is cleared
                    // before the fade below.
                    if (tabPosition == 0 && currentUnseen) {

                        tabLayout.getTabAt(tabPosition).setIcon(R.drawable.circle_blue);

                        currentUnseen = false;

                    }

                    if (tabPosition == 1 && upcomingUnseen) {

                        tabLayout.getTabAt(tabPosition).setIcon(R.drawable.circle_blue);

                        upcomingUnseen = false;
                    }

                    if (tabPosition == 2 && pastUnseen) {

                        tabLayout.getTabAt(tabPosition).setIcon(R.drawable.circle_blue);

                        pastUnseen = false;
                    }


                    // Fades the tab's current icon from alpha 255 to 0 over 900 ms, then removes
                    // it at 1100 ms (1200 - 100), 200 ms after the fade ends.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(tabLayout.getTabAt(tabPosition).getIcon()
                            , PropertyValuesHolder.ofInt("alpha", 255, 0));
                    objectAnimator.setDuration(900);
                    objectAnimator.start();

                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            tabLayout.getTabAt(tabPosition).setIcon((Drawable) null);
                        }
                    }, 1200 - 100);
                }


            }
        };

        // tabLayout is not assigned in this class; the creator must set it before onCreateView or
        // this call fails with a NullPointerException.
        tabLayout.addOnTabSelectedListener(listener);




        return rootView;


    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids registering twice after onCreate already registered; on later starts it
        // restores the registration removed in onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }


    @Override
    public void onStop(){
        super.onStop();
        EventBus.getDefault().unregister(this);


    }

    /**
     * s must have at least one element; only s[0] is read, as the student id, and a null first
     * entry is ignored. Requests pick up selectedStudent at once, while the adapter gets the id
     * and notification flag 500 ms later.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String[] s) throws JSONException {

        if(s[0] != null){

            selectedStudent = s[0];
            studentSelected = true;
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    adapter.studentId = selectedStudent;
                    adapter.isNotification = studentSelected;

                }

            }, 500);

        }

    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ArrayList<IndexedRecord> records) {


    }

    /**
     * Any sticky String posted on the default bus reloads page 1; the text itself is not used.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String notice) throws JSONException {

        loadExams();

    }


    /**
     * Builds the same POST body as loadExams but with the fragment's current page, for example
     * {"name":..., "param":{"student":id, "filter":{"state":"2","page":3}}}, and sends it as an
     * ExamsRequest; results land in ExamsResponseListener or ExamsErrorListener.
     * ExamsScrollListener clears hasMore before calling so scrolling does not send it twice.
     */
    public static void requestNextPage(OnlineExamsFragment fragment) throws JSONException {

        String url = fragment.getResources().getString(R.string.main_api)
                + RequestQuery.buildQuery(fragment.getActivity().getApplicationContext());

        JSONObject filter = new JSONObject();
        filter.put("state", fragment.examState);
        filter.put("page", fragment.page);

        JSONObject param = new JSONObject();
        if(!fragment.studentSelected) {
            param.put("student", fragment.userSession.getStudentId());
        }else{
            param.put("student", fragment.selectedStudent);
        }
        param.put("filter", filter);

        JSONObject post_data = new JSONObject();
        post_data.put("param", param);
        post_data.put("name", fragment.getResources().getString(R.string.get_parent_student_course_exams));

        String requestBody = post_data.toString();

        RequestQueue requestQueue = sharedRequestQueue(fragment.getActivity().getApplicationContext());
        // Method 1 is Volley's POST.
        ExamsRequest examsRequest = new ExamsRequest(fragment, 1, url,
                new ExamsResponseListener(fragment), new ExamsErrorListener(fragment), requestBody);
        examsRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, 10000, 1, 1.0F));
        requestQueue.add(examsRequest);
    }


    /**
     * Fetches page 1 for examState and the current student, replacing everything the adapter
     * shows. Success resets paging and updates unseen badges, and a network failure shows the
     * try-again screen; JSONException is thrown only while building the body, before anything is
     * queued.
     */
    public final void loadExams() throws JSONException {

        String url = getResources().getString(R.string.main_api)
                + RequestQuery.buildQuery(getActivity().getApplicationContext());

        JSONObject filter = new JSONObject();
        filter.put("state", examState);
        filter.put("page", 1);

        JSONObject param = new JSONObject();
        if(!studentSelected) {
            param.put("student", userSession.getStudentId());
        }else{
            param.put("student", selectedStudent);
        }
        param.put("filter", filter);

        JSONObject post_data = new JSONObject();
        post_data.put("param", param);
        post_data.put("name", getResources().getString(R.string.get_parent_student_course_exams));

        final String requestBody = post_data.toString();

        RequestQueue requestQueue = sharedRequestQueue(getActivity().getApplicationContext());
        StringRequest stringRequest = new StringRequest
                (1, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Clears the scratch list and hides the status flippers before parsing, so
                        // even a server error or malformed response leaves the list visible and
                        // the spinner stopped.
                        exams.clear();

                        mainFlipper.setVisibility(View.GONE);
                        activityFlipper.setVisibility(View.GONE);

                        swipeRefresh.setRefreshing(false);

                        examsRecycler.setVisibility(View.VISIBLE);

                        JSONObject obj;
                        JSONArray array;
                        JSONObject jsonObject;

                        try {


                            obj = new JSONObject(response);

                            System.out.println("response "+examState+" "+response);

                            String id, title, startDate, endDate, classCourse, course, instructor,
                                    grade, link;
                            boolean can_see_correction, is_ltr;

                            Boolean error = obj.getBoolean("error");
                            // A server-reported error leaves the list, page and hasMore as they
                            // were.
                            if (error) {

                                JSONObject errorResult = obj.getJSONObject("message");
                                String errorMessage = errorResult.getString("error_message");


                            } else {

                                if(obj.has("message")) {

                                    array = new JSONArray(obj.getString("message"));

                                    // Parsing matches ExamsResponseListener; a bad key in any item
                                    // jumps to the catch below before the adapter is touched,
                                    // leaving the old list in place.
                                    for(int i=0;i<array.length();i++) {

                                        jsonObject = array.getJSONObject(i);

                                        id = jsonObject.getString("id");
                                        title = jsonObject.getString("title");
                                        is_ltr = jsonObject.getBoolean("is_ltr");
                                        startDate = jsonObject.getString("start_date_timestamp");
                                        endDate = jsonObject.getString("end_date_timestamp");
                                        classCourse = jsonObject.getString("class");
                                        course = jsonObject.getString("course");
                                        instructor = jsonObject.getString("instructor");
                                        grade = jsonObject.getString("grade_text");
                                        can_see_correction = jsonObject.getBoolean("can_see_correction");
                                        String state = examState;

                                        ExamItem item;

                                        if(jsonObject.has("url")){
                                            link = jsonObject.getString("url");

                                            item = new ExamItem(id,title,is_ltr,startDate,
                                                    endDate,classCourse,
                                                    course,instructor,grade,
                                                    can_see_correction,link,state);
                                        }else{
                                            item = new ExamItem(id,title,is_ltr,startDate,
                                                    endDate,classCourse,
                                                    course,instructor,grade,can_see_correction,state);
                                        }


                                        exams.add(item);



                                    }




                                    // Replaces rather than appends, since this is page 1;
                                    // notifyDataSetChanged redraws all rows.
                                    adapter.items.clear();
                                    adapter.items.addAll(exams);
                                    adapter.notifyDataSetChanged();

                                    // Tab 0's illustration and divider are shown again when
                                    // results arrive, since showEmptyState hides them for an empty
                                    // list.
                                    if(array.length() > 0 && examState.equalsIgnoreCase("2")) {
                                        illustration.setVisibility(View.VISIBLE);
                                        line.setVisibility(View.VISIBLE);
                                    }

                                    // Does nothing for a non-empty array; for an empty one it
                                    // swaps the list for mainFlipper's child 2 with the tab's
                                    // no-exams text and image.
                                    showEmptyState(OnlineExamsFragment.this, array);

                                    activityFlipper.setVisibility(View.GONE);

                                    // Restarts paging: the next scroll request asks for page 2,
                                    // and the scroll listener may request again even if an earlier
                                    // next-page call had ended paging.
                                    page = 2;
                                    hasMore = true;


                                }

                                // extra.unseen holds one flag per tab; each true flag gets a badge
                                // through pulseTabIndicator, and a missing key inside extra jumps
                                // to the catch.
                                if(obj.has("extra")) {

                                    JSONObject extra = obj.getJSONObject("extra");

                                    JSONObject notesObj = extra.getJSONObject("unseen");
                                    currentUnseen = notesObj.getBoolean("current");
                                    upcomingUnseen = notesObj.getBoolean("upcoming");
                                    pastUnseen = notesObj.getBoolean("past");

                                    if (currentUnseen) {
                                        pulseTabIndicator(0);
                                    }
                                    if (upcomingUnseen) {
                                        pulseTabIndicator(1);
                                    }
                                    if (pastUnseen) {
                                        pulseTabIndicator(2);
                                    }

                                }



                            }



                        }catch (Exception e){
                            // Any parse failure stops paging until the next successful page-1
                            // load.
                            swipeRefresh.setRefreshing(false);
                            hasMore = false;

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A network failure swaps the list for mainFlipper's child 1 with the
                        // try-again text, which RetryClickListener uses to reload.
                        illustration.setVisibility(View.GONE);
                        activityFlipper.setVisibility(View.GONE);
                        examsRecycler.setVisibility(View.GONE);

                        mainFlipper.setVisibility(View.VISIBLE);
                        mainFlipper.setDisplayedChild(1);

                        progressBar.setVisibility(View.GONE);
                        tryAgainText.setVisibility(View.VISIBLE);

                        swipeRefresh.setRefreshing(false);

                        // Stops scroll paging while the list is replaced by the error view.
                        hasMore = false;



                    }



                }) {

            // These overrides match ExamsRequest: a UTF-8 body of the JSON string and a bearer
            // token read from the session when headers are requested.
            @Override
            public byte[] getBody() throws AuthFailureError {
                return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + userSession.getToken());
                return headers;
            }
        };
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(requestQueue, 10000, 1, 1.0F));
        requestQueue.add(stringRequest);
    }

    // Marks the tab's badge; a selected tab's badge fades out and is then removed
    public final void pulseTabIndicator(int index){

        // getTabAt must return a tab for index 0 to 2, since the result is dereferenced without a
        // null check.
        if(tabLayout.getTabAt(index).isSelected()) {

            tabLayout.getTabAt(index).setIcon(R.drawable.circle_blue);

            currentUnseen = false;

            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(tabLayout.getTabAt(index).getIcon()
                    ,PropertyValuesHolder.ofInt("alpha",255,0));
            objectAnimator.setDuration(900);
            objectAnimator.start();

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    tabLayout.getTabAt(index).setIcon((Drawable) null);
                }
            }, 1200 - 100);

        }else{
            // A tab that is not selected keeps a gray badge until selection, when onTabSelected
            // turns it blue and fades it if its unseen flag is still set.
            tabLayout.getTabAt(index).setIcon(R.drawable.circle_gray);
        }


    }

    /**
     * Does nothing unless the array is empty. Each known examState picks its own no-exams title
     * and image on mainFlipper's child 2 and hides the list, illustration and divider; any other
     * state code leaves the views as they are.
     */
    public static void showEmptyState(OnlineExamsFragment fragment, JSONArray array){

        if(array.length() == 0){
            if(fragment.examState.equalsIgnoreCase("2")){

                fragment.mainFlipper.setDisplayedChild(2);
                fragment.illustrationTitle.setText(fragment.getActivity().getResources()
                        .getString(R.string.no_current_exams));

                fragment.illustrationImage.setImageResource(R.drawable.no_current_exams);

                fragment.illustration.setVisibility(View.GONE);
                fragment.line.setVisibility(View.GONE);
                fragment.examsRecycler.setVisibility(View.GONE);
                fragment.activityFlipper.setVisibility(View.GONE);
                fragment.line.setVisibility(View.GONE);

                fragment.mainFlipper.setVisibility(View.VISIBLE);

            }else if(fragment.examState.equalsIgnoreCase("1")){

                fragment.mainFlipper.setDisplayedChild(2);
                fragment.illustrationTitle.setText(fragment.getActivity().getResources()
                        .getString(R.string.no_upcoming_exams));

                fragment.illustrationImage.setImageResource(R.drawable.no_upcoming_exams);

                fragment.illustration.setVisibility(View.GONE);
                fragment.examsRecycler.setVisibility(View.GONE);
                fragment.line.setVisibility(View.GONE);
                fragment.activityFlipper.setVisibility(View.GONE);

                fragment.mainFlipper.setVisibility(View.VISIBLE);

            }else if(fragment.examState.equalsIgnoreCase("3")){

                fragment.mainFlipper.setDisplayedChild(2);
                fragment.illustrationTitle.setText(fragment.getActivity().getResources()
                        .getString(R.string.no_past_exams));
                fragment.illustrationImage.setImageResource(R.drawable.no_past_exams);

                fragment.examsRecycler.setVisibility(View.GONE);

                fragment.illustration.setVisibility(View.GONE);
                fragment.line.setVisibility(View.GONE);

                fragment.activityFlipper.setVisibility(View.GONE);

                fragment.mainFlipper.setVisibility(View.VISIBLE);

            }
        }

    }



}
