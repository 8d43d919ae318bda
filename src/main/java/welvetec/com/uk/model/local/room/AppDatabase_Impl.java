/*
 * Backs the app's Room database with five tables and hands out one data-access object per table
 * type. Room first calls createOpenHelper and createInvalidationTracker on this instance. The
 * returned helper then drives the RoomOpenHelper callback: createAllTables on a fresh file,
 * validateMigration after migrations run, and onOpen on every open. The table names and column
 * lists are repeated in createAllTables, dropAllTables, validateMigration, the tracker and
 * clearAllTables, and all five places must agree. Each DAO getter builds its instance on first use
 * and passes `this`, so every DAO works through this same database object.
 */
package welvetec.com.uk.model.local.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import welvetec.com.uk.model.local.room.dao.HistoryDao;
import welvetec.com.uk.model.local.room.dao.HistoryDao_Impl;
import welvetec.com.uk.model.local.room.dao.MyDataDao;
import welvetec.com.uk.model.local.room.dao.MyDataDao_Impl;
import welvetec.com.uk.model.local.room.dao.NotificationsDao;
import welvetec.com.uk.model.local.room.dao.NotificationsDao_Impl;
import welvetec.com.uk.model.local.room.dao.TripDao;
import welvetec.com.uk.model.local.room.dao.TripDao_Impl;
import welvetec.com.uk.model.local.room.dao.VehicleDao;
import welvetec.com.uk.model.local.room.dao.VehicleDao_Impl;

