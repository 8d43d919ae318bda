/*
 * Implements MainRepository by forwarding every call, with its argument unchanged, to the
 * NetworkRepository method of the same name, with no mapping, caching or error handling of its
 * own. Each override has an expression body, so its return type is inferred from
 * NetworkRepository. That type must be a subtype of the Either declared in MainRepository, or this
 * class stops compiling. The one NetworkRepository comes in through the constructor and is the
 * only state the class holds.
 */
package welvetec.com.uk.core.domain.repository.login

import welvetec.com.uk.model.remote.NetworkRepository
import welvetec.com.uk.model.remote.rest.model.request.ContinueVoyageRequestModel
import welvetec.com.uk.model.remote.rest.model.request.FinishVoyageRequest
import welvetec.com.uk.model.remote.rest.model.request.HistoryRequestModel
import welvetec.com.uk.model.remote.rest.model.request.MyDataPatchRequestModel
import welvetec.com.uk.model.remote.rest.model.request.VehicleRequestModel

class MainRepositoryImpl(private val networkRepository: NetworkRepository) : MainRepository {
    override suspend fun getOrderByNumber(orderNumber: String) = networkRepository.getOrderByNumber(orderNumber)

    override suspend fun getCurrentTrip() = networkRepository.getCurrentTrip()

    override suspend fun getUserProfile() = networkRepository.getUserProfile()

    override suspend fun patchMyData(myDataPatchRequestModel: MyDataPatchRequestModel) = networkRepository.patchMyData(myDataPatchRequestModel)

    /**
     * The class holds no session state, so this call clears nothing locally.
     */
    override suspend fun logOut() = networkRepository.logOut()

    override suspend fun connectVoyageToOrder(orderId: String) = networkRepository.connectVoyageToOrder(orderId)

    override suspend fun finishVoyage(finishVoyageRequest: FinishVoyageRequest) = networkRepository.finishVoyage(finishVoyageRequest)

    override suspend fun continueVoyage(continueVoyageRequestModel: ContinueVoyageRequestModel) = networkRepository.continueVoyage(continueVoyageRequestModel)

    override suspend fun patchVehicle(vehicleRequestModel: VehicleRequestModel) = networkRepository.patchVehicle(vehicleRequestModel)

    /**
     * Passes no argument, so which vehicle is removed is decided outside this class.
     */
    override suspend fun removeVehicle() = networkRepository.removeVehicle()

    override suspend fun getNotifications(position: Int) = networkRepository.getNotifications(position)

    /**
     * carrierItn is forwarded as given, with no range or sign check before the request.
     */
    override suspend fun requestCommunicationWithCarrier(carrierItn: Int) = networkRepository.requestCommunicationWithCarrier(carrierItn)

    /**
     * The Boolean from NetworkRepository is returned as is, so false is still a success and is
     * distinct from a Failure.
     */
    override suspend fun verify() = networkRepository.verify()

    override suspend fun getHistory(historyRequestModel: HistoryRequestModel) = networkRepository.getHistory(historyRequestModel)

    override suspend fun getVehicle() = networkRepository.getVehicle()

    override suspend fun cancelCommunicationWithCarrier() = networkRepository.cancelCommunicationWithCarrier()

    override suspend fun requestVehicleFromOtherUser(gosNumber: String) = networkRepository.requestVehicleFromOtherUser(gosNumber)

    override suspend fun requestTrailerFromOtherUser(gosNumber: String) = networkRepository.requestTrailerFromOtherUser(gosNumber)

    /**
     * The four accept and reject overrides mirror each other and differ only in which
     * NetworkRepository method they call.
     */
    override suspend fun acceptTrailerRequest() = networkRepository.acceptTrailerRequest()

    override suspend fun rejectTrailerRequest() = networkRepository.rejectTrailerRequest()

    override suspend fun acceptVehicleRequest() = networkRepository.acceptVehicleRequest()

    override suspend fun rejectVehicleRequest() = networkRepository.rejectVehicleRequest()


}
