/*
 * Starts the fragment's gallery pick tagged with the vehicle image code, so its result can be told
 * apart from a trailer pick.
 */
package welvetec.com.uk.feature.main.vehicle

import android.view.View

internal class PickVehicleImageClick(
    private val scope: VehicleViewCreatedScope
) : (View) -> Unit {

    override fun invoke(view: View) {
        scope.fragment.pickImageFromGallery(scope.fragment.RESULT_LOAD_VEHICLE_IMG)
    }
}
