/*
 * Persists and reads vehicle records in the SQLite table vehicle_table through Room. The
 * constructor builds two statement adapters over the shared database: one binds all nineteen
 * columns of a VehicleResponseModel into an insert-or-replace, the other binds fooId into a
 * delete. updateVehicle and delete each run their adapter inside a transaction, while getVehicle
 * reads the table with a plain query and rebuilds a model from the first row only. The list fields
 * pass through a shared Converters instance as strings in both directions, so the write and read
 * conversions must stay in step.
 */
package welvetec.com.uk.model.local.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

import welvetec.com.uk.model.local.room.Converters;
import welvetec.com.uk.model.remote.rest.model.response.VehicleResponseModel;

public final class VehicleDao_Impl implements VehicleDao {
    /**
     * Database the adapters are bound to and the one getVehicle queries; the transactions in
     * updateVehicle and delete open and close on it.
     */
    private final RoomDatabase db;

    /**
     * Builds and binds the insert-or-replace statement; used only by updateVehicle.
     */
    private final EntityInsertionAdapter insertionAdapterOfVehicleResponseModel;

    /**
     * Builds and binds the delete-by-fooId statement; used only by delete.
     */
    private final EntityDeletionOrUpdateAdapter deletionAdapterOfVehicleResponseModel;

    /**
     * One Converters instance shared by bind and getVehicle, turning the list fields into strings
     * for storage and back again.
     */
    private final Converters converters = new Converters();

