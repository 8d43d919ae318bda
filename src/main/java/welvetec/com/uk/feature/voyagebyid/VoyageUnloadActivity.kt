/*
 * Collects the unloading details for an order's end point (date, time slot, weight and, in one
 * mode, vehicle numbers) and submits them. The "next" extra picks the mode: "continue" rebuilds
 * the order from the current trip and submits through MainViewModel, while any other value submits
 * through VoyageViewModel. Picking a date loads that day's schedule, either from the network or
 * from bundled JSON. The time slot is then chosen in TerminalTimeActivity, and its result sets
 * estimatedTime. The Next button is enabled only while date, time and weight all hold text.
 */
package welvetec.com.uk.feature.voyagebyid

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import com.google.android.material.textfield.TextInputEditText

import java.text.SimpleDateFormat
import java.util.Calendar

import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseActivity
import welvetec.com.uk.core.domain.viewmodel.MainViewModel
import welvetec.com.uk.core.domain.viewmodel.VoyageViewModel
import welvetec.com.uk.feature.main.MainActivity
import welvetec.com.uk.feature.terminaltime.TerminalTimeActivity
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.ContinueVoyageRequestModel
import welvetec.com.uk.model.remote.rest.model.request.TripsTypeRequestModel
import welvetec.com.uk.model.remote.rest.model.response.CurrentTripResponseModel
import welvetec.com.uk.model.remote.rest.model.response.GetOrderByNumberResponseModel
import welvetec.com.uk.model.remote.rest.model.response.Schedule
import welvetec.com.uk.model.remote.rest.model.response.ScheduleResponseModel
import welvetec.com.uk.util.JsonUtil
import welvetec.com.uk.util.ValuesValidationUtil
import welvetec.com.uk.util.extensions.clear
import welvetec.com.uk.util.extensions.gone
import welvetec.com.uk.util.extensions.observe
import welvetec.com.uk.util.extensions.failure
import welvetec.com.uk.util.extensions.openActivityWithClearStack
import welvetec.com.uk.util.extensions.setAvailable
import welvetec.com.uk.util.extensions.setClickListener

