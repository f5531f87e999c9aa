/*
 * run ignores mode and only calls bindCamera; posting it onto the view finder delays that call
 * until after layout.
 */
package scanner

import com.jalrarix.platforms.functions.googleScanner.GoogleScanner

/** Binds the scanner's camera once its view finder is laid out (mode is the screen's start mode). */
class PreviewRunnable(val activity: GoogleScanner, val mode: Int) : Runnable {
    override fun run() {
        activity.bindCamera()
    }
}
