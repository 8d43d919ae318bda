/*
 * Runs every backend call synchronously through Retrofit and turns the outcome into an Either for
 * the use cases above it. A successful profile, vehicle, current-trip, first notifications page or
 * unfiltered first history page response is written into Room through the DAOs below. When such a
 * read throws, the stored copy is handed back on the Left side with its code set to
 * NO_INTERNET_CONNECTION, so callers can show offline data while knowing it is not fresh.
 * Non-success responses are turned into a Failure by parseError, except for the current trip,
 * which uses parseErrorCode.
 */
package welvetec.com.uk.model.remote

import welvetec.com.uk.core.functional.Either
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.local.room.AppDatabase
import welvetec.com.uk.model.local.room.dao.HistoryDao
import welvetec.com.uk.model.local.room.dao.MyDataDao
import welvetec.com.uk.model.local.room.dao.NotificationsDao
import welvetec.com.uk.model.local.room.dao.TripDao
import welvetec.com.uk.model.local.room.dao.VehicleDao
import welvetec.com.uk.model.remote.rest.Failure
import welvetec.com.uk.model.remote.rest.api.NetworkApi
import welvetec.com.uk.model.remote.rest.client.RestClient
import welvetec.com.uk.model.remote.rest.model.request.ContinueVoyageRequestModel
import welvetec.com.uk.model.remote.rest.model.request.CreateNewTripRequestModel
import welvetec.com.uk.model.remote.rest.model.request.FinishVoyageRequest
import welvetec.com.uk.model.remote.rest.model.request.HistoryRequestModel
import welvetec.com.uk.model.remote.rest.model.request.MyDataPatchRequestModel
import welvetec.com.uk.model.remote.rest.model.request.PhoneNumberRequestModel
import welvetec.com.uk.model.remote.rest.model.request.SmsCodeRequestModel
import welvetec.com.uk.model.remote.rest.model.request.SyncCoordinatesRequestModel
import welvetec.com.uk.model.remote.rest.model.request.Token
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
import welvetec.com.uk.util.Constants
import org.json.JSONObject
import retrofit2.Response

/**
 * Wraps every remote call in an Either: Right for the one status each endpoint expects, Left for
 * anything else. Any thrown exception becomes ErrorCode(NO_INTERNET_CONNECTION), which is 500, so
 * a 500 here does not mean the server sent 500. Some reads fall back to a cached copy.
 */