import kotlinx.android.synthetic.main.activity_unload_voyage.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class VoyageUnloadActivity : BaseActivity() {

    private val viewModel: VoyageViewModel by viewModel()
    private val mainViewModel: MainViewModel by viewModel()

    /**
     * Created in setDateTimeField, which onCreate calls before any click listener can show it.
     */
    private lateinit var datePickerDialog: DatePickerDialog
    /**
     * Stays unassigned until a schedule loads. The time click area checks isInitialized so the
     * picker never opens without it.
     */
    private lateinit var scheduleResponseModel: ScheduleResponseModel
    /**
     * Assigned only in onActivityResult. Next becomes enabled only once etTime has text, which is
     * written in that same branch.
     */
    lateinit var estimatedTime: String
    private lateinit var orderData: GetOrderByNumberResponseModel

    override fun obtainLayoutResId(): Int =
        R.layout.activity_unload_voyage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts disabled. The text watchers enable it once all three required fields are filled.
        btNext.setAvailable(false)

        when (intent.getStringExtra("next")) {
            "continue" -> {
                val currentTripResponseModel =
                    intent.getSerializableExtra("extras") as CurrentTripResponseModel
                // Copies the current trip's order into the same model the other mode receives, so
                // the rest of onCreate reads orderData the same way in both modes.
                orderData = GetOrderByNumberResponseModel(
                    currentTripResponseModel.order?.startPoint,
                    currentTripResponseModel.order?.endPoint,
                    currentTripResponseModel.order?.cargoType,
                    currentTripResponseModel.order?.contract,
                    currentTripResponseModel.order?.number
                )

                // In this mode the vehicle-number fields are not validated or sent, so their
                // labels are hidden.
                tvTrailerNumber.gone()
                tvDataCarNumber.gone()

                btNext.setClickListener {
                    showProgress()
                    // On success finishVoyageLiveData fires and handleFinishVoyage returns to the
                    // main screen. The carweight extra falls back to 0 when it is missing.
                    mainViewModel.continueVoyage(
                        ContinueVoyageRequestModel(
                            getUserLatLong(),
                            null,
                            intent.getIntExtra("carweight", 0),
                            orderData.endPoint?.terminalId,
                            estimatedTime,
                            etWeight.text.toString().toInt()
                        )
                    )
                }
            }
            else -> {
                orderData = intent.getSerializableExtra("extras") as GetOrderByNumberResponseModel
                etDataCarNumber.setText(viewModel.getVehicleNumber())
                etTrailerNumber.setText(viewModel.getTrailerNumber())
                btNext.setClickListener {

                    // All three validators run on every tap. Each call is either in its own val or
                    // on the left of &&, so none is skipped by short-circuiting.
                    val validateWeight = ValuesValidationUtil.validateWeight(etWeight, tvWeight)

                    val correctData =
                        ValuesValidationUtil.validateGosNumber(etTrailerNumber, tvTrailerNumber, required = false) && validateWeight

                    if (ValuesValidationUtil.validateGosNumber(etDataCarNumber, tvDataCarNumber)
                        && correctData
                    ) {
                        showProgress()
                        // On success tripsTypeLiveData fires and handleTripsType finishes with
                        // RESULT_OK.
                        viewModel.getTripsTypeByVoyageId(
                            TripsTypeRequestModel(
                                coordinates = getUserLatLong(),
                                estimatedTime = estimatedTime,
                                estimatedWeight = etWeight.text.toString().toInt(),
                                orderId = orderData.number!!,
                                trailerRegNumber = etTrailerNumber.text.toString(),
                                truckRegNumber = etDataCarNumber.text.toString(),
                                type = "unloading"
                            )
                        )
                    }
                }
            }
        }


        initToolbar()

        // Both view models report failures to the same handler, which hides the progress shown
        // before each request.
        observe(viewModel.terminalScheduleLiveData, ::handleTerminalSchedule)
        observe(viewModel.tripsTypeLiveData, ::handleTripsType)

        failure(
            viewModel.failure,
            ::handleFailureData
        )

        observe(mainViewModel.finishVoyageLiveData, ::handleFinishVoyage)
        failure(mainViewModel.failure, ::handleFailureData)

        setDateTimeField()
        setEditTextListeners()

        tvType.text = orderData.cargoType

        // Falls back to raw coordinates when the end point has no terminal name. For example,
        // latitude 51.5 and longitude -0.1 show as "51.5, -0.1" under the address.
        if (orderData.endPoint!!.terminalName == null){
            tvAdressFrom.text = orderData.endPoint!!.address
            tvAdressFromLittle.text = orderData.endPoint!!.latitude.toString() + ", " + orderData.endPoint!!.longitude.toString()
        } else {
            tvAdressFrom.text = orderData.endPoint!!.terminalName
            tvAdressFromLittle.text = orderData.endPoint!!.address
        }

        dateClickArea.setClickListener {
            datePickerDialog.show()
        }

        timeClickArea.setClickListener {
            // Time slots come from a schedule that is loaded per date, so the picker is opened
            // only once a date is in the field and its schedule has loaded.
            if (etData.text.isNullOrEmpty() || !::scheduleResponseModel.isInitialized) {
                showDialog(
                    getString(R.string.choose_date),
                    getString(R.string.we_can_not_load_time),
                    getString(R.string.understand)
                )
            } else {
                val intent = Intent(this, TerminalTimeActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("extras", scheduleResponseModel)
                bundle.putString(
                    "date",
                    etData.text.toString()
                )
                intent.putExtras(bundle)
                startActivityForResult(intent, 0)
            }
        }

    }

    /**
     * The response is not used. Opening MainActivity with a cleared stack and then finishing
     * removes this screen from the back stack.
     */
    private fun handleFinishVoyage(currentTripResponseModel: CurrentTripResponseModel) {
        hideProgress()
        openActivityWithClearStack(MainActivity::class.java)
        finish()
    }

    private fun setDateTimeField() {
        val calendar: Calendar = Calendar.getInstance()
        datePickerDialog = DatePickerDialog(this,
            { view, year, monthOfYear, dayOfMonth ->

                val myCalendar = Calendar.getInstance()
                // DatePicker months are zero-based, as Calendar's are, so monthOfYear passes
                // straight through. Day 5 with month index 2 formats as 05.03.<year>.
                myCalendar.set(year, monthOfYear, dayOfMonth)
                val sdf = SimpleDateFormat("dd.MM.yyyy")
                val formattedDate = sdf.format(myCalendar.time)
                etData.setText(formattedDate)
                // Every date pick reloads the schedule, because slots from the previous date no
                // longer apply.
                getTerminalSchedule()

            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        val datePicker = datePickerDialog.datePicker
        // Setting minDate to the current time blocks past days in the picker.
        datePicker.minDate = System.currentTimeMillis()

    }

    private fun getTerminalSchedule() {
        // Without a terminal id the bundled schedule is used, with no network call.
        // handleTerminalSchedule then does not run, so etTime is cleared for the new date here.
        if (orderData.endPoint?.terminalId == null) {
            etTime.clear()
            scheduleResponseModel = hardCodeSchedule
        } else {
            // The progress shown here is hidden by handleTerminalSchedule on success or by
            // handleFailureData on error.
            showProgress()
            viewModel.getTerminalSchedule(
                orderData.endPoint?.terminalId!!, "unloading", etData.text.toString()
            )
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        supportActionBar?.title = getString(R.string.unloading_data)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
    }

    /**
     * Clears any chosen time, because it belonged to the previous date.
     */
    private fun handleTerminalSchedule(schedule: ScheduleResponseModel?) {
        etTime.clear()
        hideProgress()
        if (schedule?.dayOff == true) {
            showDialog(
                getString(R.string.day_off, etData.text.toString()),
                getString(R.string.you_can_note_book_at_this_day),
                getString(R.string.understand)
            )
            // Clearing the date makes its text watcher disable Next. scheduleResponseModel keeps
            // whatever value it held before.
            etData.clear()
        } else {
            setSchedule(schedule)
        }
    }

    private fun handleTripsType(currentTripResponseModel: CurrentTripResponseModel) {
        finishWithResult()
    }

    private fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    private fun setSchedule(schedule: ScheduleResponseModel?) {
        // A null schedule that is not a day off throws here.
        scheduleResponseModel = schedule!!
    }

    /**
     * Reads the bundled JSON again on each access.
     */
    private val hardCodeSchedule: ScheduleResponseModel
        get() = JsonUtil.getSchedule(this)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 matches the startActivityForResult call in the time click handler.
        if (requestCode == 0 && (resultCode == RESULT_OK)) {
            /*Data received!*/
            val appointmentTime =
                data!!.getSerializableExtra("extras") as Schedule
            // If startTime is "14" and endTime is "15", estimatedTime becomes the date text plus "
            // 14", and the field shows "14:00 - 15:00".
            estimatedTime = etData.text.toString() + " " + appointmentTime.startTime
            etTime.setText(appointmentTime.startTime + ":00" + " - " + appointmentTime.endTime + ":00")
        }
    }

    private fun setEditTextListeners() {
        checkInputTextListener(etData)
        checkInputTextListener(etTime)
        checkInputTextListener(etWeight)
    }

    private fun checkInputTextListener(editText: TextInputEditText) {
        editText.addTextChangedListener(object : TextWatcher {
            // An empty field disables Next at once. A non-empty one triggers a recheck of all
            // three fields, since the others may still be empty.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    checkButtonAvailable()
                } else {
                    btNext.setAvailable(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun checkButtonAvailable() {
        val notNullAndEmptyFields =
            (!(etData.text.isNullOrEmpty()) && !(etTime.text.isNullOrEmpty()) && !(etWeight.text.isNullOrEmpty()))
        btNext.setAvailable(notNullAndEmptyFields)

    }

    /**
     * Hides progress after the base class has handled the failure, so a failed request never
     * leaves the spinner showing.
     */
    override fun handleFailureData(failure: Failure?) {
        super.handleFailureData(failure)

        hideProgress()
    }

}
