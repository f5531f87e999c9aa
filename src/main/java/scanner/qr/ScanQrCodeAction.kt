/*
 * Mode 2 only clears resultHandled, which opens handling to the next code. Any other mode asks for
 * the camera provider. Once the provider is ready on the main thread, it binds a 16:9 back-camera
 * preview and a keep-latest analysis running QrBarcodeHandler, and stores the analysis in the
 * activity.
 */
package scanner.qr

import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.jalrarix.platforms.owner.ScanQrCode
import vision.barcode.BarcodeAnalyzer

/**
 * The scan screen's deferred steps: mode 1 binds the camera's preview and the QR analyzer to the
 * screen, mode 2 lets the next code be handled.
 */
class ScanQrCodeAction(val activity: ScanQrCode, val mode: Int) : Runnable {
    override fun run() {
        // Every mode other than 2 falls through to binding, not only mode 1.
        if (mode == 2) {
            activity.resultHandled.set(false)
            return
        }
        val providerFuture = ProcessCameraProvider.getInstance(activity)
        // The listener runs on the main executor after the future completes, so get returns
        // without blocking and binding happens on the UI thread.
        providerFuture.addListener({
            val provider = providerFuture.get()
            val preview = Preview.Builder().setTargetAspectRatio(AspectRatio.RATIO_16_9).build()
            // viewFinder must be set by the time this runs; otherwise the !! throws.
            preview.setSurfaceProvider(activity.viewFinder!!.surfaceProvider)
            val analysis = ImageAnalysis.Builder()
                .setTargetAspectRatio(AspectRatio.RATIO_16_9)
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
            analysis.setAnalyzer(activity.cameraExecutor, BarcodeAnalyzer(QrBarcodeHandler(activity)))
            activity.imageAnalysis = analysis
            // Clears earlier bindings, so a repeated run replaces the use cases instead of
            // stacking them.
            provider.unbindAll()
            provider.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
        }, ContextCompat.getMainExecutor(activity))
    }
}
