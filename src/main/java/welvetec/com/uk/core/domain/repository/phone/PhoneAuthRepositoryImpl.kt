/*
 * Fulfils the phone sign-in contract by passing each call straight to NetworkRepository and
 * returning its Either unchanged. Success and failure both come from that layer, because nothing
 * is cached, mapped or retried here.
 */
package welvetec.com.uk.core.domain.repository.phone

import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.model.remote.NetworkRepository
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.PhoneNumberRequestModel
import welvetec.com.uk.model.remote.rest.model.request.SmsCodeRequestModel
import welvetec.com.uk.model.remote.rest.model.response.LoginDataResponseModel

/**
 * Implementation of [PhoneAuthRepository]
 *
 * @param networkRepository to provide the data by network
 */
class PhoneAuthRepositoryImpl(
    private val networkRepository: NetworkRepository
) : PhoneAuthRepository {

    /**
     * Passes the request model on as is, so no check of the phone number happens at this level.
     */
    override suspend fun getSmsCode(phone: PhoneNumberRequestModel): Either<Failure, Any> {
        return networkRepository.getSmsCode(phone)
    }

    override suspend fun sendSmsCode(smsCodeRequestModel: SmsCodeRequestModel): Either<Failure, LoginDataResponseModel> {
        return networkRepository.sendSmsCode(smsCodeRequestModel)
    }
}
