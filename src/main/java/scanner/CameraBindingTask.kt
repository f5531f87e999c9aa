/*
 * Builds preview and analysis use cases with the same aspect ratio and rotation, and attaches the
 * barcode analyzer on the activity's camera executor. It then rebinds both to the activity with
 * the chosen camera and stores the preview and the bound camera in the activity. Only after that
 * is the preview connected to the view finder's surface.
 */
package scanner

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.util.concurrent.ListenableFuture
import com.jalrarix.platforms.functions.googleScanner.GoogleScanner
import scanner.sound.BarcodeSoundHandler
import vision.barcode.BarcodeAnalyzer

/**
 * Runs once the camera provider is ready: binds the preview, shown in the view finder, and the
 * barcode analyzer, which ends the scanner with the first QR code, to the scanner's lifecycle.
 */
class CameraBindingTask(
    val providerFuture: ListenableFuture<ProcessCameraProvider>,
    val aspectRatio: Int,
    val rotation: Int,
    val activity: GoogleScanner,
    val cameraSelector: CameraSelector
) : Runnable {
    override fun run() {
        // get blocks until the provider future completes, so this runs without waiting only once
        // the provider is ready.
        val provider = providerFuture.get()
        val preview = Preview.Builder().setTargetAspectRatio(aspectRatio).setTargetRotation(rotation).build()
        val analysis = ImageAnalysis.Builder()
            .setTargetAspectRatio(aspectRatio)
            .setTargetRotation(rotation)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        analysis.setAnalyzer(activity.cameraExecutor, BarcodeAnalyzer(BarcodeSoundHandler(activity)))
        // Clears any earlier binding, so running this again replaces the use cases instead of
        // adding to them.
        provider.unbindAll()
        activity.previewStarter = preview
        // bindToLifecycle starts and stops the camera with the activity's lifecycle; the returned
        // Camera is kept in cameraSettings.
        activity.cameraSettings = provider.bindToLifecycle(activity, cameraSelector, preview, analysis)
        preview.setSurfaceProvider(activity.binding.viewFinder.surfaceProvider)
    }
}
