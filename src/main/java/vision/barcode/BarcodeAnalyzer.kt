package vision.barcode

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * Camera frame analyzer that hands each decoded barcode list to callback; a frame is closed only
 * after the scanner task completes, or at once when it holds no media image.
 */
class BarcodeAnalyzer(val callback: (List<Barcode>) -> Unit) : ImageAnalysis.Analyzer {

    val options: BarcodeScannerOptions

    init {
        // Combine the supported barcode format flags
        var formats = 2
        val moreFormats = intArrayOf(4, 1, 8, 32, 64, 128, 512, 1024, 256)
        for (i in 0 until 9) {
            formats = formats or moreFormats[i]
        }
        options = BarcodeScannerOptions.Builder().setBarcodeFormats(formats).build()
    }

    /** Built once, on the first analyze call. */
    private val scanner: BarcodeScanner by lazy { BarcodeScanning.getClient(options) }

    @SuppressLint("UnsafeExperimentalUsageError", "UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        // Analysis runs only when the proxy holds a media image. Any rotation other than a quarter
        // turn, or a format other than JPEG and YUV_420_888, throws IllegalArgumentException.
        imageProxy.image?.let { mediaImage ->
            val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

            // The complete listener closes the proxy after either success or failure, releasing
            // the frame for the next one.
            scanner.process(image)
                .addOnSuccessListener { barcodes -> callback(barcodes) }
                .addOnFailureListener { it.printStackTrace() }
                .addOnCompleteListener { imageProxy.close() }
        } ?: imageProxy.close()
    }
}
