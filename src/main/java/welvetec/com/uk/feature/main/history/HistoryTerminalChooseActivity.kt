/*
 * Lets the user pick a terminal and returns the choice to the caller as an activity result.
 * onCreate registers the list and failure observers, shows progress, and requests terminals for
 * the type named in the "typeOfTerminal" extra. Each list emission fills the adapter, binds it to
 * the recycler and sets a click that returns the chosen item and closes the screen.
 */
package welvetec.com.uk.feature.main.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseActivity
import welvetec.com.uk.core.domain.viewmodel.VoyageViewModel
import welvetec.com.uk.model.remote.rest.model.response.TerminalsByDistrictResponse
import welvetec.com.uk.util.extensions.failure
import welvetec.com.uk.util.extensions.observe
import kotlinx.android.synthetic.main.activity_recycler_content.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class HistoryTerminalChooseActivity : BaseActivity() {

    private val viewModel: VoyageViewModel by lazy {
        getViewModel(VoyageViewModel::class)
    }
    var adapter: HistoryTerminalAdapter = HistoryTerminalAdapter()
    /**
     * Set only when the extra matches one of the three handled values; any other value leaves it
     * uninitialised and sends no request.
     */
    lateinit var typeOfTerminal: String

    override fun obtainLayoutResId(): Int = R.layout.activity_recycler_content

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left)
        initToolbar()
        observe(viewModel.terminalByDistrictLiveData, ::handleTerminalList)
        failure(viewModel.failure, ::handleFailureData)
        showProgress()
        // The extra value is passed straight through as the type, so "loading" becomes
        // getTerminalByDistrict("loading", "", "1").
        when (intent.getStringExtra("typeOfTerminal")) {
            "all" -> {
                typeOfTerminal = "all"
                viewModel.getTerminalByDistrict("all", "", "1")
            }
            "loading" -> {
                typeOfTerminal = "loading"
                viewModel.getTerminalByDistrict("loading", "", "1")
            }
            "unloading" -> {
                typeOfTerminal = "unloading"
                viewModel.getTerminalByDistrict("unloading", "", "1")
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right)
    }

    /**
     * Runs on every emission. A null response or null items keeps the adapter's current rows, but
     * the recycler is still bound and progress is hidden.
     */
    private fun handleTerminalList(terminalList: TerminalsByDistrictResponse?) {
        if (terminalList != null) {
            terminalList.items?.let { adapter.replace(it) }
        }
        with(rvItems) {
            layoutManager = LinearLayoutManager(this@HistoryTerminalChooseActivity)
            setHasFixedSize(true)
            adapter = this@HistoryTerminalChooseActivity.adapter
        }
        adapter.setSetOnItemClickListener {
            val returnIntent = Intent()
            // Result contract: the name goes under "extras" and the id goes as a string under
            // "ID".
            returnIntent.putExtra("extras", it.name)
            returnIntent.putExtra("ID", it.id.toString())
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }
        hideProgress()
    }

    override fun initToolbar() {
        super.initToolbar()
        supportActionBar?.title = getString(R.string.choose_terminal)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
    }

}
