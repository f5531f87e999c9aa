/*
 * Decodes codes with the HMS scan kit, either from a live camera preview on a SurfaceView or from
 * an image picked by the user, and returns every HmsScan found under the "scanResult" extra before
 * finishing. The "decode_mode" intent extra drives both paths. For a picked image, 333, 444 and
 * 555 choose the bitmap decoder, the synchronous analyzer or the asynchronous analyzer. Modes 444
 * and 555 also hide the arrow and fade out the tip. The camera opens only once the surface exists:
 * onResume either starts it at once or registers SurfaceCallback, which starts it on creation.
 * onPause stops the preview, ends the decode thread and releases the camera.
 */
package com.jalrarix.platforms.functions.HmsScanner

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzer
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.mlsdk.common.MLFrame
import com.jalrarix.platforms.R
import com.jalrarix.platforms.functions.HmsScanner.draw.ScanResultView
import java.io.IOException
import scanner.ClickListener
import scanner.KeyValueCreator

class CommonActivity :Activity() {
    companion object  {
        /**
         * Passed to the ClickListener of the back image; the other image button gets 1.
         */
        const val DEFAULT_MODE=0
    }


   private val defaultMode = -1
    /**
     * Stays at -1 when the intent has no "decode_mode" extra; then none of the mode branches in
     * onCreate or onActivityResult run.
     */
    private var decodeMode = defaultMode


    private var scanArrowView: ImageView? = null

    private var tipView: TextView? = null


    private var surfaceHolder: SurfaceHolder? = null

    private var cameraController: CameraController? = null

    private var surfaceCallback: SurfaceCallback? = null

    private var decodeHandler: KeyValueCreator? = null

    /**
     * Set and cleared by SurfaceCallback; onResume and onPause read it to decide whether to start
     * the camera or to add or remove the callback.
     */
    private var surfaceReady = false

    private var resultView: ScanResultView? = null




//Camera & Bitmap

    fun scanBitmap(bitmap: Bitmap, scanTypes: Int) {
        val options: HmsScanAnalyzerOptions
        var hmsScans: Array<HmsScan?>? = null
        // Photo mode is set because the input is a still bitmap rather than a preview frame.
        options = HmsScanAnalyzerOptions.Creator() // scanTypes consists of the types you set.
            .setHmsScanTypes(scanTypes) // 设置为图片分析模式
            .setPhotoMode(true).create()
        hmsScans = ScanUtil.decodeWithBitmap(this, bitmap, options)
        // The whole array is returned only when the first entry exists and has a non-empty
        // original value; otherwise nothing happens and the activity stays open.
        if (hmsScans != null && hmsScans.size > 0 && hmsScans[0] != null && !TextUtils.isEmpty(
                hmsScans[0]!!.getOriginalValue()
            )
        ) {
            val intent = Intent()
            intent.putExtra("scanResult", hmsScans)
            setResult(RESULT_OK, intent)
            finish()
        }
    }


    //image scanning
    fun scanBitmapAsync(bitmap: Bitmap) {
        val mlFrame: MLFrame = MLFrame.fromBitmap(bitmap)
        // Analysis runs asynchronously, so the result arrives later in the success listener, after
        // this method has returned.
        val task = HmsScanAnalyzer.Creator(this).setHmsScanTypes(0).create().analyzInAsyn(mlFrame)

        task.addOnSuccessListener { hmsScans ->
            if (hmsScans != null && !hmsScans.isEmpty() && hmsScans[0] != null && !TextUtils.isEmpty(
                    hmsScans[0].getOriginalValue()
                )
            ) {
                val intent = Intent()
                // The list is turned into an array so the extra has the same shape as on the other
                // decode paths.
                intent.putExtra("scanResult", hmsScans.toTypedArray())
                setResult(RESULT_OK, intent)
                finish()
            }
        }.addOnFailureListener {
            // Failures are ignored
        }
    }


