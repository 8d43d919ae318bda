/*
 * Shows an untitled dialog whose only content is the item_progress_bar layout, drawn over a window
 * background tinted with R.color.black_alpha_10. The isShowing flag is set after the first show
 * call and cleared in onDismiss. Repeated show calls on one instance are therefore ignored until
 * it is dismissed.
 */
package welvetec.com.uk.ui

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import welvetec.com.uk.R

class FullScreenProgressFragment : DialogFragment() {
    companion object {
        const val TAG = "ProgressWithNotifications"
    }

    var isShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.ProgressFragmentStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(inflater.context, R.color.black_alpha_10)))
        return inflater.inflate(R.layout.item_progress_bar, container, false)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Returning here skips super.show, so this instance commits no second fragment transaction
        // while it is already showing.
        if (isShowing) return
        super.show(manager, tag)
        isShowing = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        isShowing = false
        super.onDismiss(dialog)
    }
}
