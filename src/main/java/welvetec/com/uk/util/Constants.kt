/*
 * Holds compile-time constants shared across the package: string keys and status values, integer
 * codes, input masks, regex patterns and numeric limits. Other files here read some of them.
 * DateFormatUtil adds ONE_HOUR_IN_MILLIS to a parsed time. GlideEncodeLoadingUtil compares photo
 * sizes with MAXIMUM_PHOTO_SIZE_MB. JsonUtil assigns TIME_NOT_AVAILABLE to past schedule slots.
 * Because they are const vals, Kotlin inlines each value at its use sites.
 */
package welvetec.com.uk.util

object Constants {
    const val ITEM_PER_PAGE: String = "-1"
    const val PAGE_NUMBER: String = "1"
    const val FOR_HISTORY: String = "1"
    const val NOT_FOR_HISTORY: String = "0"
    const val TYPE_UNLOAD: String = "next"
    const val ALL: String = "all"
    const val PERMISSIONS_REQUEST_LOCATION = 99

    /**
     * These four hold distinct values (441, 444, 442, 455). None of them equals
     * CAR_TYPE_SELECT_REQUEST, the two multiselect requests or PERMISSIONS_REQUEST_LOCATION, so an
     * incoming code matches at most one constant.
     */
    const val REQUEST_VEHICLE_CODE_CREATE = 441
    const val REQUEST_VEHICLE_CODE = 444
    const val REQUEST_TRAILER_CODE_CREATE = 442
    const val REQUEST_TRAILER_CODE = 455

    // Push notification codes and data
    const val PUSH_MESSAGE = "message"
    const val PUSH_CODE = "code" //code
    const val PUSH_TITLE = "title" //title
    /**
     * The codes are the strings "1" to "8", so they must be compared as text, not as numbers.
     */
    const val CODE_CLIENT_MESSAGE = "1"
    const val CODE_TRIP_CHANGE = "2"
    const val CODE_CARRIER_REQUEST = "3"
    const val CODE_DRIVER_VERIFICATION = "4"
    const val CODE_TRUCK_REQUEST_NEW = "5"
    const val CODE_TRUCK_REQUEST_RESULT = "6"
    const val CODE_TRAILER_REQUEST_NEW = "7"
    const val CODE_TRAILER_REQUEST_RESULT = "8"

    const val CAR_TYPE_SELECT_REQUEST = 82
    const val CAR_TYPE_SELECT_EXTRA = "car type select extra"

    const val STATUS_WAITING = "wait_decision"
    const val STATUS_ACCEPTED = "accepted"
    /**
     * These three are Int codes, unlike the string status values just above them.
     */
    const val SESSION_EXPIRED = 403
    const val NOT_FOUND = 404
    const val NO_INTERNET_CONNECTION = 500

    const val CLOUD_MESSAGE = "fcmMessage"
    const val AUTHORIZATION_FAIL_BROADCAST_REQUEST =
        "authorization fail broadcast request"

    const val CAR_WEIGHT = "carweight"
    const val NETTO_WEIGHT = "nettoweight"
    const val CONTINUE = "continue"
    const val WAITING_FOR_LOADING = "waitingForLoading"
    const val WAITING_FOR_UNLOADING = "waitingForUnloading"
    const val LOADING_PROCESS = "loadingProcess"
    const val UNLOADING_PROCESS = "unloadingProcess"
    const val ON_WAY_TO_LOADING = "onWayToLoading"
    const val ON_WAY_TO_UNLOADING = "onWayToUnloading"
    const val HISTORY = "history"

    /**
     * TIME_NOT_AVAILABLE is what JsonUtil.getSchedule assigns to schedule items whose end hour has
     * passed.
     */
    const val TIME_NOT_AVAILABLE = 0
    const val TIME_AVAILABLE = 1
    const val TIME_AVAILABLE_BUT_BUSY = 2

    const val HISTORY_FILTER_ID = "ID"
    const val LOADING_TYPE = "loadingType"
    const val DATE = "date"
    const val TRIP = "trip"
    const val LOADING = "loading"
    const val UNLOADING = "unloading"
    const val EXTRAS = "extras"

    /**
     * Each [000] group takes three digits, so the mask holds 3 × 3 = 9 digits, which matches
     * VOYAGE_NUMBER_LENGTH.
     */
    const val VOYAGE_NUMBER_MASK = "[000] [000] [000]"
    const val VOYAGE_NUMBER_LENGTH = 9

    const val LOADING_UNLOADING_MULTISELECT_TITLE = "loading unloading multiselect title"
    const val LOADING_UNLOADING_MULTISELECT_EXTRA = "loading unloading multiselect extra"
    const val LOADING_MULTISELECT_REQUEST = 80
    const val UNLOADING_MULTISELECT_REQUEST = 81

    const val PRIVACY_TERMS_LINK = "https://company.example/pages/account_policy"
    const val DIALOG_LOGOUT_TYPE = 1
    const val DIALOG_REQUEST_VEHICLE_TYPE = 2
    const val DIALOG_REQUEST_TRAILER_TYPE = 3

    const val DEFAULT_PAGINATION_SIZE = 20

    const val MENU_VOYAGE = 0
    const val MENU_NOTIFICATION = 1
    const val MENU_CAR = 2
    const val MENU_MY_PROFILE = 3
    const val MENU_CONNECT_WITH_CARRIER = 4
    const val MENU_VOYAGE_HISTORY = 5
    const val MENU_VERIFICATION = 6

    /**
     * It is compared against sizes that GlideEncodeLoadingUtil.getImageSize computes at 1,000,000
     * bytes per megabyte.
     */
    const val MAXIMUM_PHOTO_SIZE_MB = 10

    const val DATE_TIME_FORMAT = "dd.MM.yyyy"

    //user info
    const val PHONE = "phoneNumber"
    const val DISTRICT = "district"
    const val TERMINAL_ID = "terminal_id"
    const val PHONE_NUMBER_MASK = "+38 0[00] [000] [00] [00]"
    const val TYPE_OF_TERMINAL = "typeOfTerminal"
    /**
     * The product, 3,600,000, fits in an Int. DateFormatUtil adds it to a Long epoch time to get
     * the end of a one-hour window.
     */
    const val ONE_HOUR_IN_MILLIS: Int = 60 * 60 * 1000

    /**
     * Matches one or more uppercase Cyrillic or Latin letters or digits. ё and Ё are listed on
     * their own because they lie outside the А-Я range.
     */
    const val PATTERN_RU_ENG_NUMBERS = "[А-ЯёЁA-Z0-9]+";

    /**
     * Also accepts lowercase letters, spaces, and the characters - ' ` . and /. The doubled
     * backslash yields a single escaped hyphen in the regex.
     */
    const val PATTERN_RU_ENG_NUMBERS_FOR_CONTRACT = "[а-яА-ЯёЁa-zA-Z0-9 \\-'`./]+";

    /**
     * Letters, spaces, hyphens, apostrophes and backticks; the hyphen is escaped as above.
     */
    const val PATTERN_RU_ENG_NUMBERS_FOR_FIO = "[а-яА-ЯёЁa-zA-Z \\-'`]+";
}
