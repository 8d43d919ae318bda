/*
 * Requests verification through MainRepository.verify and takes no parameters. The Boolean on the
 * Right side is what VerifyViewModel writes into verificationLiveData.
 */
package welvetec.com.uk.core.domain.usecase.userprofile

import welvetec.com.uk.core.domain.repository.login.MainRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure

/**
 * Asks for the driver's data to be verified.
 */
class VerifyUseCase(
    private val mainRepository: MainRepository
) : UseCase<Boolean, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure, Boolean> {
        return mainRepository.verify()
    }
}
