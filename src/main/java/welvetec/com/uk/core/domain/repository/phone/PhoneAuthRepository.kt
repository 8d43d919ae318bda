/*
 * Declares the phone sign-in contract: one call asks for an SMS code for a phone number, and the
 * other submits a code and returns login data, each wrapped in Either with a Failure on the left.
 */
package welvetec.com.uk.core.domain.repository.phone

import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.PhoneNumberRequestModel
import welvetec.com.uk.model.remote.rest.model.request.SmsCodeRequestModel
import welvetec.com.uk.model.remote.rest.model.response.LoginDataResponseModel

/**
 * Interface to provide a repository for phone authentication
 */
interface PhoneAuthRepository {

    /**
     * The success type is Any, so callers can tell success from failure but cannot read a typed
     * result.
     */
    suspend fun getSmsCode(phone: PhoneNumberRequestModel): Either<Failure, Any>

    suspend fun sendSmsCode(smsCodeRequestModel: SmsCodeRequestModel): Either<Failure, LoginDataResponseModel>
}
