/*
 * Holds the carrier linked to a communication request and exposes it through carrierLiveData.
 * requestCommunication passes the carrier number to its use case and stores the returned carrier.
 * cancelRequest runs the cancel use case and then changes or clears the stored carrier according
 * to its status. Failures from either use case go to handleFailure from BaseViewModel.
 */
package welvetec.com.uk.core.domain.viewmodel

import androidx.lifecycle.MutableLiveData

import welvetec.com.uk.core.base.BaseViewModel
import welvetec.com.uk.core.domain.usecase.communicationwithcarrier.CancelCommunicationWithCarrierUseCase
import welvetec.com.uk.core.domain.usecase.communicationwithcarrier.RequestCommunicationWithCarrierUseCase
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.model.response.UserProfileResponseModel

class CommunicationWithCarrierViewModel(
    private val requestCommunicationWithCarrierUseCase: RequestCommunicationWithCarrierUseCase,
    private val cancelCommunicationWithCarrierUseCase: CancelCommunicationWithCarrierUseCase
) : BaseViewModel() {
    /**
     * This stays empty until a request succeeds. cancelRequest reads its current value, so a
     * cancel made before any successful request changes nothing.
     */
    var carrierLiveData = MutableLiveData<UserProfileResponseModel.Data.Carrier>()

    fun requestCommunication(carrierItn: Int) {
        requestCommunicationWithCarrierUseCase(carrierItn) {
            it.either(::handleFailure, ::processCarrierData)
        }
    }

    private fun processCarrierData(carrier: UserProfileResponseModel.Data.Carrier) {
        // This uses setValue, which LiveData allows only on the main thread, and active observers
        // get the carrier straight away.
        carrierLiveData.value = carrier
    }

    fun cancelRequest() {
        cancelCommunicationWithCarrierUseCase(UseCase.None()) { result ->
            // A failed cancel is reported and leaves the carrier as it was. Otherwise nothing
            // happens when no carrier is held, and statuses other than the two below leave the
            // value untouched.
            if (result is Either.Left) handleFailure(result.a)
            else carrierLiveData.value?.let {
                when (it.status) {
                    "accepted" -> {
                        // The held carrier is changed in place rather than copied, and then the
                        // same object is posted again so observers see that the status was
                        // cleared.
                        it.status = null
                        carrierLiveData.postValue(it)
                    }
                    "wait_decision" -> {
                        // postValue is applied later on the main thread, so reading value right
                        // after this still returns the old carrier.
                        carrierLiveData.postValue(null)
                    }
                }
            }
        }
    }
}
