package welvetec.com.uk.core.domain.usecase.auth

import welvetec.com.uk.core.domain.repository.phone.PhoneAuthRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.SmsCodeRequestModel
import welvetec.com.uk.model.remote.rest.model.response.LoginDataResponseModel

/**
 * Verifies the SMS code; the class declares Any as its result type, while run narrows it to the
 * login data.
 */
class SendCodeUseCase(
    private val phoneAuthRepository: PhoneAuthRepository
) : UseCase<Any, SmsCodeRequestModel>() {

    override suspend fun run(params: SmsCodeRequestModel): Either<Failure, LoginDataResponseModel> {
        return phoneAuthRepository.sendSmsCode(params)
    }
}
