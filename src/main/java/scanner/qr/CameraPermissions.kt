/*
 * Holds the camera permission in a one-element array as a shared constant.
 */
package scanner.qr

import android.Manifest

object CameraPermissions {
    val cameraPermission = arrayOf(Manifest.permission.CAMERA)
}
