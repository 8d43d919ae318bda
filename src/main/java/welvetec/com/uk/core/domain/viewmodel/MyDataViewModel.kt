/*
 * Loads and saves the user profile and publishes it through userProfileLiveData. A successful
 * result from either getUserProfile or saveMyData goes through processUserProfileData, which first
 * copies the registration numbers and the verified flag into DataStorage and then publishes the
 * whole response.
 */
package welvetec.com.uk.core.domain.viewmodel

import androidx.lifecycle.MutableLiveData

import welvetec.com.uk.core.base.BaseViewModel
import welvetec.com.uk.core.domain.usecase.userprofile.GetUserProfileUseCase
import welvetec.com.uk.core.domain.usecase.userprofile.PatchMyDataUseCase
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.local.DataStorage
import welvetec.com.uk.model.remote.rest.model.request.MyDataPatchRequestModel
import welvetec.com.uk.model.remote.rest.model.response.UserProfileResponseModel

class MyDataViewModel(
    private val getUserProfileUseCase: GetUserProfileUseCase,
    private val patchMyDataUseCase: PatchMyDataUseCase,
    private val dataStorage: DataStorage
) : BaseViewModel() {
    var userProfileLiveData = MutableLiveData<UserProfileResponseModel>()

    fun getUserProfile() {
        getUserProfileUseCase(UseCase.None()) {
            it.either(::handleFailure, ::processUserProfileData)
        }
    }

    /**
     * Each value is stored only when it and every parent on its path are non-null, so a missing
     * value leaves the earlier stored one unchanged.
     */
    private fun processUserProfileData(userProfileResponseModel: UserProfileResponseModel) {
        userProfileResponseModel.data?.currentTruck?.regNumber?.let {
            dataStorage.setVehicleNumber(it)
        }
        userProfileResponseModel.data?.currentTrailer?.regNumber?.let {
            dataStorage.setTrailerNumber(it)
        }
        userProfileResponseModel.data?.verified?.let {
            dataStorage.setVerified(it)
        }
        // The response is published even when data is null.
        userProfileLiveData.value = userProfileResponseModel
    }

    fun saveMyData(myData: MyDataPatchRequestModel) {
        // The patch response is handled as a full profile, so a successful save updates storage
        // and the LiveData just as a load does.
        patchMyDataUseCase(myData) {
            it.either(::handleFailure, ::processUserProfileData)
        }
    }
}
