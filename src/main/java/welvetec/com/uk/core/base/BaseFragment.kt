package welvetec.com.uk.core.base

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.ui.NotificationDialog
import welvetec.com.uk.util.extensions.observe

/**
 * Fragment base: inflates the layout and shares progress, failure display and the keyboard with
 * its BaseActivity. Its dialogs report their clicks to this fragment's doOnDialogClick.
 */
abstract class BaseFragment : Fragment() {

    internal abstract fun obtainLayoutResId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(obtainLayoutResId(), container, false)

    private val baseActivity get() = activity as? BaseActivity

    fun showProgress() {
        baseActivity?.showProgress()
    }

    fun hideProgress() {
        baseActivity?.hideProgress()
    }

    open fun handleFailureData(failure: Failure?) {
        hideProgress()
        baseActivity?.showFailure(failure)
    }

    open fun doOnDialogClick(dialogType: Int) {}

    fun showDialog(
        title: String,
        message: String,
        positiveText: String,
        negativeText: String = "",
        withCancel: Boolean = false,
        dialogType: Int = 0
    ) {
        if (!isAdded || parentFragmentManager.isStateSaved) return
        NotificationDialog.Builder(requireContext(), title, message, positiveText, negativeText, withCancel)
            .setOkCallback { doOnDialogClick(dialogType) }
            .build()
            .show(parentFragmentManager, NotificationDialog.TAG)
    }

    /**
     * A question with both buttons; isRecreating is whether the cancel button is shown.
     */
    fun showDialog(question: String, info: String, positive: String, negative: String, isRecreating: Boolean) =
        showDialog(question, info, positive, negative, isRecreating, 0)

    fun showToast(text: String) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    fun pickImageFromGallery(requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*")
        startActivityForResult(intent, requestCode)
    }

    fun handleKeyboardAppearance(view: View?, show: Boolean) {
        baseActivity?.handleKeyboardAppearance(view, show)
    }

    /**
     * Observes the LiveData (if any), then starts the request that fills it, with the progress
     * shown when withProgress is set.
     */
    fun <T> bindViewModel(liveData: LiveData<T>?, withProgress: Boolean, request: () -> Unit, onChange: (T?) -> Unit) {
        if (withProgress) showProgress()
        liveData?.let { observe(it, onChange) }
        request()
    }
}
