/*
 * Use case that asks MainRepository to request communication with a carrier identified by an Int,
 * returning that carrier's data on success.
 */
package welvetec.com.uk.core.domain.usecase.communicationwithcarrier

import welvetec.com.uk.core.domain.repository.login.MainRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.response.UserProfileResponseModel

class RequestCommunicationWithCarrierUseCase(
    private val mainRepository: MainRepository
) : UseCase<UserProfileResponseModel.Data.Carrier, Int>() {

    /**
     * Kotlin lets this override rename params to carrierItn, but calls that use named arguments
     * through the UseCase type still use the base name.
     */
    override suspend fun run(carrierItn: Int): Either<Failure, UserProfileResponseModel.Data.Carrier> {
        return mainRepository.requestCommunicationWithCarrier(carrierItn)
    }
}
