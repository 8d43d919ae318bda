/*
 * Runs phone-number sign-in in two calls: getSmsCode asks for a code for a phone, and sendSmsCode
 * submits a code with that phone. Each use case answers through a callback whose result goes
 * either to handleFailure or into a LiveData that observers watch. saveUserData stores a login
 * response's token as the session key.
 */
package welvetec.com.uk.core.domain.viewmodel

import androidx.lifecycle.MutableLiveData
import welvetec.com.uk.core.base.BaseViewModel
import welvetec.com.uk.core.domain.usecase.auth.CreateCodeUseCase
import welvetec.com.uk.core.domain.usecase.auth.SendCodeUseCase
import welvetec.com.uk.model.local.DataStorage
import welvetec.com.uk.model.remote.rest.model.request.PhoneNumberRequestModel
import welvetec.com.uk.model.remote.rest.model.request.SmsCodeRequestModel
import welvetec.com.uk.model.remote.rest.model.response.LoginDataResponseModel

class PhoneAuthViewModel(
    private val createCodeUseCase: CreateCodeUseCase,
    private val sendCodeUseCase: SendCodeUseCase,
    private val dataStorage: DataStorage

) : BaseViewModel() {
    val createSmsCodeLiveData = MutableLiveData<Any>()
    val sendSmsLiveData = MutableLiveData<LoginDataResponseModel>()

    fun getSmsCode(phone: String) {
        return createCodeUseCase.invoke(PhoneNumberRequestModel(phone)) {
            // either hands the callback result to handleFailure or to processGetSmsCode.
            it.either(::handleFailure, ::processGetSmsCode)
        }
    }

    fun sendSmsCode(smsCode: String, phone: String) {
        return sendCodeUseCase.invoke(SmsCodeRequestModel(smsCode, phone)) {
            it.either(::handleFailure, ::processSendSmsCode)
        }
    }

    private fun processGetSmsCode(any: Any) {
        // Setting value must happen on the main thread, or LiveData throws.
        createSmsCodeLiveData.value = any
    }

    private fun processSendSmsCode(loginDataResponseModel: LoginDataResponseModel) {
        sendSmsLiveData.value = loginDataResponseModel
    }

    fun saveUserData(loginDataResponseModel: LoginDataResponseModel?) {
        // The model and its token must both be non-null; if either is null, !! throws
        // NullPointerException.
        dataStorage.sessionKey = loginDataResponseModel!!.data.token!!
    }
}
