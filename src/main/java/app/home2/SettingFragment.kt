/*
 * Builds a settings screen that shows the signed-in user's circular picture and name, and shows
 * thumbnails of up to two other accounts parsed from a JSON array held in the session. Each
 * settings row and the account switcher gets a SettingsClickListener with its own integer code,
 * and changing the notification switch opens a yes/no dialog handled by DialogButtonListener and
 * DialogCancelListener. logout and toggleMobileToken each POST a JSON body carrying the app
 * version code and a bearer token through a new Volley queue, and their results go to
 * NotificationLogoutListener under separate codes. onCreateView must run before the other methods,
 * because it sets the lateinit fields and the binding that they read.
 */
package app.home2

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.util.TextStyler
import app.adapters.RetryPolicyFactory
import app.databinding.AbstractSettingsBinding
import app.http.SingleEntryMap
import app.request.RequestQuery
import app.util.CircleCropTransform
import app.util.LocaleHelper
import app.util.MessageHelper
import app.util.UserSession
import com.jalrarix.platforms.R
import com.squareup.picasso.Picasso
import java.io.UnsupportedEncodingException
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

public class SettingFragment : Fragment(), CompoundButton.OnCheckedChangeListener {
    /**
     * Set in onCreateView to true only when the session's image array has more than one entry.
     */
    private var hasMultipleImages: Boolean = false
    /**
     * Filled only when the image array has three or more entries, with the picture URLs of every
     * account whose id differs from the current user; only the first two are displayed.
     */
    private val imageUrls = ArrayList<String>()

    // Session manager class
    lateinit var sharedInfo: UserSession

    /**
     * Read from the session prefs key "can_user_change_pass", which gives true when the key is
     * absent.
     */
    @JvmField var canChangePassword: Boolean = false

    lateinit var binding: AbstractSettingsBinding

