package welvetec.com.uk.core.domain.usecase.firebasemessage

import welvetec.com.uk.core.domain.repository.voyagebyid.VoyageRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure

/**
 * Hands the device's push token to the server, which sends the driver's pushes to it.
 */
class FirebaseMessageUseCase(
    private val voyageRepository: VoyageRepository
) : UseCase<Any, String>() {

    override suspend fun run(token: String): Either<Failure, Any> {
        return voyageRepository.updateFCMToken(token)
    }
}
