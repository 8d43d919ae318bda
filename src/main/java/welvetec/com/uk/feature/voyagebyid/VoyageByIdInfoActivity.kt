/*
 * Gathers arrival details for the order passed in the "extras" extra: a date, a time slot, the
 * weight, and the vehicle and trailer numbers. It then sends them as a trips-type request and
 * finishes with RESULT_OK once the response arrives. Picking a date loads that day's schedule,
 * either through the view model or from bundled JSON. The schedule goes to TerminalTimeActivity,
 * and the slot chosen there comes back through onActivityResult, which fills the time field and
 * estimatedTime. Text watchers keep the submit button enabled only while the date, time, weight
 * and vehicle fields are all non-empty.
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
import welvetec.com.uk.core.domain.viewmodel.VoyageViewModel
import welvetec.com.uk.feature.terminaltime.TerminalTimeActivity
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.TripsTypeRequestModel
import welvetec.com.uk.model.remote.rest.model.response.CurrentTripResponseModel
import welvetec.com.uk.model.remote.rest.model.response.GetOrderByNumberResponseModel
import welvetec.com.uk.model.remote.rest.model.response.Schedule
import welvetec.com.uk.model.remote.rest.model.response.ScheduleResponseModel
import welvetec.com.uk.util.JsonUtil
import welvetec.com.uk.util.ValuesValidationUtil
import welvetec.com.uk.util.extensions.clear
import welvetec.com.uk.util.extensions.failure
import welvetec.com.uk.util.extensions.observe
import welvetec.com.uk.util.extensions.setAvailable
import welvetec.com.uk.util.extensions.setClickListener

import kotlinx.android.synthetic.main.activity_voyage_by_id_info.*

import org.koin.androidx.viewmodel.ext.android.getViewModel

class VoyageByIdInfoActivity: BaseActivity() {

    private val viewModel: VoyageViewModel by lazy { getViewModel<VoyageViewModel>() }
    /**
     * Read once in onCreate and used for the start-point labels, the schedule lookup and the order
     * number in the request.
     */
    private lateinit var orderData: GetOrderByNumberResponseModel
    /**
     * A null schedule response never overwrites this, so an earlier value stays in place.
     */
    private lateinit var scheduleResponseModel: ScheduleResponseModel
    private lateinit var datePickerDialog: DatePickerDialog
    /**
     * Set in onActivityResult to the date text, a space, then the chosen slot's startTime. It is
     * read when the request is built.
     */
    lateinit var estimatedTime: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderData = intent.getSerializableExtra("extras") as GetOrderByNumberResponseModel
        initToolbar()
        // Only checkButtonAvailable can enable the button, and it runs after a watched field gets
        // non-empty text.
        btNotPlunged.setAvailable(false)
        // Observers are registered before any request can be started, so no response arrives
        // unhandled.
        with(viewModel) {
            observe(terminalScheduleLiveData, ::handleTerminalSchedule)
            observe(tripsTypeLiveData, ::handleTripsType)
            failure(failure, ::handleFailureData)
        }

        setDateTimeField()

        setEditTextListeners()

        tvType.text = orderData.cargoType

        // Without a terminal name the second line shows coordinates, e.g. latitude 51.5 and
        // longitude -0.1 give "51.5, -0.1".
        if (orderData.startPoint?.terminalName == null) {
            tvAdressFrom.text = orderData.startPoint?.address
            tvAdressFromLittle.text = "${orderData.startPoint?.latitude}, ${orderData.startPoint?.longitude}"
        } else {
            tvAdressFrom.text = orderData.startPoint!!.terminalName
            tvAdressFromLittle.text = orderData.startPoint!!.address
        }

        dateClickArea.setClickListener {
            datePickerDialog.show()
        }

        timeClickArea.setClickListener {
            // Time slots come from the schedule loaded for the chosen date, so a date and its
            // schedule are required first.
            if (etData.text.isNullOrEmpty() || !::scheduleResponseModel.isInitialized) {
                showDialog(getString(R.string.choose_date), getString(R.string.we_can_not_load_time), getString(R.string.understand))
            } else {
                val intent = Intent(this, TerminalTimeActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("extras", scheduleResponseModel)
                bundle.putString("date", etData.text.toString())
                intent.putExtras(bundle)
               startActivityForResult(intent, 0)
            }
        }

        // Pre-filled from values the view model holds, so repeat users need not retype them.
        etTrailerNumber.setText(viewModel.getTrailerNumber())

        etDataCarNumber.setText(viewModel.getVehicleNumber())

        btNotPlunged.setClickListener {
            // Each later validator is called before && combines it with the earlier result, so
            // every field is checked and shows its own error even after one fails.
            var isFormValid = ValuesValidationUtil.validateWeight(etWeight, tvWeight)

            isFormValid = ValuesValidationUtil.validateGosNumber(etTrailerNumber, tvTrailerNumber, required = false) && isFormValid
            isFormValid = ValuesValidationUtil.validateGosNumber(etDataCarNumber, tvDataCarNumber) && isFormValid


            if (isFormValid) {
                showProgress()
                // The request is sent only when the order number is non-null.
                orderData.number?.let {
                    viewModel.getTripsTypeByVoyageId(
                        TripsTypeRequestModel(
                            getUserLatLong(),
                            estimatedTime,
                            etWeight.text.toString().toInt(),
                            it,
                            etTrailerNumber.text.toString(),
                            etDataCarNumber.text.toString(),
                            "loading"
                        )
                    )
                }
            }
        }
    }

    private fun setDateTimeField() {
        val newCalendar = Calendar.getInstance()
        // The picker opens on today's date, and picking a date writes it and immediately starts
        // the schedule load.
        datePickerDialog = DatePickerDialog(
            this, { _, year, monthOfYear, dayOfMonth ->
                val newDate = Calendar.getInstance()
                // monthOfYear is zero-based, as Calendar.set expects, so it is passed through
                // unchanged.
                newDate.set(year, monthOfYear, dayOfMonth)
                // Day 5 with month index 2 formats as "05.03." followed by the four-digit year,
                // the same text that is sent to the schedule request and used in estimatedTime.
                val myFormat = SimpleDateFormat("dd.MM.yyyy")
                etData.setText(myFormat.format(newDate.time))
                getTerminalSchedule()
            },
            newCalendar[Calendar.YEAR],
            newCalendar[Calendar.MONTH],
            newCalendar[Calendar.DAY_OF_MONTH]
        )
        // Days before today cannot be picked.
        datePickerDialog.datePicker.minDate = System.currentTimeMillis()
    }

    override fun initToolbar() {
        super.initToolbar()
        supportActionBar?.title = getString(R.string.arrival_data)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
    }

    private fun getTerminalSchedule() {
        // Start points without a terminal id use the bundled schedule from JsonUtil, with no
        // request and no progress indicator. The slot chosen for another date is cleared here too.
        if (orderData.startPoint?.terminalId == null) {
            etTime.clear()
            scheduleResponseModel = getHardCodeSchedule()
        } else {
            showProgress()
            viewModel.getTerminalSchedule(orderData.startPoint?.terminalId!!, "loading", etData.text.toString())
        }
    }

    private fun handleTerminalSchedule(schedule: ScheduleResponseModel?) {
        // The slot is cleared on every schedule response, so a slot chosen for a previous date
        // never stays with a new one.
        etTime.clear()
        hideProgress()
        // On a day off the date field is cleared, which through its watcher disables the submit
        // button again.
        if (schedule?.dayOff == true) {
            showDialog(getString(R.string.day_off, etData.text.toString()), getString(R.string.you_can_note_book_at_this_day), getString(R.string.understand))
            etData.clear()
        } else {
            setSchedule(schedule)
        }
    }

    /**
     * The response body is not read; any successful response closes the screen with RESULT_OK.
     */
    private fun handleTripsType(currentTripResponseModel: CurrentTripResponseModel?) {
        hideProgress()
        finishWithResult()
    }

    private fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    private fun setSchedule(schedule: ScheduleResponseModel?) {
        if (schedule != null) {
            scheduleResponseModel = schedule
        }
    }

    private fun getHardCodeSchedule(): ScheduleResponseModel {
        return JsonUtil.getSchedule(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Code 0 matches the startActivityForResult call that opens TerminalTimeActivity.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                val schedule = data?.getSerializableExtra("extras") as Schedule
                // Slot startTime 9 and endTime 12 give estimatedTime "<date> 9" and the field text
                // "9:00 - 12:00". Setting the field also fires its watcher.
                estimatedTime = "${etData.text} ${schedule.startTime}"
                etTime.setText("${schedule.startTime}:00 - ${schedule.endTime}:00")
            }
        }
    }

    private fun setEditTextListeners() {
        checkInputTextListener(etData)
        checkInputTextListener(etTime)
        checkInputTextListener(etWeight)
        checkInputTextListener(etDataCarNumber)
    }

    private fun checkInputTextListener(editText: TextInputEditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Clearing any watched field disables the button at once, while non-empty text
                // re-checks all four fields.
                if (s.toString().isNotEmpty()) {
                    checkButtonAvailable()
                } else {
                    btNotPlunged.setAvailable(false)
                }
            }
        })
    }

    private fun checkButtonAvailable() {
        // `or` evaluates every operand, and the button is enabled only when none of the four
        // fields is empty. The trailer number is optional and not part of this check.
        btNotPlunged.setAvailable(!(etData.text.isNullOrEmpty() or etTime.text.isNullOrEmpty() or etWeight.text.isNullOrEmpty() or etDataCarNumber.text.isNullOrEmpty()))
    }

    /**
     * Hides the progress shown before either the schedule or the trips-type request when it fails.
     */
    override fun handleFailureData(failure: Failure?) {
        super.handleFailureData(failure)
        hideProgress()
    }

    override fun obtainLayoutResId(): Int = R.layout.activity_voyage_by_id_info
}
