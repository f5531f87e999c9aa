/*
 * Shows the quick-actions screen: a list of actions, a section spinner, pull-to-refresh and a "no
 * data" view. onCreate loads fonts and creates the section list, then calls loadQuickActions,
 * which posts a JSON request through Volley. Results and errors go back through
 * QuickActionsCallbacks, whose integer argument picks the role, and the spinner, refresh, retry
 * and back actions are handed to listener classes that take this activity. The nested
 * MainQuickActionRequest reads the access token from the activity's sharedInfo each time the
 * request builds its headers.
 */
package com.jalrarix.platforms.Instructor.Kotlin.Activities

import actions.ActionData
import app.dashboard.QuickActionsAdapter
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.jalrarix.platforms.R
import app.databinding.SpinnerScreenBindingBase
import app.http.QuickActionClickListener
import app.http.QuickActionsCallbacks
import app.http.SectionSpinnerListener
import app.http.SingleEntryMap
import app.model.SectionItem
import app.adapters.RetryPolicyFactory
import org.json.JSONObject
import app.request.RequestQuery
import app.util.LocaleHelper
import app.util.UserSession
import java.io.UnsupportedEncodingException

class MainQuickAction : AppCompatActivity() {
    lateinit var adapter: QuickActionsAdapter
    lateinit var adapterSections: ArrayAdapter<SectionItem>
    lateinit var arrayActions: ArrayList<ActionData>
    lateinit var arraySections: ArrayList<SectionItem>
    lateinit var binding: SpinnerScreenBindingBase
    lateinit var mLayoutManager: LinearLayoutManager
    lateinit var sharedInfo: UserSession
    private var language = ""
    var unusedCounter: Int = 0

    @Throws(org.json.JSONException::class)
    fun loadQuickActions() {
        // arraySections has to exist before this runs, because it is cleared first. onCreate
        // creates it right before the call.
        arraySections.clear()

        val bodyObject = JSONObject()
        bodyObject.put("page", "1")

        // The endpoint is the main_api string followed by whatever RequestQuery builds from the
        // application context. The page to fetch is named by the "name" field of the JSON body.
        val url = resources.getString(R.string.main_api) + RequestQuery.buildQuery(applicationContext)
        val jsonBody = JSONObject()

        jsonBody.put("name", resources.getString(R.string.get_quick_actions_page_data))

        val mRequestBody = jsonBody.toString()
        // Each call creates a new request queue. The same callbacks class handles both success and
        // error, with argument 1 for success and 2 for error.
        val rQueue = Volley.newRequestQueue(applicationContext)
        val successListener = QuickActionsCallbacks(this, 1)
        val errorListener = QuickActionsCallbacks(this, 2)
        val request = MainQuickActionRequest(url, mRequestBody, this, successListener, errorListener)
        request.setRetryPolicy(RetryPolicyFactory.create(rQueue, 10000, 1, 1.0f))
        rQueue.add(request)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim { it <= ' ' }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView(this, R.layout.activity_main_quick_action) as SpinnerScreenBindingBase
        this.binding = binding
        language = LocaleHelper.getPersistedLanguage(applicationContext)
        sharedInfo = UserSession(applicationContext)

        binding.viewFlipper.visibility = View.VISIBLE

        val emptyMessage = binding.includedNoData.noDataMessage
        try {
            // The is_right_to_left resource chooses the font: RTL picks the Arabic-labelled asset
            // and anything else picks the other one. If an asset fails to load, the exception is
            // swallowed and the message keeps its default typeface.
            val locale = if (resources.getBoolean(R.bool.is_right_to_left)) "ar" else "en"
            val typefaceRegular = if (locale.trim { it <= ' ' } == "ar")
                Typeface.createFromAsset(applicationContext.assets, "fonts/bahij_semi_bold.ttf")
            else
                Typeface.createFromAsset(applicationContext.assets, "fonts/nunito.semibold.ttf")
            emptyMessage.setTypeface(typefaceRegular, Typeface.BOLD)
        } catch (e: Exception) {
        }

        // This must come before loadQuickActions, which clears it. arrayActions and the adapter
        // are created after the request is queued.
        arraySections = ArrayList<SectionItem>()

        loadQuickActions()

        arrayActions = ArrayList<ActionData>()
        adapter = QuickActionsAdapter(applicationContext, this, binding.recyclerActions, sharedInfo)

        binding.recyclerActions.setAdapter(adapter)
        mLayoutManager = LinearLayoutManager(applicationContext)
        binding.recyclerActions.setLayoutManager(mLayoutManager)
        binding.recyclerActions.setNestedScrollingEnabled(false)

        binding.spinnerSections.setOnItemSelectedListener(SectionSpinnerListener(this))
        binding.includedNoData.noDataLayout.setOnClickListener(QuickActionClickListener(this, 1))
        // Pull-to-refresh uses the same callbacks class as the request, with argument 0.
        binding.swipeRefreshLayout.setOnRefreshListener(QuickActionsCallbacks(this, 0))
        binding.toolbar.backButton.setOnClickListener(QuickActionClickListener(this, 0))
    }

    /**
     * This is a POST StringRequest whose body is the JSON string encoded as UTF-8 bytes.
     */
    class MainQuickActionRequest(
        url: String, private val body: String,
        private val activity: MainQuickAction,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {


        @Throws(AuthFailureError::class)
        override fun getBody(): ByteArray? {
            try {
                return body.toByteArray(charset("utf-8"))
            } catch (e: UnsupportedEncodingException) {
                return null
            }

        }

        /**
         * The map starts with the Content-Type entry, and then an Authorization entry is added
         * with the trimmed token from activity.sharedInfo. That lateinit must already be set,
         * which holds here because onCreate sets it before the request is built.
         */
        override fun getHeaders(): MutableMap<String, String> {
            val headers: HashMap<String, String> = SingleEntryMap.singletonMap("Content-Type", "application/json")
            headers.put(
                "Authorization",
                StringBuilder().append("Bearer ").append(activity.sharedInfo.accessToken.trim { it <= ' ' }).toString()
            )
            return headers
        }

        override fun getBodyContentType(): String {
            return "application/x-www-form-urlencoded; charset=UTF-8"
        }
    }
}
