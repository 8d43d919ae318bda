/*
 * Declares the server operations the app calls: SMS login, profile, vehicles, carriers, trips,
 * terminals, history and notifications. Each method returns an Either that holds either a Failure
 * or the result, so errors reach callers as data. The methods are plain functions, not suspending
 * ones, so the result is complete when the call returns. Several result types are the same models
 * the Room DAOs cache, so a successful response fits the matching table directly.
 */
package welvetec.com.uk.model.remote

import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.model.request.ContinueVoyageRequestModel
import welvetec.com.uk.model.remote.rest.model.request.CreateNewTripRequestModel
import welvetec.com.uk.model.remote.rest.model.request.FinishVoyageRequest
import welvetec.com.uk.model.remote.rest.model.request.HistoryRequestModel
import welvetec.com.uk.model.remote.rest.model.request.MyDataPatchRequestModel
import welvetec.com.uk.model.remote.rest.model.request.PhoneNumberRequestModel
import welvetec.com.uk.model.remote.rest.model.request.SmsCodeRequestModel
import welvetec.com.uk.model.remote.rest.model.request.SyncCoordinatesRequestModel
import welvetec.com.uk.model.remote.rest.model.request.TripsTypeRequestModel
import welvetec.com.uk.model.remote.rest.model.request.VehicleRequestModel
import welvetec.com.uk.model.remote.rest.model.response.CargoTypeResponseModel
import welvetec.com.uk.model.remote.rest.model.response.CurrentTripResponseModel
import welvetec.com.uk.model.remote.rest.model.response.DistrictItemResponse
import welvetec.com.uk.model.remote.rest.model.response.GetOrderByNumberResponseModel
import welvetec.com.uk.model.remote.rest.model.response.HistoryResponseModel
import welvetec.com.uk.model.remote.rest.model.response.LoginDataResponseModel
import welvetec.com.uk.model.remote.rest.model.response.NotificationsResponseModel
import welvetec.com.uk.model.remote.rest.model.response.ScheduleResponseModel
import welvetec.com.uk.model.remote.rest.model.response.TerminalsByDistrictResponse
import welvetec.com.uk.model.remote.rest.model.response.UserProfileResponseModel
import welvetec.com.uk.model.remote.rest.model.response.VehicleResponseModel

interface NetworkRepository {

    fun sendSmsCode(smsCodeRequestModel: SmsCodeRequestModel): Either<Failure, LoginDataResponseModel>

    /**
     * The Any result carries no typed payload, so callers can only rely on which side of the
     * Either they get; updateFCMToken and syncCoordinates work the same way.
     */
    fun getSmsCode(phone: PhoneNumberRequestModel): Either<Failure, Any>

    fun getUserProfile(): Either<Failure, UserProfileResponseModel>

    /**
     * UseCase.None marks success without data.
     */
    fun logOut(): Either<Failure, UseCase.None>

    /**
     * Six methods return CurrentTripResponseModel, the entity TripDao stores: this one,
     * createNewTrip, continueVoyage, getUnloadByVoyageId, connectVoyageToOrder and finishVoyage.
     * Any of their results can be passed to updateTrip.
     */
    fun getCurrentTrip(): Either<Failure, CurrentTripResponseModel>

    fun getVehicle(): Either<Failure, VehicleResponseModel>

    fun updateFCMToken(token: String): Either<Failure, Any>

    /**
     * Like getVehicle, patchVehicle and removeVehicle return VehicleResponseModel, the type
     * VehicleDao caches.
     */
    fun patchVehicle(vehicleRequestModel: VehicleRequestModel): Either<Failure, VehicleResponseModel>

    fun removeVehicle(): Either<Failure, VehicleResponseModel>

    fun requestVehicleFromOtherUser(gosNumber: String): Either<Failure, UseCase.None>

    fun requestTrailerFromOtherUser(gosNumber: String): Either<Failure, UseCase.None>

    /**
     * The accept and reject calls for vehicles and trailers put a Boolean on the success side,
     * apart from any Failure.
     */
    fun acceptVehicleRequest(): Either<Failure, Boolean>

    fun acceptTrailerRequest(): Either<Failure, Boolean>

    fun rejectVehicleRequest(): Either<Failure, Boolean>

    /**
     * carrierItn is an Int here, and success yields only the nested Carrier of the profile model,
     * not a whole profile.
     */
    fun requestCommunicationWithCarrier(carrierItn: Int): Either<Failure, UserProfileResponseModel.Data.Carrier>

    fun cancelCommunicationWithCarrier(): Either<Failure, UseCase.None>

    fun rejectTrailerRequest(): Either<Failure, Boolean>

    /**
     * Returns a whole UserProfileResponseModel, the type MyDataDao caches.
     */
    fun patchMyData(myDataPatchRequestModel: MyDataPatchRequestModel): Either<Failure, UserProfileResponseModel>

    fun getCargoType(): Either<Failure, ArrayList<CargoTypeResponseModel>>

    fun createNewTrip(type: String, createNewTripRequestModel: CreateNewTripRequestModel): Either<Failure, CurrentTripResponseModel>

    fun getDistricts(type: String): Either<Failure, ArrayList<DistrictItemResponse>>

    fun getTerminalSchedule(id: Int, type: String, date: String): Either<Failure, ScheduleResponseModel>

    fun continueVoyage(continueVoyageRequestModel: ContinueVoyageRequestModel): Either<Failure, CurrentTripResponseModel>

    /**
     * Paging and filter values are passed as strings.
     */
    fun getTerminalsByDistricts(type: String, page: String, itemsPerPage: String, district: String, forHistory: String): Either<Failure, TerminalsByDistrictResponse>

    /**
     * Returns HistoryResponseModel, the entity HistoryDao caches.
     */
    fun getHistory(historyRequestModel: HistoryRequestModel): Either<Failure, HistoryResponseModel>

    fun getUnloadByVoyageId(type: String, tripsTypeRequestModel: TripsTypeRequestModel): Either<Failure, CurrentTripResponseModel>

    fun getOrderByNumber(orderNumber: String): Either<Failure, GetOrderByNumberResponseModel>

    /**
     * Returns NotificationsResponseModel, the entity NotificationsDao caches.
     */
    fun getNotifications(position: Int): Either<Failure, NotificationsResponseModel>

    fun verify(): Either<Failure, Boolean>

    fun syncCoordinates(syncCoordinatesRequestModel: SyncCoordinatesRequestModel): Either<Failure, Any>

    fun connectVoyageToOrder(orderId: String): Either<Failure, CurrentTripResponseModel>

    fun finishVoyage(finishVoyageRequest: FinishVoyageRequest): Either<Failure, CurrentTripResponseModel>
}
