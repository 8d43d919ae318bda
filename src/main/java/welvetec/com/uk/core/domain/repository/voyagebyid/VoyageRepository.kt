/*
 * Declares the data contract for trips and terminals. It covers terminal schedules, districts,
 * paged terminal lists, cargo types, fetching a trip from a typed request, creating a trip and
 * updating the push token. Each call returns Either with a Failure on the left.
 */
package welvetec.com.uk.core.domain.repository.voyagebyid

import java.util.ArrayList

import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.CreateNewTripRequestModel
import welvetec.com.uk.model.remote.rest.model.request.TripsTypeRequestModel
import welvetec.com.uk.model.remote.rest.model.response.CargoTypeResponseModel
import welvetec.com.uk.model.remote.rest.model.response.CurrentTripResponseModel
import welvetec.com.uk.model.remote.rest.model.response.DistrictItemResponse
import welvetec.com.uk.model.remote.rest.model.response.ScheduleResponseModel
import welvetec.com.uk.model.remote.rest.model.response.TerminalsByDistrictResponse

interface VoyageRepository {

    suspend fun getTerminalSchedule(
        id: Int,
        type: String,
        date: String
    ): Either<Failure, ScheduleResponseModel>

    suspend fun getDistricts(type: String): Either<Failure, ArrayList<DistrictItemResponse>>

    /**
     * Paging and filter values, including the page number and the history flag, are typed as
     * strings rather than numbers, so callers must format them before passing them in.
     */
    suspend fun getTerminalsByDistricts(
        type: String,
        page: String,
        itemsPerPage: String,
        district: String,
        forHistory: String
    ): Either<Failure, TerminalsByDistrictResponse>

    suspend fun getCargoType(): Either<Failure, ArrayList<CargoTypeResponseModel>>
    /**
     * The implementation of both trip calls also reads the model's type field and sends it as a
     * separate argument.
     */
    suspend fun getUnloadByVoyageId(tripsTypeRequestModel: TripsTypeRequestModel): Either<Failure, CurrentTripResponseModel>
    suspend fun createNewTrip(createNewTripRequestModel: CreateNewTripRequestModel): Either<Failure, CurrentTripResponseModel>

    suspend fun updateFCMToken(token:String): Either<Failure, Any>

}
