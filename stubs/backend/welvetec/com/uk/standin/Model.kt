// State of the driver back-end stand-in (see DriverBackEnd): what seed.json holds and what the
// app changes. Every class has defaults for all fields so Gson can fill it from the seed.
package welvetec.com.uk.standin

import com.google.gson.JsonObject
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime

/** A driver: profile, vehicle, carrier link, current trip, finished trips and messages. */
class Driver(
    var phone: String = "",
    var firstName: String? = null,
    var middleName: String? = null,
    var lastName: String? = null,
    var email: String? = null,
    /** "dd.MM.yyyy" */
    var birthDate: String? = null,
    var licenseNumber: String? = null,
    /** Base64 JPEG without whitespace, as the app sent it; null = no photo. */
    var avatar: String? = null,
    var verified: Boolean = false,
    var requestedVerification: Boolean = false,
    var vehicle: Vehicle = Vehicle(),
    var carrierItn: Int? = null,
    /** "wait_decision", "accepted" or "rejected"; null when there is no carrier link. */
    var carrierStatus: String? = null,
    // Transient: Gson (the seed reader) leaves these alone.
    @Transient var trip: Trip? = null,
    /** Finished trips, oldest first. */
    @Transient val history: MutableList<Trip> = mutableListOf(),
    var lastPosition: Position? = null,
    var fcmToken: String? = null,
    /** Oldest first. */
    @Transient val messages: MutableList<Message> = mutableListOf(),
    /** Phone digits of the driver who asked for this driver's truck / trailer, if any. */
    var truckRequestFrom: String? = null,
    var trailerRequestFrom: String? = null
) {
    val displayName: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ").ifBlank { phone }

    val filledProfile: Boolean
        get() = listOf(firstName, lastName, middleName, birthDate, licenseNumber).all { !it.isNullOrBlank() }

    val filledTruck: Boolean
        get() = !vehicle.regNumber.isNullOrBlank() && !vehicle.vinCode.isNullOrBlank()
}

/** A driver's truck and trailer. Images are base64 JPEG without whitespace. */
class Vehicle(
    var regNumber: String? = null,
    var vinCode: String? = null,
    var truckType: Int? = null,
    var loadingTypes: MutableList<Int> = mutableListOf(),
    var unloadingTypes: MutableList<Int> = mutableListOf(),
    var width: String? = null,
    var height: String? = null,
    var length: String? = null,
    var carryingCapacity: String? = null,
    var volume: String? = null,
    var couplingType: Int? = null,
    var truckImage: String? = null,
    var trailerRegNumber: String? = null,
    var trailerVinCode: String? = null,
    var trailerImage: String? = null
)

class Position(val latitude: Double = 0.0, val longitude: Double = 0.0, val time: Long = 0)

class Message(val id: Int, val title: String, val message: String, val createdAt: LocalDateTime)

/** A trip. A terminal id of null means the trip has no such point (yet). */
class Trip(
    val id: Int,
    val createdAt: LocalDateTime,
    var state: String,
    var estimatedWeight: Int,
    var truckRegNumber: String,
    var trailerRegNumber: String?,
    /** Full name of the driver's accepted carrier when the trip began. */
    var carrier: String?,
    var isConnected: Boolean = false,
    var orderNumber: String? = null,
    var contract: String? = null,
    var cargoTypeId: Int? = null,
    var startTerminalId: Int? = null,
    var endTerminalId: Int? = null,
    var loading: Stage? = null,
    var unloading: Stage? = null
)

/** Loading or unloading of a trip. */
class Stage(
    var estimatedArrivalTime: LocalDateTime? = null,
    var arrivedAt: LocalDateTime? = null,
    var finishedAt: LocalDateTime? = null,
    var netWeight: Int? = null,
    var grossWeight: Int? = null,
    var message: String? = null,
    var notice: String? = null
)

// ---- catalogues (seed.json) ----

class Seed(
    val regions: List<Region> = emptyList(),
    val terminals: List<Terminal> = emptyList(),
    val cargoTypes: List<CargoType> = emptyList(),
    val orders: List<CargoOrder> = emptyList(),
    val carriers: List<CarrierCompany> = emptyList(),
    val truckTypes: List<CatalogueEntry> = emptyList(),
    val loadingTypes: List<CatalogueEntry> = emptyList(),
    val unloadingTypes: List<CatalogueEntry> = emptyList(),
    val couplingTypes: List<CatalogueEntry> = emptyList(),
    val drivers: List<Driver> = emptyList()
)

class Region(val id: String = "", val title: String = "")

/** type is "loading" or "unloading"; slots run hourly from workFrom to workTo. */
class Terminal(
    val id: Int = 0,
    val type: String = "",
    val name: String = "",
    val address: String = "",
    val city: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val region: String = "",
    val workFrom: Int = 8,
    val workTo: Int = 18,
    val daysOff: List<String> = emptyList(),
    val placesPerHour: Int = 1,
    val loadingInfo: JsonObject? = null,
    val unloadingInfo: JsonObject? = null
) {
    fun isDayOff(date: LocalDate): Boolean =
        daysOff.any { DayOfWeek.valueOf(it.trim().uppercase()) == date.dayOfWeek }

    fun isOpen(at: LocalDateTime): Boolean = !isDayOff(at.toLocalDate()) && at.hour in workFrom until workTo
}

class CargoType(val id: Int = 0, val name: String = "")

class CargoOrder(
    val number: String = "",
    val start: Int = 0,
    val end: Int = 0,
    val cargoType: Int = 0,
    val contract: String = ""
)

class CarrierCompany(val itn: Int = 0, val fullName: String = "", val shortName: String = "")

/** A truck, loading/unloading or coupling type; hasTrailer only for coupling types. */
class CatalogueEntry(val value: Int = 0, val title: String = "", val hasTrailer: Boolean? = null)
