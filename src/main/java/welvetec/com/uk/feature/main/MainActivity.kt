/*
 * Hosts the main screen: a navigation drawer whose menu list swaps the fragment in the content
 * area, a header showing the user's photo, name and verification badge, and a toolbar whose title
 * and right icon follow the chosen item. On create it subscribes to profile and failure streams,
 * builds the drawer and menu, then requests the user profile, sends the Firebase instance token to
 * MainViewModel and handles the launching intent. The loaded profile is kept so menu clicks can
 * pick the voyage screen, and currentPosition records the last menu choice so a later profile
 * reload can refresh that screen. Dialog, permission and activity results feed back into the same
 * profile-loading path.
 */
package welvetec.com.uk.feature.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.navigation.NavigationView
import com.google.firebase.iid.FirebaseInstanceId
import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseActivity
import welvetec.com.uk.core.domain.viewmodel.MainViewModel
import welvetec.com.uk.core.domain.viewmodel.MyDataViewModel
import welvetec.com.uk.feature.main.communicationwithcarrier.CommunicationWithCarrierFragment
import welvetec.com.uk.feature.main.history.HistoryFragment
import welvetec.com.uk.feature.main.mydata.MyDataFragment
import welvetec.com.uk.feature.main.newvoyage.VoyageFragmentByNumber
import welvetec.com.uk.feature.main.notifications.NotificationsFragment
import welvetec.com.uk.feature.main.vehicle.VehicleFragment
import welvetec.com.uk.feature.main.verification.VerifyFragment
import welvetec.com.uk.feature.voyagestatus.VoyageStatusFragment
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.response.UserProfileResponseModel
import welvetec.com.uk.service.worker.LocationWorker
import welvetec.com.uk.util.Constants
import welvetec.com.uk.util.extensions.failure
import welvetec.com.uk.util.extensions.gone
import welvetec.com.uk.util.extensions.loadUrl
import welvetec.com.uk.util.extensions.observe
import welvetec.com.uk.util.extensions.visible
import kotlinx.android.synthetic.main.activity_main.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseActivity() {

    private lateinit var adapter: MenuItemAdapter
    /**
     * Last fragment chosen by a menu click or a profile reload. Every menu click ends with
     * replaceFragment(fragment), so an index that matches no branch shows this previous value
     * again, or null before any choice.
     */
    private var fragment: Fragment? = null
    private lateinit var navView: NavigationView
    /**
     * First header view of the drawer; handleProfileData fills its image, user name and
     * verification views.
     */
    lateinit var navigationHeader: View
    private lateinit var toolbar: Toolbar
    private val viewModel: MainViewModel by viewModel()
    private val myDataViewModel: MyDataViewModel by viewModel()
    /**
     * Latest non-null profile, null until the first load. While it is null, a voyage click sees
     * onTrip as not true and opens the voyage-number screen.
     */
    private var userProfileResponseModel: UserProfileResponseModel? = null
    /**
     * Index of the last menu click, starting at 0. handleProfileData only swaps the voyage
     * fragment while this equals Constants.MENU_VOYAGE.
     */
    private var currentPosition = 0

    internal override fun obtainLayoutResId(): Int = R.layout.activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // In this file only the null-profile branch of handleProfileData calls hideProgress.
        showProgress()
        failure(viewModel.failure, ::handleFailureData)
        // Hands the Koin-provided instance to the activity-scoped ViewModel store
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = myDataViewModel as T
        }
        // The store hands back the factory's instance, so userProfileViewModel and myDataViewModel
        // are the same object. Profile loads started through either one reach handleProfileData.
        val userProfileViewModel = ViewModelProviders.of(this, factory).get(MyDataViewModel::class.java)
        // Profile results from either ViewModel reference arrive here, including reloads from
        // checkIntent and onActivityResult.
        observe(userProfileViewModel.userProfileLiveData, ::handleProfileData)
        failure(userProfileViewModel.failure, ::handleFailureData)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        navView = findViewById(R.id.navigationView)
        navigationHeader = navView.getHeaderView(0)

        // The toggle ties the toolbar's home button to the drawer and must be a drawer listener to
        // follow its open and close state.
        val drawerToggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0)
        drawerLayout.addDrawerListener(drawerToggle)

        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {}
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            // The focused view, which may be null, goes to handleKeyboardAppearance and then loses
            // focus, so no field behind the opened drawer stays focused.
            override fun onDrawerOpened(drawerView: View) {
                handleKeyboardAppearance(currentFocus, false)
                currentFocus?.clearFocus()
            }

            override fun onDrawerClosed(drawerView: View) {}
        })
        initMenuItems()
        initToolbar()

        // Runs after the menu and toolbar exist, because handleProfileData writes to toolbarTitle
        // and may replace the fragment.
        userProfileViewModel.getUserProfile()
        initFirebaseToken()
        // Intents delivered while the activity already runs take the same path through
        // onNewIntent.
        checkIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        checkIntent(intent)
    }

    private fun initFirebaseToken() {
        // The listener is bound to this activity, so the Tasks API drops it when the activity
        // stops and a late result then sends no token.
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener(this) { instanceIdResult ->
                val token = instanceIdResult.token
                viewModel.refreshToken(token)
            }
    }

    private fun initMenuItems() {
        // The click position is an index into this string array and is compared with the
        // Constants.MENU_* values.
        val items = resources
            .getStringArray(R.array.menu_items)
            .toCollection(ArrayList())
        adapter = MenuItemAdapter()
        adapter.replace(items)
        rvMenuItems.layoutManager = LinearLayoutManager(this)
        rvMenuItems.setHasFixedSize(true)
        rvMenuItems.adapter = adapter
        // The right toolbar icon is hidden on every click and only the history branch shows it
        // again with the filter image. Example: a voyage click with onTrip true opens
        // VoyageStatusFragment and leaves the title unchanged; with onTrip false or no profile yet
        // it opens VoyageFragmentByNumber titled "voyage". Vehicle and profile clicks also keep
        // the old title.
        adapter.setOnItemClickListener = { position ->
            toolbarRightIcon.gone()
            currentPosition = position.toInt()
            when (position.toInt()) {
                Constants.MENU_VOYAGE -> {
                    val isOnTrip = userProfileResponseModel?.data?.onTrip
                    if (isOnTrip == true) fragment = VoyageStatusFragment()
                    else {
                        fragment = VoyageFragmentByNumber()
                        toolbarTitle.text = getString(R.string.voyage)
                    }
                }
                Constants.MENU_NOTIFICATION -> {
                    fragment = NotificationsFragment()
                    toolbarTitle.text = getString(R.string.notifications)
                }
                Constants.MENU_CAR -> fragment = VehicleFragment()
                Constants.MENU_MY_PROFILE -> fragment = MyDataFragment()
                Constants.MENU_CONNECT_WITH_CARRIER -> {
                    fragment = CommunicationWithCarrierFragment()
                    toolbarTitle.text = getString(R.string.communication_with_carrier)
                }
                Constants.MENU_VOYAGE_HISTORY -> {
                    fragment = HistoryFragment()
                    toolbarTitle.text = getString(R.string.voyage_history)
                    toolbarRightIcon.visible()
                    toolbarRightIcon.setImageResource(R.drawable.ic_filter)
                }
                Constants.MENU_VERIFICATION -> {
                    fragment = VerifyFragment()
                    toolbarTitle.text = getString(R.string.verification_title)
                }
            }
            replaceFragment(fragment)
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        // The screen's title is toolbarTitle, which the fragments set.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Shows the hamburger image in place of the default up arrow on the home button.
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_hamburger_menu)
    }

    /**
     * A non-null model is stored and, if the voyage item is current, decides the voyage screen and
     * the location worker: on trip starts LocationWorker and shows VoyageStatusFragment, otherwise
     * the number-entry screen is shown and the worker stopped. Header updates and vehicle-request
     * dialogs follow. A null model hides progress and shows an error dialog.
     */
    private fun handleProfileData(model: UserProfileResponseModel?) {
        if (model != null) {
            userProfileResponseModel = model
            if (currentPosition == Constants.MENU_VOYAGE) {
                viewModel.setUserOnTrip(model.data?.onTrip!!)
                if (model.data?.onTrip == true) {
                    LocationWorker.runWorker(this)
                    replaceFragment(VoyageStatusFragment())
                } else {
                    fragment = VoyageFragmentByNumber()
                    toolbarTitle.text = getString(R.string.voyage)
                    replaceFragment(fragment)
                    LocationWorker.stopWorker(this)
                }
            }
            // Posting queues the header updates on the drawer's UI thread to run after the current
            // work finishes.
            drawerLayout.post {
                model.data?.photo?.let {
                    // An empty photo string leaves the header image as it was.
                    if (it.isNotEmpty()) {
                        navigationHeader.findViewById<ImageView>(R.id.imageView)
                            .loadUrl(it, R.drawable.ic_profile_photo)
                    }
                }
                // Example: firstName "Ann" and lastName "Lee" give "Lee Ann"; if either name is
                // null the phone number is shown instead.
                val username = if (model.data?.firstName != null && model.data?.lastName != null) {
                    "${model.data?.lastName} ${model.data?.firstName}"
                } else {
                    model.data?.phone
                }
                navigationHeader.findViewById<TextView>(R.id.tvUserName).text = username
                if (model.data?.verified!!) navigationHeader.findViewById<TextView>(R.id.tvVerification).visible()
                else navigationHeader.findViewById<TextView>(R.id.tvVerification).gone()
            }

            model.data?.let { checkForVehicleRequests(it) }
        } else {
            hideProgress()
            showDialog("Error", "Try later", "Okay...")
        }

        // Runs for both null and non-null models, so every profile result leads to a location
        // permission check.
        checkLocationPermission()
    }

    /**
     * A truck request takes precedence: the trailer dialog appears only when there is no truck
     * request, and with neither nothing is shown. The request code tells doOnDialogClick which
     * kind was answered.
     */
    private fun checkForVehicleRequests(data: UserProfileResponseModel.Data) {
        if (data.truckRequest != null) {
            showDialog(
                data.truckRequest.title,
                data.truckRequest.message,
                getString(R.string.accept),
                getString(R.string.reject),
                cancelable = true,
                requestCode = Constants.DIALOG_REQUEST_VEHICLE_TYPE
            )
        } else if (data.trailerRequest != null) {
            showDialog(
                data.trailerRequest.title,
                data.trailerRequest.message,
                getString(R.string.accept),
                getString(R.string.reject),
                cancelable = true,
                requestCode = Constants.DIALOG_REQUEST_TRAILER_TYPE
            )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty result array, as when the permission prompt is interrupted, is ignored.
        if (requestCode == Constants.PERMISSIONS_REQUEST_LOCATION && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                ) checkLocationPermission()
            }
        }
    }

    /**
     * The base class extracts a type from the intent; a trip change shows the voyage status and a
     * driver verification reloads the profile. Any other or null type changes nothing here, and
     * the value is returned unchanged to callers.
     */
    override fun checkIntent(intent: Intent): String? {
        val fromFCMType = super.checkIntent(intent)
        fromFCMType?.let {
            when (fromFCMType) {
                Constants.CODE_TRIP_CHANGE -> replaceFragment(VoyageStatusFragment())
                Constants.CODE_DRIVER_VERIFICATION -> myDataViewModel.getUserProfile()
            }
        }
        return fromFCMType
    }

    override fun handleFailureData(failure: Failure?) {
        // A failure object that is itself a profile model goes through the normal profile handling
        // before the base class handles it.
        if (failure is UserProfileResponseModel) handleProfileData(failure)
        super.handleFailureData(failure)
    }

    /**
     * Code 1 logs out. Codes 2 and 3 come from checkForVehicleRequests. Every other code requests
     * fine location with code 99, which onRequestPermissionsResult matches.
     */
    override fun doOnDialogClick(dialogType: Int) {
        when (dialogType) {
            Constants.DIALOG_LOGOUT_TYPE -> {
                // Progress is shown before the logout request is made.
                showProgress()
                viewModel.logOut()
            }
            Constants.DIALOG_REQUEST_VEHICLE_TYPE, Constants.DIALOG_REQUEST_TRAILER_TYPE -> super.doOnDialogClick(dialogType)
            else -> ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                Constants.PERMISSIONS_REQUEST_LOCATION
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result for request code 0 reloads the profile, with progress shown until
        // handleProfileData runs.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            showProgress()
            myDataViewModel.getUserProfile()
        }
    }

}
