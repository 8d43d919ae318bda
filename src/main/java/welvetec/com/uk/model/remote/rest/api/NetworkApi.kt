/*
 * Declares the driver-facing REST endpoints as a Retrofit interface, each method returning an
 * unexecuted Call that runs only when the caller executes or enqueues it. Every path begins with a
 * slash, so Retrofit resolves it against the host of the base URL and drops any path the base URL
 * has. Bodies and typed responses pass through the Gson converter RestClient installs; Call<Void>
 * endpoints ignore the response body.
 */
package welvetec.com.uk.model.remote.rest.api

import java.util.ArrayList

import welvetec.com.uk.model.remote.rest.model.request.ContinueVoyageRequestModel
import welvetec.com.uk.model.remote.rest.model.request.CreateNewTripRequestModel
import welvetec.com.uk.model.remote.rest.model.request.FinishVoyageRequest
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

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NetworkApi {
    @POST("/api/v1/driver/logout")
    fun logOut(): Call<Void>
    /**
     * The four accept and reject calls take no body or path value, so the request acted on is not
     * named by the client.
     */
    @POST("/api/v1/driver/vehicle/trailer/request/accept")
    fun acceptTrailerRequest(): Call<Void>
    @GET("/api/v1/driver/vehicle")
    fun getVehicle(): Call<VehicleResponseModel>

    @POST("/api/v1/driver/vehicle/trailer/request/reject")
    fun rejectTrailerRequest(): Call<Void>

    @POST("/api/v1/driver/vehicle/truck/request/accept")
    fun acceptVehicleRequest(): Call<Void>

    @POST("/api/v1/driver/vehicle/truck/request/reject")
    fun rejectVehicleRequest(): Call<Void>

    /**
     * Unlike the accept calls, disconnecting returns a vehicle body, which the caller can use as
     * the state after removal.
     */
    @POST("/api/v1/driver/vehicle/truck/disconnect")
    fun removeVehicle(): Call<VehicleResponseModel>

    /**
     * Gson drops null fields by default, so unset properties of the request model are left out of
     * the PATCH body.
     */
    @PATCH("/api/v1/driver/vehicle")
    fun patchVehicle(@Body vehicleRequestModel: VehicleRequestModel) :Call<VehicleResponseModel>

    /**
     * regNumber fills a path segment and is URL-encoded by Retrofit, so a space or slash in it
     * stays inside that one segment.
     */
    @POST("/api/v1/driver/vehicle/trailer/{regNumber}/request")
    fun requestTrailerFromOtherUser(@Path("regNumber") regNumber: String) : Call<Void>

    @POST("/api/v1/driver/vehicle/truck/{regNumber}/request")
    fun requestVehicleFromOtherUser(@Path("regNumber") regNumber: String) : Call<Void>

    /**
     * First step of login: the phone number goes up and only the status comes back; sendSmsCode
     * must follow with the code received.
     */
    @POST("/api/v1/driver/create_code")
    fun getSmsCode(
        @Body phoneNumber: PhoneNumberRequestModel
    ): Call<Void>

    /**
     * Second login step, sent after getSmsCode with the code that was texted.
     */
    @POST("/api/v1/driver/login")
    fun sendSmsCode(
        @Body smsCodeRequestModel: SmsCodeRequestModel
    ): Call<LoginDataResponseModel>

    @POST("/api/v1/driver/synchronization")
    fun syncCoordinates(
        @Body syncCoordinatesRequestModel: SyncCoordinatesRequestModel
    ): Call<Void>

    @GET("/api/v1/driver/profile")
    fun getUserProfile() :Call<UserProfileResponseModel>

    @GET("/api/v1/driver/trip/current")
    fun getCurrentTrip() :Call<CurrentTripResponseModel>

    @PATCH("/api/v1/driver/profile")
    fun patchMyData(@Body myDataPatchRequestModel: MyDataPatchRequestModel): Call<UserProfileResponseModel>

    @PATCH("/api/v1/driver/profile/verification/request")
    fun verify(): Call<Void>

    /**
     * Every filter is a non-null String, so an empty filter is still sent, e.g. page=1,
     * itemsPerPage=20 and empty strings give
     * ?page=1&itemsPerPage=20&terminal=&cargoType=&dateFrom=&dateTo=.
     */
    @GET("/api/v1/driver/trips")
    fun getUserHistory(
        @Query("page") page:Int,
        @Query("itemsPerPage") itemsPerPage:Int,
        @Query("terminal") terminal:String,
        @Query("cargoType") cargoType:String,
        @Query("dateFrom") dateFrom:String,
        @Query("dateTo") dateTo:String
    ): Call<HistoryResponseModel>

    @PATCH("/api/v1/driver/fcm_token")
    fun patchFCMToken(@Body token: Token): Call<Void>

    @GET("/api/v1/driver/terminals/{type}/regions")
    fun getDistricts(
        @Path("type") type: String
    ): Call<ArrayList<DistrictItemResponse>>

    @POST("/api/v1/driver/trips/new_order/{type}")
    fun createNewTrip(
        @Path("type") type: String,
        @Body createNewTripRequestModel: CreateNewTripRequestModel
    ): Call<CurrentTripResponseModel>

    @POST("/api/v1/driver/trips/{type}")
    fun getUnloadByVoyageId(
        @Path("type") type: String,
        @Body tripsTypeRequestModel: TripsTypeRequestModel
    ): Call<CurrentTripResponseModel>

    /**
     * Paging values are Strings here though history uses Ints; the district argument is sent under
     * the query key region, and forHistory is passed through as given.
     */
    @GET("/api/v1/driver/terminals/{type}")
    fun getTerminalsByDistricts(
        @Path("type") type: String,
        @Query("page") page:String,
        @Query("itemsPerPage") itemsPerPage:String,
        @Query("region") district:String,
        @Query("forHistory") forHistory:String
    ): Call<TerminalsByDistrictResponse>

    @GET("/api/v1/driver/order/cargo_types")
    fun getCargoType(): Call<ArrayList<CargoTypeResponseModel>>

    /**
     * id and type both sit in the path, in that order; date is sent verbatim, so its format is the
     * caller's to match.
     */
    @GET("/api/v1/driver/terminals/{id}/{type}/schedule")
    fun getTerminalSchedule(
        @Path("id") id: Int,
        @Path("type") type: String,
        @Query("date") date: String
    ): Call<ScheduleResponseModel>

    @GET("/api/v1/driver/messages")
    fun getNotifications(
        @Query("page") page:Int,
        @Query("itemsPerPage") itemsPerPage:Int
    ) :Call<NotificationsResponseModel>

    @POST("/api/v1/driver/carrier/connection_request/cancel")
    fun cancelCommunicationWithCarrier() :Call<Void>

    /**
     * The path key orderId is filled from the orderNumber argument, so the value sent is the order
     * number.
     */
    @GET("/api/v1/driver/order/{orderId}")
    fun getOrderByNumber(@Path("orderId") orderNumber: String) : Call<GetOrderByNumberResponseModel>

    /**
     * carrierItn is an Int, written into the path as its decimal digits; the response maps only
     * the nested Carrier part of the profile model.
     */
    @POST("/api/v1/driver/carrier/connection_request/{carrierItn}")
    fun requestCommunicationWithCarrier(
        @Path("carrierItn") carrierItn: Int
    ) :Call<UserProfileResponseModel.Data.Carrier>

    /**
     * Finish, continue and connect all answer with the trip model, so each can replace the
     * caller's current trip in one step.
     */
    @PATCH("/api/v1/driver/trip/finish")
    fun finishVoyage(
        @Body finishVoyageRequest: FinishVoyageRequest
    ) : Call<CurrentTripResponseModel>

    @PATCH("/api/v1/driver/trip/continue")
    fun continueVoyage(
        @Body continueVoyageRequestModel: ContinueVoyageRequestModel
    ) : Call<CurrentTripResponseModel>

    /**
     * orderId is URL-encoded into the path; unlike finish and continue, no body is sent.
     */
    @PATCH("/api/v1/driver/trip/connect/{orderId}")
    fun connectVoyageToOrder(
        @Path("orderId") orderId: String
    ) : Call<CurrentTripResponseModel>
}
