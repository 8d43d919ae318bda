/*
 * Builds a title-less dialog from the custom_dialog layout, usually through the nested Builder.
 * Its title, description and two button labels come from properties set at construction. Each
 * button runs its callback and then dismisses the dialog. An isShowing flag, set in show and
 * cleared in onDismiss, makes repeated show calls on one instance do nothing until it closes.
 */
package welvetec.com.uk.ui

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import welvetec.com.uk.R
import welvetec.com.uk.util.extensions.gone
import welvetec.com.uk.util.extensions.visible

/**
 * Texts, callbacks and cancel visibility are held as properties; the context parameter is not
 * stored. The defaults give the no-argument constructor the system uses to restore the dialog.
 */
class NotificationDialog(
    context: Context? = null,
    var okCallback: () -> Unit = {},
    var cancelCallback: () -> Unit = {},
    var titleText: String = "",
    var descriptionText: String = "",
    var okButtonText: String = "",
    var cancelButtonText: String = "",
    var isCancelButtonVisible: Boolean = false
) : DialogFragment() {
    companion object {
        const val TAG = "DialogWithInfo"
    }

    // True from the first accepted show call until onDismiss; it is a plain field of this instance
    // and is not written to the saved state.
    var isShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.ProgressFragmentStyle)
        // A dialog the system restored (after a rotation or a restart) has lost its texts and
        // callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The default window background is replaced by a ColorDrawable of R.color.black_alpha_10,
        // resolved with the inflater's context.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(inflater.context, R.color.black_alpha_10)))
        return inflater.inflate(R.layout.custom_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvTitle).text = titleText
        requireView().findViewById<TextView>(R.id.tvDescription).text = descriptionText
        requireView().findViewById<TextView>(R.id.btOk).text = okButtonText
        requireView().findViewById<TextView>(R.id.btCancel).text = cancelButtonText
        // Only the cancel button's visibility depends on isCancelButtonVisible; its text and click
        // listener are set in both cases.
        if (isCancelButtonVisible) {
            requireView().findViewById<TextView>(R.id.btCancel).visible()
        } else {
            requireView().findViewById<TextView>(R.id.btCancel).gone()
        }
        // The callback runs before dismiss, so it executes while the dialog is still attached, and
        // an exception thrown from it leaves the dialog open.
        requireView().findViewById<TextView>(R.id.btCancel).setOnClickListener {
            cancelCallback.invoke()
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.btOk).setOnClickListener {
            okCallback.invoke()
            dismiss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (isShowing) return
        super.show(manager, tag)
        isShowing = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        isShowing = false
        super.onDismiss(dialog)
    }

    // Title, description, button labels and cancel visibility must be given up front. Only the two
    // callbacks are optional and default to empty lambdas, so a button without a callback just
    // closes the dialog.
    class Builder(
        private val context: Context,
        private val titleText: String,
        private val descriptionText: String,
        private val okButtonText: String,
        private val cancelButtonText: String,
        private val isCancelButtonVisible: Boolean
    ) {
        private var okCallback: () -> Unit = {}
        fun setOkCallback(okCallback: () -> Unit): Builder {
            this.okCallback = okCallback
            return this
        }

        private var cancelCallback: () -> Unit = {}
        fun setCancelCallBack(cancelCallback: () -> Unit): Builder {
            this.cancelCallback = cancelCallback
            return this
        }

        /**
         * Each call creates a new NotificationDialog, so dialogs built from one Builder have
         * separate isShowing flags and do not block each other.
         */
        fun build(): NotificationDialog {
            return NotificationDialog(
                context = context,
                okCallback = okCallback,
                cancelCallback = cancelCallback,
                titleText = titleText,
                descriptionText = descriptionText,
                okButtonText = okButtonText,
                cancelButtonText = cancelButtonText,
                isCancelButtonVisible = isCancelButtonVisible
            )
        }
    }
}
