/*
 * Runs the profile editing screen: it loads the user's profile through MyDataViewModel, fills the
 * form, and lets the user pick a birth date and a photo, then validates the form and sends a
 * MyDataPatchRequestModel. onViewCreated shows progress, and after a 300 ms delay it wires the
 * listeners and observers and calls getUserProfile. handleProfileData fills the fields, locks them
 * while onTrip is true, updates the drawer header and reveals the content. A save click either
 * asks for confirmation or goes straight to doOnDialogClick, which also handles logout through
 * MainViewModel. The notNeedToast flag, shared by these methods, decides whether the next profile
 * data shows a "saved" toast.
 */
package welvetec.com.uk.feature.main.mydata

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.drawerlayout.widget.DrawerLayout

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Calendar

import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseFragment
import welvetec.com.uk.core.domain.viewmodel.MainViewModel
import welvetec.com.uk.core.domain.viewmodel.MyDataViewModel
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.feature.main.MainActivity
import welvetec.com.uk.feature.phone.PhoneAuthActivity
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.MyDataPatchRequestModel
import welvetec.com.uk.model.remote.rest.model.response.UserProfileResponseModel
import welvetec.com.uk.util.GlideEncodeLoadingUtil
import welvetec.com.uk.util.ValuesValidationUtil
import welvetec.com.uk.util.extensions.failure
import welvetec.com.uk.util.extensions.gone
import welvetec.com.uk.util.extensions.getNullableText
import welvetec.com.uk.util.extensions.loadUrl
import welvetec.com.uk.util.extensions.observe
import welvetec.com.uk.util.extensions.openActivity
import welvetec.com.uk.util.extensions.setAvailable
import welvetec.com.uk.util.extensions.setClickListener
import welvetec.com.uk.util.extensions.visible

import org.koin.androidx.viewmodel.ext.android.getViewModel

class MyDataFragment : BaseFragment() {
    /**
     * Dialog type codes pass through showDialog and come back in doOnDialogClick, which picks the
     * action: 100 means save and 101 means logout.
     */
    private val DIALOG_SAVE_CHANGES_TYPE = 100
    internal val DIALOG_LOGOUT_TYPE = 101

    private val MINIMUM_FIELD_RANGE = 2
    private val MAXIMUM_FIELD_RANGE = 45
    /**
     * These two age bounds limit the birth dates the picker offers; setupDatePicker turns them
     * into maxDate and minDate.
     */
    private val MINIMUM_YEARS_OLD = 18
    private val MAXIMUM_YEARS_OLD = 90
    private val UKRAINE_ISO_FORMAT = "UKR"

    /**
     * When true, the "changes saved" toast is suppressed. doOnDialogClick sets it to false just
     * before saving, and handleProfileData or handleFailureData set it back to true, so each save
     * can raise the toast at most once.
     */
    private var notNeedToast = true

    /**
     * This request code is passed to pickImageFromGallery and matched again in onActivityResult.
     */
    internal val RESULT_LOAD_IMG = 456

    /**
     * The Koin lookup runs on first access, which in practice happens inside the delayed setup
     * block or the toolbar logout path.
     */
    internal val myDataViewModel by lazy {
        getViewModel<MyDataViewModel>()
    }
    internal val mainViewModel by lazy {
        getViewModel<MainViewModel>()
    }

    override fun obtainLayoutResId(): Int = R.layout.fragment_my_data

    /**
     * Assigned only in the delayed setup block. doOnDialogClick, onActivityResult and the photo
     * post in handleProfileData read it, so they must not run before that block has done so.
     */
    internal lateinit var glideEncodeLoadingUtil: GlideEncodeLoadingUtil

    /**
     * Rebuilt on every setupDatePicker call, so the dialog opened from dateClickArea starts on the
     * most recently loaded birth date.
     */
    internal var datePickerDialog: DatePickerDialog? = null

