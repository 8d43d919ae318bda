/*
 * Stores and loads one trip record in the SQLite table trip_table through Room, flattening a
 * CurrentTripResponseModel and its nested loading info, order (with its start and end points),
 * trailer, truck and unloading info into 39 prefixed columns. updateTrip writes a model through an
 * INSERT OR REPLACE adapter inside a transaction, delete empties the table, and getTrip reads the
 * first row back and rebuilds the nested objects. The bind indices in the insert adapter and the
 * column lookups in getTrip both follow the column names of the insert statement, so a new model
 * field needs matching changes in both places. All three methods run on the RoomDatabase given to
 * the constructor.
 */
package welvetec.com.uk.model.local.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import welvetec.com.uk.model.remote.rest.model.response.CurrentTripResponseModel;
import welvetec.com.uk.model.remote.rest.model.response.EndPointResponseModel;
import welvetec.com.uk.model.remote.rest.model.response.LoadingInfo;
import welvetec.com.uk.model.remote.rest.model.response.Order;
import welvetec.com.uk.model.remote.rest.model.response.StartPointResponseModel;
import welvetec.com.uk.model.remote.rest.model.response.Trailer;
import welvetec.com.uk.model.remote.rest.model.response.Truck;
import welvetec.com.uk.model.remote.rest.model.response.UnloadingInfo;

/**
 * Implements TripDao with one database handle and two reusable statement objects, all created once
 * in the constructor and shared by every call.
 */
public final class TripDao_Impl implements TripDao {
  /**
   * Database that every method below queries or opens a transaction on; passed in by the caller
   * and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Turns a CurrentTripResponseModel into one row of the insert statement; the adapter keeps its
   * compiled statement for reuse across updateTrip calls.
   */
  private final EntityInsertionAdapter<CurrentTripResponseModel> __insertionAdapterOfCurrentTripResponseModel;

