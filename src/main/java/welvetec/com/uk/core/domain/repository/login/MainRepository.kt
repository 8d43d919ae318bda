/*
 * Declares the suspending operations callers use for order lookup, the current trip and voyage
 * changes, the user profile and data edits, notifications, history, vehicle and trailer requests,
 * carrier communication, verification and logout. Every call returns an Either whose failure side
 * is a Failure, so errors reach callers as values beside the result. Results come in a few shapes:
 * voyage calls give CurrentTripResponseModel, vehicle edits give VehicleResponseModel, accept and
 * reject calls give a Boolean, and requests with no payload give UseCase.None.
 */
package welvetec.com.uk.core.domain.repository.login

import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase.None
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.ContinueVoyageRequestModel
import welvetec.com.uk.model.remote.rest.model.request.FinishVoyageRequest
import welvetec.com.uk.model.remote.rest.model.request.HistoryRequestModel
import welvetec.com.uk.model.remote.rest.model.request.MyDataPatchRequestModel
import welvetec.com.uk.model.remote.rest.model.request.VehicleRequestModel
import welvetec.com.uk.model.remote.rest.model.response.CurrentTripResponseModel
import welvetec.com.uk.model.remote.rest.model.response.GetOrderByNumberResponseModel
import welvetec.com.uk.model.remote.rest.model.response.HistoryResponseModel
import welvetec.com.uk.model.remote.rest.model.response.NotificationsResponseModel
import welvetec.com.uk.model.remote.rest.model.response.UserProfileResponseModel
import welvetec.com.uk.model.remote.rest.model.response.VehicleResponseModel

interface MainRepository {
    suspend fun getOrderByNumber(orderNumber: String): Either<Failure, GetOrderByNumberResponseModel>
    suspend fun getCurrentTrip(): Either<Failure, CurrentTripResponseModel>
    suspend fun getUserProfile(): Either<Failure, UserProfileResponseModel>
    suspend fun patchMyData(myDataPatchRequestModel: MyDataPatchRequestModel): Either<Failure, UserProfileResponseModel>
    /**
     * MainRepositoryImpl hands position unchanged to NetworkRepository.getNotifications.
     */
    suspend fun getNotifications(position: Int): Either<Failure, NotificationsResponseModel>
    suspend fun logOut(): Either<Failure, None>
    suspend fun connectVoyageToOrder(orderId: String): Either<Failure, CurrentTripResponseModel>
    suspend fun finishVoyage(finishVoyageRequest: FinishVoyageRequest): Either<Failure, CurrentTripResponseModel>
    suspend fun continueVoyage(continueVoyageRequestModel: ContinueVoyageRequestModel): Either<Failure, CurrentTripResponseModel>
    suspend fun patchVehicle(vehicleRequestModel: VehicleRequestModel): Either<Failure, VehicleResponseModel>
    /**
     * Takes no argument, yet still returns a VehicleResponseModel rather than None.
     */
    suspend fun removeVehicle(): Either<Failure, VehicleResponseModel>
    suspend fun verify(): Either<Failure, Boolean>
    suspend fun getHistory(historyRequestModel: HistoryRequestModel): Either<Failure, HistoryResponseModel>
    suspend fun getVehicle(): Either<Failure, VehicleResponseModel>
    /**
     * Succeeds with the nested UserProfileResponseModel.Data.Carrier, not the whole profile.
     */
    suspend fun requestCommunicationWithCarrier(carrierItn: Int): Either<Failure, UserProfileResponseModel.Data.Carrier>
    suspend fun cancelCommunicationWithCarrier(): Either<Failure, None>
    suspend fun requestVehicleFromOtherUser(gosNumber: String): Either<Failure, None>
    suspend fun requestTrailerFromOtherUser(gosNumber: String): Either<Failure, None>
    /**
     * The four accept and reject calls take no argument, so the client does not say which pending
     * request they act on, and each reports only a Boolean.
     */
    suspend fun acceptTrailerRequest(): Either<Failure, Boolean>
    suspend fun rejectTrailerRequest(): Either<Failure, Boolean>
    suspend fun acceptVehicleRequest(): Either<Failure, Boolean>
    suspend fun rejectVehicleRequest(): Either<Failure, Boolean>

}
