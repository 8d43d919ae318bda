/*
 * Shows the fragment's confirmation dialog for removing the vehicle, with a localized title,
 * message and disconnect/cancel labels. The remove-vehicle type tag tells the fragment which
 * action the answer belongs to.
 */
package welvetec.com.uk.feature.main.vehicle

import android.view.View
import welvetec.com.uk.R

internal class RemoveVehicleDialogClick(
    private val scope: VehicleViewCreatedScope
) : (View) -> Unit {

    override fun invoke(view: View) {
        scope.fragment.showDialog(
            scope.fragment.getString(R.string.remove_car_question),
            scope.fragment.getString(R.string.remove_car_info),
            scope.fragment.getString(R.string.disconnect),
            scope.fragment.getString(R.string.cancel),
            true,
            scope.fragment.DIALOG_REMOVE_VEHICLE_TYPE
        )
    }
}
