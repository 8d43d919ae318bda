/*
 * Exposes loading, editing and removal of the user's vehicle, plus vehicle and trailer requests to
 * another user, to the UI through two LiveData fields. Each public method invokes one use case and
 * splits the outcome with either, sending failures to the inherited handleFailure. Fetch and patch
 * results both pass through processVehicleData, which copies registration numbers into DataStorage
 * before publishing the model.
 */
package welvetec.com.uk.core.domain.viewmodel

import androidx.lifecycle.MutableLiveData
import welvetec.com.uk.core.base.BaseViewModel
import welvetec.com.uk.core.domain.usecase.vehicle.GetVehicleUseCase
import welvetec.com.uk.core.domain.usecase.vehicle.PatchVehicleUseCase
import welvetec.com.uk.core.domain.usecase.vehicle.RemoveVehicleUseCase
import welvetec.com.uk.core.domain.usecase.vehicle.RequestTrailerFromOtherUserUseCase
import welvetec.com.uk.core.domain.usecase.vehicle.RequestVehicleFromOtherUserUseCase
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.local.DataStorage
import welvetec.com.uk.model.remote.rest.model.request.VehicleRequestModel
import welvetec.com.uk.model.remote.rest.model.response.VehicleResponseModel

class VehicleViewModel(
    private val getVehicleUseCase: GetVehicleUseCase,
    private val patchVehicleUseCase: PatchVehicleUseCase,
    private val removeVehicleUseCase: RemoveVehicleUseCase,
    private val requestTrailerFromOtherUserUseCase: RequestTrailerFromOtherUserUseCase,
    private val requestVehicleFromOtherUserUseCase: RequestVehicleFromOtherUserUseCase,
    private val dataStorage: DataStorage
) : BaseViewModel() {

    /**
     * Set after both a fetch and a patch, so observers see the model returned by the use case
     * rather than the request that was sent.
     */
    val vehicleLiveData: MutableLiveData<VehicleResponseModel> = MutableLiveData()

    /**
     * Only ever set to true here, so each successful request re-emits true and nothing in this
     * class resets it.
     */
    val requestsToOtherUserLiveData: MutableLiveData<Boolean> = MutableLiveData()

    fun getVehicle() {
        getVehicleUseCase.invoke(UseCase.None()) {
            it.either(
                ::handleFailure,
                ::processVehicleData
            )
        }
    }

    private fun processVehicleData(vehicleResponseModel: VehicleResponseModel) {
        // A null number skips the write, so a response with a null trailerRegNumber keeps the
        // trailer number stored earlier. Storage is written before the LiveData, so observers
        // reading DataStorage already see the new values.
        vehicleResponseModel.regNumber?.also { dataStorage.vehicleNumber = it }
        vehicleResponseModel.trailerRegNumber?.also { dataStorage.trailerNumber = it }
        vehicleLiveData.value = vehicleResponseModel
    }

    fun patchVehicle(vehicleRequestModel: VehicleRequestModel) {
        patchVehicleUseCase.invoke(vehicleRequestModel) {
            it.either(
                ::handleFailure,
                ::processVehicleData
            )
        }
    }

    fun removeVehicle() {
        // The callback ignores its result, so the reload runs whether the removal succeeded or
        // failed.
        removeVehicleUseCase.invoke(UseCase.None()) {
            // get vehicle data and update live data
            getVehicle()
        }
    }

    fun requestVehicleFromOtherUser(gosNumber: String) {
        requestVehicleFromOtherUserUseCase.invoke(gosNumber) {
            it.either(
                ::handleFailure,
                ::handleRequestToOtherUser
            )
        }
    }

    /**
     * Shares handleRequestToOtherUser with the vehicle request, so observers of
     * requestsToOtherUserLiveData cannot tell which request succeeded.
     */
    fun requestTrailerFromOtherUser(gosNumber: String) {
        requestTrailerFromOtherUserUseCase.invoke(gosNumber) {
            it.either(
                ::handleFailure,
                ::handleRequestToOtherUser
            )
        }
    }

    private fun handleRequestToOtherUser(none: UseCase.None) {
        requestsToOtherUserLiveData.value = true
    }

}
