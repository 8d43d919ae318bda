/*
 * Fetches a page of terminals for a district by unpacking a TerminalByDistrictRequestModel into
 * the positional arguments of VoyageRepository.getTerminalsByDistricts.
 */
package welvetec.com.uk.core.domain.usecase.voyage

import welvetec.com.uk.core.domain.repository.voyagebyid.VoyageRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.TerminalByDistrictRequestModel
import welvetec.com.uk.model.remote.rest.model.response.TerminalsByDistrictResponse

class GetTerminalByDistrictUseCase(
    private val voyageRepository: VoyageRepository
) : UseCase<TerminalsByDistrictResponse, TerminalByDistrictRequestModel>() {

    /**
     * Fields are passed positionally in the order type, page, itemsPerPage, district, forHistory,
     * so any change to the repository's parameter order must be mirrored here.
     */
    override suspend fun run(params: TerminalByDistrictRequestModel): Either<Failure, TerminalsByDistrictResponse> {
        return voyageRepository.getTerminalsByDistricts(params.type, params.page, params.itemsPerPage, params.district, params.forHistory)
    }
}
