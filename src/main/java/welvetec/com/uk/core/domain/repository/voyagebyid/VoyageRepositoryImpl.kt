/*
 * Fulfils the trip and terminal contract by forwarding each call to NetworkRepository and
 * returning its Either unchanged. Most methods pass their arguments on in the same order. The two
 * trip methods are different: they take the type field out of their request model and send it as a
 * separate first argument, followed by the whole model.
 */
package welvetec.com.uk.core.domain.repository.voyagebyid

import java.util.ArrayList

import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.model.remote.NetworkRepository
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.CreateNewTripRequestModel
import welvetec.com.uk.model.remote.rest.model.request.TripsTypeRequestModel
import welvetec.com.uk.model.remote.rest.model.response.CargoTypeResponseModel
import welvetec.com.uk.model.remote.rest.model.response.CurrentTripResponseModel
import welvetec.com.uk.model.remote.rest.model.response.DistrictItemResponse
import welvetec.com.uk.model.remote.rest.model.response.ScheduleResponseModel
import welvetec.com.uk.model.remote.rest.model.response.TerminalsByDistrictResponse

/**
 * Implementation of [VoyageRepository]
 *
 * @param networkRepository to provide the data by network
 */
class VoyageRepositoryImpl(
    private val networkRepository: NetworkRepository
) : VoyageRepository {

    override suspend fun getTerminalSchedule(
        id: Int,
        type: String,
        date: String
    ): Either<Failure, ScheduleResponseModel> {
        return networkRepository.getTerminalSchedule(id,type,date)
    }

    override suspend fun getDistricts(type: String): Either<Failure, ArrayList<DistrictItemResponse>> {
        return networkRepository.getDistricts(type)
    }

    override suspend fun getTerminalsByDistricts(
        type: String,
        page: String,
        itemsPerPage: String,
        district: String,
        forHistory: String
    ): Either<Failure, TerminalsByDistrictResponse> {
        // Arguments are forwarded in the order they are declared. All five are strings, so
        // swapping two would still compile, which means this order must be kept in step with
        // NetworkRepository by hand.
        return networkRepository.getTerminalsByDistricts(type,page,itemsPerPage,district,forHistory)
    }

    override suspend fun getCargoType(): Either<Failure, ArrayList<CargoTypeResponseModel>> {
        return networkRepository.getCargoType()
    }

    override suspend fun getUnloadByVoyageId(tripsTypeRequestModel: TripsTypeRequestModel): Either<Failure, CurrentTripResponseModel> {
        // The type is read from the model and passed before it, so on this call the separate
        // argument and the model's own type always agree.
        return  networkRepository.getUnloadByVoyageId(tripsTypeRequestModel.type,tripsTypeRequestModel)

    }

    override suspend fun createNewTrip(
        createNewTripRequestModel: CreateNewTripRequestModel
    ): Either<Failure, CurrentTripResponseModel> {
        // Uses the same split as the unload call: the model's type goes first, then the full
        // model.
        return  networkRepository.createNewTrip(createNewTripRequestModel.type,createNewTripRequestModel)
    }
    override suspend fun updateFCMToken(token: String): Either<Failure, Any> {
        return networkRepository.updateFCMToken(token)
    }
}
