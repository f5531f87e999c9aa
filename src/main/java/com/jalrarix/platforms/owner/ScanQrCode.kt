/*
 * The scan flow starts in onCreate, which binds the views and calls checkCameraPermission. That
 * either posts ScanQrCodeAction(this, 1) to the preview or launches the permission request handled
 * by QrResultCallback(this, 0). A decoded code enters handleResult, which lets only one code
 * through at a time and moves to the main thread. sendCode then posts the code with the Bearer
 * token. A QrResultCallback in mode 2 or 3 receives both the reply and the error.
 * ScanQrCodeAction(this, 2) is scheduled three seconds after the request is queued, not after the
 * reply arrives. The view fields and profilePicUrl are public so these helpers can fill them.
 */
package com.jalrarix.platforms.owner

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ImageAnalysis
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import app.adapters.RetryPolicyFactory
import app.auth.ContentHelper
import app.http.ActionClickListener
import app.http.SingleEntryMap
import app.request.RequestQuery
import app.util.MessageHelper
import app.util.UserSession
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.jalrarix.platforms.R
import com.squareup.picasso.Picasso
import org.json.JSONObject
import scanner.qr.CameraPermissions
import scanner.qr.QrResultCallback
import scanner.qr.ScanQrCodeAction
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The employee's (or an instructor's, from attendance) scan screen: each QR code the camera reads
 * is sent to the server, and its answer's message, name, section and picture fill the information
 * card. One code is handled at a time; scanning resumes a moment after the answer.
 */
class ScanQrCode : AppCompatActivity() {
    /**
     * handleResult may be called off the main thread, since it hops there with runOnUiThread. The
     * atomic check-and-set makes two codes read in quick succession send only one request. In this
     * class only handleResult changes the flag, and only to true.
     */
    val resultHandled = AtomicBoolean(false)
    @JvmField
    var hasCameraPermission = false
    var viewFinder: PreviewView? = null
    lateinit var root: View
    lateinit var progressCard: View
    var informationCard: View? = null
    lateinit var resultText: TextView
    var msgLayout: RelativeLayout? = null
    var studentNameView: TextView? = null
    var sectionView: TextView? = null
    var profileImage: ImageView? = null
    var permissionView: View? = null
    var profilePicUrl = ""
    lateinit var loadingHelper: MessageHelper
    var sharedInfo: UserSession? = null
    var imageAnalysis: ImageAnalysis? = null
    private var requestQueue: RequestQueue? = null
    /**
     * Created on first access, as a single-thread executor.
     */
    val cameraExecutor: Executor by lazy { Executors.newSingleThreadExecutor() }
    /**
     * Registered in a property initializer, so the registration happens before the activity
     * starts, as registerForActivityResult requires.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), QrResultCallback(this, 0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_qr_code)
        // The !! makes a layout without these ids fail as soon as the screen is created.
        root = findViewById<View>(R.id.scan_root)!!
        viewFinder = findViewById<PreviewView>(R.id.viewFinder)
        progressCard = findViewById<View>(R.id.progress_card)!!
        informationCard = findViewById<View>(R.id.information_card)
        resultText = findViewById<TextView>(R.id.result_text)!!
        msgLayout = findViewById<RelativeLayout>(R.id.msg_layout)
        studentNameView = findViewById<TextView>(R.id.student_name)
        sectionView = findViewById<TextView>(R.id.student_section)
        profileImage = findViewById<ImageView>(R.id.student_image)
        permissionView = findViewById<View>(R.id.camera_permission)
        loadingHelper = MessageHelper(applicationContext, this)
        sharedInfo = UserSession(applicationContext)
        findViewById<View>(R.id.back_btn)!!.setOnClickListener { finish() }
        permissionView!!.setOnClickListener(ActionClickListener(this))
        checkCameraPermission()
    }

    override fun onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still waiting are not sent after
        // the screen is gone. The field is cleared so the queue is not used again.
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    /** Starts the camera when it may be used, and asks for it otherwise. */
    fun checkCameraPermission() {
        // Every permission in the array must be granted. An empty array would count as granted,
        // because all() returns true on an empty array.
        hasCameraPermission = CameraPermissions.cameraPermission.all {
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        }
        permissionView!!.visibility = if (hasCameraPermission) View.GONE else View.VISIBLE
        if (hasCameraPermission) {
            // post runs the action once the preview is attached. If the preview view is missing,
            // nothing starts.
            viewFinder?.post(ScanQrCodeAction(this, 1))
        } else {
            permissionLauncher.launch(CameraPermissions.cameraPermission)
        }
    }