    /**
     * Both callbacks return false, so Glide goes on to set the drawable or the error itself. A
     * successful load re-checks whether the save button may be enabled.
     */
    internal val glideLoadingListener = object : RequestListener<Drawable> {
        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            checkSaveBtnForEnable()
            return false
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            return false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar views belong to the host activity, so each lookup is null-safe. The right
        // icon becomes a logout button that opens a confirmation dialog of type
        // DIALOG_LOGOUT_TYPE.
        activity?.let { activity ->
            (activity.findViewById<TextView>(R.id.toolbarTitle))?.text = activity.getString(R.string.my_date)

            activity.findViewById<ImageView>(R.id.toolbarRightIcon)?.visible()
            activity.findViewById<ImageView>(R.id.toolbarRightIcon)?.setImageResource(R.drawable.ic_exit)
            activity.findViewById<ImageView>(R.id.toolbarRightIcon)?.setClickListener {
                showDialog(
                        title = activity.getString(R.string.exit_from_account),
                        message = activity.getString(R.string.logout_info),
                        positiveText = activity.getString(R.string.exit),
                        negativeText = activity.getString(R.string.cancel),
                        withCancel = true,
                        dialogType = DIALOG_LOGOUT_TYPE
                )
            }
        }

        // The progress stays visible until showContent hides it, after the profile data or a
        // failure has arrived.
        showProgress()

        // The screen is set up after a short delay, while the progress is shown
        view.postDelayed({
            // If the fragment was detached during the delay, everything is skipped, because
            // requireView would throw here.
            if (isAdded) {
                // Save starts disabled; only checkSaveBtnForEnable turns it back on, after profile
                // data, a photo load or a date edit.
                requireView().findViewById<AppCompatButton>(R.id.btSaveChanges).setAvailable(false)

                glideEncodeLoadingUtil = GlideEncodeLoadingUtil(requireView().findViewById(R.id.profilePhoto))

                requireView().findViewById<ImageView>(R.id.profilePhoto).setClickListener {
                    pickImageFromGallery(RESULT_LOAD_IMG)
                }

                requireView().findViewById<AppCompatButton>(R.id.btSaveChanges).setClickListener {
                    proceedBtSaveClick()
                }

                // The first picker opens on the current date; a loaded birth date replaces it
                // later in handleProfileData.
                setupDatePicker(Calendar.getInstance())

                requireView().findViewById<View>(R.id.dateClickArea).setClickListener {
                    datePickerDialog?.show()
                }

                setupBtnAvailableListener()

                // The observers are registered before getUserProfile is called, so its result
                // reaches handleProfileData or handleFailureData.
                myDataViewModel.run {
                    observe(userProfileLiveData, ::handleProfileData)
                    failure(failure, ::handleFailureData)

                    getUserProfile()
                }
                // Logout success goes to handleLogOut; failures from both view models share
                // handleFailureData.
                mainViewModel.run {
                    observe(logOutLiveData, ::handleLogOut)
                    failure(failure, ::handleFailureData)
                }
            }
        }, 300)
    }

    /**
     * After logout, opens the phone authentication screen and finishes the host activity.
     */
    internal fun handleLogOut(none: UseCase.None) {
        hideProgress()
        activity?.let { activity ->
            activity.openActivity(PhoneAuthActivity::class.java)
        }
        activity?.finish()
    }

    /**
     * Each check runs whatever the result of the earlier ones, so every failing field can show its
     * error in the same pass; the save happens only if all of them pass.
     */
    internal fun proceedBtSaveClick() {
        var proceed = true

        if (!isValidEmail(requireView().findViewById<TextInputEditText>(R.id.etEMail).text.toString())) {
            proceed = false
            requireView().findViewById<TextInputLayout>(R.id.tvEMail).error = getString(R.string.email_error)
        }
        if (!ValuesValidationUtil.validateFIO(requireView().findViewById<TextInputEditText>(R.id.etName), requireView().findViewById<TextInputLayout>(R.id.tvName))) {
            proceed = false
        }
        if (!ValuesValidationUtil.validateFIO(requireView().findViewById<TextInputEditText>(R.id.etSurname), requireView().findViewById<TextInputLayout>(R.id.tvSurname))) {
            proceed = false
        }
        if (!ValuesValidationUtil.validateFIO(requireView().findViewById<TextInputEditText>(R.id.etMiddleName), requireView().findViewById<TextInputLayout>(R.id.tvMiddleName))) {
            proceed = false
        }
        if (!ValuesValidationUtil.validateDriverLicenseNumber(requireView().findViewById<TextInputEditText>(R.id.etLicenseNumber), requireView().findViewById<TextInputLayout>(R.id.tvLicenseNumber))) {
            proceed = false
        }

        if (proceed) {
            // A verified profile must confirm first, and the positive button comes back through
            // doOnDialogClick. An unverified profile, or one not yet loaded, saves straight away.
            if (myDataViewModel.userProfileLiveData.value?.data?.verified == true) {
                showDialog(
                        title = getString(R.string.save_need_verify),
                        message = getString(R.string.are_you_need_saving),
                        positiveText = getString(R.string.save),
                        negativeText = getString(R.string.not_save),
                        withCancel = true,
                        dialogType = DIALOG_SAVE_CHANGES_TYPE
                )
            } else {
                doOnDialogClick(DIALOG_SAVE_CHANGES_TYPE)
            }
        }
    }

