/*
 * Exposes voyage lookups and trip creation to the screen through LiveData instead of return
 * values. Each public request method builds or forwards a request model and runs the matching use
 * case with a callback. The callback splits the result with either: failures go to the inherited
 * handleFailure, and successes go to a private process method that writes one of the six LiveData
 * fields. Observers see a result only if they are attached to the matching field. The
 * verification, vehicle and trailer getters read DataStorage synchronously and do not touch
 * LiveData.
 */
package welvetec.com.uk.core.domain.viewmodel

import androidx.lifecycle.MutableLiveData

import java.util.ArrayList

import welvetec.com.uk.core.base.BaseViewModel
import welvetec.com.uk.core.domain.usecase.voyage.CreateNewTripUseCase
import welvetec.com.uk.core.domain.usecase.voyage.GetCargoTypeUseCase
import welvetec.com.uk.core.domain.usecase.voyage.GetDistrictsUseCase
import welvetec.com.uk.core.domain.usecase.voyage.GetTerminalByDistrictUseCase
import welvetec.com.uk.core.domain.usecase.voyage.GetTerminalScheduleUseCase
import welvetec.com.uk.core.domain.usecase.voyage.GetTripsTypeUseCase
import welvetec.com.uk.core.interactor.UseCase
import welvetec.com.uk.model.local.DataStorage
import welvetec.com.uk.model.remote.rest.model.request.CreateNewTripRequestModel
import welvetec.com.uk.model.remote.rest.model.request.TerminalByDistrictRequestModel
import welvetec.com.uk.model.remote.rest.model.request.TerminalScheduleRequestModel
import welvetec.com.uk.model.remote.rest.model.request.TripsTypeRequestModel
import welvetec.com.uk.model.remote.rest.model.response.CargoTypeResponseModel
import welvetec.com.uk.model.remote.rest.model.response.CurrentTripResponseModel
import welvetec.com.uk.model.remote.rest.model.response.DistrictItemResponse
import welvetec.com.uk.model.remote.rest.model.response.ScheduleResponseModel
import welvetec.com.uk.model.remote.rest.model.response.TerminalsByDistrictResponse
import welvetec.com.uk.util.Constants

class VoyageViewModel(
    private val getTerminalScheduleUseCase: GetTerminalScheduleUseCase,
    private val getDistrictsUseCase: GetDistrictsUseCase,
    private val getTerminalByDistrictUseCase: GetTerminalByDistrictUseCase,
    private val getCargoTypeUseCase: GetCargoTypeUseCase,
    private val getTripsTypeUseCase: GetTripsTypeUseCase,
    private val createNewTripUseCase: CreateNewTripUseCase,
    private val dataStorage: DataStorage
) : BaseViewModel() {

    /**
     * Each field has exactly one writer, the matching process method, so its value is always the
     * latest successful response for that request; a failed call leaves the previous value in
     * place.
     */
    val terminalScheduleLiveData = MutableLiveData<ScheduleResponseModel>()
    val districtsLiveData = MutableLiveData<ArrayList<DistrictItemResponse>>()
    val terminalByDistrictLiveData = MutableLiveData<TerminalsByDistrictResponse>()
    val cargoTypesLiveData = MutableLiveData<ArrayList<CargoTypeResponseModel>>()
    /**
     * Both trip fields carry CurrentTripResponseModel but stay separate, so a trips-type lookup
     * and a newly created trip reach different observers.
     */
    val tripsTypeLiveData = MutableLiveData<CurrentTripResponseModel>()
    val newTripLiveData = MutableLiveData<CurrentTripResponseModel>()


    /**
     * The result arrives later in newTripLiveData, or reaches handleFailure on failure.
     */
    fun createNewTrip(
        createNewTripRequestModel: CreateNewTripRequestModel
    ) {
        createNewTripUseCase.invoke(createNewTripRequestModel) {
            it.either(::handleFailure, ::processNewTrip)
        }
    }


    /**
     * The model is passed through unchanged, and a success lands in tripsTypeLiveData.
     */
    fun getTripsTypeByVoyageId(
        tripsTypeRequestModel: TripsTypeRequestModel
    ) {
        getTripsTypeUseCase.invoke(tripsTypeRequestModel) {
            it.either(::handleFailure, ::processGetTripsType)
        }
    }

    /**
     * The type string goes to the use case as is, with no request model around it.
     */
    fun getDistricts(
        type: String
    ) {
        getDistrictsUseCase.invoke(type) {
            it.either(::handleFailure, ::processGetDistricts)
        }
    }

    private fun processGetDistricts(districts: ArrayList<DistrictItemResponse>) {
        districtsLiveData.value = districts;
    }


    /**
     * Only type, district and forHistory vary per call; forHistory is sent as a String.
     */
    fun getTerminalByDistrict(
        type: String,
        district: String,
        forHistory: String
    ) {
        // Paging is fixed to Constants.PAGE_NUMBER and Constants.ITEM_PER_PAGE, so repeated calls
        // ask for the same page rather than the next one.
        getTerminalByDistrictUseCase.invoke(
            TerminalByDistrictRequestModel(
                type,
                Constants.PAGE_NUMBER,
                Constants.ITEM_PER_PAGE,
                district,
                forHistory
            )
        ) {
            it.either(::handleFailure, ::processGetTerminalByDistrict)
        }
    }


    fun getTerminalSchedule(
        id: Int,
        type: String,
        date: String
    ) {
        // The arguments go into the request model in id, type, date order, which must match its
        // constructor.
        getTerminalScheduleUseCase.invoke(
            TerminalScheduleRequestModel(
                id, type, date
            )
        ) {
            it.either(::handleFailure, ::processGetTerminalSchedule)
        }
    }


    fun getCargoType() {
        // UseCase.None() fills the parameter slot because this lookup takes no input.
        getCargoTypeUseCase.invoke(UseCase.None()) {
            it.either(::handleFailure, ::processGetCargoType)
        }
    }


    /**
     * Assigning value is allowed only on the main thread, so the use case must deliver its
     * callback there; the same holds for every process method below.
     */
    private fun processNewTrip(
        currentTripResponseModel: CurrentTripResponseModel
    ) {
        newTripLiveData.value = currentTripResponseModel;
    }

    private fun processGetTripsType(
        currentTripResponseModel: CurrentTripResponseModel
    ) {
        tripsTypeLiveData.value = currentTripResponseModel;

    }


    private fun processGetTerminalByDistrict(terminalByDistricts: TerminalsByDistrictResponse) {
        terminalByDistrictLiveData.value = terminalByDistricts
    }

    private fun processGetTerminalSchedule(schedule: ScheduleResponseModel) {
        terminalScheduleLiveData.value = schedule
    }


    private fun processGetCargoType(cargoTypeList: ArrayList<CargoTypeResponseModel>) {
        cargoTypesLiveData.value = cargoTypeList;
    }


    /**
     * These three getters return stored values straight away, with no use case and no LiveData.
     */
    fun isUserVerified(): Boolean {
        return dataStorage.getVerified()
    }

    fun getVehicleNumber(): String {
        return dataStorage.getVehicleNumber()
    }

    fun getTrailerNumber(): String {
        return dataStorage.getTrailerNumber()
    }

}
