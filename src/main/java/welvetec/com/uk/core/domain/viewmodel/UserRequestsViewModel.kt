/*
 * Runs one of four parameterless accept or reject use cases for vehicle and trailer requests, and
 * routes each result through either: failures go to handleFailure, successes reach
 * handleUserRequest. The only state is one LiveData, shared by all four actions, so observers
 * cannot tell which action produced a value.
 */
package welvetec.com.uk.core.domain.viewmodel

import androidx.lifecycle.MutableLiveData

import welvetec.com.uk.core.base.BaseViewModel
import welvetec.com.uk.core.domain.usecase.userrequests.AcceptTrailerRequestUseCase
import welvetec.com.uk.core.domain.usecase.userrequests.AcceptVehicleRequestUseCase
import welvetec.com.uk.core.domain.usecase.userrequests.RejectTrailerRequestUseCase
import welvetec.com.uk.core.domain.usecase.userrequests.RejectVehicleRequestUseCase
import welvetec.com.uk.core.interactor.UseCase

class UserRequestsViewModel(
        private val acceptTrailerRequestUseCase: AcceptTrailerRequestUseCase,
        private val acceptVehicleRequestUseCase: AcceptVehicleRequestUseCase,
        private val rejectTrailerRequestUseCase: RejectTrailerRequestUseCase,
        private val rejectVehicleRequestUseCase: RejectVehicleRequestUseCase
) : BaseViewModel() {

    /**
     * Holds the Boolean returned by the most recent successful use case.
     */
    val userRequestsLiveData = MutableLiveData<Boolean>()

    fun acceptVehicleRequest() {
        acceptVehicleRequestUseCase(UseCase.None()) { it.either(::handleFailure, ::handleUserRequest) }
    }

    fun rejectVehicleRequest() {
        rejectVehicleRequestUseCase(UseCase.None()) { it.either(::handleFailure, ::handleUserRequest) }
    }

    fun acceptTrailerRequest() {
        acceptTrailerRequestUseCase(UseCase.None()) { it.either(::handleFailure, ::handleUserRequest) }
    }

    fun rejectTrailerRequest() {
        rejectTrailerRequestUseCase(UseCase.None()) { it.either(::handleFailure, ::handleUserRequest)  }
    }

    private fun handleUserRequest(accepted: Boolean) {
        // postValue works from any thread, but several quick posts may coalesce so observers see
        // only the last.
        userRequestsLiveData.postValue(accepted)
    }

}