    /**
     * Created in onCreateView from the activity's application context. Its r and t methods are
     * applied to the titles and menu texts.
     */
    private lateinit var changefont: TextStyler
    lateinit var loadingfunctions: MessageHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString(ARG_PARAM1)
            it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_setting_modern, container, false)

        val language = LocaleHelper.getPersistedLanguage(activity?.applicationContext)
        changefont = TextStyler(activity?.applicationContext, activity)
        sharedInfo = UserSession(activity?.applicationContext)
        loadingfunctions = MessageHelper(activity?.applicationContext, activity)

        // Apply fonts
        changefont.r(binding.sectionTitle)
        changefont.r(binding.toolbarInclude.profileName)
        changefont.t(binding.toolbarInclude.profileHint)
        changefont.t(binding.footerText)
        
        // Apply fonts to menu items
        changefont.t(binding.nameText)
        changefont.t(binding.emailText)
        changefont.t(binding.phoneText)
        changefont.t(binding.addressText)
        changefont.t(binding.statusText)

        // A missing preference counts as permission granted.
        canChangePassword = sharedInfo.prefs.getBoolean("can_user_change_pass", true)

        val profileUrl = sharedInfo.profileImageUrl
        val picasso = Picasso.get().load(profileUrl)
        picasso.transform(CircleCropTransform())
        // With a null callback, load success or failure is not reported back to this fragment.
        picasso.into(binding.toolbarInclude.profileImage, null as com.squareup.picasso.Callback?)
        binding.toolbarInclude.profileName.text = sharedInfo.userName

        // A JSONException is swallowed, so a malformed array or an entry missing "id", "title" or
        // "img" stops the parsing at that point. Any views not yet set keep their layout defaults.
        try {
            val imageJsonArray = sharedInfo.imageJsonArray
            val jsonArray = JSONArray(imageJsonArray)
            // For example, an array of two entries shows the switch-account control, and an array
            // of one or zero entries hides it.
            if (jsonArray.length() > 1) {
                binding.toolbarInclude.switchAccount.visibility = View.VISIBLE
                hasMultipleImages = true
            } else {
                binding.toolbarInclude.switchAccount.visibility = View.GONE
                hasMultipleImages = false
            }
            // With exactly two entries, account1 gets the first entry whose id is not the current
            // userId. strokeAccount2 ends INVISIBLE, because the second assignment overrides the
            // first.
            if (jsonArray.length() == 2) {
                binding.toolbarInclude.account2.visibility = View.VISIBLE
                binding.toolbarInclude.strokeAccount2.visibility = View.VISIBLE
                binding.toolbarInclude.strokeAccount2.visibility = View.INVISIBLE
                for (i in 0 until jsonArray.length()) {
                    val img = jsonArray.getJSONObject(i)
                    val id = img.getString("id")
                    val title = img.getString("title")
                    val pic = img.getString("img")
                    // Ids are compared as strings, and the loop breaks after the first
                    // non-matching account, so at most one image loads.
                    if (sharedInfo.userId != id) {
                        val picasso = Picasso.get().load(pic)
                        picasso.transform(CircleCropTransform())
                        picasso.into(binding.toolbarInclude.account1, null as com.squareup.picasso.Callback?)
                        break
                    }
                }
            } else if (jsonArray.length() >= 3) {
                binding.toolbarInclude.strokeAccount2.visibility = View.VISIBLE
                for (i in 0 until jsonArray.length()) {
                    val img = jsonArray.getJSONObject(i)
                    val id = img.getString("id")
                    val title = img.getString("title")
                    val pic = img.getString("img")
                    if (sharedInfo.userId != id) {
                        imageUrls.add(pic)
                    }
                }
                for (j in imageUrls.indices) {
                    if (j == 0) {
                        val picasso = Picasso.get().load(imageUrls[j])
                        picasso.transform(CircleCropTransform())
                        picasso.into(binding.toolbarInclude.account1, null as com.squareup.picasso.Callback?)
                    }

                    if (j == 1) {
                        val picasso = Picasso.get().load(imageUrls[j])
                        picasso.transform(CircleCropTransform())
                        picasso.into(binding.toolbarInclude.account2, null as com.squareup.picasso.Callback?)
                    }
                }
            }
        } catch (e: JSONException) {
        }


        // Each clickable view gets a distinct code from 0 to 6, and the listener uses that code to
        // decide the action.
        binding.toolbarInclude.switchAccount.setOnClickListener(SettingsClickListener(this, 6))

        binding.rowFour.setOnClickListener(SettingsClickListener(this, 0))

        binding.rowFive.setOnClickListener(SettingsClickListener(this, 1))

        // The listener is detached before isChecked is set in code, so the initial state does not
        // fire onCheckedChanged and open the dialog. It is reattached at the end of this block.
        binding.notificationSwitch.setOnCheckedChangeListener(null)
        binding.notificationSwitch.isChecked = true
        // The switch starts off only when the "on_notf" key exists and is_notf_on is false.
        // Otherwise it stays checked.
        if (sharedInfo.hasKey("on_notf") && !sharedInfo.is_notf_on) {
            binding.notificationSwitch.isEnabled = true
            binding.notificationSwitch.isChecked = false
        }
        binding.notificationSwitch.setOnCheckedChangeListener(this)

        binding.rowThree.setOnClickListener(SettingsClickListener(this, 2))

        binding.rowSeven.setOnClickListener(SettingsClickListener(this, 3))

        binding.rowSix.setOnClickListener(SettingsClickListener(this, 4))

        binding.rowTwo.setOnClickListener(SettingsClickListener(this, 5))
        return binding.root
    }

    companion object {
        const val NO_FLAGS: Int = 0
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"
    }

    /**
     * A change in either direction leads to the same confirmation dialog.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        showNotificationConfirmation()
    }

    fun showNotificationConfirmation() {
        // The listener is removed here, and nothing in this method reattaches it, so further
        // switch changes do not open a second dialog while this one is pending.
        binding.notificationSwitch.setOnCheckedChangeListener(null)
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(resources.getString(R.string.confirmation_notf_on))
        builder.setPositiveButton(
            resources.getString(R.string.confirmation_yes),
            DialogButtonListener(this,0)
        )
        builder.setNegativeButton(
            resources.getString(R.string.confirmation_no),
            DialogButtonListener(this,1)
        )
        builder.setOnCancelListener(DialogCancelListener(this))
        builder.show()
    }

    /**
     * Returns the package versionCode as text, or "0" if the package is not found. If activity is
     * null, pInfo is null and the string concatenation yields "null".
     */
    private fun getAppVersionCode(): String {
        return try {
            val pInfo = activity?.applicationContext?.packageManager
                ?.getPackageInfo(activity?.applicationContext?.packageName.toString(), NO_FLAGS)
            "" + pInfo?.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            "0"
        }

    }

    @Throws(JSONException::class)
    fun logout() {
        val mainUrl = resources.getString(R.string.main_api)
        val query = RequestQuery.buildQuery(activity?.applicationContext)
        val url = mainUrl + query
        val params = JSONObject()
        // trim with this predicate strips leading and trailing characters at or below a space,
        // including control characters.
        params.put("version", getAppVersionCode().trim { it <= ' ' })
        val json = JSONObject()
        json.put("param", params)
        json.put("name", resources.getString(R.string.function_lougout))

        val body = json.toString()

        // A new request queue is created on every call, and it is also passed to
        // RetryPolicyFactory.
        val requestQue = Volley.newRequestQueue(activity?.applicationContext)
        val strRequest = object : StringRequest(
            Request.Method.POST,
            url,
            NotificationLogoutListener(this,2),
            NotificationLogoutListener(this,3)
        ) {

            // Sends the JSON text as UTF-8 bytes. If that charset were unsupported, the request
            // would go without a body.
            override fun getBody(): ByteArray? {
                try {
                    return body.toByteArray(charset("utf-8"))
                } catch (uee: UnsupportedEncodingException) {
                    return null
                }

            }

            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String>? {
                // Starts from a map holding Content-Type, then adds Authorization to it before
                // returning.
                val headerParams = SingleEntryMap.singletonMap("Content-Type", "application/json")

                // Trimming the stored token avoids stray whitespace after "Bearer ". For example,
                // " abc " becomes "Bearer abc".
                val accessToken = sharedInfo.accessToken.trim { it <= ' ' }
                val auth = "Bearer ".plus(accessToken)
                headerParams["Authorization"] = auth
                return headerParams
            }
        }

        // Setting the time out server response and no of retry.
        strRequest.retryPolicy = RetryPolicyFactory.create(
            requestQue,
            10000,
            1,
            1f
        )

        // Adding the request to the volley Que
        requestQue.add(strRequest)
    }

    /**
     * Sends the same request shape as logout, but with the toggle function name and an "on" flag.
     * Its results go to NotificationLogoutListener with codes 0 and 1.
     */
    @Throws(JSONException::class)
    fun toggleMobileToken() {
        val mainUrl = resources.getString(R.string.main_api)
        val query = RequestQuery.buildQuery(activity?.applicationContext)
        val url = mainUrl + query
        val params = JSONObject()
        params.put("version", getAppVersionCode().trim { it <= ' ' })
        val b = sharedInfo.is_notf_on
        // "on" is the opposite of the stored is_notf_on, so a stored true sends false. This method
        // does not update the stored flag itself.
        params.put("on", !b)
        val json = JSONObject()
        json.put("param", params)
        json.put("name", resources.getString(R.string.function_toggle_mobile_token))

        val body = json.toString()

        val requestQue = Volley.newRequestQueue(activity?.applicationContext)
        val strRequest = object : StringRequest(
            Request.Method.POST,
            url,
            NotificationLogoutListener(this,0),
            NotificationLogoutListener(this,1)
        ) {

            override fun getBody(): ByteArray? {
                try {
                    return body.toByteArray(charset("utf-8"))
                } catch (uee: UnsupportedEncodingException) {
                    return null
                }

            }

            override fun getBodyContentType(): String {
                return "application/x-www-form-urlencoded; charset=UTF-8"
            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String>? {
                val headerParams = SingleEntryMap.singletonMap("Content-Type", "application/json")

                val accessToken = sharedInfo.accessToken.trim { it <= ' ' }
                val auth = "Bearer ".plus(accessToken)
                headerParams["Authorization"] = auth
                return headerParams
            }
        }

        // Setting the time out server response and no of retry.
        strRequest.retryPolicy = RetryPolicyFactory.create(
            requestQue,
            10000,
            1,
            1f
        )

        // Adding the request to the volley Que
        requestQue.add(strRequest)
    }
}
