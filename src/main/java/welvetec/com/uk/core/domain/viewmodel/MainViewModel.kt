/*
 * Passes screen requests to the voyage, order, history, notification, logout and messaging-token
 * use cases, and publishes each successful result in a MutableLiveData for observers. Each call
 * passes a callback that splits the result with either: failures go to handleFailure, and
 * successes go to a private process method that only assigns the value. finishVoyage and
 * continueVoyage both write to finishVoyageLiveData, so an observer cannot tell which call
 * produced a value. DataStorage is touched only by logOut and setUserOnTrip.
 */
package welvetec.com.uk.core.domain.viewmodel

import androidx.lifecycle.MutableLiveData
import welvetec.com.uk.core.base.BaseViewModel
import welvetec.com.uk.core.domain.usecase.firebasemessage.FirebaseMessageUseCase
import welvetec.com.uk.core.domain.usecase.firebasemessage.GetNotificationsUseCase
import welvetec.com.uk.core.domain.usecase.history.HistoryUseCase
import welvetec.com.uk.core.domain.usecase.userprofile.LogOutUseCase
import welvetec.com.uk.core.domain.usecase.voyage.ConnectVoyageByOrderUseCase
import welvetec.com.uk.core.domain.usecase.voyage.ContinueVoyageUseCase
import welvetec.com.uk.core.domain.usecase.voyage.FinishVoyageUseCase
import welvetec.com.uk.core.domain.usecase.voyage.GetCurrentTripUseCase
import welvetec.com.uk.core.domain.usecase.voyage.GetOrderByNumberUseCase
import welvetec.com.uk.core.interactor.UseCase.None
import welvetec.com.uk.model.local.DataStorage
import welvetec.com.uk.model.remote.rest.model.request.ContinueVoyageRequestModel
import welvetec.com.uk.model.remote.rest.model.request.FinishVoyageRequest
import welvetec.com.uk.model.remote.rest.model.request.HistoryRequestModel
import welvetec.com.uk.model.remote.rest.model.response.CurrentTripResponseModel
import welvetec.com.uk.model.remote.rest.model.response.GetOrderByNumberResponseModel
import welvetec.com.uk.model.remote.rest.model.response.HistoryResponseModel
import welvetec.com.uk.model.remote.rest.model.response.NotificationsResponseModel

