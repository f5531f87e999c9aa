/*
 * Hosts a back-camera preview screen. onCreate sets the data-bound layout and requests the camera
 * permission through a launcher whose result goes to PermissionResultCallback. When the permission
 * is already held, it posts a PreviewRunnable to the view finder. bindCamera measures the real
 * display, picks a 4:3 or 16:9 ratio and builds a back-lens selector. It hands these and the
 * camera provider future to CameraBindingTask, which runs on the main thread once the provider is
 * ready. Pressing back returns RESULT_CANCELED to the caller.
 */
package com.jalrarix.platforms.functions.googleScanner

import app.http.ActionClickListener
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.camera.core.Camera
import androidx.camera.core.Preview
import com.jalrarix.platforms.R
import app.databinding.AbstractScanBinding
import permissions.PermissionResultCallback
import scanner.CameraBindingTask
import scanner.PreviewRunnable
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class GoogleScanner : AppCompatActivity() {
    lateinit var binding: AbstractScanBinding
    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity is started, as the Activity Result API requires.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionResultCallback(this))
    val cameraExecutor: Executor by lazy { Executors.newSingleThreadExecutor() }
    var isScanning = AtomicBoolean(false)
    var cameraSettings: Camera? = null
    var previewStarter: Preview? = null
    var mediaPlayer: MediaPlayer? = null
    companion object {
        const val INITIAL_MODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_google_scanner)
        permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
        if (arrayOf(Manifest.permission.CAMERA).all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
           // Posting queues the runnable on the view finder, which runs it once the view is
           // attached, so reads of its display are not made too early.
           binding.viewFinder.post(PreviewRunnable(this, INITIAL_MODE))
        } else{
            permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
        }
        binding.backImage.setOnClickListener(ActionClickListener(this))
    }

    @SuppressLint("UnsafeExperimentalUsageError")
    fun bindCamera()
    {
        // Picks the preview aspect ratio closest to the screen's proportions.
        fun aspectRatio(width: Int, height: Int): Int {
            // Dividing max by min makes the ratio independent of orientation. For example,
            // 2340x1080 gives 2.167, which is 0.833 from 4:3 and 0.389 from 16:9, so 16:9 wins; an
            // exact tie goes to 4:3.
            val previewRatio = max(width, height).toDouble() / min(width, height)
            if (abs(previewRatio - 4.0 / 3.0) <= abs(previewRatio - 16.0 / 9.0)) {
                return AspectRatio.RATIO_4_3
            }
            return AspectRatio.RATIO_16_9
        }
        // Real metrics cover the full display, system bars included; display is null until the
        // view finder is attached, so this must run after attach.
        val metrics = DisplayMetrics().also { binding.viewFinder.display.getRealMetrics(it) }
        val screenAspectRatio = aspectRatio(metrics.widthPixels, metrics.heightPixels)
        val rotation = binding.viewFinder.display.rotation
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(
            CameraBindingTask(
                cameraProviderFuture,screenAspectRatio, rotation, this, cameraSelector), ContextCompat.getMainExecutor(this)
        )
    }
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }
}
