/*
 * Passes a loaded user profile straight to the fragment's handleProfileData, holding only the
 * fragment reference.
 */
package welvetec.com.uk.feature.main.vehicle

import welvetec.com.uk.model.remote.rest.model.response.UserProfileResponseModel

internal class ProfileDataHandler(
    private val fragment: VehicleFragment
) : (UserProfileResponseModel) -> Unit {

    override fun invoke(model: UserProfileResponseModel) {
        fragment.handleProfileData(model)
    }
}
