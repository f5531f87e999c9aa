/*
 * Turns scan, permission and network results into updates on the ScanQrCode activity passed in. A
 * non-empty HMS scan value goes to handleResult, and a permission result posts a ScanQrCodeAction
 * onto the viewfinder. Volley replies are parsed as JSON with a boolean error key and a nested
 * message object. They decide which of the activity's progress, result text, name, section and
 * picture views show. The mode given at construction picks one of two reply layouts and one of two
 * failure texts.
 */
package scanner.qr

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import com.huawei.hms.hmsscankit.OnResultCallback
import com.huawei.hms.ml.scan.HmsScan
import com.jalrarix.platforms.R
import com.jalrarix.platforms.owner.ScanQrCode
import org.json.JSONException
import org.json.JSONObject
import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * mode is read only by onResponse, where 2 takes the first branch, and by onErrorResponse, where 3
 * does. For example, mode 3 gets the else layout on a reply but net_error on a failure, while mode
 * 2 gets refresh_help on a failure.
 */
class QrResultCallback(
    val activity: ScanQrCode,
    val mode: Int
) : ActivityResultCallback<Map<String, Boolean>>, OnResultCallback, Response.Listener<String>, Response.ErrorListener {


    /**
     * Only the first entry counts; a null or empty array, a null first entry or an empty
     * originalValue changes nothing.
     */
    override fun onResult(result: Array<HmsScan?>?) {
        if (result != null && result.isNotEmpty() && result[0] != null && !TextUtils.isEmpty(result[0]!!.originalValue)) {
           activity.handleResult(result[0]!!.originalValue)
        }
    }

    /**
     * The action is posted when the map holds any entry, whatever the granted values are, and
     * nothing is posted if viewFinder is null.
     */
    override fun onActivityResult(result: Map<String, Boolean>) {
        if (result.entries.size >= 1) {
            activity.viewFinder?.post(ScanQrCodeAction(activity, 1))
        }
    }

    /**
     * Both branches first hide the progress card and result text and show the information card,
     * and a reply without an error key stops there. Parse errors are caught as JSONException, but
     * a null view behind !! or a failed layout cast throws out of this method.
     */
    override fun onResponse(response: String) {
        when (mode) {
            2 -> {
                activity.apply {

                    progressCard.visibility = View.GONE
                    informationCard!!.visibility = View.VISIBLE
                    resultText.visibility = View.GONE
                    // A fresh params object replaces any rules or margins msgLayout had, giving it
                    // full width and content height.
                    msgLayout!!.layoutParams =
                        RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    try {
                        val jsonObject = JSONObject(response)
                        // For example, {"error": true, "message": {"message": "X"}} shows X in the
                        // risk color, also shows it through loadingHelper, and resets the info
                        // views; error true without a message key does nothing more.
                        if (jsonObject.has("error")) {
                            if (jsonObject.getBoolean("error")) {
                                if (jsonObject.has("message")) {
                                    // message must be an object holding a message string; a plain
                                    // string there throws JSONException into the catch.
                                    val msg = jsonObject.getJSONObject("message").getString("message")
                                    progressCard.visibility = View.GONE
                                    resultText.text = msg
                                    resultText.visibility = View.VISIBLE
                                    loadingHelper.showMessage(msg, true, root)
                                    resetInfoViews()
                                    resultText.setTextColor(resources.getColor(R.color.color_risk))
                                }
                            } else {
                                if (jsonObject.has("message")) {
                                    progressCard.visibility = View.GONE
                                    val message = jsonObject.getJSONObject("message").getString("message")
                                    val name = jsonObject.getJSONObject("message").getString("title")
                                    val section = jsonObject.getJSONObject("message").getString("section")
                                    studentNameView!!.text = name
                                    // Trimming every char up to ' ' removes spaces and control
                                    // characters at both ends, so a whitespace-only section hides
                                    // sectionView.
                                    if (!section.trim { it <= ' ' }.equals("", ignoreCase = true)) {
                                        if (section.trim { it <= ' ' } != null) {
                                            activity.setHtmlText(section, sectionView)
                                            sectionView!!.visibility = View.VISIBLE
                                        } else {
                                            sectionView!!.visibility = View.GONE
                                        }
                                    } else {
                                        sectionView!!.visibility = View.GONE
                                    }
                                    resultText.text = message
                                    resultText.setTextColor(resources.getColor(R.color.color_success))
                                    // The picture is loaded and its URL kept in profilePicUrl only
                                    // when sharedInfo allows it, and only then is img read.
                                    if (activity.sharedInfo!!.isProfilePicShowInQrCode) {
                                        val stdImg = jsonObject.getJSONObject("message").getString("img")
                                        loadProfilePicture(stdImg)
                                        profilePicUrl = stdImg
                                    }
                                }
                            }
                        }
                    } catch (ex: JSONException) {
                        resultText.setTextColor(resources.getColor(R.color.color_risk))
                        resultText.visibility = View.VISIBLE
                        loadingHelper.showMessage(resources.getString(R.string.something_wrong), true, root)
                        resultText.text = resources.getString(R.string.something_wrong)
                        resetInfoViews()
                        progressCard.visibility = View.GONE
                    }
                }
            }
            else -> {
                activity.apply {
                    resultText.visibility = View.GONE
                    progressCard.visibility = View.GONE
                    informationCard!!.visibility = View.VISIBLE
                    msgLayout!!.layoutParams =
                        RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.has("error")) {
                            if (jsonObject.getBoolean("error")) {
                                // Unlike mode 2, there is no has check here, so an error reply
                                // without message lands in the catch and shows something_wrong.
                                val message = jsonObject.getJSONObject("message").getString("message")
                                progressCard.visibility = View.GONE
                                resultText.text = message
                                resetInfoViews()
                                loadingHelper.showMessage(message, true, root)
                                resultText.visibility = View.VISIBLE
                                resultText.setTextColor(resources.getColor(R.color.color_risk))
                            } else {
                                if (jsonObject.has("message")) {
                                    progressCard.visibility = View.GONE
                                    val name = jsonObject.getJSONObject("message").getString("title")
                                    val section = jsonObject.getJSONObject("message").getString("section")
                                    // img is read before the profile flag is checked, so a success
                                    // reply without img goes to the catch even when pictures are
                                    // off.
                                    val profileURL = jsonObject.getJSONObject("message").getString("img")
                                    val successMessage = jsonObject.getJSONObject("message").getString("message")
                                    studentNameView!!.text = name
                                    if (!section.trim { it <= ' ' }.equals("", ignoreCase = true) &&
                                        section.trim { it <= ' ' } != null
                                    ) {
                                        sectionView!!.visibility = View.VISIBLE
                                        activity.setHtmlText(section, sectionView)
                                        var params = studentNameView!!.layoutParams as RelativeLayout.LayoutParams
                                        studentNameView!!.layoutParams = params
                                    } else {
                                        sectionView!!.visibility = View.GONE
                                        var params = studentNameView!!.layoutParams as RelativeLayout.LayoutParams
                                        // With no section line, the name is centered in its
                                        // parent.
                                        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                                        studentNameView!!.layoutParams = params
                                    }
                                    if (activity.sharedInfo!!.isProfilePicShowInQrCode) {
                                        loadProfilePicture(profileURL)
                                        profilePicUrl = profileURL
                                    }
                                }
                            }
                        }
                    } catch (ex: JSONException) {
                        resultText.setTextColor(resources.getColor(R.color.color_risk))
                        resultText.visibility = View.VISIBLE
                        // This branch alone also shows the raw exception text in a long toast.
                        Toast.makeText(applicationContext, ex.message.toString(), Toast.LENGTH_LONG).show()
                        loadingHelper.showMessage(resources.getString(R.string.something_wrong), true, root)
                        resultText.text = resources.getString(R.string.something_wrong)
                        resetInfoViews()
                        progressCard.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * The error object is not inspected, so every kind of Volley failure gets the same text for a
     * given mode.
     */
    override fun onErrorResponse(error: VolleyError) {
        when (mode) {
            3 -> {
                activity.apply {
                    resultText.visibility = View.VISIBLE
                    resultText.setTextColor(resources.getColor(R.color.color_risk))
                    progressCard.visibility = View.GONE
                    loadingHelper.showMessage(resources.getString(R.string.net_error), true, root)
                    resultText.text = resources.getString(R.string.net_error)
                    resetInfoViews()
                }
            }
            else -> {
                activity.apply {
                    resultText.setTextColor(resources.getColor(R.color.color_risk))
                    resultText.visibility = View.VISIBLE
                    loadingHelper.showMessage(resources.getString(R.string.refresh_help), true, root)
                    resultText.text = resources.getString(R.string.refresh_help)
                    resetInfoViews()
                    progressCard.visibility = View.GONE
                }
            }
        }
    }
}
