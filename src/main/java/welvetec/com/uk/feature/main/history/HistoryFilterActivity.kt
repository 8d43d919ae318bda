/*
 * Keeps one HistoryRequestModel in `filter` and edits it in two ways: the terminal and the cargo
 * type come back from child screens through onActivityResult and are copied into `filter` right
 * away, while the dates stay only in their text fields until Apply reads them. Apply and Reset
 * both hand a model back with RESULT_OK, so the caller gets a result in both cases; only Back or
 * the close icon leaves without one.
 */
package welvetec.com.uk.feature.main.history

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import com.google.android.material.textfield.TextInputEditText
import java.text.SimpleDateFormat
import java.util.Calendar
import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseActivity
import welvetec.com.uk.feature.districts.CargoTypeActivity
import welvetec.com.uk.model.remote.rest.model.request.HistoryRequestModel
import welvetec.com.uk.model.remote.rest.model.response.CargoTypeResponseModel
import welvetec.com.uk.util.Constants
import welvetec.com.uk.util.extensions.setClickListener
import kotlinx.android.synthetic.main.activity_history_filter.*

/**
 * Filters of the trip history: a terminal, a cargo type and a date range. The filters it gets
 * under "history" are shown; the chosen ones go back under "extras" with RESULT_OK.
 */
class HistoryFilterActivity : BaseActivity() {

    private lateinit var filter: HistoryRequestModel

    override fun obtainLayoutResId() = R.layout.activity_history_filter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the caller sent no HistoryRequestModel under Constants.HISTORY, so
        // every caller must pass one.
        filter = intent.getSerializableExtra(Constants.HISTORY) as HistoryRequestModel
        initToolbar()
        etTerminal.setText(filter.terminalName)
        etCargoType.setText(filter.cargoName)
        etDateFrom.setText(filter.dateFrom)
        etDateTo.setText(filter.dateTo)

        terminalClickArea.setClickListener {
            // Constants.ALL asks the terminal screen for every terminal type; its answer arrives
            // in onActivityResult under TERMINAL_REQUEST.
            startActivityForResult(Intent(this, HistoryTerminalChooseActivity::class.java)
                .putExtra(Constants.TYPE_OF_TERMINAL, Constants.ALL), TERMINAL_REQUEST)
        }
        cargoTypeClickArea.setClickListener {
            startActivityForResult(Intent(this, CargoTypeActivity::class.java), CARGO_TYPE_REQUEST)
        }
        dateFromClickArea.setClickListener { pickDate(etDateFrom) }
        dateToClickArea.setClickListener { pickDate(etDateTo) }
        // Reset builds a new model instead of copying `filter`, so the terminal, cargo type and
        // dates chosen here are all dropped.
        btReset.setClickListener { finishWithFilter(HistoryRequestModel(1, "", "", "", "")) }
        btApply.setClickListener {
            // The dates are read from the fields only now, because pickDate writes to the views
            // and not to `filter`; page is set back to 1 so a changed filter starts from the first
            // page.
            finishWithFilter(filter.copy(page = 1, dateFrom = etDateFrom.text.toString(), dateTo = etDateTo.text.toString()))
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        supportActionBar?.title = getString(R.string.history_filter)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
    }

    private fun pickDate(field: TextInputEditText) {
        val today = Calendar.getInstance()
        // The picker always opens on today's date, not on the date already in the field; its
        // 0-based month goes straight into Calendar, which uses the same numbering.
        DatePickerDialog(this, { _, year, month, day ->
            val date = Calendar.getInstance().apply { set(year, month, day) }
            // set(year, month, day) keeps the hour, minute and second of the moment of picking,
            // and the formatter uses the device's default locale.
            field.setText(SimpleDateFormat(Constants.DATE_TIME_FORMAT).format(date.time))
        }, today[Calendar.YEAR], today[Calendar.MONTH], today[Calendar.DAY_OF_MONTH]).show()
    }

    private fun finishWithFilter(historyRequestModel: HistoryRequestModel) {
        setResult(RESULT_OK, Intent().putExtra(Constants.EXTRAS, historyRequestModel))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled child screen, or one that sent no data, leaves the filter and the fields
        // unchanged.
        if (resultCode != RESULT_OK || data == null) return
        when (requestCode) {
            TERMINAL_REQUEST -> {
                filter = filter.copy(
                    terminalId = data.getStringExtra(Constants.HISTORY_FILTER_ID),
                    terminalName = data.getStringExtra(Constants.EXTRAS).orEmpty()
                )
                etTerminal.setText(filter.terminalName)
            }
            CARGO_TYPE_REQUEST -> {
                // The cast throws if the cargo screen answers RESULT_OK without a
                // CargoTypeResponseModel under Constants.EXTRAS.
                val cargoType = data.getSerializableExtra(Constants.EXTRAS) as CargoTypeResponseModel
                filter = filter.copy(cargoType = cargoType.id, cargoName = cargoType.name)
                etCargoType.setText(filter.cargoName)
            }
        }
    }

    // These codes tell the two child screens' answers apart in onActivityResult; they must stay
    // distinct.
    private companion object {
        const val TERMINAL_REQUEST = 1
        const val CARGO_TYPE_REQUEST = 2
    }
}