class MainViewModel(private val getOrderByNumberUseCase: GetOrderByNumberUseCase,
                    private val getCurrentTripUseCase: GetCurrentTripUseCase,
                    private val connectVoyageByOrderUseCase: ConnectVoyageByOrderUseCase,
                    private val logOutUseCase: LogOutUseCase,
                    private val finishVoyageUseCase: FinishVoyageUseCase,
                    private val continueVoyageUseCase: ContinueVoyageUseCase, private val firebaseMessageUseCase : FirebaseMessageUseCase,private val getNotificationsUseCase: GetNotificationsUseCase, private val getHistoryUseCase: HistoryUseCase,
                    private val dataStorage: DataStorage) : BaseViewModel() {


    val orderLiveData: MutableLiveData<GetOrderByNumberResponseModel> = MutableLiveData()
    val currentTripLiveData: MutableLiveData<CurrentTripResponseModel> = MutableLiveData()
    val logOutLiveData: MutableLiveData<None> = MutableLiveData()
    /**
     * Receives results from both finishVoyage and continueVoyage.
     */
    val finishVoyageLiveData: MutableLiveData<CurrentTripResponseModel> = MutableLiveData()
    val connectVoyageByOrderIdLiveData: MutableLiveData<CurrentTripResponseModel> = MutableLiveData()
    val notificationsLiveData: MutableLiveData<NotificationsResponseModel> = MutableLiveData()
    /**
     * Unlike the other fields this is a var, so processHistoryData writes to whichever instance
     * the field holds when the callback runs.
     */
    var historyLiveData: MutableLiveData<HistoryResponseModel> = MutableLiveData()

    /**
     * Sends the messaging token through firebaseMessageUseCase; a successful result goes to
     * processTokenFCM and no LiveData field is updated.
     */
    fun refreshToken(token: String){
        firebaseMessageUseCase.invoke(token){
            it.either(::handleFailure,::processTokenFCM)

        }
    }

    /**
     * Wraps position in a HistoryRequestModel whose four other arguments are empty strings. Both
     * overloads end in processHistoryData, so results from either one reach historyLiveData.
     */
    fun getHistory(position : Int){
        getHistoryUseCase.invoke(HistoryRequestModel(position,"","","","")){
            it.either(::handleFailure,::processHistoryData)
        }
    }
    /**
     * Overload for callers that already hold a complete request; the model is forwarded unchanged.
     */
    fun getHistory(historyRequest: HistoryRequestModel){
        getHistoryUseCase.invoke(historyRequest){
            it.either(::handleFailure,::processHistoryData)
        }
    }
    /**
     * Forwards position as-is; a successful result replaces notificationsLiveData's value.
     */
    fun getNotifications(position: Int){
        getNotificationsUseCase.invoke(position){
            it.either(::handleFailure,::processNotificationsData)
        }
    }

    private fun processHistoryData(historyResponseModel: HistoryResponseModel) {
        historyLiveData.value = historyResponseModel
    }

    private fun processNotificationsData(notificationsResponseModel: NotificationsResponseModel) {
        notificationsLiveData.value = notificationsResponseModel
    }

    /**
     * The use case takes no input, so a fresh None() is passed as the parameter.
     */
    fun getCurrentTrip() {
        getCurrentTripUseCase.invoke(None()) {
            it.either(::handleFailure, ::processCurrentTripData)
        }
    }


    /**
     * Looks up the order by voyageNumber; the response is published in orderLiveData, not
     * currentTripLiveData.
     */
    fun checkVoyageNumber(voyageNumber: String) {
        getOrderByNumberUseCase.invoke(voyageNumber) {
            it.either(::handleFailure, ::processOrderData)


        }
    }

    fun logOut() {
        logOutUseCase.invoke(None()) {
            // Runs inside the callback before the result is inspected, so local storage is cleared
            // whether logout succeeds or fails.
            dataStorage.clearStorage()
            it.either(::handleFailure, ::processLogOut)
        }
    }

    /**
     * A successful connect publishes the returned trip in connectVoyageByOrderIdLiveData.
     */
    fun connectVoyageByOrderId(orderId: String) {
        connectVoyageByOrderUseCase.invoke(orderId) {
            it.either(::handleFailure, ::processConnectVoyageByOrderId)
        }
    }

    fun finishVoyage(finishVoyageRequest: FinishVoyageRequest) {
        finishVoyageUseCase.invoke(finishVoyageRequest) {
            it.either(::handleFailure, ::processFinishVoyage)
        }
    }

    /**
     * Reuses processFinishVoyage, so a continued voyage appears in finishVoyageLiveData.
     */
    fun continueVoyage(continueVoyageRequestModel: ContinueVoyageRequestModel) {
        continueVoyageUseCase.invoke(continueVoyageRequestModel) {
            it.either(::handleFailure, ::processFinishVoyage)
        }
    }

    /**
     * Passes the None value on, so observers are only told that logout completed.
     */
    private fun processLogOut(none: None) {
        logOutLiveData.value = none
    }

    private fun processOrderData(getOrderByNumberResponseModel: GetOrderByNumberResponseModel) {
        orderLiveData.value = getOrderByNumberResponseModel
    }

    private fun processCurrentTripData(currentTripResponseModel: CurrentTripResponseModel) {
        currentTripLiveData.value = currentTripResponseModel
    }

    private fun processConnectVoyageByOrderId(currentTripResponseModel: CurrentTripResponseModel) {
        connectVoyageByOrderIdLiveData.value = currentTripResponseModel
    }

    private fun processFinishVoyage(currentTrip: CurrentTripResponseModel) {
        finishVoyageLiveData.value = currentTrip
    }



    private fun processTokenFCM(any: Any) {

    }

    /**
     * Writes the flag straight to DataStorage without a use case, and no LiveData field is
     * updated.
     */
    fun setUserOnTrip(onTrip: Boolean) {
        dataStorage.setUserTrip(onTrip)
    }
}