    /** Sends a scanned code to the server; no other code is taken until scanning resumes. */
    fun handleResult(code: String) {
        // The first caller switches the flag from false to true and proceeds. Every later code
        // returns here while the flag stays true.
        if (!resultHandled.compareAndSet(false, true)) {
            return
        }
        runOnUiThread {
            progressCard.visibility = View.VISIBLE
            informationCard!!.visibility = View.GONE
            sendCode(code)
        }
    }

    fun sendCode(code: String) {
        val extras = intent
        val param = JSONObject().put("qr_code", code)
        // getStringExtra returns null for a missing extra, and the org.json put then removes the
        // key, so absent course, section or date values are simply left out of param.
        if (extras.getBooleanExtra("is_instructor", false)) {
            param.put("course", extras.getStringExtra("id_course"))
                .put("section", extras.getStringExtra("id_section"))
                .put("date", extras.getStringExtra("due_date"))
        }
        // The body has the shape {"name": scan_qr_code, "param": {"qr_code": …, plus the course
        // fields for an instructor}}.
        val body = JSONObject().put("name", getString(R.string.scan_qr_code)).put("param", param).toString()
        // An instructor's scan reports a network failure as such; the employee's asks for a retry.
        val callback = QrResultCallback(this, if (extras.getBooleanExtra("is_instructor", false)) 3 else 2)
        // A single queue is created lazily and reused for every scan on this screen, until
        // onDestroy stops it.
        val queue = requestQueue ?: Volley.newRequestQueue(applicationContext).also { requestQueue = it }
        val request = object : StringRequest(Request.Method.POST,
            getString(R.string.main_api) + RequestQuery.buildQuery(applicationContext), callback, callback) {
            override fun getBody(): ByteArray = body.toByteArray(Charsets.UTF_8)

            override fun getHeaders(): MutableMap<String, String> {
                val headers = SingleEntryMap.of("Content-Type", "application/json")
                ContentHelper.appendTrimmedText(sharedInfo, StringBuilder("Bearer "), headers, "Authorization")
                @Suppress("UNCHECKED_CAST")
                return headers as MutableMap<String, String>
            }
        }
        request.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1.0f))
        queue.add(request)
        // The delay is counted from the moment the request is queued. A reply slower than three
        // seconds arrives after the action has already run.
        Handler(Looper.getMainLooper()).postDelayed(ScanQrCodeAction(this, 2), 3000)
    }

    /** Empties the information card after an error. */
    fun resetInfoViews() {
        // The name is blanked, the section is hidden, the picture goes back to the default
        // drawable, and the stored URL is emptied.
        studentNameView!!.text = ""
        sectionView!!.visibility = View.GONE
        profileImage!!.setImageResource(R.drawable.pp)
        profilePicUrl = ""
    }

    fun setHtmlText(html: String, view: TextView?) {
        // Legacy mode separates block-level HTML elements with blank lines. A null view throws
        // because of the !!.
        view!!.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    fun loadProfilePicture(url: String) {
        // An empty or whitespace-only URL shows the default picture without a network load.
        // Otherwise Picasso shows that picture as a placeholder while the image loads.
        if (url.isBlank()) {
            profileImage!!.setImageResource(R.drawable.pp)
        } else {
            Picasso.get().load(url).placeholder(R.drawable.pp).into(profileImage)
        }
    }
}
