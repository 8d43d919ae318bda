/*
 * Opens the shared loading/unloading multi-select screen for loading types. The model's loading
 * types go in as a parcelable list, with a localized title read from the fragment.
 */
package welvetec.com.uk.feature.main.vehicle

import android.content.Intent
import android.os.Bundle
import android.view.View
import welvetec.com.uk.R
import welvetec.com.uk.feature.main.vehicle.loadingunloading.VehicleLoadingUnloadingSelectActivity
import welvetec.com.uk.model.remote.rest.model.response.VehicleResponseModel
import welvetec.com.uk.util.Constants

internal class LoadingTypeClickAction(
    private val model: VehicleResponseModel,
    private val fragment: VehicleFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        val intent = Intent(fragment.context, VehicleLoadingUnloadingSelectActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelableArrayList(Constants.LOADING_UNLOADING_MULTISELECT_EXTRA, model.loadingTypes)
        // The same activity also serves unloading types, so the title labels the screen. The
        // request code below is what lets the fragment tell the two results apart.
        bundle.putString(Constants.LOADING_UNLOADING_MULTISELECT_TITLE, fragment.getString(R.string.loading_type))
        intent.putExtras(bundle)
        // request code of the loading type selection
        fragment.startActivityForResult(intent, Constants.LOADING_MULTISELECT_REQUEST)
    }
}
