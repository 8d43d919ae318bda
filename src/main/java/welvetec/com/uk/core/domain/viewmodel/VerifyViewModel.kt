/*
 * Runs VerifyUseCase and splits its Either. A Failure goes to BaseViewModel's failure LiveData
 * through handleFailure, and the Boolean goes to verificationLiveData. Both are set on the main
 * thread because UseCase delivers its results there, so plain value assignment is enough.
 */
package welvetec.com.uk.core.domain.viewmodel

import androidx.lifecycle.MutableLiveData

import welvetec.com.uk.core.base.BaseViewModel
import welvetec.com.uk.core.domain.usecase.userprofile.VerifyUseCase
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.local.DataStorage

class VerifyViewModel(
    private val verifyUseCase: VerifyUseCase,
    private val dataStorage: DataStorage
) : BaseViewModel() {

    /**
     * True once the verification request has been accepted by the server.
     */
    val verificationLiveData = MutableLiveData<Boolean>()

    fun verifyUser() {
        verifyUseCase(UseCase.None()) {
            it.either(::handleFailure, ::processVerification)
        }
    }

    private fun processVerification(requested: Boolean) {
        verificationLiveData.value = requested
    }
}
