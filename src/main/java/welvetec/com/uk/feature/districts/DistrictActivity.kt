/*
 * Lets the user pick a district before choosing a terminal. The "typeOfTerminal" extra decides
 * which districts VoyageViewModel fetches and which toolbar title is shown. The result arrives
 * through districtsLiveData and fills DistrictAdapter. Tapping a row opens ChooseTerminalActivity
 * for a result and forwards the incoming extras along with the chosen district. A RESULT_OK coming
 * back is passed on to this screen's caller, and this screen then closes.
 */
package welvetec.com.uk.feature.districts

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseActivity
import welvetec.com.uk.core.domain.viewmodel.VoyageViewModel
import welvetec.com.uk.feature.districts.adapters.DistrictAdapter
import welvetec.com.uk.model.remote.rest.model.response.DistrictItemResponse
import welvetec.com.uk.util.extensions.failure
import welvetec.com.uk.util.extensions.observe
import kotlinx.android.synthetic.main.activity_recycler_content.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class DistrictActivity : BaseActivity() {

    override fun obtainLayoutResId(): Int = R.layout.activity_recycler_content

    /**
     * This is set only in onCreate, when the extra equals "unloading" or "all". The click listener
     * reads it later to decide whether the weights are forwarded.
     */
    lateinit var typeOfTerminal: String

    private val viewModel by viewModel<VoyageViewModel>()
    var adapter: DistrictAdapter = DistrictAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar()

        // The observers are registered before any request is made, so the first response or
        // failure is not missed.
        observe(viewModel.districtsLiveData, ::handleDistrictList)
        failure(viewModel.failure, ::handleFailureData)
        showProgress()

        // Only the two values listed below lead to a request and a specific toolbar title. Any
        // other value, or a missing extra, requests nothing.
        intent.getStringExtra("typeOfTerminal")?.let {
            when (it) {
                "unloading" -> {
                    typeOfTerminal = "unloading"
                    viewModel.getDistricts(typeOfTerminal)
                    initToolbar(getString(R.string.choose_unload_terminal))
                }
                "all" -> {
                    typeOfTerminal = "all"
                    viewModel.getDistricts(typeOfTerminal)
                    initToolbar(getString(R.string.choose_terminal))
                }
            }
        }

    }

    /**
     * This runs on each emission. Each time it resets the layout manager, the adapter and the
     * click listener, and then hides the progress that onCreate showed.
     */
    private fun handleDistrictList(districtList: ArrayList<DistrictItemResponse>?) {
        adapter.replace(districtList!!)
        rvItems.layoutManager = LinearLayoutManager(this)
        rvItems.setHasFixedSize(true)
        rvItems.adapter = adapter
        adapter.setOnItemClickListener = {
            val intent = Intent(this, ChooseTerminalActivity::class.java)
            val bundle = Bundle()
            if(typeOfTerminal=="unloading"){
                // Only unloading flows pass these on. An absent weight extra is forwarded as 0.
                bundle.putInt("carweight", getIntent().getIntExtra("carweight", 0))
                bundle.putInt("nettoweight", getIntent().getIntExtra("nettoweight", 0))
            }
            bundle.putString("typeOfTerminal", getIntent().getStringExtra("typeOfTerminal"))
            bundle.putSerializable("trip", getIntent().getSerializableExtra("trip"))
            bundle.putString("district", it.id)
            intent.putExtras(bundle)
            startActivityForResult(intent, 0)
        }
        hideProgress()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 matches the startActivityForResult call in the click listener. Because of
        // this, a successful terminal choice closes this screen as well and reports OK up the
        // chain.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * This applies the base toolbar setup first, so the title and back icon set next are not
     * overwritten by it.
     */
    fun initToolbar(title: String) {
        super.initToolbar()
        supportActionBar?.title = title
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)

    }
}
