/*
 * Runs on the save click. Once both vehicle and patch data validate, a verified profile gets a
 * confirm dialog. Any other profile saves at once, by calling the dialog handler directly with the
 * save type.
 */
package welvetec.com.uk.feature.main.vehicle

import android.view.View
import welvetec.com.uk.R

internal class SaveChangesClick(
    private val scope: VehicleViewCreatedScope
) : (View) -> Unit {

    override fun invoke(view: View) {
        if (scope.fragment.isVehicleDataValid()
            && scope.fragment.isPatchDataValid()
        ) {

            // A null anywhere in this chain, for example when the profile has not loaded yet,
            // leaves verified null, so the else branch saves without asking.
            val verified = scope.fragment.myDataViewModel?.userProfileLiveData?.value?.data?.verified

            // a verified profile asks before saving changes
            if (verified == true) {
                scope.fragment.showDialog(
                    scope.fragment.getString(R.string.save_need_verify),
                    scope.fragment.getString(R.string.are_you_need_saving),
                    scope.fragment.getString(R.string.save),
                    scope.fragment.getString(R.string.not_save),
                    true,
                    scope.fragment.DIALOG_SAVE_CHANGES_TYPE
                )
            } else {
                scope.fragment.doOnDialogClick(scope.fragment.DIALOG_SAVE_CHANGES_TYPE)
            }
        }
    }
}
