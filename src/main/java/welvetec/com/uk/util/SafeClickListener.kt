/*
 * Ignores clicks that come within defaultInterval milliseconds of the last accepted click and
 * passes the rest to onSafeClick. With the default of 1000, a tap 600 ms after an accepted one is
 * dropped.
 */
package welvetec.com.uk.util

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var defaultInterval: Int = 1000,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {
    private var lastTimeClicked: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeClick(v)
    }
}