    // 使用扫描工具同步解码
    // Synchronously decode using the Scan Tool
    fun scanBitmapSync(bitmap: Bitmap) {
        val mlFrame = MLFrame.fromBitmap(bitmap)
        val analyzer =
            HmsScanAnalyzer.Creator(this).setHmsScanTypes(0).create()
        val hmsScans: SparseArray<HmsScan>? = analyzer.analyseFrame(mlFrame)
        if (hmsScans != null && hmsScans.size() > 0 && hmsScans.valueAt(0) != null && !TextUtils.isEmpty(
                hmsScans.valueAt(0).getOriginalValue()
            )
        ) {
            // Values are copied by position with valueAt, so the SparseArray keys are dropped and
            // the order follows the array's internal order.
            val result: Array<HmsScan?> = arrayOfNulls<HmsScan>(hmsScans.size())
            for (index in result.indices) {
                result[index] = hmsScans.valueAt(index)
            }
            val intent = Intent()
            intent.putExtra("scanResult", result)
            setResult(RESULT_OK, intent)
            finish()
        }
    }



    //Surface View
    fun startCamera() {
        try {

            //Open the camera and start image capture and analysis
            cameraController!!.openCamera(surfaceHolder)
            // Built once per resume; onPause sets it back to null, so the next startCamera creates
            // a new one for the reopened camera.
            if (decodeHandler == null) {
                decodeHandler = KeyValueCreator(this, cameraController!!, decodeMode)
            }
        } catch (ioe: IOException) {
            // An IOException from opening the camera is only logged, and the screen stays open
            // without a preview.
            Log.w("commonActivity", ioe)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a result without data is ignored.
        if (resultCode != RESULT_OK || data == null) {
            return
        }
        // Request code of the image picker
        if (requestCode == 4371) {

            // Each mode loads the picked image through MediaStore and passes it to one decoder;
            // any other mode ignores the image. Any exception, such as an unreadable URI, is only
            // logged.
            try {

                // 333: bitmap decoding, 444: synchronous analyzer, 555: asynchronous analyzer
                if (decodeMode == 333) {
                    val bitmap = MediaStore.Images.Media.getBitmap(
                        contentResolver,
                        data.data
                    )
                    scanBitmap(bitmap, 0)
                } else if (decodeMode == 444) {
                    val bitmap = MediaStore.Images.Media.getBitmap(
                        contentResolver,
                        data.data
                    )
                    scanBitmapSync(bitmap)
                } else if (decodeMode == 555) {
                    val bitmap = MediaStore.Images.Media.getBitmap(
                        contentResolver,
                        data.data
                    )
                    scanBitmapAsync(bitmap)
                }
            } catch (e: Exception) {
                Log.e("commonActivity", e.message ?: e.toString())
            }
        }
    }
    override fun onBackPressed() {
        // Only these two modes set RESULT_CANCELED here; other modes finish without calling
        // setResult in this method.
        if (decodeMode == 555 || decodeMode == 444) {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Keep the screen on while scanning
        getWindow().addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_scanner)
        val intent: Intent = getIntent()
        decodeMode = intent.getIntExtra("decode_mode", defaultMode)


        scanArrowView = findViewById<View>(R.id.scan_ars) as ImageView?
        tipView = findViewById<View>(R.id.scan_tip) as TextView?

        if (decodeMode == 555 || decodeMode == 444) {
            // Scan image
            scanArrowView?.visibility = View.INVISIBLE
            // The tip fades from opaque to transparent over 3000 ms. The end callback sets it to
            // GONE because the view would show again once the animation ends.
            val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
            // Set a listener for the Animation.
            alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    if (tipView != null) {
                        tipView!!.visibility = View.GONE
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            alphaAnimation.setDuration(3000)
            tipView?.startAnimation(alphaAnimation)
        }

        cameraController = CameraController()
        surfaceCallback = SurfaceCallback()

        val surfaceView = findViewById<SurfaceView>(R.id.surfaceView)!!
        // The cast requires the surface view's parent to be a FrameLayout.
        val params = surfaceView.layoutParams as FrameLayout.LayoutParams
        if (getSystemService(Context.WINDOW_SERVICE) != null) {
            val systemService = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val defaultDisplay = systemService.defaultDisplay
            val point = Point()
            defaultDisplay.getRealSize(point)
            val displayWidth = point.x.toFloat()
            val displayHeight = point.y.toFloat()
            val rawPreviewWidth = 1080f
            val rawPreviewHeight = 1920f
            // The preview is treated as 1080x1920 and scaled by the larger ratio, so it covers the
            // screen at that aspect ratio. For example, on a 1080x2400 display widthScale is 1.0
            // and heightScale is 1.25, so the else branch makes the surface 1350 wide with a left
            // margin of -135, cropping both sides equally.
            val widthScale = displayWidth / rawPreviewWidth
            val heightScale = displayHeight / rawPreviewHeight
            // On a 1200x1920 display widthScale is about 1.111 and heightScale is 1.0, so the
            // height becomes 2133 and the top margin becomes -106 after truncation, cropping top
            // and bottom.
            if (widthScale > heightScale) {
                val surfaceHeight = (rawPreviewHeight * widthScale).toInt()
                params.width = FrameLayout.LayoutParams.MATCH_PARENT
                params.height = surfaceHeight
                val topMargin = (-(surfaceHeight - displayHeight) / 2).toInt()
                // The margin is only set when it is negative; when the scaled size equals the
                // screen size, the layout's own margin stays.
                if (topMargin < 0) {
                    params.topMargin = topMargin
                }
            } else {
                val surfaceWidth = (rawPreviewWidth * heightScale).toInt()
                params.height = FrameLayout.LayoutParams.MATCH_PARENT
                params.width = surfaceWidth
                val leftMargin = (-(surfaceWidth - displayWidth) / 2).toInt()
                if (leftMargin < 0) {
                    params.leftMargin = leftMargin
                }
            }
        }
        surfaceHolder = surfaceView.holder
        // The surface counts as ready only after SurfaceCallback.surfaceCreated runs.
        surfaceReady = false
        val backImg = findViewById<ImageView>(R.id.back_img)
        backImg?.setOnClickListener(ClickListener(this,DEFAULT_MODE))
        val backImgs = findViewById<ImageView>(R.id.img_btn)
        backImgs?.setOnClickListener(ClickListener(this,1))
        resultView = findViewById(R.id.scan_result_view)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        //Pause ScanActivity: destroy MainHandler, and close the camera.
        if (decodeHandler != null) {
            try {
                // The preview is stopped and its callback handler cleared under the controller's
                // lock, which the same controller object uses.
                val handlerController = decodeHandler!!.cameraController
                synchronized(handlerController) {
                    val camera = handlerController.camera
                    if (camera != null && handlerController.previewing) {
                        camera.stopPreview()
                        handlerController.previewCallback.handler = null
                        handlerController.previewing = false
                    }
                }
                // The decode thread's looper is quit, and the thread gets up to 500 ms to end. An
                // interruption is only logged, and decodeHandler is cleared either way.
                decodeHandler!!.handler!!.looper.quit()
                decodeHandler!!.handlerThread!!.join(500L)
            } catch (ie: InterruptedException) {
                Log.w("MainHandler", ie)
            }
            decodeHandler = null
        }
        // The camera is released even when no decode handler was created. It is set to null so a
        // second pause does not release it again.
        val controller = cameraController!!
        synchronized(controller) {
            val camera = controller.camera
            if (camera != null) {
                camera.release()
                controller.camera = null
            }
        }

        //If the Surface is not available, stop listening for its creation.
        if (!surfaceReady) {
            // If the surface was never created, the callback is removed so it cannot start the
            // camera while paused. A ready surface keeps its callback so surfaceDestroyed can
            // still clear the flag.
            surfaceHolder!!.removeCallback(surfaceCallback)
        }
        super.onPause()
    }

    protected override fun onResume() {
        super.onResume()
        //If the Surface is available then start the camera
        if (surfaceReady) {
            // The surface already exists, so its callback will not fire again and the camera must
            // be started here.
            startCamera()
        } else {
            surfaceHolder!!.addCallback(surfaceCallback)
        }
    }

    inner class SurfaceCallback : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            // The guard keeps a repeated creation event from opening the camera a second time.
            if (!surfaceReady) {
                surfaceReady = true
                startCamera()
            }
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // Clearing the flag makes the next onResume wait for the callback instead of opening
            // the camera on a missing surface.
            surfaceReady = false
        }
    }
}