    // An empty e-mail is accepted as well
    private fun isValidEmail(target: String): Boolean {
        // For example, "" returns true even though it does not match the pattern.
        return Patterns.EMAIL_ADDRESS.matcher(target).matches() || (target != null && target.isEmpty())
    }

    /**
     * Only the birth date field is watched, so typing in the other fields does not change the save
     * button's state.
     */
    internal fun setupBtnAvailableListener() {
        setAvailableTextWatcher(requireView().findViewById(R.id.etDate), requireView().findViewById(R.id.tvDate))
    }

    private fun setAvailableTextWatcher(et: TextInputEditText, tv: TextInputLayout) {
        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}

            // Any change clears the field's error and recomputes the save button; this also fires
            // when the code calls setText.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tv.error = null
                checkSaveBtnForEnable()
            }
        })
    }

    /**
     * The button is enabled only when the loaded profile has onTrip == false. A missing response,
     * missing data or a null onTrip keep it disabled.
     */
    internal fun checkSaveBtnForEnable() {
        requireView().findViewById<AppCompatButton>(R.id.btSaveChanges)?.let {
            it.setAvailable(myDataViewModel.userProfileLiveData.value?.data?.onTrip == false)
        }
    }

    internal fun setupDatePicker(calendar: Calendar) {
        // Without a context the dialog stays null, and tapping dateClickArea does nothing.
        datePickerDialog = context?.let {
            DatePickerDialog(it, object : DatePickerDialog.OnDateSetListener {

                override fun onDateSet(picker: DatePicker?, year: Int, month: Int, day: Int) {
                    // Only the date part is formatted. For example, picking day 5 with month index
                    // 2 of 1990 writes "05.03.1990", which in turn triggers the date watcher.
                    val cal = Calendar.getInstance()
                    cal.set(year, month, day)
                    val dateFormat = SimpleDateFormat("dd.MM.yyyy")

                    requireView().findViewById<TextInputEditText>(R.id.etDate).setText(dateFormat.format(cal.time))
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
        }

        // Selectable birth dates lie between MAXIMUM_YEARS_OLD and MINIMUM_YEARS_OLD years ago
        val calendarStart = Calendar.getInstance()
        // maxDate is set to 18 years before now; then another 72 years are subtracted, so minDate
        // falls 90 years before now.
        calendarStart.add(Calendar.YEAR, -MINIMUM_YEARS_OLD)
        datePickerDialog?.datePicker?.maxDate = calendarStart.timeInMillis
        calendarStart.add(Calendar.YEAR, -(MAXIMUM_YEARS_OLD - MINIMUM_YEARS_OLD))
        datePickerDialog?.datePicker?.minDate = calendarStart.timeInMillis
    }

    override fun doOnDialogClick(dialogType: Int) {
        if (DIALOG_SAVE_CHANGES_TYPE == dialogType) {
            // This is null when no photo has been encoded yet, so the request then carries no
            // image.
            val imageBase64: String? = glideEncodeLoadingUtil.imageBase64

            val firstName = getNullableText(requireView().findViewById(R.id.etName))
            val middleName = getNullableText(requireView().findViewById(R.id.etMiddleName))
            val lastName = getNullableText(requireView().findViewById(R.id.etSurname))
            val birthDate = getNullableText(requireView().findViewById(R.id.etDate))
            // The phone is read back from the grouped display text with its spaces removed, which
            // undoes the formatting in handleProfileData.
            val phone = requireView().findViewById<TextView>(R.id.tvPhoneNumber).text.toString().replace(" ", "")
            val licenseNumber = getNullableText(requireView().findViewById(R.id.etLicenseNumber))
            val email = getNullableText(requireView().findViewById(R.id.etEMail))

            val requestModel = MyDataPatchRequestModel(imageBase64, firstName, middleName,
                    lastName, birthDate, phone, licenseNumber, email)
            showProgress()
            // Arms the "changes saved" toast for the next profile data that handleProfileData
            // receives.
            notNeedToast = false
            myDataViewModel.saveMyData(requestModel)

        } else if (DIALOG_LOGOUT_TYPE == dialogType) {
            showProgress()
            mainViewModel.logOut()
        }
    }

    /**
     * A failure that is itself a UserProfileResponseModel is still handled as profile data, so the
     * form fills; any other failure only reveals the container.
     */
    override fun handleFailureData(failure: Failure?) {
        super.handleFailureData(failure)
        // Resetting the flag here means a failed save shows no "saved" toast.
        notNeedToast = true
        if (failure is UserProfileResponseModel) {
            handleProfileData(failure)
        } else {
            requireView().findViewById<LinearLayout>(R.id.container).visible()
        }
    }

    internal fun handleProfileData(userProfileResponseModel: UserProfileResponseModel?) {
        userProfileResponseModel?.data?.let { userProfileData ->
            if (requireView().findViewById<TextInputEditText>(R.id.etDate).text?.isNotEmpty() == true && !notNeedToast) {
                showToast(getString(R.string.changes_were_saved))
            }
            notNeedToast = true
            requireView().findViewById<TextInputEditText>(R.id.etLicenseNumber).setText(userProfileData.licenseNumber)
            requireView().findViewById<TextInputEditText>(R.id.etName).setText(userProfileData.firstName)
            requireView().findViewById<TextInputEditText>(R.id.etSurname).setText(userProfileData.lastName)
            requireView().findViewById<TextInputEditText>(R.id.etMiddleName).setText(userProfileData.middleName)
            requireView().findViewById<TextInputEditText>(R.id.etDate).setText(userProfileData.birthDate)
            requireView().findViewById<TextInputEditText>(R.id.etEMail).setText(userProfileData.email)
            val phone = userProfileData.phone
            // Numbers of 11 or more characters are grouped 3-3-3-2-rest; for example
            // "123456789012" becomes "123 456 789 01 2". Shorter or null numbers leave the view's
            // text unchanged.
            if (phone != null && phone.length >= 11) {
                requireView().findViewById<TextView>(R.id.tvPhoneNumber).text = StringBuilder().run {
                    append(phone.substring(0, 3))
                    append(" ")
                    append(phone.substring(3, 6))
                    append(" ")
                    append(phone.substring(6, 9))
                    append(" ")
                    append(phone.substring(9, 11))
                    append(" ")
                    append(phone.substring(11))
                }.toString()
            }

            // Posting to the view delays the photo load until the view's queued work has run. The
            // URL goes through glideEncodeLoadingUtil, which supplies the imageBase64 that
            // doOnDialogClick reads.
            requireView().findViewById<ImageView>(R.id.profilePhoto)?.post {
                userProfileData.photo?.let { url ->
                    glideEncodeLoadingUtil.startLoading(url, glideLoadingListener)
                }
            }

            // Birth date comes as dd.MM.yyyy
            val birthDateParts = userProfileData.birthDate?.split(".")
            // The date is split on dots, so "05.03.1990" gives day 5, month index 2 and year 1990,
            // and the picker reopens on that date.
            if (birthDateParts != null && birthDateParts.size >= 3) {
                setupDatePicker(Calendar.getInstance().apply {
                    this.set(Calendar.DAY_OF_MONTH, birthDateParts[0].toInt())
                    // Calendar months are zero-based
                    this.set(Calendar.MONTH, birthDateParts[1].toInt() - 1)
                    this.set(Calendar.YEAR, birthDateParts[2].toInt())
                })
            }

            // During a trip, every input and the photo are disabled, the save button is forced off
            // and inRaceTv is shown. The date field is dimmed rather than disabled because taps
            // reach the picker through dateClickArea.
            if (userProfileData.onTrip == true) {
                requireView().findViewById<TextInputEditText>(R.id.etLicenseNumber).isEnabled = false
                requireView().findViewById<TextInputEditText>(R.id.etName).isEnabled = false
                requireView().findViewById<TextInputEditText>(R.id.etSurname).isEnabled = false
                requireView().findViewById<TextInputEditText>(R.id.etMiddleName).isEnabled = false
                requireView().findViewById<View>(R.id.dateClickArea).isEnabled = false
                requireView().findViewById<TextInputEditText>(R.id.etDate).alpha = 0.3F
                requireView().findViewById<TextInputEditText>(R.id.etEMail).isEnabled = false
                requireView().findViewById<ImageView>(R.id.profilePhoto).isEnabled = false

                requireView().findViewById<AppCompatButton>(R.id.btSaveChanges).setAvailable(false)
                requireView().findViewById<TextView>(R.id.inRaceTv).visible()
            } else {
                // Re-enabling the inputs here leaves the save button alone; showContent's
                // checkSaveBtnForEnable decides its state.
                requireView().findViewById<TextInputEditText>(R.id.etLicenseNumber).isEnabled = true
                requireView().findViewById<TextInputEditText>(R.id.etName).isEnabled = true
                requireView().findViewById<TextInputEditText>(R.id.etSurname).isEnabled = true
                requireView().findViewById<TextInputEditText>(R.id.etMiddleName).isEnabled = true
                requireView().findViewById<View>(R.id.dateClickArea).isEnabled = true
                requireView().findViewById<TextInputEditText>(R.id.etDate).alpha = 1F
                requireView().findViewById<TextInputEditText>(R.id.etEMail).isEnabled = true
                requireView().findViewById<ImageView>(R.id.profilePhoto).isEnabled = true

                requireView().findViewById<TextView>(R.id.inRaceTv).gone()
            }

            (requireActivity() as MainActivity).run {
                // Updates the drawer header of the host MainActivity after a post on the drawer.
                // Only a non-empty photo URL replaces the avatar.
                findViewById<DrawerLayout>(R.id.drawerLayout).post {
                    val ivAvatar: ImageView = navigationHeader.findViewById(R.id.imageView)
                    if (!userProfileData.photo.isNullOrEmpty()) {
                        ivAvatar.loadUrl(userProfileData.photo, R.drawable.ic_profile_photo)
                    }
                    // "last first" is shown only when both names are non-null. If either is null,
                    // the outer let returns null and the elvis branch shows the phone instead.
                    userProfileData.firstName?.let {
                        userProfileData.lastName?.let {
                            navigationHeader.findViewById<TextView>(R.id.tvUserName).text = "${userProfileData.lastName} ${userProfileData.firstName}"
                        }
                    } ?: run {
                        navigationHeader.findViewById<TextView>(R.id.tvUserName).text = userProfileData.phone
                    }
                    if (userProfileData.verified == true) {
                        navigationHeader.findViewById<TextView>(R.id.tvVerification).visible()
                    } else {
                        navigationHeader.findViewById<TextView>(R.id.tvVerification).gone()
                    }
                }
            }
            showContent()
        }
        // A response without data still hides the progress and reveals the container, so the
        // screen does not stay in loading.
        if (userProfileResponseModel?.data == null) {
            showContent()
        }
    }

    /**
     * Reveals the form, hides the progress and then re-evaluates the save button against the
     * current profile.
     */
    private fun showContent() {
        requireView().findViewById<LinearLayout>(R.id.container).visible()
        hideProgress()
        checkSaveBtnForEnable()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Reacts only to a successful result for the gallery request code; other request codes are
        // left to super.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_LOAD_IMG) {
            try {
                data?.data?.let { imageUri ->
                    if (!glideEncodeLoadingUtil.imageHaveValidSize(imageUri)) {
                        showDialog(
                                title = getString(R.string.photo_rules_title),
                                message = getString(R.string.photo_rules_body),
                                positiveText = getString(R.string.continue_text)
                        )
                    } else {
                        requireView().findViewById<ImageView>(R.id.profilePhoto).setImageResource(R.drawable.ic_profile_photo)
                        glideEncodeLoadingUtil.startLoading(imageUri.toString(), glideLoadingListener)
                    }
                }

            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
    }
}
