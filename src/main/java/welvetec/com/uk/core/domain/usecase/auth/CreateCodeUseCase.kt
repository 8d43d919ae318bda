/*
 * Use case that asks the phone repository for an SMS code for the given number. Its Any success
 * value carries no data the caller can rely on.
 */
package welvetec.com.uk.core.domain.usecase.auth

import welvetec.com.uk.core.domain.repository.phone.PhoneAuthRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.PhoneNumberRequestModel

class CreateCodeUseCase(
    private val phoneAuthRepository: PhoneAuthRepository
) : UseCase<Any, PhoneNumberRequestModel>() {

    override suspend fun run(params: PhoneNumberRequestModel): Either<Failure, Any> {
        return phoneAuthRepository.getSmsCode(params)
    }

}