    public VehicleDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapterOfVehicleResponseModel = new EntityInsertionAdapter<VehicleResponseModel>(db) {
            @Override
            public String createQuery() {
                // The nineteen placeholders match the column list position by position, and bind
                // below fills them by those same indexes, so adding, removing or reordering a
                // column means changing both the list and every bind index after it. On a conflict
                // the existing row is replaced rather than the insert failing, so updateVehicle
                // can use this for both new and existing vehicles.
                return "INSERT OR REPLACE INTO `vehicle_table`(`fooId`,`width`,`height`,`lenght`,`verified`,`carryingCapacity`,`volume`,`regNumber`,`vinCode`,`truckImage`,`truckTypes`,`loadingTypes`,`unloadingTypes`,`couplingTypes`,`trailerImage`,`trailerVinCode`,`trailerRegNumber`,`onTrip`,`code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VehicleResponseModel value) {
                // fooId is bound as a long with no null check, so its getter must return a
                // non-null number.
                stmt.bindLong(1, value.getFooId());
                // Each nullable string column follows the same pattern: null binds SQL NULL, and
                // anything else binds the text as it is.
                if (value.getWidth() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getWidth());
                }
                if (value.getHeight() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getHeight());
                }
                if (value.getLenght() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getLenght());
                }
                final Integer _tmp;
                // verified is stored three ways: null becomes SQL NULL, true becomes 1 and false
                // becomes 0, so a missing value stays distinct from false when it is read back.
                _tmp = value.getVerified() == null ? null : value.getVerified() ? 1 : 0;
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
                if (value.getCarryingCapacity() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCarryingCapacity());
                }
                if (value.getVolume() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getVolume());
                }
                if (value.getRegNumber() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getRegNumber());
                }
                if (value.getVinCode() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getVinCode());
                }
                if (value.getTruckImage() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getTruckImage());
                }
                final String _tmp_1;
                // The converter's string, not the list, is stored; if the converter returns null,
                // the column gets NULL.
                _tmp_1 = converters.convertMapArrTruckType(value.getTruckTypes());
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_1);
                }
                final String _tmp_2;
                // Loading and unloading lists share one converter pair, so both columns hold the
                // same string format.
                _tmp_2 = converters.convertMapArrLoadingUnloadingType(value.getLoadingTypes());
                if (_tmp_2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_2);
                }
                final String _tmp_3;
                _tmp_3 = converters.convertMapArrLoadingUnloadingType(value.getUnloadingTypes());
                if (_tmp_3 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_3);
                }
                final String _tmp_4;
                _tmp_4 = converters.convertMapArrCouplingType(value.getCouplingTypes());
                if (_tmp_4 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_4);
                }
                if (value.getTrailerImage() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getTrailerImage());
                }
                if (value.getTrailerVinCode() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getTrailerVinCode());
                }
                if (value.getTrailerRegNumber() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getTrailerRegNumber());
                }
                // onTrip is bound as 1 or 0 with no null check, and getVehicle reads any nonzero
                // value as true, so this path never writes NULL to the column.
                stmt.bindLong(18, (value.getOnTrip()?1L:0L));
                // code is bound last, at index 19, matching the final column in the list.
                stmt.bindLong(19, value.getCode());
            }
        };
        this.deletionAdapterOfVehicleResponseModel = new EntityDeletionOrUpdateAdapter<VehicleResponseModel>(db) {
            @Override
            public String createQuery() {
                // Removes every row whose fooId equals the model's; the model's other fields play
                // no part in the match.
                return "DELETE FROM `vehicle_table` WHERE `fooId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VehicleResponseModel value) {
                stmt.bindLong(1, value.getFooId());
            }
        };
    }

    @Override
    public void updateVehicle(final VehicleResponseModel model) {
        // Because the single insert runs inside a transaction, setTransactionSuccessful is reached
        // only if insert returns. If insert throws, endTransaction in finally rolls the
        // transaction back and the exception reaches the caller.
        db.beginTransaction();
        try {
            insertionAdapterOfVehicleResponseModel.insert(model);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(final VehicleResponseModel model) {
        db.beginTransaction();
        try {
            // handle runs the delete; a model whose fooId matches no row removes nothing.
            deletionAdapterOfVehicleResponseModel.handle(model);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public VehicleResponseModel getVehicle() {
        // The query has no WHERE or ORDER BY, so when the table holds several rows, SQLite decides
        // which one comes first.
        final String _sql = "SELECT * FROM vehicle_table";
        // The query takes zero bind arguments. The statement comes from a pool and must be
        // released, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = db.query(_statement);
        try {
            // Column positions are looked up by name once, before any row is read;
            // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks any of
            // these columns.
            final int _cursorIndexOfFooId = _cursor.getColumnIndexOrThrow("fooId");
            final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
            final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
            final int _cursorIndexOfLenght = _cursor.getColumnIndexOrThrow("lenght");
            final int _cursorIndexOfVerified = _cursor.getColumnIndexOrThrow("verified");
            final int _cursorIndexOfCarryingCapacity = _cursor.getColumnIndexOrThrow("carryingCapacity");
            final int _cursorIndexOfVolume = _cursor.getColumnIndexOrThrow("volume");
            final int _cursorIndexOfRegNumber = _cursor.getColumnIndexOrThrow("regNumber");
            final int _cursorIndexOfVinCode = _cursor.getColumnIndexOrThrow("vinCode");
            final int _cursorIndexOfTruckImage = _cursor.getColumnIndexOrThrow("truckImage");
            final int _cursorIndexOfTruckTypes = _cursor.getColumnIndexOrThrow("truckTypes");
            final int _cursorIndexOfLoadingTypes = _cursor.getColumnIndexOrThrow("loadingTypes");
            final int _cursorIndexOfUnloadingTypes = _cursor.getColumnIndexOrThrow("unloadingTypes");
            final int _cursorIndexOfCouplingTypes = _cursor.getColumnIndexOrThrow("couplingTypes");
            final int _cursorIndexOfTrailerImage = _cursor.getColumnIndexOrThrow("trailerImage");
            final int _cursorIndexOfTrailerVinCode = _cursor.getColumnIndexOrThrow("trailerVinCode");
            final int _cursorIndexOfTrailerRegNumber = _cursor.getColumnIndexOrThrow("trailerRegNumber");
            final int _cursorIndexOfOnTrip = _cursor.getColumnIndexOrThrow("onTrip");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final VehicleResponseModel _result;
            // Only the first row is read; an empty table yields null rather than an exception.
            if(_cursor.moveToFirst()) {
                final int _tmpFooId;
                _tmpFooId = _cursor.getInt(_cursorIndexOfFooId);
                final String _tmpWidth;
                // getString returns null for a NULL column, so the nullable strings round-trip
                // without extra checks.
                _tmpWidth = _cursor.getString(_cursorIndexOfWidth);
                final String _tmpHeight;
                _tmpHeight = _cursor.getString(_cursorIndexOfHeight);
                final String _tmpLenght;
                _tmpLenght = _cursor.getString(_cursorIndexOfLenght);
                final Boolean _tmpVerified;
                final Integer _tmp;
                // verified needs an explicit isNull check because getInt would turn NULL into 0
                // and lose the null case. For example, a stored 1 gives true, 0 gives false and
                // NULL gives null.
                if (_cursor.isNull(_cursorIndexOfVerified)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfVerified);
                }
                _tmpVerified = _tmp == null ? null : _tmp != 0;
                final String _tmpCarryingCapacity;
                _tmpCarryingCapacity = _cursor.getString(_cursorIndexOfCarryingCapacity);
                final String _tmpVolume;
                _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
                final String _tmpRegNumber;
                _tmpRegNumber = _cursor.getString(_cursorIndexOfRegNumber);
                final String _tmpVinCode;
                _tmpVinCode = _cursor.getString(_cursorIndexOfVinCode);
                final String _tmpTruckImage;
                _tmpTruckImage = _cursor.getString(_cursorIndexOfTruckImage);
                final ArrayList<VehicleResponseModel.TruckType> _tmpTruckTypes;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfTruckTypes);
                // The stored string, which may be null, is handed to the converter to rebuild the
                // list; the converter decides what a null becomes.
                _tmpTruckTypes = converters.toMappedItemTruckType(_tmp_1);
                final ArrayList<VehicleResponseModel.LoadingUnloadingType> _tmpLoadingTypes;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfLoadingTypes);
                _tmpLoadingTypes = converters.toMappedItemLoadingUnloadingType(_tmp_2);
                final ArrayList<VehicleResponseModel.LoadingUnloadingType> _tmpUnloadingTypes;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfUnloadingTypes);
                _tmpUnloadingTypes = converters.toMappedItemLoadingUnloadingType(_tmp_3);
                final ArrayList<VehicleResponseModel.CouplingType> _tmpCouplingTypes;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfCouplingTypes);
                _tmpCouplingTypes = converters.toMappedItemCouplingType(_tmp_4);
                final String _tmpTrailerImage;
                _tmpTrailerImage = _cursor.getString(_cursorIndexOfTrailerImage);
                final String _tmpTrailerVinCode;
                _tmpTrailerVinCode = _cursor.getString(_cursorIndexOfTrailerVinCode);
                final String _tmpTrailerRegNumber;
                _tmpTrailerRegNumber = _cursor.getString(_cursorIndexOfTrailerRegNumber);
                final boolean _tmpOnTrip;
                final int _tmp_5;
                // onTrip is read with getInt and no null check, so a NULL in this column would
                // read as 0 and become false.
                _tmp_5 = _cursor.getInt(_cursorIndexOfOnTrip);
                _tmpOnTrip = _tmp_5 != 0;
                // The constructor takes every field except code, so code is set on the next line
                // from its own column. Without that call, code would keep whatever value the
                // constructor gives it.
                _result = new VehicleResponseModel(_tmpFooId,_tmpWidth,_tmpHeight,_tmpLenght,_tmpVerified,_tmpCarryingCapacity,_tmpVolume,_tmpRegNumber,_tmpVinCode,_tmpTruckImage,_tmpTruckTypes,_tmpLoadingTypes,_tmpUnloadingTypes,_tmpCouplingTypes,_tmpTrailerImage,_tmpTrailerVinCode,_tmpTrailerRegNumber,_tmpOnTrip);
                _result.setCode(_cursor.getInt(_cursorIndexOfCode));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled statement happen whether the read
            // succeeds or throws.
            _cursor.close();
            _statement.release();
        }
    }
}