class NetworkRepositoryImpl(
    private var client: RestClient,
    private val appDatabase: AppDatabase
) : NetworkRepository {

    /**
     * Each DAO is fetched once at construction and shared by all methods. The DAOs fall into two
     * groups: the profile, vehicle, trip, notifications and history tables that the offline
     * fallbacks read, and the tables that appDatabase.clearAllTables() wipes on logout.
     */
    private val myDataDao: MyDataDao = appDatabase.getMyDataDao()
    private val vehicleDao: VehicleDao = appDatabase.getVehicleDao()
    private val tripDao: TripDao = appDatabase.getTripDao()
    private val notificationsDao: NotificationsDao = appDatabase.getNotificationsDao()
    private val historyDao: HistoryDao = appDatabase.getHistoryDao()

    /**
     * Lazy, so the Retrofit service is created on the first remote call and reused by every later
     * one; client is only read here.
     */
    private val networkApi: NetworkApi by lazy {
        client.getRetrofit().create(NetworkApi::class.java)
    }

    /**
     * Success is status 201 only, and the Right carries true rather than the body. A 200 falls
     * into parseError. Retrofit gives no errorBody for a successful response, so the !! there
     * throws and the call ends as NO_INTERNET_CONNECTION.
     */
    override fun getSmsCode(phone: PhoneNumberRequestModel): Either<Failure, Any> {
        return try {
            // execute() blocks until the response arrives, so every method here must run off the
            // main thread. On Android's main thread the call throws, and the catch below reports
            // it as NO_INTERNET_CONNECTION.
            val response = networkApi.getSmsCode(phone).execute()
            return if (response.code() == 201) {
                Either.Right(true)
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    override fun sendSmsCode(smsCodeRequestModel: SmsCodeRequestModel)
            : Either<Failure, LoginDataResponseModel> {

        return try {
            val response = networkApi.sendSmsCode(smsCodeRequestModel).execute()
            return if (response.code() == 200) {
                // If a 200 arrives with an empty body, body()!! throws inside the try and the
                // caller sees NO_INTERNET_CONNECTION, not a server error.
                Either.Right(response.body()!!)
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    //Get info about order by order number
    override fun getOrderByNumber(orderNumber: String)
            : Either<Failure, GetOrderByNumberResponseModel> {

        return try {
            val response = networkApi.getOrderByNumber(orderNumber).execute()
            return if (response.code() == 200) {
                Either.Right(response.body()!!)
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    //Get info about current trip
    override fun getCurrentTrip(): Either<Failure, CurrentTripResponseModel> {
        return try {
            val response = networkApi.getCurrentTrip().execute()
            return if (response.code() == 200) {
                // The trip is stored before the !! on the next line, so the DAO receives body() as
                // is, even when it is null.
                tripDao.updateTrip(response.body())
                Either.Right(response.body()!!)
            } else {
                // Only the status code is kept here; the error body is never read. So a non-200
                // never becomes ServerErrorWithDescription, and a malformed error body cannot push
                // this call into the catch.
                Either.Left(parseErrorCode(response))
            }
        } catch (e: Exception) {

            // The cached trip is used only when the call throws, not on a non-200 response. The
            // stored object is itself a Failure; setting its code marks it as offline data, and it
            // is returned on the Left.
            return tripDao.getTrip()?.let {
                it.code = Constants.NO_INTERNET_CONNECTION
                Either.Left(it)
            } ?: Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    //Get info about current user
    override fun getUserProfile(): Either<Failure, UserProfileResponseModel> {
        return try {
            val response = networkApi.getUserProfile().execute()
            if (response.code() == 200) {
                response.body()?.let {

                    myDataDao.updateProfile(it)

                    // Only an explicit false clears the stored trip. If data or onTrip is null,
                    // the trip cache is left as it was.
                    if (it.data?.onTrip == false) {
                        //clear trip local database info
                        tripDao.delete()
                    }
                }
                Either.Right(response.body()!!)
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            // Offline fallback for the profile, same pattern as the trip: the stored profile is
            // returned as a Left with code NO_INTERNET_CONNECTION, or a bare ErrorCode when
            // nothing has been stored yet.
            return myDataDao.getProfile()?.let {
                it.code = Constants.NO_INTERNET_CONNECTION
                Either.Left(it)
            } ?: Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    //Get schedule of a terminal
    override fun getTerminalSchedule(
        id: Int, type: String, date: String
    ): Either<Failure, ScheduleResponseModel> {

        return try {
            val response = networkApi.getTerminalSchedule(id, type, date).execute()
            return if (response.code() == 200) {
                Either.Right(response.body()!!)
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    //Get districts of terminals
    override fun getDistricts(type: String)
            : Either<Failure, ArrayList<DistrictItemResponse>> {

        return try {
            val response = networkApi.getDistricts(type).execute()
            return if (response.code() == 200) {
                Either.Right(response.body()!!)
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    //Get terminals by district
    override fun getTerminalsByDistricts(
        type: String, page: String, itemsPerPage: String, district: String,
        forHistory: String
    ): Either<Failure, TerminalsByDistrictResponse> {

        return try {
            val response = networkApi.getTerminalsByDistricts(
                type, page, itemsPerPage, district, forHistory
            ).execute()

            return if (response.code() == 200) {
                Either.Right(response.body()!!)
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    //Get types of cargo
    override fun getCargoType(): Either<Failure, ArrayList<CargoTypeResponseModel>> {

        return try {
            val response = networkApi.getCargoType().execute()
            return if (response.code() == 200) {
                Either.Right(response.body()!!)
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    //Update profile data
    override fun patchMyData(
        myDataPatchRequestModel: MyDataPatchRequestModel
    ): Either<Failure, UserProfileResponseModel> {

        return try {
            val response = networkApi.patchMyData(myDataPatchRequestModel).execute()
            return if (response.code() == 200) {
                response.body()?.let {
                    // The stored profile is refreshed from the patch response. Unlike
                    // getUserProfile, this call never clears the trip cache, whatever onTrip
                    // holds.
                    myDataDao.updateProfile(it)
                }
                Either.Right(response.body()!!)
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    //Clear all local database and close user session
    override fun logOut(): Either<Failure, UseCase.None> {

        return try {
            val response = networkApi.logOut().execute()
            // Local tables are wiped only after the server confirms with 204. On any other status,
            // or an exception, the session data stays in Room and the user is not logged out
            // locally.
            return if (response.code() == 204) {
                appDatabase.clearAllTables()
                Either.Right(UseCase.None())
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    //Get vehicle info
    override fun getVehicle(): Either<Failure, VehicleResponseModel> {

        return try {
            val response = networkApi.getVehicle().execute()
            return if (response.code() == 200) {
                // Every 200 replaces the stored vehicle, which is the copy the catch below falls
                // back to.
                vehicleDao.updateVehicle(response.body())
                Either.Right(response.body()!!)
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {

            return vehicleDao.getVehicle()?.let {
                it.code = Constants.NO_INTERNET_CONNECTION
                Either.Left(it)
            } ?: Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }

    }

    /**
     * Neither this method nor removeVehicle writes to vehicleDao. The offline copy from getVehicle
     * can therefore show the vehicle as it was before a patch or removal until getVehicle succeeds
     * again.
     */
    override fun patchVehicle(
        vehicleRequestModel: VehicleRequestModel
    ): Either<Failure, VehicleResponseModel> {

        return try {
            val response = networkApi.patchVehicle(vehicleRequestModel).execute()
            return if (response.code() == 200) {
                Either.Right(response.body()!!)
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    override fun removeVehicle(): Either<Failure, VehicleResponseModel> {

        return try {
            val response = networkApi.removeVehicle().execute()
            return if (response.code() == 200) {
                Either.Right(response.body()!!)
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    // Add an order to your trip using order number.
    override fun connectVoyageToOrder(orderId: String)
            : Either<Failure, CurrentTripResponseModel> {

        return try {
            // connectVoyageToOrder, createNewTrip, finishVoyage, continueVoyage and
            // getUnloadByVoyageId all return a CurrentTripResponseModel but do not write tripDao.
            // Only getCurrentTrip refreshes the offline trip.
            val response = networkApi.connectVoyageToOrder(orderId).execute()
            return if (response.code() == 200) {
                Either.Right(response.body()!!)
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    //Create a trip for loading and unloading.
    override fun createNewTrip(
        type: String, createNewTripRequestModel: CreateNewTripRequestModel
    ): Either<Failure, CurrentTripResponseModel> {

        return try {
            val response = networkApi.createNewTrip(type, createNewTripRequestModel).execute()
            // Trip creation succeeds only on 201; a 200 here goes to parseError and, having no
            // error body, ends as NO_INTERNET_CONNECTION.
            return if (response.code() == 201) {
                Either.Right(response.body()!!)
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    //End of cargo loading/unloading on current trip.
    override fun finishVoyage(finishVoyageRequest: FinishVoyageRequest)
            : Either<Failure, CurrentTripResponseModel> {

        return try {
            val response = networkApi.finishVoyage(finishVoyageRequest).execute()
            return if (response.code() == 200) {
                Either.Right(response.body() !!)
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    //Continue the current trip.
    override fun continueVoyage(continueVoyageRequestModel: ContinueVoyageRequestModel):
            Either<Failure, CurrentTripResponseModel> {

        return try {
            val response = networkApi.continueVoyage(continueVoyageRequestModel).execute()
            return if (response.code() == 200) {
                Either.Right(response.body()!!)
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    //Unload by voyage id.
    override fun getUnloadByVoyageId(
        type: String, tripsTypeRequestModel: TripsTypeRequestModel
    ): Either<Failure, CurrentTripResponseModel> {

        return try {
            val response = networkApi.getUnloadByVoyageId(type, tripsTypeRequestModel)
                .execute()

            // Also expects 201, not 200, even though the result type matches the 200-based voyage
            // calls above.
            return if (response.code() == 201) {
                Either.Right(response.body()!!)
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    //Update FCMToken
    override fun updateFCMToken(token: String): Either<Failure, Any> {

        return try {
            // The raw token string is wrapped in a Token request model. Success is the empty 204,
            // answered with Right(true).
            val response = networkApi.patchFCMToken(Token(token)).execute()

            return if (response.code() == 204) {
                Either.Right(true)
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    //Verify user data
    override fun verify(): Either<Failure, Boolean> {
        return try {
            //call api
            val response = networkApi.verify().execute()

            // Verification has no payload in the result: 201 gives Right(true), and anything else
            // is a Left.
            return if (response.code() == 201) {
                Either.Right(true)
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    override fun syncCoordinates(syncCoordinatesRequestModel: SyncCoordinatesRequestModel)
            : Either<Failure, Any> {
        return try {
            val response = networkApi.syncCoordinates(syncCoordinatesRequestModel).execute()
            // Only the status matters here; the response body is ignored and the Right carries
            // true.
            if (response.code() == 200) {
                Either.Right(true)
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    override fun getNotifications(position: Int): Either<Failure, NotificationsResponseModel> {

        return try {
            // The page size is fixed. position is the page number, and 1 is the first page.
            val response = networkApi.getNotifications(position, Constants.DEFAULT_PAGINATION_SIZE).execute()
            return if (response.code() == 200) {
                // Only page 1 replaces the cached notifications. Later pages are returned but not
                // stored, so the cache always holds the most recent first page.
                if (position == 1) notificationsDao.updateNotifications(response.body())
                Either.Right(response.body()!!)
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            // An exception on page 1 returns the cached first page marked NO_INTERNET_CONNECTION.
            // For position 2 or higher, a bare ErrorCode is returned even when a cache exists, so
            // a paging list does not append page-1 items again.
            notificationsDao.getNotifications()?.let {
                if (position == 1) {
                    it.code = Constants.NO_INTERNET_CONNECTION
                    Either.Left(it)
                } else {
                    Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
                }
            } ?: Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    //Request communication with a carrier
    override fun requestCommunicationWithCarrier(carrierItn: Int)
            : Either<Failure, UserProfileResponseModel.Data.Carrier> {

        return try {
            //call API
            val response = networkApi.requestCommunicationWithCarrier(carrierItn).execute()

            return if (response.code() == 200) {
                Either.Right(response.body()!!)
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    override fun cancelCommunicationWithCarrier(): Either<Failure, UseCase.None> {
        return try {
            //call API
            val response = networkApi.cancelCommunicationWithCarrier().execute()

            return if (response.code() == 200) {
                Either.Right(UseCase.None())
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    override fun getHistory(historyRequestModel: HistoryRequestModel)
            : Either<Failure, HistoryResponseModel> {

        // Computed before the try so the catch can use it. Example: page 1 with terminalId null,
        // cargoType "", dateFrom null and dateTo "" gives true. The same filters with page 2, or
        // page 1 with cargoType "5", give false.
        val unfilteredFirstPage = historyRequestModel.page == 1
                && historyRequestModel.terminalId.isNullOrEmpty()
                && historyRequestModel.cargoType.isNullOrEmpty()
                && historyRequestModel.dateFrom.isNullOrEmpty()
                && historyRequestModel.dateTo.isNullOrEmpty()
        return try {
            // Page size is fixed at 10, unlike notifications, which use DEFAULT_PAGINATION_SIZE.
            // Null filters are sent as empty strings, the same values that unfilteredFirstPage
            // treats as no filter.
            val response = networkApi.getUserHistory(
                historyRequestModel.page, 10,
                historyRequestModel.terminalId ?: "",
                historyRequestModel.cargoType ?:"",
                historyRequestModel.dateFrom ?: "",
                historyRequestModel.dateTo ?: ""
                ).execute()

            return if (response.code() == 200) {
                if (unfilteredFirstPage) {
                    // The cache holds only the unfiltered first page, so a filtered or later page
                    // never overwrites it.
                    historyDao.updateHistory(response.body())
                }
                Either.Right(response.body()!!)
            } else {
                Either.Left(parseError(response))
            }
        } catch (e: Exception) {
            historyDao.getHistory()?.let {
                // The cached unfiltered page 1 is returned only for an unfiltered page-1 request
                // that throws.
                if (unfilteredFirstPage) {
                    it.code = Constants.NO_INTERNET_CONNECTION
                    Either.Left(it)
                } else {
                    Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
                }
            } ?: Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    override fun requestVehicleFromOtherUser(gosNumber: String)
            : Either<Failure, UseCase.None> {
        return try {
            val response = networkApi.requestVehicleFromOtherUser(gosNumber).execute()
            // Both the vehicle and trailer requests to another user expect 201 and return
            // UseCase.None, with no body.
            return if (response.code() == 201) {
                Either.Right(UseCase.None())
            } else {
                Either.Left(parseError(response))
            }
        }catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    override fun requestTrailerFromOtherUser(gosNumber: String)
            : Either<Failure, UseCase.None> {
        return try {
            val response = networkApi.requestTrailerFromOtherUser(gosNumber).execute()
            return if (response.code() == 201) {
                Either.Right(UseCase.None())
            } else {
                Either.Left(parseError(response))
            }
        }catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    override fun acceptTrailerRequest(): Either<Failure, Boolean> {
        return try {
            val response = networkApi.acceptTrailerRequest().execute()
            // accept and reject calls share the status check 200. The Boolean tells the caller
            // which action succeeded: true for accept, false for reject. Failure is carried only
            // by the Left.
            return if (response.code() == 200) {
                Either.Right(true)
            } else {
                Either.Left(parseError(response))
            }
        }catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    override fun rejectTrailerRequest(): Either<Failure, Boolean> {
        return try {
            val response = networkApi.rejectTrailerRequest().execute()
            return if (response.code() == 200) {
                // false here means the rejection went through, not that the call failed.
                Either.Right(false)
            } else {
                Either.Left(parseError(response))
            }
        }catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    override fun acceptVehicleRequest(): Either<Failure, Boolean> {
        return try {
            val response = networkApi.acceptVehicleRequest().execute()
            return if (response.code() == 200) {
                Either.Right(true)
            } else {
                Either.Left(parseError(response))
            }
        }catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    override fun rejectVehicleRequest(): Either<Failure, Boolean> {
        return try {
            val response = networkApi.rejectVehicleRequest().execute()
            return if (response.code() == 200) {
                Either.Right(false)
            } else {
                Either.Left(parseError(response))
            }
        }catch (e: Exception) {
            Either.Left(Failure.ErrorCode(Constants.NO_INTERNET_CONNECTION))
        }
    }

    /**
     * Keeps only the HTTP status. getCurrentTrip is the only caller.
     */
    private fun parseErrorCode(response: Response<*>): Failure = Failure.ErrorCode(response.code())
    private fun parseError(response: Response<*>): Failure {

        // errorBody()!! throws when there is no error body, and any character up to space is
        // trimmed from both ends. Any exception from here on is raised inside the caller's try, so
        // an unreadable error body is reported as NO_INTERNET_CONNECTION.
        val errorText: String = response.errorBody()!!.string().trim { it <= ' ' }
        val jsonObject = JSONObject(errorText)
        // getString throws JSONException when the key is missing. The body must therefore have
        // title, message and data keys, or the failure becomes NO_INTERNET_CONNECTION instead of a
        // server error.
        val title = jsonObject.getString("title")
        val message = jsonObject.getString("message")
        val data = jsonObject.getString("data")
        // The real HTTP status is passed along with the parsed text, so callers can tell, for
        // example, a 400 from a 500 that the server actually sent.
        return Failure.ServerErrorWithDescription(
            title, message, Failure.ErrorData(data), response.code()
        )
    }
}
