/*
 * Loads a list of DistrictItemResponse from VoyageRepository.getDistricts for one string argument.
 */
package welvetec.com.uk.core.domain.usecase.voyage

import welvetec.com.uk.core.domain.repository.voyagebyid.VoyageRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.response.DistrictItemResponse

class GetDistrictsUseCase(
    private val voyageRepository: VoyageRepository
) : UseCase<ArrayList<DistrictItemResponse>, String>() {

    /**
     * The string is forwarded as given, so an empty string is not rejected here, and nothing here
     * turns an empty list into a Failure.
     */
    override suspend fun run(params: String): Either<Failure, ArrayList<DistrictItemResponse>> {
        return voyageRepository.getDistricts(params)
    }
}
