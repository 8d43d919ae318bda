package welvetec.com.uk.model.local;

/**
 * Small values kept on the device between launches: the session key of the logged-in driver and
 * what the app shows before the server answers.
 */
public interface DataStorage {

    /**
     * "" until a driver logs in; every request carries it.
     */
    String getSessionKey();

    void setSessionKey(String sessionKey);

    /**
     * Registration number of the driver's truck, or "" when none is stored.
     */
    String getVehicleNumber();

    void setVehicleNumber(String vehicleNumber);

    /**
     * Registration number of the driver's trailer, or "" when none is stored.
     */
    String getTrailerNumber();

    void setTrailerNumber(String trailerNumber);

    boolean getVerified();

    void setVerified(boolean verified);

    void setUserTrip(boolean onTrip);

    /**
     * Forgets everything, the session key included.
     */
    void clearStorage();
}
