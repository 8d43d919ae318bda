/*
 * Fetches a schedule for a terminal by unpacking a TerminalScheduleRequestModel into
 * VoyageRepository.getTerminalSchedule.
 */
package welvetec.com.uk.core.domain.usecase.voyage

import welvetec.com.uk.core.domain.repository.voyagebyid.VoyageRepository
import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.TerminalScheduleRequestModel
import welvetec.com.uk.model.remote.rest.model.response.ScheduleResponseModel

class GetTerminalScheduleUseCase(
    private val voyageRepository: VoyageRepository
) : UseCase<ScheduleResponseModel, TerminalScheduleRequestModel>() {

    /**
     * The id, type and date fields are passed positionally in that order, and the repository's
     * Either of Failure or ScheduleResponseModel is returned unchanged.
     */
    override suspend fun run(params: TerminalScheduleRequestModel): Either<Failure, ScheduleResponseModel> {
        return voyageRepository.getTerminalSchedule(params.id, params.type, params.date)
    }
}
