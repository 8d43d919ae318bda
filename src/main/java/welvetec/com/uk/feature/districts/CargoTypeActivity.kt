/*
 * Shows the cargo types loaded through the voyage view model and returns the one the user taps to
 * the calling screen. onCreate registers the list and failure observers before asking the view
 * model to load, so the outcome reaches handleCargoTypeList or handleFailureData. A progress
 * indicator is shown before the request and hidden on either outcome.
 */
package welvetec.com.uk.feature.districts

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import welvetec.com.uk.R
import welvetec.com.uk.core.base.BaseActivity
import welvetec.com.uk.core.domain.viewmodel.VoyageViewModel
import welvetec.com.uk.feature.districts.adapters.CargoTypeAdapter
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.response.CargoTypeResponseModel
import welvetec.com.uk.util.extensions.failure
import welvetec.com.uk.util.extensions.observe
import org.koin.androidx.viewmodel.ext.android.viewModel

class CargoTypeActivity : BaseActivity() {

    private val viewModel: VoyageViewModel by viewModel()
    var adapter: CargoTypeAdapter = CargoTypeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slides in from the left; the back-press override plays the right-hand pair so leaving
        // looks like the reverse.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left)

        initToolbar()
        observe(viewModel.cargoTypesLiveData, ::handleCargoTypeList)
        failure(viewModel.failure, ::handleFailureData)

        showProgress()

        viewModel.getCargoType()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right)
    }

    override fun obtainLayoutResId() = R.layout.activity_recycler_content

    override fun initToolbar() {
        super.initToolbar()

        supportActionBar?.title = getString(R.string.cargo_type)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
    }

    private fun handleCargoTypeList(cargoTypeList: ArrayList<CargoTypeResponseModel>?) {
        // A null list throws here, and replace swaps the adapter contents rather than adding to
        // them.
        adapter.replace(cargoTypeList!!)

        // The RecyclerView is set up again on every call, after the data is in the adapter.
        val rvItems = findViewById<RecyclerView>(R.id.rvItems)
        rvItems.layoutManager = LinearLayoutManager(this)
        rvItems.setHasFixedSize(true)
        rvItems.adapter = adapter

        // Return the picked cargo type to the caller and close
        adapter.setSetOnItemClickListener {
            val intent = Intent()
            // The caller reads it back under the "extras" key.
            intent.putExtra("extras", it)
            // RESULT_OK tells the caller the intent carries a chosen item.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        hideProgress()
    }

    override fun handleFailureData(failure: Failure?) {
        super.handleFailureData(failure)
        // Hiding progress here stops the indicator from staying up when loading fails.
        hideProgress()
    }
}
