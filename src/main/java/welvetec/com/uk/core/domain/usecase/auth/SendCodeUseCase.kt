/*
 * Use case that submits an SMS code request model through PhoneAuthRepository.sendSmsCode and
 * returns that call's Either as is.
 */
package welvetec.com.uk.core.domain.usecase.auth

import welvetec.com.uk.core.domain.repository.phone.PhoneAuthRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.SmsCodeRequestModel
import welvetec.com.uk.model.remote.rest.model.response.LoginDataResponseModel

/**
 * Verifies the SMS code; success yields the login data with the session token.
 */
class SendCodeUseCase(
    private val phoneAuthRepository: PhoneAuthRepository
) : UseCase<LoginDataResponseModel, SmsCodeRequestModel>() {

    /**
     * Any Failure from the repository is returned unchanged, and nothing is retried or mapped
     * here.
     */
    override suspend fun run(params: SmsCodeRequestModel): Either<Failure, LoginDataResponseModel> {
        return phoneAuthRepository.sendSmsCode(params)
    }
}