/**
 * Implements the abstract DAO getters and schema hooks declared by AppDatabase; the five DAO
 * fields below are its only state of its own.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field stays null until its getter runs; volatile lets the unlocked fast path in the
   * getter see a fully built DAO that another thread published inside the lock.
   */
  private volatile MyDataDao _myDataDao;

  private volatile VehicleDao _vehicleDao;

  private volatile TripDao _tripDao;

  private volatile NotificationsDao _notificationsDao;

  private volatile HistoryDao _historyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper takes the schema version, 11, from this delegate; it compares that number
    // with the version stored in the file to choose between creating tables and running
    // migrations.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Nested response objects are flattened into prefixed columns such as carrier_,
        // currentTruck_ and truckRequest_; Boolean-like fields are nullable INTEGER; only foodId
        // and code are NOT NULL, and foodId alone is the primary key. IF NOT EXISTS makes a
        // repeated call harmless.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `my_data_table` (`foodId` INTEGER NOT NULL, `code` INTEGER NOT NULL, `phone` TEXT, `verified` INTEGER, `requestedVerification` INTEGER, `onTrip` INTEGER, `firstName` TEXT, `middleName` TEXT, `lastName` TEXT, `email` TEXT, `photo` TEXT, `birthDate` TEXT, `licenseNumber` TEXT, `filledProfile` INTEGER, `filledTruck` INTEGER, `carrier_itn` INTEGER, `carrier_fullName` TEXT, `carrier_shortName` TEXT, `carrier_status` TEXT, `currentTruck_id` INTEGER, `currentTruck_regNumber` TEXT, `currentTrailer_id` INTEGER, `currentTrailer_regNumber` TEXT, `truckRequest_title` TEXT, `truckRequest_message` TEXT, `trailerRequest_title` TEXT, `trailerRequest_message` TEXT, PRIMARY KEY(`foodId`))");
        // Unlike my_data_table, onTrip and code are NOT NULL here; column names are used exactly
        // as spelled, so "lenght" must be spelled the same way here, in validateMigration and in
        // the entity it maps.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vehicle_table` (`fooId` INTEGER NOT NULL, `width` TEXT, `height` TEXT, `lenght` TEXT, `verified` INTEGER, `carryingCapacity` TEXT, `volume` TEXT, `regNumber` TEXT, `vinCode` TEXT, `truckImage` TEXT, `truckTypes` TEXT, `loadingTypes` TEXT, `unloadingTypes` TEXT, `couplingTypes` TEXT, `trailerImage` TEXT, `trailerVinCode` TEXT, `trailerRegNumber` TEXT, `onTrip` INTEGER NOT NULL, `code` INTEGER NOT NULL, PRIMARY KEY(`fooId`))");
        // The trip row holds 39 columns: nested loadingInfo, order, start/end point, truck,
        // trailer and unloadingInfo objects are flattened by prefix, and coordinates are stored as
        // REAL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_table` (`foolId` INTEGER NOT NULL, `isConnected` INTEGER, `carrier` TEXT, `createdAt` TEXT, `currentState` TEXT, `currentStateTitle` TEXT, `currentStateMessage` TEXT, `estimatedWeight` INTEGER, `id` INTEGER, `code` INTEGER NOT NULL, `loadingInfo_finishedAt` TEXT, `loadingInfo_grossWeight` INTEGER, `loadingInfo_message` TEXT, `loadingInfo_netWeight` INTEGER, `loadingInfo_notice` TEXT, `loadingInfo_estimatedArrivalTime` TEXT, `order_cargoType` TEXT, `order_contract` TEXT, `order_number` TEXT, `order_end_point_longitude` REAL, `order_end_point_latitude` REAL, `order_end_point_terminalName` TEXT, `order_end_point_terminalId` INTEGER, `order_end_point_address` TEXT, `order_start_point_longitude` REAL, `order_start_point_latitude` REAL, `order_start_point_terminalName` TEXT, `order_start_point_terminalId` INTEGER, `order_start_point_address` TEXT, `trailer_id` INTEGER, `trailer_regNumber` TEXT, `truck_id` INTEGER, `truck_regNumber` TEXT, `unloadingInfo_finishedAt` TEXT, `unloadingInfo_grossWeight` INTEGER, `unloadingInfo_message` TEXT, `unloadingInfo_netWeight` INTEGER, `unloadingInfo_notice` TEXT, `unloadingInfo_estimatedArrivalTime` TEXT, PRIMARY KEY(`foolId`))");
        // Paging fields are kept as nullable TEXT, and the items list is held in a single TEXT
        // column, so it is stored as one serialized value rather than as child rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications_table` (`foolId` INTEGER NOT NULL, `page` TEXT, `itemsPerPage` TEXT, `pages` TEXT, `count` TEXT, `items` TEXT, `code` INTEGER NOT NULL, PRIMARY KEY(`foolId`))");
        // Has the same column set as notifications_table, but every column is NOT NULL;
        // validateMigration mirrors this by marking all seven columns notNull.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history_table` (`foolId` INTEGER NOT NULL, `count` TEXT NOT NULL, `items` TEXT NOT NULL, `itemsPerPage` TEXT NOT NULL, `page` TEXT NOT NULL, `pages` TEXT NOT NULL, `code` INTEGER NOT NULL, PRIMARY KEY(`foolId`))");
        // The master table records which schema built the file; RoomOpenHelper reads it on later
        // opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42; this hash string must equal the first
        // hash passed to the RoomOpenHelper constructor, or RoomOpenHelper rejects the file on
        // open with an IllegalStateException.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2798955f14247e1e38cb4ac9778789a0\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the five entity tables and leaves room_master_table; RoomOpenHelper calls
        // this for destructive recreation and then calls createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `my_data_table`");
        _db.execSQL("DROP TABLE IF EXISTS `vehicle_table`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_table`");
        _db.execSQL("DROP TABLE IF EXISTS `notifications_table`");
        _db.execSQL("DROP TABLE IF EXISTS `history_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks registered on the database builder and is null when none
        // were added; each one gets onCreate in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the tracker and the user callbacks run, so code called
        // from them can already reach it through this instance.
        mDatabase = _db;
        // Sets up invalidation tracking on this connection before the user callbacks get onOpen,
        // so tracking is ready before any callback touches the tables.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each table's expected shape is built as a name-to-Column map, where Column takes name,
        // SQL type, notNull and primary-key position (1 for the single key column, 0 otherwise).
        // It is then compared with TableInfo.read from the live file. The map capacity, 27 here,
        // matches the column count. A mismatch throws and stops the open, printing both the
        // expected and the found shapes.
        final HashMap<String, TableInfo.Column> _columnsMyDataTable = new HashMap<String, TableInfo.Column>(27);
        _columnsMyDataTable.put("foodId", new TableInfo.Column("foodId", "INTEGER", true, 1));
        _columnsMyDataTable.put("code", new TableInfo.Column("code", "INTEGER", true, 0));
        _columnsMyDataTable.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsMyDataTable.put("verified", new TableInfo.Column("verified", "INTEGER", false, 0));
        _columnsMyDataTable.put("requestedVerification", new TableInfo.Column("requestedVerification", "INTEGER", false, 0));
        _columnsMyDataTable.put("onTrip", new TableInfo.Column("onTrip", "INTEGER", false, 0));
        _columnsMyDataTable.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0));
        _columnsMyDataTable.put("middleName", new TableInfo.Column("middleName", "TEXT", false, 0));
        _columnsMyDataTable.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0));
        _columnsMyDataTable.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsMyDataTable.put("photo", new TableInfo.Column("photo", "TEXT", false, 0));
        _columnsMyDataTable.put("birthDate", new TableInfo.Column("birthDate", "TEXT", false, 0));
        _columnsMyDataTable.put("licenseNumber", new TableInfo.Column("licenseNumber", "TEXT", false, 0));
        _columnsMyDataTable.put("filledProfile", new TableInfo.Column("filledProfile", "INTEGER", false, 0));
        _columnsMyDataTable.put("filledTruck", new TableInfo.Column("filledTruck", "INTEGER", false, 0));
        _columnsMyDataTable.put("carrier_itn", new TableInfo.Column("carrier_itn", "INTEGER", false, 0));
        _columnsMyDataTable.put("carrier_fullName", new TableInfo.Column("carrier_fullName", "TEXT", false, 0));
        _columnsMyDataTable.put("carrier_shortName", new TableInfo.Column("carrier_shortName", "TEXT", false, 0));
        _columnsMyDataTable.put("carrier_status", new TableInfo.Column("carrier_status", "TEXT", false, 0));
        _columnsMyDataTable.put("currentTruck_id", new TableInfo.Column("currentTruck_id", "INTEGER", false, 0));
        _columnsMyDataTable.put("currentTruck_regNumber", new TableInfo.Column("currentTruck_regNumber", "TEXT", false, 0));
        _columnsMyDataTable.put("currentTrailer_id", new TableInfo.Column("currentTrailer_id", "INTEGER", false, 0));
        _columnsMyDataTable.put("currentTrailer_regNumber", new TableInfo.Column("currentTrailer_regNumber", "TEXT", false, 0));
        _columnsMyDataTable.put("truckRequest_title", new TableInfo.Column("truckRequest_title", "TEXT", false, 0));
        _columnsMyDataTable.put("truckRequest_message", new TableInfo.Column("truckRequest_message", "TEXT", false, 0));
        _columnsMyDataTable.put("trailerRequest_title", new TableInfo.Column("trailerRequest_title", "TEXT", false, 0));
        _columnsMyDataTable.put("trailerRequest_message", new TableInfo.Column("trailerRequest_message", "TEXT", false, 0));
        // No foreign keys or indices are expected; adding an index or a foreign key to this table
        // needs the same entry in these sets, or validation fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyDataTable = new TableInfo("my_data_table", _columnsMyDataTable, _foreignKeysMyDataTable, _indicesMyDataTable);
        final TableInfo _existingMyDataTable = TableInfo.read(_db, "my_data_table");
        // TableInfo.equals compares the table name, the columns and the foreign keys, so a column
        // with a changed type or changed nullability after a migration is reported here.
        if (! _infoMyDataTable.equals(_existingMyDataTable)) {
          throw new IllegalStateException("Migration didn't properly handle my_data_table(welvetec.com.uk.model.remote.rest.model.response.UserProfileResponseModel).\n"
                  + " Expected:\n" + _infoMyDataTable + "\n"
                  + " Found:\n" + _existingMyDataTable);
        }
        // The 19 columns match the vehicle CREATE statement; onTrip and code are the only non-key
        // columns marked notNull, which matches their NOT NULL there.
        final HashMap<String, TableInfo.Column> _columnsVehicleTable = new HashMap<String, TableInfo.Column>(19);
        _columnsVehicleTable.put("fooId", new TableInfo.Column("fooId", "INTEGER", true, 1));
        _columnsVehicleTable.put("width", new TableInfo.Column("width", "TEXT", false, 0));
        _columnsVehicleTable.put("height", new TableInfo.Column("height", "TEXT", false, 0));
        _columnsVehicleTable.put("lenght", new TableInfo.Column("lenght", "TEXT", false, 0));
        _columnsVehicleTable.put("verified", new TableInfo.Column("verified", "INTEGER", false, 0));
        _columnsVehicleTable.put("carryingCapacity", new TableInfo.Column("carryingCapacity", "TEXT", false, 0));
        _columnsVehicleTable.put("volume", new TableInfo.Column("volume", "TEXT", false, 0));
        _columnsVehicleTable.put("regNumber", new TableInfo.Column("regNumber", "TEXT", false, 0));
        _columnsVehicleTable.put("vinCode", new TableInfo.Column("vinCode", "TEXT", false, 0));
        _columnsVehicleTable.put("truckImage", new TableInfo.Column("truckImage", "TEXT", false, 0));
        _columnsVehicleTable.put("truckTypes", new TableInfo.Column("truckTypes", "TEXT", false, 0));
        _columnsVehicleTable.put("loadingTypes", new TableInfo.Column("loadingTypes", "TEXT", false, 0));
        _columnsVehicleTable.put("unloadingTypes", new TableInfo.Column("unloadingTypes", "TEXT", false, 0));
        _columnsVehicleTable.put("couplingTypes", new TableInfo.Column("couplingTypes", "TEXT", false, 0));
        _columnsVehicleTable.put("trailerImage", new TableInfo.Column("trailerImage", "TEXT", false, 0));
        _columnsVehicleTable.put("trailerVinCode", new TableInfo.Column("trailerVinCode", "TEXT", false, 0));
        _columnsVehicleTable.put("trailerRegNumber", new TableInfo.Column("trailerRegNumber", "TEXT", false, 0));
        _columnsVehicleTable.put("onTrip", new TableInfo.Column("onTrip", "INTEGER", true, 0));
        _columnsVehicleTable.put("code", new TableInfo.Column("code", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicleTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicleTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicleTable = new TableInfo("vehicle_table", _columnsVehicleTable, _foreignKeysVehicleTable, _indicesVehicleTable);
        final TableInfo _existingVehicleTable = TableInfo.read(_db, "vehicle_table");
        if (! _infoVehicleTable.equals(_existingVehicleTable)) {
          throw new IllegalStateException("Migration didn't properly handle vehicle_table(welvetec.com.uk.model.remote.rest.model.response.VehicleResponseModel).\n"
                  + " Expected:\n" + _infoVehicleTable + "\n"
                  + " Found:\n" + _existingVehicleTable);
        }
        // The 39 columns must match trip_table one for one; only foolId and code are notNull, and
        // the REAL type of the coordinates must also match.
        final HashMap<String, TableInfo.Column> _columnsTripTable = new HashMap<String, TableInfo.Column>(39);
        _columnsTripTable.put("foolId", new TableInfo.Column("foolId", "INTEGER", true, 1));
        _columnsTripTable.put("isConnected", new TableInfo.Column("isConnected", "INTEGER", false, 0));
        _columnsTripTable.put("carrier", new TableInfo.Column("carrier", "TEXT", false, 0));
        _columnsTripTable.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0));
        _columnsTripTable.put("currentState", new TableInfo.Column("currentState", "TEXT", false, 0));
        _columnsTripTable.put("currentStateTitle", new TableInfo.Column("currentStateTitle", "TEXT", false, 0));
        _columnsTripTable.put("currentStateMessage", new TableInfo.Column("currentStateMessage", "TEXT", false, 0));
        _columnsTripTable.put("estimatedWeight", new TableInfo.Column("estimatedWeight", "INTEGER", false, 0));
        _columnsTripTable.put("id", new TableInfo.Column("id", "INTEGER", false, 0));
        _columnsTripTable.put("code", new TableInfo.Column("code", "INTEGER", true, 0));
        _columnsTripTable.put("loadingInfo_finishedAt", new TableInfo.Column("loadingInfo_finishedAt", "TEXT", false, 0));
        _columnsTripTable.put("loadingInfo_grossWeight", new TableInfo.Column("loadingInfo_grossWeight", "INTEGER", false, 0));
        _columnsTripTable.put("loadingInfo_message", new TableInfo.Column("loadingInfo_message", "TEXT", false, 0));
        _columnsTripTable.put("loadingInfo_netWeight", new TableInfo.Column("loadingInfo_netWeight", "INTEGER", false, 0));
        _columnsTripTable.put("loadingInfo_notice", new TableInfo.Column("loadingInfo_notice", "TEXT", false, 0));
        _columnsTripTable.put("loadingInfo_estimatedArrivalTime", new TableInfo.Column("loadingInfo_estimatedArrivalTime", "TEXT", false, 0));
        _columnsTripTable.put("order_cargoType", new TableInfo.Column("order_cargoType", "TEXT", false, 0));
        _columnsTripTable.put("order_contract", new TableInfo.Column("order_contract", "TEXT", false, 0));
        _columnsTripTable.put("order_number", new TableInfo.Column("order_number", "TEXT", false, 0));
        _columnsTripTable.put("order_end_point_longitude", new TableInfo.Column("order_end_point_longitude", "REAL", false, 0));
        _columnsTripTable.put("order_end_point_latitude", new TableInfo.Column("order_end_point_latitude", "REAL", false, 0));
        _columnsTripTable.put("order_end_point_terminalName", new TableInfo.Column("order_end_point_terminalName", "TEXT", false, 0));
        _columnsTripTable.put("order_end_point_terminalId", new TableInfo.Column("order_end_point_terminalId", "INTEGER", false, 0));
        _columnsTripTable.put("order_end_point_address", new TableInfo.Column("order_end_point_address", "TEXT", false, 0));
        _columnsTripTable.put("order_start_point_longitude", new TableInfo.Column("order_start_point_longitude", "REAL", false, 0));
        _columnsTripTable.put("order_start_point_latitude", new TableInfo.Column("order_start_point_latitude", "REAL", false, 0));
        _columnsTripTable.put("order_start_point_terminalName", new TableInfo.Column("order_start_point_terminalName", "TEXT", false, 0));
        _columnsTripTable.put("order_start_point_terminalId", new TableInfo.Column("order_start_point_terminalId", "INTEGER", false, 0));
        _columnsTripTable.put("order_start_point_address", new TableInfo.Column("order_start_point_address", "TEXT", false, 0));
        _columnsTripTable.put("trailer_id", new TableInfo.Column("trailer_id", "INTEGER", false, 0));
        _columnsTripTable.put("trailer_regNumber", new TableInfo.Column("trailer_regNumber", "TEXT", false, 0));
        _columnsTripTable.put("truck_id", new TableInfo.Column("truck_id", "INTEGER", false, 0));
        _columnsTripTable.put("truck_regNumber", new TableInfo.Column("truck_regNumber", "TEXT", false, 0));
        _columnsTripTable.put("unloadingInfo_finishedAt", new TableInfo.Column("unloadingInfo_finishedAt", "TEXT", false, 0));
        _columnsTripTable.put("unloadingInfo_grossWeight", new TableInfo.Column("unloadingInfo_grossWeight", "INTEGER", false, 0));
        _columnsTripTable.put("unloadingInfo_message", new TableInfo.Column("unloadingInfo_message", "TEXT", false, 0));
        _columnsTripTable.put("unloadingInfo_netWeight", new TableInfo.Column("unloadingInfo_netWeight", "INTEGER", false, 0));
        _columnsTripTable.put("unloadingInfo_notice", new TableInfo.Column("unloadingInfo_notice", "TEXT", false, 0));
        _columnsTripTable.put("unloadingInfo_estimatedArrivalTime", new TableInfo.Column("unloadingInfo_estimatedArrivalTime", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripTable = new TableInfo("trip_table", _columnsTripTable, _foreignKeysTripTable, _indicesTripTable);
        final TableInfo _existingTripTable = TableInfo.read(_db, "trip_table");
        if (! _infoTripTable.equals(_existingTripTable)) {
          throw new IllegalStateException("Migration didn't properly handle trip_table(welvetec.com.uk.model.remote.rest.model.response.CurrentTripResponseModel).\n"
                  + " Expected:\n" + _infoTripTable + "\n"
                  + " Found:\n" + _existingTripTable);
        }
        // The 7 columns match notifications_table; only foolId and code are marked notNull.
        final HashMap<String, TableInfo.Column> _columnsNotificationsTable = new HashMap<String, TableInfo.Column>(7);
        _columnsNotificationsTable.put("foolId", new TableInfo.Column("foolId", "INTEGER", true, 1));
        _columnsNotificationsTable.put("page", new TableInfo.Column("page", "TEXT", false, 0));
        _columnsNotificationsTable.put("itemsPerPage", new TableInfo.Column("itemsPerPage", "TEXT", false, 0));
        _columnsNotificationsTable.put("pages", new TableInfo.Column("pages", "TEXT", false, 0));
        _columnsNotificationsTable.put("count", new TableInfo.Column("count", "TEXT", false, 0));
        _columnsNotificationsTable.put("items", new TableInfo.Column("items", "TEXT", false, 0));
        _columnsNotificationsTable.put("code", new TableInfo.Column("code", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationsTable = new TableInfo("notifications_table", _columnsNotificationsTable, _foreignKeysNotificationsTable, _indicesNotificationsTable);
        final TableInfo _existingNotificationsTable = TableInfo.read(_db, "notifications_table");
        if (! _infoNotificationsTable.equals(_existingNotificationsTable)) {
          throw new IllegalStateException("Migration didn't properly handle notifications_table(welvetec.com.uk.model.remote.rest.model.response.NotificationsResponseModel).\n"
                  + " Expected:\n" + _infoNotificationsTable + "\n"
                  + " Found:\n" + _existingNotificationsTable);
        }
        // All 7 columns are notNull here, matching the NOT NULL on every column in the history
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsHistoryTable = new HashMap<String, TableInfo.Column>(7);
        _columnsHistoryTable.put("foolId", new TableInfo.Column("foolId", "INTEGER", true, 1));
        _columnsHistoryTable.put("count", new TableInfo.Column("count", "TEXT", true, 0));
        _columnsHistoryTable.put("items", new TableInfo.Column("items", "TEXT", true, 0));
        _columnsHistoryTable.put("itemsPerPage", new TableInfo.Column("itemsPerPage", "TEXT", true, 0));
        _columnsHistoryTable.put("page", new TableInfo.Column("page", "TEXT", true, 0));
        _columnsHistoryTable.put("pages", new TableInfo.Column("pages", "TEXT", true, 0));
        _columnsHistoryTable.put("code", new TableInfo.Column("code", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryTable = new TableInfo("history_table", _columnsHistoryTable, _foreignKeysHistoryTable, _indicesHistoryTable);
        final TableInfo _existingHistoryTable = TableInfo.read(_db, "history_table");
        if (! _infoHistoryTable.equals(_existingHistoryTable)) {
          throw new IllegalStateException("Migration didn't properly handle history_table(welvetec.com.uk.model.remote.rest.model.response.HistoryResponseModel).\n"
                  + " Expected:\n" + _infoHistoryTable + "\n"
                  + " Found:\n" + _existingHistoryTable);
        }
      }
    }, "2798955f14247e1e38cb4ac9778789a0", "2c9d910a8ec0b8e70a5a82831a8e5afa");
    // Wraps Room's context, database name and the callback above; SupportSQLiteOpenHelper treats a
    // null name as an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration, and creating the helper does not open the
    // file; the first getWritableDatabase or getReadableDatabase call triggers the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers such as LiveData queries are notified by table name, so these names must equal
    // those in createAllTables; a table missing here would never signal changes.
    return new InvalidationTracker(this, "my_data_table","vehicle_table","trip_table","notifications_table","history_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because deleting and vacuuming can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five DELETEs share one transaction, so a failure partway leaves every table as it was
      // instead of partly cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `my_data_table`");
      _db.execSQL("DELETE FROM `vehicle_table`");
      _db.execSQL("DELETE FROM `trip_table`");
      _db.execSQL("DELETE FROM `notifications_table`");
      _db.execSQL("DELETE FROM `history_table`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so an exception before setTransactionSuccessful rolls back
      // the deletes instead of leaving the transaction open.
      super.endTransaction();
      // The full checkpoint copies write-ahead-log pages into the main file before VACUUM; the
      // returned cursor is closed straight away because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction; if the caller wrapped this call in its own
      // transaction, that one is still open after endTransaction, so the file is left uncompacted.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file to return the space freed by the deletes to the file system.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the first read skips the lock once the DAO exists, and the second
   * check inside the lock stops two racing threads from both constructing one, so every caller
   * gets the same instance for the life of this database.
   */
  @Override
  public MyDataDao getMyDataDao() {
    if (_myDataDao != null) {
      return _myDataDao;
    } else {
      synchronized(this) {
        if(_myDataDao == null) {
          _myDataDao = new MyDataDao_Impl(this);
        }
        return _myDataDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern as getMyDataDao; VehicleDao_Impl receives this database and
   * uses it for its queries.
   */
  @Override
  public VehicleDao getVehicleDao() {
    if (_vehicleDao != null) {
      return _vehicleDao;
    } else {
      synchronized(this) {
        if(_vehicleDao == null) {
          _vehicleDao = new VehicleDao_Impl(this);
        }
        return _vehicleDao;
      }
    }
  }

  /**
   * Builds TripDao_Impl at most once under the lock on this database object, which all five
   * getters share.
   */
  @Override
  public TripDao getTripDao() {
    if (_tripDao != null) {
      return _tripDao;
    } else {
      synchronized(this) {
        if(_tripDao == null) {
          _tripDao = new TripDao_Impl(this);
        }
        return _tripDao;
      }
    }
  }

  /**
   * Returns the cached NotificationsDao_Impl, creating it on first call; a null check outside the
   * lock keeps later calls lock-free.
   */
  @Override
  public NotificationsDao getNotificationsDao() {
    if (_notificationsDao != null) {
      return _notificationsDao;
    } else {
      synchronized(this) {
        if(_notificationsDao == null) {
          _notificationsDao = new NotificationsDao_Impl(this);
        }
        return _notificationsDao;
      }
    }
  }

  /**
   * Same pattern for HistoryDao_Impl: the value returned from inside the lock is the field itself,
   * so a thread that lost the race still gets the instance the winner stored.
   */
  @Override
  public HistoryDao getHistoryDao() {
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }
}
