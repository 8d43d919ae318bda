// Stand-in for the driver REST back end (/api/v1/driver/...), which can't be had here: a local
// MockWebServer that keeps drivers, vehicles, trips and messages in memory, seeded from seed.json.
package welvetec.com.uk.standin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import java.io.File
import java.net.InetAddress
import java.security.SecureRandom
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The driver back end. HTTP calls come in through [start]'s server; the back office (carrier,
 * terminal staff, verification, clients) acts through the plain methods. Phones are compared by
 * their digits only, so "+38 050 111 22 33" and "+380501112233" are the same driver.
 */
class DriverBackEnd(seed: File = File("stubs/backend/seed.json")) {

    /** Receives a push for a driver who has sent an fcm token: data = code, title, message. */
    var pushSender: (token: String, data: Map<String, String>) -> Unit = { _, _ -> }

    /** Time source for "now" (trip and message times, past schedule slots). */
    var clock: Clock = Clock.systemDefaultZone()

    private val catalogue: Seed = seed.reader(Charsets.UTF_8).use { Gson().fromJson(it, Seed::class.java) }
    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val lock = Any()
    private val random = SecureRandom()
    private var server: MockWebServer? = null

    private val drivers = LinkedHashMap<String, Driver>()          // phone digits -> driver
    private val sessions = HashMap<String, String>()                // token -> phone digits
    private val pendingCodes = HashMap<String, String>()            // phone digits -> unused code
    private val deliveredCodes = HashMap<String, String>()          // phone digits -> last SMS
    private val bookings = mutableListOf<Pair<Int, LocalDateTime>>() // terminal id, slot start
    private val vehicleIds = HashMap<String, Int>()                 // reg number -> id
    private val outbox = mutableListOf<Pair<String, Map<String, String>>>()
    private var nextTripId = 1001
    private var nextMessageId = 1

    init {
        catalogue.drivers.forEach { drivers[digits(it.phone)] = it }
    }

    // ---- server ----

