/*
 * Forwards the first barcode's raw value to the ScanQrCode activity when that barcode is a QR code
 * and resultHandled reads false.
 */
package scanner.qr

import com.google.mlkit.vision.barcode.common.Barcode
import com.jalrarix.platforms.owner.ScanQrCode

class QrBarcodeHandler(val activity: ScanQrCode) : (List<Barcode>) -> Unit {
    override fun invoke(barcode: List<Barcode>) {
        if (activity.resultHandled.compareAndSet(false, false)) {

            activity.apply {
                // 256 is the QR code format
                if (barcode.isNotEmpty() && barcode[0].format == 256) {
                    // A null rawValue becomes the text null through toString.
                    activity.handleResult(barcode[0].rawValue.toString())
                }
            }
        }
    }

}