  /**
   * Shared DELETE statement; delete acquires it and must release it after each use so the next
   * call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Only builds the statement objects; no SQL runs until one of the DAO methods is called.
   */
  public TripDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCurrentTripResponseModel = new EntityInsertionAdapter<CurrentTripResponseModel>(__db) {
      @Override
      public String createQuery() {
        // There are 39 column names and 39 placeholders, and bind below fills placeholder n with
        // the value for the n-th column. The prefixes loadingInfo_, order_, order_end_point_,
        // order_start_point_, trailer_, truck_ and unloadingInfo_ hold the fields of the nested
        // objects. OR REPLACE makes a row that conflicts on a key or unique constraint replace the
        // existing row instead of failing the insert.
        return "INSERT OR REPLACE INTO `trip_table`(`foolId`,`isConnected`,`carrier`,`createdAt`,`currentState`,`currentStateTitle`,`currentStateMessage`,`estimatedWeight`,`id`,`code`,`loadingInfo_finishedAt`,`loadingInfo_grossWeight`,`loadingInfo_message`,`loadingInfo_netWeight`,`loadingInfo_notice`,`loadingInfo_estimatedArrivalTime`,`order_cargoType`,`order_contract`,`order_number`,`order_end_point_longitude`,`order_end_point_latitude`,`order_end_point_terminalName`,`order_end_point_terminalId`,`order_end_point_address`,`order_start_point_longitude`,`order_start_point_latitude`,`order_start_point_terminalName`,`order_start_point_terminalId`,`order_start_point_address`,`trailer_id`,`trailer_regNumber`,`truck_id`,`truck_regNumber`,`unloadingInfo_finishedAt`,`unloadingInfo_grossWeight`,`unloadingInfo_message`,`unloadingInfo_netWeight`,`unloadingInfo_notice`,`unloadingInfo_estimatedArrivalTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CurrentTripResponseModel value) {
        // foolId is bound with no null check, unlike most other fields.
        stmt.bindLong(1, value.getFoolId());
        // The Boolean is stored as an integer: true becomes 1, false becomes 0 and null stays
        // NULL; getTrip reverses this mapping.
        final Integer _tmp;
        if (value.isConnected() == null) {
          _tmp = null;
        } else {
          _tmp = value.isConnected() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getCarrier() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCarrier());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreatedAt());
        }
        if (value.getCurrentState() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCurrentState());
        }
        if (value.getCurrentStateTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCurrentStateTitle());
        }
        if (value.getCurrentStateMessage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCurrentStateMessage());
        }
        if (value.getEstimatedWeight() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getEstimatedWeight());
        }
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getId());
        }
        // code is bound without a null check; getTrip reads it back separately through setCode
        // rather than through the constructor.
        stmt.bindLong(10, value.getCode());
        // The nested object is read once into a local so its getter is called only once for all
        // six columns.
        final LoadingInfo _tmpLoadingInfo = value.getLoadingInfo();
        if (_tmpLoadingInfo != null) {
          if (_tmpLoadingInfo.getFinishedAt() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpLoadingInfo.getFinishedAt());
          }
          if (_tmpLoadingInfo.getGrossWeight() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindLong(12, _tmpLoadingInfo.getGrossWeight());
          }
          if (_tmpLoadingInfo.getMessage() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpLoadingInfo.getMessage());
          }
          if (_tmpLoadingInfo.getNetWeight() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindLong(14, _tmpLoadingInfo.getNetWeight());
          }
          if (_tmpLoadingInfo.getNotice() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpLoadingInfo.getNotice());
          }
          if (_tmpLoadingInfo.getEstimatedArrivalTime() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpLoadingInfo.getEstimatedArrivalTime());
          }
        } else {
          // A missing LoadingInfo fills columns 11 to 16 with NULL, the same as a LoadingInfo
          // whose six fields are all null, so getTrip reads both cases back as null.
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        // The order occupies columns 17 to 29: three of its own fields, then five for the end
        // point and five for the start point.
        final Order _tmpOrder = value.getOrder();
        if (_tmpOrder != null) {
          if (_tmpOrder.getCargoType() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpOrder.getCargoType());
          }
          if (_tmpOrder.getContract() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpOrder.getContract());
          }
          if (_tmpOrder.getNumber() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpOrder.getNumber());
          }
          // End point fields go to columns 20 to 24.
          final EndPointResponseModel _tmpEndPoint = _tmpOrder.getEndPoint();
          if (_tmpEndPoint != null) {
            if (_tmpEndPoint.getLongitude() == null) {
              stmt.bindNull(20);
            } else {
              // Coordinates are bound as doubles here and read back with getFloat in getTrip.
              stmt.bindDouble(20, _tmpEndPoint.getLongitude());
            }
            if (_tmpEndPoint.getLatitude() == null) {
              stmt.bindNull(21);
            } else {
              stmt.bindDouble(21, _tmpEndPoint.getLatitude());
            }
            if (_tmpEndPoint.getTerminalName() == null) {
              stmt.bindNull(22);
            } else {
              stmt.bindString(22, _tmpEndPoint.getTerminalName());
            }
            if (_tmpEndPoint.getTerminalId() == null) {
              stmt.bindNull(23);
            } else {
              stmt.bindLong(23, _tmpEndPoint.getTerminalId());
            }
            if (_tmpEndPoint.getAddress() == null) {
              stmt.bindNull(24);
            } else {
              stmt.bindString(24, _tmpEndPoint.getAddress());
            }
          } else {
            // With an order present but no end point, only columns 20 to 24 are set to NULL; the
            // order fields and the start point are still bound.
            stmt.bindNull(20);
            stmt.bindNull(21);
            stmt.bindNull(22);
            stmt.bindNull(23);
            stmt.bindNull(24);
          }
          final StartPointResponseModel _tmpStartPoint = _tmpOrder.getStartPoint();
          if (_tmpStartPoint != null) {
            if (_tmpStartPoint.getLongitude() == null) {
              stmt.bindNull(25);
            } else {
              stmt.bindDouble(25, _tmpStartPoint.getLongitude());
            }
            if (_tmpStartPoint.getLatitude() == null) {
              stmt.bindNull(26);
            } else {
              stmt.bindDouble(26, _tmpStartPoint.getLatitude());
            }
            if (_tmpStartPoint.getTerminalName() == null) {
              stmt.bindNull(27);
            } else {
              stmt.bindString(27, _tmpStartPoint.getTerminalName());
            }
            if (_tmpStartPoint.getTerminalId() == null) {
              stmt.bindNull(28);
            } else {
              stmt.bindLong(28, _tmpStartPoint.getTerminalId());
            }
            if (_tmpStartPoint.getAddress() == null) {
              stmt.bindNull(29);
            } else {
              stmt.bindString(29, _tmpStartPoint.getAddress());
            }
          } else {
            stmt.bindNull(25);
            stmt.bindNull(26);
            stmt.bindNull(27);
            stmt.bindNull(28);
            stmt.bindNull(29);
          }
        } else {
          // A missing order sets all 13 of its columns to NULL, including both nested points.
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
        }
        // Trailer fields go to columns 30 and 31.
        final Trailer _tmpTrailer = value.getTrailer();
        if (_tmpTrailer != null) {
          if (_tmpTrailer.getId() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindLong(30, _tmpTrailer.getId());
          }
          if (_tmpTrailer.getRegNumber() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpTrailer.getRegNumber());
          }
        } else {
          stmt.bindNull(30);
          stmt.bindNull(31);
        }
        // Truck fields go to columns 32 and 33.
        final Truck _tmpTruck = value.getTruck();
        if (_tmpTruck != null) {
          if (_tmpTruck.getId() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindLong(32, _tmpTruck.getId());
          }
          if (_tmpTruck.getRegNumber() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpTruck.getRegNumber());
          }
        } else {
          stmt.bindNull(32);
          stmt.bindNull(33);
        }
        // Unloading info fills columns 34 to 39 in the same field order as loading info uses for
        // 11 to 16.
        final UnloadingInfo _tmpUnloadingInfo = value.getUnloadingInfo();
        if (_tmpUnloadingInfo != null) {
          if (_tmpUnloadingInfo.getFinishedAt() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpUnloadingInfo.getFinishedAt());
          }
          if (_tmpUnloadingInfo.getGrossWeight() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindLong(35, _tmpUnloadingInfo.getGrossWeight());
          }
          if (_tmpUnloadingInfo.getMessage() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpUnloadingInfo.getMessage());
          }
          if (_tmpUnloadingInfo.getNetWeight() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindLong(37, _tmpUnloadingInfo.getNetWeight());
          }
          if (_tmpUnloadingInfo.getNotice() == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, _tmpUnloadingInfo.getNotice());
          }
          if (_tmpUnloadingInfo.getEstimatedArrivalTime() == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmpUnloadingInfo.getEstimatedArrivalTime());
          }
        } else {
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
        }
      }
    };
    // Reused statement that removes every row of the table.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so all rows are deleted on each call.
        final String _query = "DELETE FROM trip_table";
        return _query;
      }
    };
  }

  @Override
  public void updateTrip(final CurrentTripResponseModel trip) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCurrentTripResponseModel.insert(trip);
      __db.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally means it is closed on every path, committed only after
      // setTransactionSuccessful ran.
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The statement is acquired before the transaction starts and released in the finally block
    // after endTransaction, so it is returned even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows this call returns is not used; an empty table simply deletes
      // nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public CurrentTripResponseModel getTrip() {
    final String _sql = "SELECT * FROM trip_table";
    // The query takes no arguments, hence 0; the pooled query object is released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cursor is closed in the finally block on every path, including when a column lookup
    // throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each getColumnIndexOrThrow throws if its column is absent, so a table missing any of the
      // 39 names fails here before any row is read.
      final int _cursorIndexOfFoolId = _cursor.getColumnIndexOrThrow("foolId");
      final int _cursorIndexOfIsConnected = _cursor.getColumnIndexOrThrow("isConnected");
      final int _cursorIndexOfCarrier = _cursor.getColumnIndexOrThrow("carrier");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfCurrentState = _cursor.getColumnIndexOrThrow("currentState");
      final int _cursorIndexOfCurrentStateTitle = _cursor.getColumnIndexOrThrow("currentStateTitle");
      final int _cursorIndexOfCurrentStateMessage = _cursor.getColumnIndexOrThrow("currentStateMessage");
      final int _cursorIndexOfEstimatedWeight = _cursor.getColumnIndexOrThrow("estimatedWeight");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfFinishedAt = _cursor.getColumnIndexOrThrow("loadingInfo_finishedAt");
      final int _cursorIndexOfGrossWeight = _cursor.getColumnIndexOrThrow("loadingInfo_grossWeight");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("loadingInfo_message");
      final int _cursorIndexOfNetWeight = _cursor.getColumnIndexOrThrow("loadingInfo_netWeight");
      final int _cursorIndexOfNotice = _cursor.getColumnIndexOrThrow("loadingInfo_notice");
      final int _cursorIndexOfEstimatedArrivalTime = _cursor.getColumnIndexOrThrow("loadingInfo_estimatedArrivalTime");
      final int _cursorIndexOfCargoType = _cursor.getColumnIndexOrThrow("order_cargoType");
      final int _cursorIndexOfContract = _cursor.getColumnIndexOrThrow("order_contract");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("order_number");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("order_end_point_longitude");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("order_end_point_latitude");
      final int _cursorIndexOfTerminalName = _cursor.getColumnIndexOrThrow("order_end_point_terminalName");
      final int _cursorIndexOfTerminalId = _cursor.getColumnIndexOrThrow("order_end_point_terminalId");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("order_end_point_address");
      // The _1 suffix marks the start point columns, whose field names repeat those of the end
      // point.
      final int _cursorIndexOfLongitude_1 = _cursor.getColumnIndexOrThrow("order_start_point_longitude");
      final int _cursorIndexOfLatitude_1 = _cursor.getColumnIndexOrThrow("order_start_point_latitude");
      final int _cursorIndexOfTerminalName_1 = _cursor.getColumnIndexOrThrow("order_start_point_terminalName");
      final int _cursorIndexOfTerminalId_1 = _cursor.getColumnIndexOrThrow("order_start_point_terminalId");
      final int _cursorIndexOfAddress_1 = _cursor.getColumnIndexOrThrow("order_start_point_address");
      // trailer_id and truck_id both end in id, so they get suffixes _1 and _2 after the top-level
      // id column.
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("trailer_id");
      final int _cursorIndexOfRegNumber = _cursor.getColumnIndexOrThrow("trailer_regNumber");
      final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("truck_id");
      final int _cursorIndexOfRegNumber_1 = _cursor.getColumnIndexOrThrow("truck_regNumber");
      final int _cursorIndexOfFinishedAt_1 = _cursor.getColumnIndexOrThrow("unloadingInfo_finishedAt");
      final int _cursorIndexOfGrossWeight_1 = _cursor.getColumnIndexOrThrow("unloadingInfo_grossWeight");
      final int _cursorIndexOfMessage_1 = _cursor.getColumnIndexOrThrow("unloadingInfo_message");
      final int _cursorIndexOfNetWeight_1 = _cursor.getColumnIndexOrThrow("unloadingInfo_netWeight");
      final int _cursorIndexOfNotice_1 = _cursor.getColumnIndexOrThrow("unloadingInfo_notice");
      final int _cursorIndexOfEstimatedArrivalTime_1 = _cursor.getColumnIndexOrThrow("unloadingInfo_estimatedArrivalTime");
      final CurrentTripResponseModel _result;
      // moveToFirst is false on an empty table, which yields a null result. Only the first row is
      // ever read, and with no ORDER BY which row comes first is up to SQLite.
      if(_cursor.moveToFirst()) {
        final int _tmpFoolId;
        // foolId is read into a primitive int with no isNull check.
        _tmpFoolId = _cursor.getInt(_cursorIndexOfFoolId);
        final Boolean _tmpIsConnected;
        final Integer _tmp;
        // The isNull test comes first because getInt cannot represent a NULL column.
        if (_cursor.isNull(_cursorIndexOfIsConnected)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsConnected);
        }
        // Any nonzero value counts as true: a stored 1 gives true, 0 gives false, NULL gives null.
        _tmpIsConnected = _tmp == null ? null : _tmp != 0;
        final String _tmpCarrier;
        // String columns are read with getString directly, with no isNull check as the integer
        // columns have.
        _tmpCarrier = _cursor.getString(_cursorIndexOfCarrier);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        final String _tmpCurrentState;
        _tmpCurrentState = _cursor.getString(_cursorIndexOfCurrentState);
        final String _tmpCurrentStateTitle;
        _tmpCurrentStateTitle = _cursor.getString(_cursorIndexOfCurrentStateTitle);
        final String _tmpCurrentStateMessage;
        _tmpCurrentStateMessage = _cursor.getString(_cursorIndexOfCurrentStateMessage);
        final Integer _tmpEstimatedWeight;
        // Integer fields are boxed and set to null when the column is NULL, instead of taking a
        // number from getInt.
        if (_cursor.isNull(_cursorIndexOfEstimatedWeight)) {
          _tmpEstimatedWeight = null;
        } else {
          _tmpEstimatedWeight = _cursor.getInt(_cursorIndexOfEstimatedWeight);
        }
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        // An embedded object is read back as null when all of its columns are null.
        final LoadingInfo _tmpLoadingInfo;
        // LoadingInfo is built when at least one of its six columns is non-null. For example, a
        // row where only loadingInfo_grossWeight holds 500 gives a LoadingInfo with grossWeight
        // 500 and the other five fields null.
        if (! (_cursor.isNull(_cursorIndexOfFinishedAt) && _cursor.isNull(_cursorIndexOfGrossWeight) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfNetWeight) && _cursor.isNull(_cursorIndexOfNotice) && _cursor.isNull(_cursorIndexOfEstimatedArrivalTime))) {
          final String _tmpFinishedAt;
          _tmpFinishedAt = _cursor.getString(_cursorIndexOfFinishedAt);
          final Integer _tmpGrossWeight;
          if (_cursor.isNull(_cursorIndexOfGrossWeight)) {
            _tmpGrossWeight = null;
          } else {
            _tmpGrossWeight = _cursor.getInt(_cursorIndexOfGrossWeight);
          }
          final String _tmpMessage;
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
          final Integer _tmpNetWeight;
          if (_cursor.isNull(_cursorIndexOfNetWeight)) {
            _tmpNetWeight = null;
          } else {
            _tmpNetWeight = _cursor.getInt(_cursorIndexOfNetWeight);
          }
          final String _tmpNotice;
          _tmpNotice = _cursor.getString(_cursorIndexOfNotice);
          final String _tmpEstimatedArrivalTime;
          _tmpEstimatedArrivalTime = _cursor.getString(_cursorIndexOfEstimatedArrivalTime);
          // Constructor arguments follow the same order as columns 11 to 16.
          _tmpLoadingInfo = new LoadingInfo(_tmpFinishedAt,_tmpGrossWeight,_tmpMessage,_tmpNetWeight,_tmpNotice,_tmpEstimatedArrivalTime);
        }  else  {
          _tmpLoadingInfo = null;
        }
        final Order _tmpOrder;
        // The test spans 13 columns, its own three plus both points. For example, if cargoType,
        // contract and number are NULL but order_end_point_latitude is set, an Order is still
        // built with null cargo fields, an end point and a null start point.
        if (! (_cursor.isNull(_cursorIndexOfCargoType) && _cursor.isNull(_cursorIndexOfContract) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfTerminalName) && _cursor.isNull(_cursorIndexOfTerminalId) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfLongitude_1) && _cursor.isNull(_cursorIndexOfLatitude_1) && _cursor.isNull(_cursorIndexOfTerminalName_1) && _cursor.isNull(_cursorIndexOfTerminalId_1) && _cursor.isNull(_cursorIndexOfAddress_1))) {
          final String _tmpCargoType;
          _tmpCargoType = _cursor.getString(_cursorIndexOfCargoType);
          final String _tmpContract;
          _tmpContract = _cursor.getString(_cursorIndexOfContract);
          final String _tmpNumber;
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
          final EndPointResponseModel _tmpEndPoint;
          // The end point uses the same rule on its own five columns, 20 to 24.
          if (! (_cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfTerminalName) && _cursor.isNull(_cursorIndexOfTerminalId) && _cursor.isNull(_cursorIndexOfAddress))) {
            final Float _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
            }
            final Float _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
            }
            final String _tmpTerminalName;
            _tmpTerminalName = _cursor.getString(_cursorIndexOfTerminalName);
            final Integer _tmpTerminalId;
            if (_cursor.isNull(_cursorIndexOfTerminalId)) {
              _tmpTerminalId = null;
            } else {
              _tmpTerminalId = _cursor.getInt(_cursorIndexOfTerminalId);
            }
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            // The end point is built through its constructor with all five values at once.
            _tmpEndPoint = new EndPointResponseModel(_tmpLongitude,_tmpLatitude,_tmpTerminalName,_tmpTerminalId,_tmpAddress);
          }  else  {
            _tmpEndPoint = null;
          }
          final StartPointResponseModel _tmpStartPoint;
          if (! (_cursor.isNull(_cursorIndexOfLongitude_1) && _cursor.isNull(_cursorIndexOfLatitude_1) && _cursor.isNull(_cursorIndexOfTerminalName_1) && _cursor.isNull(_cursorIndexOfTerminalId_1) && _cursor.isNull(_cursorIndexOfAddress_1))) {
            // The start point is built empty and filled through setters, each set right after its
            // column is read.
            _tmpStartPoint = new StartPointResponseModel();
            final Float _tmpLongitude_1;
            if (_cursor.isNull(_cursorIndexOfLongitude_1)) {
              _tmpLongitude_1 = null;
            } else {
              _tmpLongitude_1 = _cursor.getFloat(_cursorIndexOfLongitude_1);
            }
            _tmpStartPoint.setLongitude(_tmpLongitude_1);
            final Float _tmpLatitude_1;
            if (_cursor.isNull(_cursorIndexOfLatitude_1)) {
              _tmpLatitude_1 = null;
            } else {
              _tmpLatitude_1 = _cursor.getFloat(_cursorIndexOfLatitude_1);
            }
            _tmpStartPoint.setLatitude(_tmpLatitude_1);
            final String _tmpTerminalName_1;
            _tmpTerminalName_1 = _cursor.getString(_cursorIndexOfTerminalName_1);
            _tmpStartPoint.setTerminalName(_tmpTerminalName_1);
            final Integer _tmpTerminalId_1;
            if (_cursor.isNull(_cursorIndexOfTerminalId_1)) {
              _tmpTerminalId_1 = null;
            } else {
              _tmpTerminalId_1 = _cursor.getInt(_cursorIndexOfTerminalId_1);
            }
            _tmpStartPoint.setTerminalId(_tmpTerminalId_1);
            final String _tmpAddress_1;
            _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress_1);
            _tmpStartPoint.setAddress(_tmpAddress_1);
          }  else  {
            _tmpStartPoint = null;
          }
          // The constructor takes endPoint between contract and number, unlike the column order
          // where the number comes before both points.
          _tmpOrder = new Order(_tmpCargoType,_tmpContract,_tmpEndPoint,_tmpNumber,_tmpStartPoint);
        }  else  {
          _tmpOrder = null;
        }
        final Trailer _tmpTrailer;
        // A trailer is built when either trailer_id or trailer_regNumber is non-null; both NULL
        // gives a null trailer.
        if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfRegNumber))) {
          final Integer _tmpId_1;
          if (_cursor.isNull(_cursorIndexOfId_1)) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
          }
          final String _tmpRegNumber;
          _tmpRegNumber = _cursor.getString(_cursorIndexOfRegNumber);
          _tmpTrailer = new Trailer(_tmpId_1,_tmpRegNumber);
        }  else  {
          _tmpTrailer = null;
        }
        final Truck _tmpTruck;
        // The same two-column rule applies to the truck's truck_id and truck_regNumber.
        if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfRegNumber_1))) {
          final Integer _tmpId_2;
          if (_cursor.isNull(_cursorIndexOfId_2)) {
            _tmpId_2 = null;
          } else {
            _tmpId_2 = _cursor.getInt(_cursorIndexOfId_2);
          }
          final String _tmpRegNumber_1;
          _tmpRegNumber_1 = _cursor.getString(_cursorIndexOfRegNumber_1);
          _tmpTruck = new Truck(_tmpId_2,_tmpRegNumber_1);
        }  else  {
          _tmpTruck = null;
        }
        final UnloadingInfo _tmpUnloadingInfo;
        // Unloading info uses the same six-column rule as loading info, on columns 34 to 39.
        if (! (_cursor.isNull(_cursorIndexOfFinishedAt_1) && _cursor.isNull(_cursorIndexOfGrossWeight_1) && _cursor.isNull(_cursorIndexOfMessage_1) && _cursor.isNull(_cursorIndexOfNetWeight_1) && _cursor.isNull(_cursorIndexOfNotice_1) && _cursor.isNull(_cursorIndexOfEstimatedArrivalTime_1))) {
          final String _tmpFinishedAt_1;
          _tmpFinishedAt_1 = _cursor.getString(_cursorIndexOfFinishedAt_1);
          final Integer _tmpGrossWeight_1;
          if (_cursor.isNull(_cursorIndexOfGrossWeight_1)) {
            _tmpGrossWeight_1 = null;
          } else {
            _tmpGrossWeight_1 = _cursor.getInt(_cursorIndexOfGrossWeight_1);
          }
          final String _tmpMessage_1;
          _tmpMessage_1 = _cursor.getString(_cursorIndexOfMessage_1);
          final Integer _tmpNetWeight_1;
          if (_cursor.isNull(_cursorIndexOfNetWeight_1)) {
            _tmpNetWeight_1 = null;
          } else {
            _tmpNetWeight_1 = _cursor.getInt(_cursorIndexOfNetWeight_1);
          }
          final String _tmpNotice_1;
          _tmpNotice_1 = _cursor.getString(_cursorIndexOfNotice_1);
          final String _tmpEstimatedArrivalTime_1;
          _tmpEstimatedArrivalTime_1 = _cursor.getString(_cursorIndexOfEstimatedArrivalTime_1);
          _tmpUnloadingInfo = new UnloadingInfo(_tmpFinishedAt_1,_tmpGrossWeight_1,_tmpMessage_1,_tmpNetWeight_1,_tmpNotice_1,_tmpEstimatedArrivalTime_1);
        }  else  {
          _tmpUnloadingInfo = null;
        }
        // The constructor takes 14 values; code is not one of them.
        _result = new CurrentTripResponseModel(_tmpFoolId,_tmpIsConnected,_tmpCarrier,_tmpCreatedAt,_tmpCurrentState,_tmpCurrentStateTitle,_tmpCurrentStateMessage,_tmpEstimatedWeight,_tmpId,_tmpLoadingInfo,_tmpOrder,_tmpTrailer,_tmpTruck,_tmpUnloadingInfo);
        final int _tmpCode;
        // code is read after construction and applied through setCode; without this step the
        // result would keep whatever value the constructor leaves in code.
        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
        _result.setCode(_tmpCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query here runs after the return value is computed
      // and also when any read above throws.
      _cursor.close();
      _statement.release();
    }
  }
}