    /** Starts the server on 127.0.0.1 and returns its base URL, e.g. "http://127.0.0.1:41234". */
    fun start(): String {
        QUIET_SERVER_LOG.level = Level.WARNING
        val s = MockWebServer()
        s.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (unreachable) MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST) else handle(request)
        })
        s.start(InetAddress.getByName("127.0.0.1"), 0)
        server = s
        return "http://127.0.0.1:${s.port}"
    }

    /** While set, every request goes unanswered (its connection is dropped), as when the network is down. */
    @Volatile var unreachable = false

    fun shutdown() {
        server?.shutdown()
        server = null
    }

    // ---- back office ----

    /** The last code the SMS gateway delivered to that phone, or null. */
    fun smsCode(phone: String): String? = locked { deliveredCodes[digits(phone)] }

    /** A session for a known driver, as if they had logged in on the device earlier; returns its token. */
    fun logIn(phone: String): String = locked {
        known(phone)
        newToken(digits(phone))
    }

    /** The stored driver (live object), or null. */
    fun driver(phone: String): Driver? = locked { drivers[digits(phone)] }

    fun verifyDriver(phone: String) = locked {
        val d = known(phone)
        d.verified = true
        d.requestedVerification = false
        notify(d, PUSH_VERIFICATION, "Verification passed", "Your personal and vehicle data have been verified.")
    }

    /** Answers the driver's pending carrier request. */
    fun carrierAnswers(phone: String, accept: Boolean) = locked {
        val d = known(phone)
        check(d.carrierStatus == WAIT_DECISION) { "${d.phone} has no pending carrier request" }
        val c = carrier(d.carrierItn)!!
        d.carrierStatus = if (accept) "accepted" else "rejected"
        if (accept) notify(d, PUSH_CARRIER, "Carrier accepted your request", "${c.fullName} accepted you as their driver.")
        else notify(d, PUSH_CARRIER, "Carrier declined your request", "${c.fullName} declined your request.")
    }

    /** The driver has arrived: onWayToX -> waitingForX. */
    fun arriveAtTerminal(phone: String) = locked {
        val d = known(phone)
        val trip = checkNotNull(d.trip) { "${d.phone} is not on a trip" }
        val stage = when (trip.state) {
            ON_WAY_TO_LOADING -> { trip.state = WAITING_FOR_LOADING; trip.loading!! }
            ON_WAY_TO_UNLOADING -> { trip.state = WAITING_FOR_UNLOADING; trip.unloading!! }
            else -> error("${d.phone}'s trip is ${trip.state}, not on the way to a terminal")
        }
        val now = now()
        stage.arrivedAt = now
        val slotEnd = stage.estimatedArrivalTime?.plusHours(1)
        if (slotEnd != null && now.isAfter(slotEnd)) {
            stage.notice = "Arrived ${Duration.between(slotEnd, now).toMinutes()} min after the booked slot"
        }
        notify(d, PUSH_TRIP, stateTitle(trip.state), stateMessage(trip))
    }

    /** Terminal staff start loading/unloading: waitingForX -> xProcess. */
    fun startProcess(phone: String) = locked {
        val d = known(phone)
        val trip = checkNotNull(d.trip) { "${d.phone} is not on a trip" }
        trip.state = when (trip.state) {
            WAITING_FOR_LOADING -> LOADING_PROCESS
            WAITING_FOR_UNLOADING -> UNLOADING_PROCESS
            else -> error("${d.phone}'s trip is ${trip.state}, not waiting at a terminal")
        }
        notify(d, PUSH_TRIP, stateTitle(trip.state), stateMessage(trip))
    }

    /** A client's message to the driver. */
    fun sendMessage(phone: String, title: String, message: String) = locked {
        notify(known(phone), PUSH_CLIENT_MESSAGE, title, message)
    }

    /** A trip the driver ran by the order outside the app, loaded and unloaded now: it joins their finished trips. */
    fun finishedTrip(phone: String, orderNumber: String, netWeight: Int) = locked {
        val d = known(phone)
        val o = order(orderNumber)
        val trip = Trip(nextTripId++, now(), FINISHED, netWeight, checkNotNull(d.vehicle.regNumber) { "${d.phone} has no truck" },
            d.vehicle.trailerRegNumber, d.carrierItn.takeIf { d.carrierStatus == "accepted" }?.let { carrier(it)?.fullName },
            true, o.number, o.contract, o.cargoType, o.start, o.end, Stage(), Stage())
        finishStage(trip.loading!!, netWeight, null, "Loaded", o.start)
        finishStage(trip.unloading!!, netWeight, null, "Unloaded", o.end)
        d.history += trip
    }

    // ---- HTTP ----

    private fun handle(request: RecordedRequest): MockResponse = locked {
        try {
            route(request)
        } catch (e: ApiError) {
            errorResponse(e.status, e.title, e.message ?: "")
        } catch (e: JsonParseException) {
            errorResponse(400, "Bad request", "The request body is not valid JSON.")
        } catch (e: Exception) {
            errorResponse(500, "Server error", e.toString())
        }
    }

    private fun route(req: RecordedRequest): MockResponse {
        val url = req.requestUrl
        val all = url.pathSegments()
        if (all.size < 4 || all.subList(0, 3) != listOf("api", "v1", "driver")) fail(404, "Not found", "No such endpoint.")
        val path = all.drop(3)
        val text = req.body.readUtf8()
        val body: JsonObject by lazy {
            val parsed = if (text.isBlank()) JsonObject() else JsonParser().parse(text)
            if (parsed.isJsonObject) parsed.asJsonObject else fail(400, "Bad request", "The request body is not a JSON object.")
        }
        fun q(name: String): String = url.queryParameter(name)?.trim() ?: ""
        // The path's wildcards ("*") when method and path match, else null.
        fun on(method: String, pattern: String): List<String>? {
            val parts = pattern.split("/")
            if (method != req.method || parts.size != path.size) return null
            val args = mutableListOf<String>()
            for (i in parts.indices) if (parts[i] == "*") args += path[i] else if (parts[i] != path[i]) return null
            return args
        }

        on("POST", "create_code")?.let { return createCode(body) }
        on("POST", "login")?.let { return login(body) }

        val token = req.getHeader("X-Auth-Token") ?: ""
        val d = sessions[token]?.let { drivers[it] } ?: fail(403, "Session expired", "Please sign in again.")

        on("POST", "logout")?.let {
            sessions.remove(token)
            d.fcmToken = null
            return empty(204)
        }
        on("GET", "profile")?.let { return ok(mapOf("data" to profileJson(d))) }
        on("PATCH", "profile")?.let { return patchProfile(d, body) }
        on("PATCH", "profile/verification/request")?.let { return requestVerification(d) }
        on("PATCH", "fcm_token")?.let {
            val fcm = body.text("token") ?: fail(422, "No token", "The push token is missing.")
            drivers.values.filter { it.fcmToken == fcm }.forEach { it.fcmToken = null }
            d.fcmToken = fcm
            return empty(204)
        }
        on("POST", "synchronization")?.let {
            d.lastPosition = Position(body.double("latitude") ?: 0.0, body.double("longitude") ?: 0.0,
                body.get("time")?.let { runCatching { it.asLong }.getOrNull() } ?: 0L)
            return empty(200)
        }

        on("GET", "vehicle")?.let { return ok(vehicleJson(d)) }
        on("PATCH", "vehicle")?.let { return patchVehicle(d, body) }
        on("POST", "vehicle/truck/disconnect")?.let {
            if (d.trip != null) fail(409, "Vehicle is on a trip", "The truck can't be unlinked during a trip.")
            d.vehicle = Vehicle()
            d.truckRequestFrom = null
            d.trailerRequestFrom = null
            d.verified = false
            return ok(vehicleJson(d))
        }
        on("POST", "vehicle/*/request/accept")?.let { return answerHandOver(d, truck(it[0]), accept = true) }
        on("POST", "vehicle/*/request/reject")?.let { return answerHandOver(d, truck(it[0]), accept = false) }
        on("POST", "vehicle/*/*/request")?.let { return requestHandOver(d, truck(it[0]), normReg(it[1])) }

        on("GET", "order/cargo_types")?.let {
            return ok(catalogue.cargoTypes.map { mapOf("id" to it.id.toString(), "name" to it.name) })
        }
        on("GET", "order/*")?.let { return ok(orderJson(order(it[0]))) }
        on("GET", "terminals/*/regions")?.let { args ->
            val ts = terminalsOfType(args[0])
            return ok(catalogue.regions.filter { r -> ts.any { it.region == r.id } }.map { mapOf("id" to it.id, "title" to it.title) })
        }
        on("GET", "terminals/*")?.let { args ->
            val region = q("region")
            val ts = terminalsOfType(args[0]).filter { region.isEmpty() || it.region == region }
            return ok(paged(ts.map(::terminalJson), q("page"), q("itemsPerPage")))
        }
        on("GET", "terminals/*/*/schedule")?.let { return schedule(terminal(it[0].toIntOrNull()), q("date")) }

        on("GET", "trip/current")?.let { return ok(tripJson(currentTrip(d))) }
        on("POST", "trips/new_order/*")?.let { return newTrip(d, tripType(it[0]), body, order = null) }
        on("POST", "trips/*")?.let { args ->
            val o = order(body.text("orderId") ?: fail(422, "No order", "Enter the order number."))
            return newTrip(d, tripType(args[0]), body, o)
        }
        on("PATCH", "trip/connect/*")?.let { return connect(d, order(it[0])) }
        on("PATCH", "trip/finish")?.let { return finish(d, body) }
        on("PATCH", "trip/continue")?.let { return continueTrip(d, body) }
        on("GET", "trips")?.let { return history(d, q("page"), q("itemsPerPage"), q("terminal"), q("cargoType"), q("dateFrom"), q("dateTo")) }

        on("GET", "messages")?.let {
            val items = d.messages.reversed().map {
                mapOf("id" to it.id, "title" to it.title, "message" to it.message, "createdAt" to it.createdAt.format(MESSAGE_TIME))
            }
            return ok(paged(items, q("page"), q("itemsPerPage")))
        }
        on("POST", "carrier/connection_request/cancel")?.let {
            if (d.carrierItn == null) fail(404, "No carrier", "You have no carrier link or request.")
            d.carrierItn = null
            d.carrierStatus = null
            return empty(200)
        }
        on("POST", "carrier/connection_request/*")?.let { args ->
            val c = catalogue.carriers.find { it.itn == args[0].toIntOrNull() }
                ?: fail(404, "Carrier not found", "No carrier with ITN ${args[0]} is registered.")
            if (d.carrierItn != c.itn || d.carrierStatus != "accepted") {
                d.carrierItn = c.itn
                d.carrierStatus = WAIT_DECISION
            }
            return ok(carrierJson(d))
        }
        fail(404, "Not found", "No such endpoint: ${req.method} ${url.encodedPath()}")
    }

    // ---- sign-in ----

    private fun createCode(body: JsonObject): MockResponse {
        val key = digits(body.text("phone") ?: "")
        if (key.length < 10) fail(422, "Wrong phone number", "Enter your full phone number.")
        val code = "%06d".format(random.nextInt(1_000_000))
        pendingCodes[key] = code
        deliveredCodes[key] = code
        return empty(201)
    }

    private fun login(body: JsonObject): MockResponse {
        val key = digits(body.text("phone") ?: "")
        val code = body.text("code")
        if (code == null || pendingCodes[key] != code) {
            fail(422, "Wrong code", "The SMS code is wrong or has already been used. Check it or ask for a new one.")
        }
        pendingCodes.remove(key)
        val d = drivers.getOrPut(key) { Driver(phone = "+$key") }
        val token = newToken(key)
        return ok(mapOf("data" to mapOf("token" to token, "driver" to profileJson(d))))
    }

    private fun newToken(key: String): String {
        val token = ByteArray(24).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        sessions[token] = key
        return token
    }

    // ---- profile ----

    private fun patchProfile(d: Driver, body: JsonObject): MockResponse {
        if (d.trip != null) fail(409, "You are on a trip", "Your data can't be changed during a trip.")
        val birthDate = body.text("birthDate")
        if (birthDate != null && parseDay(birthDate) == null) fail(422, "Wrong birth date", "Enter the birth date as dd.MM.yyyy.")
        val before = listOf(d.firstName, d.middleName, d.lastName, d.email, d.birthDate, d.licenseNumber, d.avatar)
        body.text("firstName")?.let { d.firstName = it }
        body.text("middleName")?.let { d.middleName = it }
        body.text("lastName")?.let { d.lastName = it }
        body.text("email")?.let { d.email = it }
        birthDate?.let { d.birthDate = it }
        body.text("license")?.let { d.licenseNumber = it }
        body.image("avatar")?.let { d.avatar = it }
        if (before != listOf(d.firstName, d.middleName, d.lastName, d.email, d.birthDate, d.licenseNumber, d.avatar)) d.verified = false
        return ok(mapOf("data" to profileJson(d)))
    }

    private fun requestVerification(d: Driver): MockResponse {
        if (d.verified) fail(409, "Already verified", "Your data are already verified.")
        val missing = listOfNotNull("personal data".takeIf { !d.filledProfile }, "truck data".takeIf { !d.filledTruck })
        if (missing.isNotEmpty()) fail(422, "Data incomplete", "Fill in your ${missing.joinToString(" and ")} before asking for verification.")
        d.requestedVerification = true
        return empty(201)
    }

    private fun profileJson(d: Driver): Map<String, Any?> = linkedMapOf(
        "phone" to d.phone,
        "carrier" to carrierJson(d),
        "verified" to d.verified,
        "requestedVerification" to d.requestedVerification,
        "onTrip" to (d.trip != null),
        "currentTruck" to d.vehicle.regNumber?.let(::vehicleRef),
        "currentTrailer" to d.vehicle.trailerRegNumber?.let(::vehicleRef),
        "firstName" to d.firstName,
        "middleName" to d.middleName,
        "lastName" to d.lastName,
        "email" to d.email,
        "photo" to dataUrl(d.avatar),
        "birthDate" to d.birthDate,
        "licenseNumber" to d.licenseNumber,
        "truckRequest" to d.truckRequestFrom?.let { drivers[it] }?.let {
            mapOf("title" to "Truck hand-over request",
                "message" to "${it.displayName} (${it.phone}) asks you to hand over truck ${d.vehicle.regNumber}. Hand it over?")
        },
        "trailerRequest" to d.trailerRequestFrom?.let { drivers[it] }?.let {
            mapOf("title" to "Trailer hand-over request",
                "message" to "${it.displayName} (${it.phone}) asks you to hand over trailer ${d.vehicle.trailerRegNumber}. Hand it over?")
        },
        "filledProfile" to d.filledProfile,
        "filledTruck" to d.filledTruck
    )

    private fun carrierJson(d: Driver): Map<String, Any?>? = carrier(d.carrierItn)?.let {
        linkedMapOf("itn" to it.itn, "fullName" to it.fullName, "shortName" to it.shortName, "status" to d.carrierStatus)
    }

    // ---- vehicle ----

    private fun patchVehicle(d: Driver, body: JsonObject): MockResponse {
        if (d.trip != null) fail(409, "Vehicle is on a trip", "The vehicle can't be changed during a trip.")
        val v = d.vehicle
        val reg = body.text("regNumber")?.let(::normReg)
        val trailerReg = body.text("trailerRegNumber")?.let(::normReg)
        val coupling = body.text("couplingType")?.let { value ->
            catalogue.couplingTypes.find { it.value.toString() == value } ?: fail(422, "Unknown coupling type", "Choose a coupling type from the list.")
        }
        if (reg != null && truckOwner(reg, except = d) != null) {
            fail(444, "Truck belongs to another driver", "Truck $reg is registered to another driver. Ask them to hand it over to you?")
        }
        val withTrailer = coupling?.hasTrailer ?: (v.couplingType?.let { c -> catalogue.couplingTypes.find { it.value == c }?.hasTrailer } ?: true)
        if (trailerReg != null && withTrailer && trailerOwner(trailerReg, except = d) != null) {
            fail(455, "Trailer belongs to another driver", "Trailer $trailerReg is registered to another driver. Ask them to hand it over to you?")
        }
        val before = gson.toJson(v)
        if (reg != null && reg != v.regNumber) {
            v.regNumber = reg
            d.truckRequestFrom = null
        }
        body.text("vinCode")?.let { v.vinCode = it.uppercase() }
        body.int("truckType")?.let { v.truckType = it }
        body.ints("loadingType")?.let { v.loadingTypes = it.toMutableList() }
        body.ints("unloadingType")?.let { v.unloadingTypes = it.toMutableList() }
        body.text("width")?.let { v.width = it }
        body.text("height")?.let { v.height = it }
        body.text("lenght")?.let { v.length = it }
        body.text("carryingCapacity")?.let { v.carryingCapacity = it }
        body.text("volume")?.let { v.volume = it }
        body.image("truckImage")?.let { v.truckImage = it }
        coupling?.let { v.couplingType = it.value }
        if (withTrailer) {
            if (trailerReg != null && trailerReg != v.trailerRegNumber) {
                v.trailerRegNumber = trailerReg
                d.trailerRequestFrom = null
            }
            body.text("trailerVinCode")?.let { v.trailerVinCode = it.uppercase() }
            body.image("trailerImage")?.let { v.trailerImage = it }
        } else {
            clearTrailer(d)
        }
        if (gson.toJson(v) != before) d.verified = false
        return ok(vehicleJson(d))
    }

    private fun vehicleJson(d: Driver): Map<String, Any?> {
        val v = d.vehicle
        fun entries(list: List<CatalogueEntry>, selected: (Int) -> Boolean) =
            list.map { linkedMapOf("value" to it.value, "title" to it.title, "selected" to selected(it.value)) }
        return linkedMapOf(
            "width" to v.width,
            "height" to v.height,
            "lenght" to v.length,
            "verified" to d.verified,
            "carryingCapacity" to v.carryingCapacity,
            "volume" to v.volume,
            "regNumber" to v.regNumber,
            "vinCode" to v.vinCode,
            "truckImage" to dataUrl(v.truckImage),
            "truckTypes" to entries(catalogue.truckTypes) { it == v.truckType },
            "loadingTypes" to entries(catalogue.loadingTypes) { it in v.loadingTypes },
            "unloadingTypes" to entries(catalogue.unloadingTypes) { it in v.unloadingTypes },
            "couplingTypes" to catalogue.couplingTypes.map {
                linkedMapOf("value" to it.value, "title" to it.title, "selected" to (it.value == v.couplingType), "has_trailer" to (it.hasTrailer == true))
            },
            "trailerImage" to dataUrl(v.trailerImage),
            "trailerVinCode" to v.trailerVinCode,
            "trailerRegNumber" to v.trailerRegNumber,
            "onTrip" to (d.trip != null)
        )
    }

    private fun requestHandOver(d: Driver, truck: Boolean, reg: String): MockResponse {
        val what = if (truck) "truck" else "trailer"
        val owner = (if (truck) truckOwner(reg, except = d) else trailerOwner(reg, except = d))
            ?: fail(404, "${what.replaceFirstChar { it.uppercase() }} not found", "No other driver has $what $reg.")
        val me = digits(d.phone)
        if (truck) {
            owner.truckRequestFrom = me
            notify(owner, PUSH_TRUCK_REQUEST, "Truck hand-over request", "${d.displayName} asks you to hand over truck $reg.")
        } else {
            owner.trailerRequestFrom = me
            notify(owner, PUSH_TRAILER_REQUEST, "Trailer hand-over request", "${d.displayName} asks you to hand over trailer $reg.")
        }
        return empty(201)
    }

    /** d is the owner answering the request made for their truck or trailer. */
    private fun answerHandOver(d: Driver, truck: Boolean, accept: Boolean): MockResponse {
        val what = if (truck) "truck" else "trailer"
        val requester = (if (truck) d.truckRequestFrom else d.trailerRequestFrom)?.let { drivers[it] }
            ?: fail(404, "No request", "Nobody has asked for your $what.")
        if (accept && (d.trip != null || requester.trip != null)) {
            fail(409, "Vehicle is on a trip", "The $what can't change hands while you or the other driver are on a trip.")
        }
        val reg = if (truck) d.vehicle.regNumber else d.vehicle.trailerRegNumber
        if (truck) d.truckRequestFrom = null else d.trailerRequestFrom = null
        val code = if (truck) PUSH_TRUCK_RESULT else PUSH_TRAILER_RESULT
        val title = what.replaceFirstChar { it.uppercase() }
        if (!accept) {
            notify(requester, code, "$title request declined", "${d.displayName} declined to hand over $what $reg.")
            return empty(200)
        }
        val from = d.vehicle
        val to = requester.vehicle
        if (truck) {
            to.regNumber = from.regNumber; to.vinCode = from.vinCode; to.truckType = from.truckType
            to.loadingTypes = from.loadingTypes.toMutableList(); to.unloadingTypes = from.unloadingTypes.toMutableList()
            to.width = from.width; to.height = from.height; to.length = from.length
            to.carryingCapacity = from.carryingCapacity; to.volume = from.volume; to.truckImage = from.truckImage
            d.vehicle = Vehicle(couplingType = from.couplingType, trailerRegNumber = from.trailerRegNumber,
                trailerVinCode = from.trailerVinCode, trailerImage = from.trailerImage)
            requester.truckRequestFrom = null
        } else {
            to.trailerRegNumber = from.trailerRegNumber; to.trailerVinCode = from.trailerVinCode; to.trailerImage = from.trailerImage
            if (catalogue.couplingTypes.find { it.value == to.couplingType }?.hasTrailer != true) {
                to.couplingType = from.couplingType ?: catalogue.couplingTypes.firstOrNull { it.hasTrailer == true }?.value
            }
            requester.trailerRequestFrom = null
            clearTrailer(d)
        }
        d.verified = false
        requester.verified = false
        notify(requester, code, "$title request accepted", "${d.displayName} handed $what $reg over to you.")
        return empty(200)
    }

    private fun clearTrailer(d: Driver) {
        val v = d.vehicle
        v.trailerRegNumber = null; v.trailerVinCode = null; v.trailerImage = null
        if (catalogue.couplingTypes.find { it.value == v.couplingType }?.hasTrailer == true) {
            v.couplingType = catalogue.couplingTypes.firstOrNull { it.hasTrailer != true }?.value
        }
        d.trailerRequestFrom = null
    }

    private fun truckOwner(reg: String, except: Driver) = drivers.values.find { it !== except && it.vehicle.regNumber == reg }
    private fun trailerOwner(reg: String, except: Driver) = drivers.values.find { it !== except && it.vehicle.trailerRegNumber == reg }

    // ---- terminals and orders ----

    private fun schedule(t: Terminal, dateText: String): MockResponse {
        val date = parseDay(dateText) ?: fail(422, "Wrong date", "Send the date as dd.MM.yyyy.")
        if (t.isDayOff(date)) return ok(mapOf("dayOff" to true, "schedule" to emptyList<Any>()))
        val now = now()
        val slots = (t.workFrom until t.workTo).map { hour ->
            val status = when {
                date.isBefore(now.toLocalDate()) || (date == now.toLocalDate() && hour + 1 <= now.hour) -> 0
                bookings.count { it.first == t.id && it.second == date.atTime(hour, 0) } >= t.placesPerHour -> 2
                else -> 1
            }
            linkedMapOf("startTime" to "$hour", "endTime" to "${hour + 1}", "status" to status)
        }
        return ok(mapOf("dayOff" to false, "schedule" to slots))
    }

    private fun terminalJson(t: Terminal): Map<String, Any?> = linkedMapOf(
        "address" to t.address,
        "city" to t.city,
        "coordinates" to mapOf("latitude" to t.latitude, "longitude" to t.longitude),
        "region" to catalogue.regions.find { it.id == t.region }?.let { mapOf("id" to it.id, "title" to it.title) },
        "id" to t.id,
        "loadingInfo" to t.loadingInfo,
        "name" to t.name,
        "type" to t.type,
        "unloadingInfo" to t.unloadingInfo
    )

    private fun pointJson(terminalId: Int?): Map<String, Any?>? = terminalId?.let { terminal(it) }?.let {
        linkedMapOf("longitude" to it.longitude, "latitude" to it.latitude, "terminalName" to it.name,
            "terminalId" to it.id, "address" to "${it.address}, ${it.city}")
    }

    private fun orderJson(o: CargoOrder): Map<String, Any?> = linkedMapOf(
        "start_point" to pointJson(o.start),
        "end_point" to pointJson(o.end),
        "cargoType" to cargoType(o.cargoType)?.name,
        "contract" to o.contract,
        "number" to o.number
    )

    private fun terminalsOfType(type: String): List<Terminal> = when (type) {
        "all" -> catalogue.terminals
        LOADING, UNLOADING -> catalogue.terminals.filter { it.type == type }
        else -> fail(404, "Unknown terminal type", "Terminal type must be loading, unloading or all.")
    }

    private fun terminal(id: Int?): Terminal = catalogue.terminals.find { it.id == id }
        ?: fail(404, "Terminal not found", "There is no terminal with id $id.")

    private fun order(number: String): CargoOrder = catalogue.orders.find { it.number == digits(number) && number.isNotBlank() }
        ?: fail(404, "Order not found", "There is no order number $number. Check the number.")

    private fun cargoType(id: Int?) = catalogue.cargoTypes.find { it.id == id }
    private fun carrier(itn: Int?) = catalogue.carriers.find { it.itn == itn }

    // ---- trips ----

    private fun newTrip(d: Driver, type: String, body: JsonObject, order: CargoOrder?): MockResponse {
        if (d.trip != null) fail(409, "Already on a trip", "Finish your current trip before starting a new one.")
        val weight = body.int("estimatedWeight")?.takeIf { it > 0 } ?: fail(422, "Wrong weight", "Enter the estimated weight.")
        val truckReg = body.text("truckRegNumber")?.let(::normReg) ?: d.vehicle.regNumber
            ?: fail(422, "No truck", "Add your truck before starting a trip.")
        if (truckOwner(truckReg, except = d) != null) fail(422, "Not your truck", "Truck $truckReg is registered to another driver.")
        val trailerReg = body.text("trailerRegNumber")?.let(::normReg)
        val terminalId = when {
            order == null -> body.int("storage")
            type == LOADING -> order.start
            else -> order.end
        }
        val t = terminal(terminalId)
        if (t.type != type) fail(422, "Wrong terminal", "${t.name} is not a $type terminal.")
        val arrival = slot(t, body.text("estimatedTime"))
        val cargo = if (order != null) order.cargoType
            else body.int("cargoType")?.takeIf { cargoType(it) != null } ?: fail(422, "Unknown cargo type", "Choose a cargo type from the list.")

        val trip = Trip(nextTripId++, now(), if (type == LOADING) ON_WAY_TO_LOADING else ON_WAY_TO_UNLOADING,
            weight, truckReg, trailerReg, d.carrierItn.takeIf { d.carrierStatus == "accepted" }?.let { carrier(it)?.fullName })
        trip.cargoTypeId = cargo
        if (order != null) {
            trip.isConnected = true
            trip.orderNumber = order.number
            trip.contract = order.contract
            trip.startTerminalId = order.start
            trip.endTerminalId = order.end
        } else {
            trip.contract = body.text("contractNo")
            if (type == LOADING) trip.startTerminalId = t.id else trip.endTerminalId = t.id
        }
        if (type == LOADING) trip.loading = Stage(arrival) else trip.unloading = Stage(arrival)
        bookings += t.id to arrival
        d.trip = trip
        return json(201, tripJson(trip))
    }

    private fun connect(d: Driver, order: CargoOrder): MockResponse {
        val trip = currentTrip(d)
        if (trip.isConnected) fail(409, "Already connected", "This trip is already connected to order ${trip.orderNumber}.")
        if (trip.startTerminalId == null) trip.startTerminalId = order.start
        if (trip.endTerminalId == null) trip.endTerminalId = order.end
        trip.orderNumber = order.number
        trip.contract = order.contract
        trip.cargoTypeId = order.cargoType
        trip.isConnected = true
        return ok(tripJson(trip))
    }

    private fun finish(d: Driver, body: JsonObject): MockResponse {
        val trip = currentTrip(d)
        val net = body.int("netWeight") ?: body.int("nettoWeight")?.takeIf { it > 0 } ?: fail(422, "Wrong weight", "Enter the net weight.")
        if (trip.state in LOADING_STATES) {
            finishStage(trip.loading ?: Stage().also { trip.loading = it }, net, body.int("grossWeight"), "Loaded", trip.startTerminalId)
        } else {
            finishStage(trip.unloading ?: Stage().also { trip.unloading = it }, net, body.int("grossWeight"), "Unloaded", trip.endTerminalId)
        }
        trip.state = FINISHED
        d.trip = null
        d.history += trip
        return ok(tripJson(trip))
    }

    private fun continueTrip(d: Driver, body: JsonObject): MockResponse {
        val trip = currentTrip(d)
        if (trip.state !in LOADING_STATES) fail(409, "Not at loading", "Only a trip at loading can go on to unloading.")
        val weight = body.int("nettoWeight")?.takeIf { it > 0 } ?: fail(422, "Wrong weight", "Enter the weight to unload.")
        val t = terminal(body.int("unloadingStorage") ?: trip.endTerminalId
            ?: fail(422, "No unloading terminal", "Choose the unloading terminal."))
        if (t.type != UNLOADING) fail(422, "Wrong terminal", "${t.name} is not an unloading terminal.")
        val arrival = slot(t, body.text("estimatedUnloadingTime"))
        finishStage(trip.loading ?: Stage().also { trip.loading = it }, body.int("netWeight") ?: weight, body.int("grossWeight"), "Loaded", trip.startTerminalId)
        trip.endTerminalId = t.id
        trip.unloading = Stage(arrival)
        trip.estimatedWeight = weight
        trip.state = ON_WAY_TO_UNLOADING
        bookings += t.id to arrival
        return ok(tripJson(trip))
    }

    private fun finishStage(stage: Stage, net: Int, gross: Int?, verb: String, terminalId: Int?) {
        stage.finishedAt = now()
        stage.netWeight = net
        stage.grossWeight = gross
        val where = terminalId?.let { id -> catalogue.terminals.find { it.id == id }?.name }
        stage.message = "$verb $net kg net" + (where?.let { " at $it" } ?: "")
    }

    private fun history(d: Driver, page: String, perPage: String, terminal: String, cargo: String, from: String, to: String): MockResponse {
        fun intOrNull(s: String, what: String) = if (s.isEmpty()) null else s.toIntOrNull() ?: fail(422, "Wrong filter", "Wrong $what.")
        fun dayOrNull(s: String) = if (s.isEmpty()) null else parseDay(s) ?: fail(422, "Wrong date", "Send dates as dd.MM.yyyy.")
        val terminalId = intOrNull(terminal, "terminal")
        val cargoId = intOrNull(cargo, "cargo type")
        val fromDay = dayOrNull(from)
        val toDay = dayOrNull(to)
        val trips = d.history.reversed().filter {
            val day = it.createdAt.toLocalDate()
            (terminalId == null || it.startTerminalId == terminalId || it.endTerminalId == terminalId) &&
                (cargoId == null || it.cargoTypeId == cargoId) &&
                (fromDay == null || !day.isBefore(fromDay)) && (toDay == null || !day.isAfter(toDay))
        }
        return ok(paged(trips.map(::tripJson), page, perPage))
    }

    private fun tripJson(trip: Trip): Map<String, Any?> = linkedMapOf(
        "id" to trip.id,
        "isConnected" to trip.isConnected,
        "carrier" to trip.carrier,
        "createdAt" to trip.createdAt.format(ISO_TIME),
        "currentState" to trip.state,
        "currentStateTitle" to stateTitle(trip.state),
        "currentStateMessage" to stateMessage(trip),
        "estimatedWeight" to trip.estimatedWeight,
        "loadingInfo" to trip.loading?.let(::stageJson),
        "order" to linkedMapOf(
            "cargoType" to cargoType(trip.cargoTypeId)?.name,
            "contract" to trip.contract,
            "end_point" to pointJson(trip.endTerminalId),
            "number" to trip.orderNumber,
            "start_point" to pointJson(trip.startTerminalId)
        ),
        "trailer" to trip.trailerRegNumber?.let(::vehicleRef),
        "truck" to vehicleRef(trip.truckRegNumber),
        "unloadingInfo" to trip.unloading?.let(::stageJson)
    )

    private fun stageJson(s: Stage): Map<String, Any?> = linkedMapOf(
        "finishedAt" to s.finishedAt?.format(ISO_TIME),
        "grossWeight" to s.grossWeight,
        "message" to s.message,
        "netWeight" to s.netWeight,
        "notice" to s.notice,
        "estimatedArrivalTime" to s.estimatedArrivalTime?.format(ISO_TIME)
    )

    private fun stateTitle(state: String) = when (state) {
        ON_WAY_TO_LOADING -> "On the way to loading"
        WAITING_FOR_LOADING -> "Waiting for loading"
        LOADING_PROCESS -> "Loading"
        ON_WAY_TO_UNLOADING -> "On the way to unloading"
        WAITING_FOR_UNLOADING -> "Waiting for unloading"
        UNLOADING_PROCESS -> "Unloading"
        else -> "Trip finished"
    }

    private fun stateMessage(trip: Trip): String {
        val loading = trip.state in LOADING_STATES
        val name = (if (loading) trip.startTerminalId else trip.endTerminalId)?.let { id -> catalogue.terminals.find { it.id == id }?.name } ?: "the terminal"
        val eta = (if (loading) trip.loading else trip.unloading)?.estimatedArrivalTime?.format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))
        return when (trip.state) {
            ON_WAY_TO_LOADING, ON_WAY_TO_UNLOADING -> "Head to $name. Your slot starts at $eta."
            WAITING_FOR_LOADING -> "You are registered at $name. Wait to be called for loading."
            WAITING_FOR_UNLOADING -> "You are registered at $name. Wait to be called for unloading."
            LOADING_PROCESS -> "Loading is in progress at $name."
            UNLOADING_PROCESS -> "Unloading is in progress at $name."
            else -> "The trip is closed."
        }
    }

    private fun currentTrip(d: Driver): Trip = d.trip ?: fail(404, "No current trip", "You are not on a trip.")

    private fun tripType(type: String): String =
        type.takeIf { it == LOADING || it == UNLOADING } ?: fail(404, "Unknown trip type", "Trip type must be loading or unloading.")

    /** The arrival slot from "dd.MM.yyyy H"; the terminal must be open then. */
    private fun slot(t: Terminal, text: String?): LocalDateTime {
        val at = text?.let { runCatching { LocalDateTime.parse(it, SLOT_TIME) }.getOrNull() }
            ?: fail(422, "Wrong arrival time", "Choose the arrival date and hour.")
        if (!t.isOpen(at)) fail(422, "Terminal closed", "${t.name} does not work at that time. Choose another slot.")
        return at
    }

    // ---- helpers ----

    private fun notify(d: Driver, code: String, title: String, message: String) {
        d.messages += Message(nextMessageId++, title, message, now())
        d.fcmToken?.let { outbox += it to mapOf("code" to code, "title" to title, "message" to message) }
    }

    /** Runs under the lock, then sends the pushes the block queued, outside it. */
    private fun <T> locked(block: () -> T): T {
        var pushes: List<Pair<String, Map<String, String>>> = emptyList()
        val result = synchronized(lock) {
            try {
                block()
            } finally {
                pushes = outbox.toList()
                outbox.clear()
            }
        }
        pushes.forEach { (token, data) -> pushSender(token, data) }
        return result
    }

    private fun known(phone: String): Driver = drivers[digits(phone)] ?: throw IllegalArgumentException("No driver with phone $phone")

    private fun vehicleRef(reg: String): Map<String, Any?> = linkedMapOf("id" to vehicleIds.getOrPut(reg) { vehicleIds.size + 1 }, "regNumber" to reg)

    private fun truck(kind: String): Boolean = when (kind) {
        "truck" -> true
        "trailer" -> false
        else -> fail(404, "Not found", "No such endpoint.")
    }

    private fun paged(items: List<Any?>, page: String, perPage: String): Map<String, Any?> {
        val p = page.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val n = perPage.toIntOrNull() ?: -1
        val size = if (n > 0) n else maxOf(items.size, 1)
        return linkedMapOf(
            "count" to items.size.toString(),
            "items" to items.drop((p - 1) * size).take(size),
            "items_per_page" to n.toString(),
            "page" to p.toString(),
            "pages" to maxOf(1, (items.size + size - 1) / size).toString()
        )
    }

    private fun now(): LocalDateTime = LocalDateTime.now(clock).withNano(0)

    private fun ok(body: Any?) = json(200, body)

    private fun json(status: Int, body: Any?) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    private fun empty(status: Int) = MockResponse().setResponseCode(status)

    private fun errorResponse(status: Int, title: String, message: String) =
        json(status, linkedMapOf("title" to title, "message" to message, "data" to ""))

    private class ApiError(val status: Int, val title: String, message: String) : RuntimeException(message)

    private fun fail(status: Int, title: String, message: String): Nothing = throw ApiError(status, title, message)

    private fun JsonObject.prim(key: String): JsonElement? = get(key)?.takeIf { it.isJsonPrimitive }
    private fun JsonObject.text(key: String): String? = prim(key)?.asString?.trim()?.takeIf { it.isNotEmpty() }
    private fun JsonObject.int(key: String): Int? = prim(key)?.let { runCatching { it.asInt }.getOrNull() }
    private fun JsonObject.double(key: String): Double? = prim(key)?.let { runCatching { it.asDouble }.getOrNull() }
    private fun JsonObject.ints(key: String): List<Int>? =
        get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { e -> runCatching { e.asInt }.getOrNull() }
    /** A base64 image without whitespace (the app's encoder adds line breaks). */
    private fun JsonObject.image(key: String): String? = text(key)?.filterNot { it.isWhitespace() }

    private companion object {
        const val LOADING = "loading"
        const val UNLOADING = "unloading"
        const val ON_WAY_TO_LOADING = "onWayToLoading"
        const val WAITING_FOR_LOADING = "waitingForLoading"
        const val LOADING_PROCESS = "loadingProcess"
        const val ON_WAY_TO_UNLOADING = "onWayToUnloading"
        const val WAITING_FOR_UNLOADING = "waitingForUnloading"
        const val UNLOADING_PROCESS = "unloadingProcess"
        const val FINISHED = "finished"
        val LOADING_STATES = setOf(ON_WAY_TO_LOADING, WAITING_FOR_LOADING, LOADING_PROCESS)
        const val WAIT_DECISION = "wait_decision"

        const val PUSH_CLIENT_MESSAGE = "1"
        const val PUSH_TRIP = "2"
        const val PUSH_CARRIER = "3"
        const val PUSH_VERIFICATION = "4"
        const val PUSH_TRUCK_REQUEST = "5"
        const val PUSH_TRUCK_RESULT = "6"
        const val PUSH_TRAILER_REQUEST = "7"
        const val PUSH_TRAILER_RESULT = "8"

        val ISO_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        val MESSAGE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss")
        val SLOT_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("d.M.uuuu H")
        val DAY: DateTimeFormatter = DateTimeFormatter.ofPattern("d.M.uuuu")
        /** Held so the level sticks: the server logs every request at INFO otherwise. */
        val QUIET_SERVER_LOG: Logger = Logger.getLogger(MockWebServer::class.java.name)

        fun digits(phone: String) = phone.filter { it.isDigit() }
        fun normReg(reg: String) = reg.filterNot { it.isWhitespace() }.uppercase()
        fun dataUrl(base64: String?) = base64?.let { "data:image/jpeg;base64,$it" }
        fun parseDay(text: String): LocalDate? = try { LocalDate.parse(text.trim(), DAY) } catch (e: DateTimeParseException) { null }
    }
}
