package welvetec.com.uk.core.domain.usecase.userprofile

import welvetec.com.uk.core.domain.repository.login.MainRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure

/**
 * Ends the session on the server, which then forgets this device's session key.
 */
class LogOutUseCase(
    private val mainRepository: MainRepository
) : UseCase<UseCase.None, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure, None> {
        return mainRepository.logOut()
    }
}
