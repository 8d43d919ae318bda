package welvetec.com.uk.core.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import welvetec.com.uk.R
import welvetec.com.uk.core.domain.viewmodel.UserRequestsViewModel
import welvetec.com.uk.feature.phone.PhoneAuthActivity
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.Coordinates
import welvetec.com.uk.ui.FullScreenProgressFragment
import welvetec.com.uk.ui.NotificationDialog
import welvetec.com.uk.util.Constants
import welvetec.com.uk.util.extensions.failure
import welvetec.com.uk.util.extensions.hasLocationPermission
import welvetec.com.uk.util.extensions.lastKnownLocation
import welvetec.com.uk.util.extensions.observe
import welvetec.com.uk.util.extensions.openActivityWithClearStack

/**
 * Screen base: sets the layout, shows progress and dialogs, reports failures, answers the truck
 * and trailer hand-over dialogs, and leaves for the login screen when the server ends the session.
 */
abstract class BaseActivity : AppCompatActivity() {

    internal abstract fun obtainLayoutResId(): Int

    private val userRequestsViewModel: UserRequestsViewModel by viewModel()

    private var progress: FullScreenProgressFragment? = null

    private val authorizationFailReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            openActivityWithClearStack(PhoneAuthActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(obtainLayoutResId())
        observe(userRequestsViewModel.userRequestsLiveData) { hideProgress() }
        failure(userRequestsViewModel.failure) {
            hideProgress()
            handleFailureData(it)
        }
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(this).registerReceiver(
            authorizationFailReceiver, IntentFilter(Constants.AUTHORIZATION_FAIL_BROADCAST_REQUEST)
        )
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(authorizationFailReceiver)
        super.onPause()
    }

    /**
     * Makes R.id.toolbar the action bar, unless the screen has set one already, with an up arrow
     * that goes back.
     */
    open fun initToolbar() {
        if (supportActionBar == null) setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    fun showProgress() {
        if (progress?.isShowing == true || supportFragmentManager.isStateSaved) return
        progress = FullScreenProgressFragment().also {
            it.show(supportFragmentManager, FullScreenProgressFragment.TAG)
        }
    }

    fun hideProgress() {
        progress?.takeIf { it.isShowing }?.dismissAllowingStateLoss()
        progress = null
    }

    /**
     * A click on the positive button goes to doOnDialogClick with requestCode. On the hand-over
     * dialogs (2 truck, 3 trailer) the negative button rejects the request.
     */
    fun showDialog(
        title: String?,
        message: String?,
        positive: String,
        negative: String = "",
        cancelable: Boolean = false,
        requestCode: Int = 0
    ) {
        if (supportFragmentManager.isStateSaved) return
        NotificationDialog.Builder(this, title.orEmpty(), message.orEmpty(), positive, negative, cancelable)
            .setOkCallback { doOnDialogClick(requestCode) }
            .setCancelCallBack {
                when (requestCode) {
                    Constants.DIALOG_REQUEST_VEHICLE_TYPE -> answerUserRequest(userRequestsViewModel::rejectVehicleRequest)
                    Constants.DIALOG_REQUEST_TRAILER_TYPE -> answerUserRequest(userRequestsViewModel::rejectTrailerRequest)
                }
            }
            .build()
            .show(supportFragmentManager, NotificationDialog.TAG)
    }

    open fun doOnDialogClick(dialogType: Int) {
        when (dialogType) {
            Constants.DIALOG_REQUEST_VEHICLE_TYPE -> answerUserRequest(userRequestsViewModel::acceptVehicleRequest)
            Constants.DIALOG_REQUEST_TRAILER_TYPE -> answerUserRequest(userRequestsViewModel::acceptTrailerRequest)
        }
    }

    private fun answerUserRequest(answer: () -> Unit) {
        showProgress()
        answer()
    }

    open fun handleFailureData(failure: Failure?) {
        showFailure(failure)
    }

    /**
     * Shows what went wrong: the server's own title and message, or that there is no connection.
     * A 403 shows nothing, because the session is over and the login screen opens.
     */
    fun showFailure(failure: Failure?) {
        when (failure) {
            is Failure.ServerErrorWithDescription ->
                if (failure.code != Constants.SESSION_EXPIRED) showDialog(failure.title, failure.message, getString(R.string.ok))
            is Failure.ErrorCode -> when (failure.code) {
                Constants.SESSION_EXPIRED -> Unit
                Constants.NO_INTERNET_CONNECTION ->
                    showDialog(getString(R.string.no_connection_title), getString(R.string.no_connection_message), getString(R.string.ok))
                else -> showDialog(getString(R.string.error_title), getString(R.string.error_code_message, failure.code), getString(R.string.ok))
            }
            null -> Unit
        }
    }

    /**
     * The push type ("code") this screen was opened with, or null.
     */
    open fun checkIntent(intent: Intent): String? = intent.extras?.getString(Constants.PUSH_CODE)

    fun replaceFragment(fragment: Fragment?) {
        fragment ?: return
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss()
    }

    fun handleKeyboardAppearance(view: View?, show: Boolean) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (show) {
            view?.requestFocus()
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            inputMethodManager.hideSoftInputFromWindow((view ?: window.decorView).windowToken, 0)
        }
    }

    /**
     * Explains why the position is needed when it may not be read yet; the dialog's button asks
     * for the permission (see MainActivity.doOnDialogClick).
     */
    fun checkLocationPermission() {
        if (!hasLocationPermission()) {
            showDialog(getString(R.string.location_permission_title), getString(R.string.location_permission_message), getString(R.string.ok))
        }
    }

    /**
     * The last known position, or 0, 0 when it is not known or may not be read.
     */
    fun getUserLatLong(): Coordinates =
        lastKnownLocation()?.let { Coordinates(it.latitude.toFloat(), it.longitude.toFloat()) } ?: Coordinates(0f, 0f)
}
