/*
 * Reacts to decoded barcode lists on the GoogleScanner screen. For a QR code it plays a sound,
 * returns the raw value as QR_CODE_RESULT with RESULT_OK and finishes. For any other first format
 * it sets RESULT_CANCELED.
 */
package scanner.sound

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.google.mlkit.vision.barcode.common.Barcode
import com.jalrarix.platforms.R
import com.jalrarix.platforms.functions.googleScanner.GoogleScanner

class BarcodeSoundHandler(val scanner: GoogleScanner) : (List<Barcode>) -> Unit {
    override fun invoke(barcode: List<Barcode>) {
        if (scanner.isScanning.compareAndSet(false, false)) {
            scanner.apply {
                if (barcode.isNotEmpty()) {
                    // 256 is the QR code format
                    if (barcode[0].format == 256) {
                        mediaPlayer = MediaPlayer.create(applicationContext, R.raw.barcodesound)
                        mediaPlayer?.start()
                        // This finish is posted for 500 ms later, while the finish below runs at
                        // once, so the screen closes before the delay ends.
                        Handler(Looper.getMainLooper()).postDelayed(
                            { finish() },
                            500
                        )
                        val intent = Intent()
                        intent.putExtra("QR_CODE_RESULT", barcode[0].rawValue.toString())
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        // The screen stays open here, and an empty list sets no result at all.
                        setResult(Activity.RESULT_CANCELED)
                    }
                }
            }
        }
    }
}
