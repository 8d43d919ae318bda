/*
 * Stores one user profile in my_data_table and reads it back. The nested
 * UserProfileResponseModel.Data, with its Carrier, CurrentTruck, CurrentTrailer, TruckRequest and
 * TrailerRequest parts, is flattened into 27 columns whose nested ones carry prefixes such as
 * carrier_itn or currentTruck_id. The insertion adapter writes every column with INSERT OR
 * REPLACE, the deletion adapter removes a row by foodId, and getProfile rebuilds the nesting from
 * the first row. On read, a nested object is recreated only if at least one of its columns is
 * non-null, so a part written as all-NULL columns comes back null. Both writes share the
 * RoomDatabase field and each runs inside its own transaction.
 */
package welvetec.com.uk.model.local.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import welvetec.com.uk.model.remote.rest.model.response.UserProfileResponseModel;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyDataDao_Impl implements MyDataDao {
    // Shared database handle; both adapters are built against it, and updateProfile and delete
    // open their transactions on it.
    private final RoomDatabase __db;

    // Writes the full 27-column row; only updateProfile uses it.
    private final EntityInsertionAdapter<UserProfileResponseModel> __insertionAdapterOfUserProfileResponseModel;

    // Removes a row by foodId; only delete uses it.
    private final EntityDeletionOrUpdateAdapter<UserProfileResponseModel> __deletionAdapterOfUserProfileResponseModel;

    public MyDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserProfileResponseModel = new EntityInsertionAdapter<UserProfileResponseModel>(__db) {
            @Override
            public String createQuery() {
                // This column order fixes the bind indexes used below. Indexes 1 and 2 are the
                // top-level foodId and code, and 3 to 15 are the flat Data fields. Then come 16 to
                // 19 for the carrier, 20 and 21 for the current truck, 22 and 23 for the current
                // trailer, 24 and 25 for the truck request, and 26 and 27 for the trailer request.
                // OR REPLACE turns a key collision into an overwrite, so updateProfile acts as an
                // upsert.
                return "INSERT OR REPLACE INTO `my_data_table`(`foodId`,`code`,`phone`,`verified`,`requestedVerification`,`onTrip`,`firstName`,`middleName`,`lastName`,`email`,`photo`,`birthDate`,`licenseNumber`,`filledProfile`,`filledTruck`,`carrier_itn`,`carrier_fullName`,`carrier_shortName`,`carrier_status`,`currentTruck_id`,`currentTruck_regNumber`,`currentTrailer_id`,`currentTrailer_regNumber`,`truckRequest_title`,`truckRequest_message`,`trailerRequest_title`,`trailerRequest_message`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserProfileResponseModel value) {
                // foodId and code are bound directly, with no null branch; they are the only
                // columns that are always written from the model.
                stmt.bindLong(1, value.getFoodId());
                stmt.bindLong(2, value.getCode());
                // If the whole Data object is null, the final else branch binds NULL to columns 3
                // through 27, so none of its fields, nested parts included, gets a value.
                final UserProfileResponseModel.Data _tmpData = value.getData();
                if (_tmpData != null) {
                    if (_tmpData.getPhone() == null) {
                        stmt.bindNull(3);
                    } else {
                        stmt.bindString(3, _tmpData.getPhone());
                    }
                    // Nullable Boolean flags are stored as integers: true becomes 1, false becomes
                    // 0, and null stays SQL NULL. For example, verified set to false binds 0 to
                    // column 4.
                    final Integer _tmp;
                    if (_tmpData.getVerified() == null) {
                        _tmp = null;
                    } else {
                        _tmp = _tmpData.getVerified() ? 1 : 0;
                    }
                    if (_tmp == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindLong(4, _tmp);
                    }
                    final Integer _tmp_1;
                    if (_tmpData.getRequestedVerification() == null) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _tmpData.getRequestedVerification() ? 1 : 0;
                    }
                    if (_tmp_1 == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindLong(5, _tmp_1);
                    }
                    final Integer _tmp_2;
                    if (_tmpData.getOnTrip() == null) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _tmpData.getOnTrip() ? 1 : 0;
                    }
                    if (_tmp_2 == null) {
                        stmt.bindNull(6);
                    } else {
                        stmt.bindLong(6, _tmp_2);
                    }
                    if (_tmpData.getFirstName() == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, _tmpData.getFirstName());
                    }
                    if (_tmpData.getMiddleName() == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindString(8, _tmpData.getMiddleName());
                    }
                    if (_tmpData.getLastName() == null) {
                        stmt.bindNull(9);
                    } else {
                        stmt.bindString(9, _tmpData.getLastName());
                    }
                    if (_tmpData.getEmail() == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, _tmpData.getEmail());
                    }
                    if (_tmpData.getPhoto() == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, _tmpData.getPhoto());
                    }
                    if (_tmpData.getBirthDate() == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindString(12, _tmpData.getBirthDate());
                    }
                    if (_tmpData.getLicenseNumber() == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindString(13, _tmpData.getLicenseNumber());
                    }
                    // filledProfile and filledTruck have no null branch and are always written as
                    // 1 or 0 when Data is present.
                    final int _tmp_3;
                    _tmp_3 = _tmpData.getFilledProfile() ? 1 : 0;
                    stmt.bindLong(14, _tmp_3);
                    final int _tmp_4;
                    _tmp_4 = _tmpData.getFilledTruck() ? 1 : 0;
                    stmt.bindLong(15, _tmp_4);
                    // A missing carrier writes NULL to all four carrier_ columns. A present one
                    // binds its itn directly and binds each text field as its value or NULL.
                    final UserProfileResponseModel.Data.Carrier _tmpCarrier = _tmpData.getCarrier();
                    if (_tmpCarrier != null) {
                        stmt.bindLong(16, _tmpCarrier.getItn());
                        if (_tmpCarrier.getFullName() == null) {
                            stmt.bindNull(17);
                        } else {
                            stmt.bindString(17, _tmpCarrier.getFullName());
                        }
                        if (_tmpCarrier.getShortName() == null) {
                            stmt.bindNull(18);
                        } else {
                            stmt.bindString(18, _tmpCarrier.getShortName());
                        }
                        if (_tmpCarrier.getStatus() == null) {
                            stmt.bindNull(19);
                        } else {
                            stmt.bindString(19, _tmpCarrier.getStatus());
                        }
                    } else {
                        stmt.bindNull(16);
                        stmt.bindNull(17);
                        stmt.bindNull(18);
                        stmt.bindNull(19);
                    }
                    // The truck, trailer and both request parts follow the same pattern: a null
                    // part writes NULL to both of its columns, otherwise each field is bound or
                    // nulled on its own.
                    final UserProfileResponseModel.Data.CurrentTruck _tmpCurrentTruck = _tmpData.getCurrentTruck();
                    if (_tmpCurrentTruck != null) {
                        if (_tmpCurrentTruck.getId() == null) {
                            stmt.bindNull(20);
                        } else {
                            // The truck id is nullable here, so it is bound as a long only when
                            // present; the trailer id below works the same way.
                            stmt.bindLong(20, _tmpCurrentTruck.getId());
                        }
                        if (_tmpCurrentTruck.getRegNumber() == null) {
                            stmt.bindNull(21);
                        } else {
                            stmt.bindString(21, _tmpCurrentTruck.getRegNumber());
                        }
                    } else {
                        stmt.bindNull(20);
                        stmt.bindNull(21);
                    }
                    final UserProfileResponseModel.Data.CurrentTrailer _tmpCurrentTrailer = _tmpData.getCurrentTrailer();
                    if (_tmpCurrentTrailer != null) {
                        if (_tmpCurrentTrailer.getId() == null) {
                            stmt.bindNull(22);
                        } else {
                            stmt.bindLong(22, _tmpCurrentTrailer.getId());
                        }
                        if (_tmpCurrentTrailer.getRegNumber() == null) {
                            stmt.bindNull(23);
                        } else {
                            stmt.bindString(23, _tmpCurrentTrailer.getRegNumber());
                        }
                    } else {
                        stmt.bindNull(22);
                        stmt.bindNull(23);
                    }
                    final UserProfileResponseModel.Data.TruckRequest _tmpTruckRequest = _tmpData.getTruckRequest();
                    if (_tmpTruckRequest != null) {
                        if (_tmpTruckRequest.getTitle() == null) {
                            stmt.bindNull(24);
                        } else {
                            stmt.bindString(24, _tmpTruckRequest.getTitle());
                        }
                        if (_tmpTruckRequest.getMessage() == null) {
                            stmt.bindNull(25);
                        } else {
                            stmt.bindString(25, _tmpTruckRequest.getMessage());
                        }
                    } else {
                        stmt.bindNull(24);
                        stmt.bindNull(25);
                    }
                    final UserProfileResponseModel.Data.TrailerRequest _tmpTrailerRequest = _tmpData.getTrailerRequest();
                    if (_tmpTrailerRequest != null) {
                        if (_tmpTrailerRequest.getTitle() == null) {
                            stmt.bindNull(26);
                        } else {
                            stmt.bindString(26, _tmpTrailerRequest.getTitle());
                        }
                        if (_tmpTrailerRequest.getMessage() == null) {
                            stmt.bindNull(27);
                        } else {
                            stmt.bindString(27, _tmpTrailerRequest.getMessage());
                        }
                    } else {
                        stmt.bindNull(26);
                        stmt.bindNull(27);
                    }
                } else {
                    // Data is null, so columns 3 through 27 (everything except foodId and code)
                    // are written as NULL.
                    stmt.bindNull(3);
                    stmt.bindNull(4);
                    stmt.bindNull(5);
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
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
                }
            }
        };
        this.__deletionAdapterOfUserProfileResponseModel = new EntityDeletionOrUpdateAdapter<UserProfileResponseModel>(__db) {
            @Override
            public String createQuery() {
                // Deletion matches on foodId alone; the rest of the model passed in does not
                // affect which row is removed.
                return "DELETE FROM `my_data_table` WHERE `foodId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserProfileResponseModel value) {
                stmt.bindLong(1, value.getFoodId());
            }
        };
    }

    @Override
    public void updateProfile(final UserProfileResponseModel item) {
        // If insert throws, setTransactionSuccessful is skipped, and endTransaction in finally
        // rolls the write back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfUserProfileResponseModel.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final UserProfileResponseModel item) {
        __db.beginTransaction();
        try {
            // handle binds the item's foodId and runs the DELETE inside the transaction; a foodId
            // with no row simply deletes nothing.
            __deletionAdapterOfUserProfileResponseModel.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public UserProfileResponseModel getProfile() {
        // There is no WHERE or ORDER BY, so only the first row the cursor returns is mapped, and
        // an empty table yields null.
        final String _sql = "SELECT * FROM my_data_table";
        // The pooled statement takes zero arguments; it is released in finally so the pool entry
        // is returned even if mapping fails.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Indexes are resolved by name before any value is read. The _1 suffixes separate the
            // trailer and trailer-request columns from the truck and truck-request columns that
            // share a field name.
            final int _cursorIndexOfFoodId = _cursor.getColumnIndexOrThrow("foodId");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfVerified = _cursor.getColumnIndexOrThrow("verified");
            final int _cursorIndexOfRequestedVerification = _cursor.getColumnIndexOrThrow("requestedVerification");
            final int _cursorIndexOfOnTrip = _cursor.getColumnIndexOrThrow("onTrip");
            final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstName");
            final int _cursorIndexOfMiddleName = _cursor.getColumnIndexOrThrow("middleName");
            final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastName");
            final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
            final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
            final int _cursorIndexOfBirthDate = _cursor.getColumnIndexOrThrow("birthDate");
            final int _cursorIndexOfLicenseNumber = _cursor.getColumnIndexOrThrow("licenseNumber");
            final int _cursorIndexOfFilledProfile = _cursor.getColumnIndexOrThrow("filledProfile");
            final int _cursorIndexOfFilledTruck = _cursor.getColumnIndexOrThrow("filledTruck");
            final int _cursorIndexOfItn = _cursor.getColumnIndexOrThrow("carrier_itn");
            final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("carrier_fullName");
            final int _cursorIndexOfShortName = _cursor.getColumnIndexOrThrow("carrier_shortName");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("carrier_status");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("currentTruck_id");
            final int _cursorIndexOfRegNumber = _cursor.getColumnIndexOrThrow("currentTruck_regNumber");
            final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("currentTrailer_id");
            final int _cursorIndexOfRegNumber_1 = _cursor.getColumnIndexOrThrow("currentTrailer_regNumber");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("truckRequest_title");
            final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("truckRequest_message");
            final int _cursorIndexOfTitle_1 = _cursor.getColumnIndexOrThrow("trailerRequest_title");
            final int _cursorIndexOfMessage_1 = _cursor.getColumnIndexOrThrow("trailerRequest_message");;
            final UserProfileResponseModel _result;
            if(_cursor.moveToFirst()) {
                final int _tmpFoodId;
                _tmpFoodId = _cursor.getInt(_cursorIndexOfFoodId);
                // A row written by this class's adapter from a non-null Data always holds 0 or 1
                // in filledProfile and filledTruck. So for such rows the test below yields a null
                // Data only when Data was null on insert, which is the case where all 25 of its
                // columns were written as NULL.
                final UserProfileResponseModel.Data _tmpData;
                // The embedded Data is left null only when every one of its columns is null
                if (! (_cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfVerified) && _cursor.isNull(_cursorIndexOfRequestedVerification) && _cursor.isNull(_cursorIndexOfOnTrip) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfMiddleName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfPhoto) && _cursor.isNull(_cursorIndexOfBirthDate) && _cursor.isNull(_cursorIndexOfLicenseNumber) && _cursor.isNull(_cursorIndexOfFilledProfile) && _cursor.isNull(_cursorIndexOfFilledTruck) && (_cursor.isNull(_cursorIndexOfItn)) && (_cursor.isNull(_cursorIndexOfFullName)) && (_cursor.isNull(_cursorIndexOfShortName)) && (_cursor.isNull(_cursorIndexOfStatus)) && (_cursor.isNull(_cursorIndexOfId)) && (_cursor.isNull(_cursorIndexOfRegNumber)) && (_cursor.isNull(_cursorIndexOfId_1)) && (_cursor.isNull(_cursorIndexOfRegNumber_1)) && (_cursor.isNull(_cursorIndexOfTitle)) && (_cursor.isNull(_cursorIndexOfMessage)) && (_cursor.isNull(_cursorIndexOfTitle_1)) && _cursor.isNull(_cursorIndexOfMessage_1))) {
                    final String _tmpPhone;
                    _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                    // Nullable flags decode in two steps: SQL NULL stays null, and any other
                    // integer is true when non-zero. A stored 0 reads as false, while 1 or even 2
                    // reads as true.
                    final Boolean _tmpVerified;
                    final Integer _tmp;
                    if (_cursor.isNull(_cursorIndexOfVerified)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getInt(_cursorIndexOfVerified);
                    }
                    if (_tmp == null) {
                        _tmpVerified = null;
                    } else {
                        _tmpVerified = _tmp != 0;
                    }
                    final Boolean _tmpRequestedVerification;
                    final Integer _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfRequestedVerification)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getInt(_cursorIndexOfRequestedVerification);
                    }
                    if (_tmp_1 == null) {
                        _tmpRequestedVerification = null;
                    } else {
                        _tmpRequestedVerification = _tmp_1 != 0;
                    }
                    final Boolean _tmpOnTrip;
                    final Integer _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfOnTrip)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getInt(_cursorIndexOfOnTrip);
                    }
                    if (_tmp_2 == null) {
                        _tmpOnTrip = null;
                    } else {
                        _tmpOnTrip = _tmp_2 != 0;
                    }
                    final String _tmpFirstName;
                    _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                    final String _tmpMiddleName;
                    _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
                    final String _tmpLastName;
                    _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                    final String _tmpEmail;
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                    final String _tmpPhoto;
                    _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
                    final String _tmpBirthDate;
                    _tmpBirthDate = _cursor.getString(_cursorIndexOfBirthDate);
                    final String _tmpLicenseNumber;
                    _tmpLicenseNumber = _cursor.getString(_cursorIndexOfLicenseNumber);
                    // These two booleans are non-nullable in the model, so each is decoded
                    // directly: 0 gives false and any other integer gives true.
                    final boolean _tmpFilledProfile;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfFilledProfile);
                    _tmpFilledProfile = _tmp_3 != 0;
                    final boolean _tmpFilledTruck;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfFilledTruck);
                    _tmpFilledTruck = _tmp_4 != 0;
                    final UserProfileResponseModel.Data.Carrier _tmpCarrier;
                    // The carrier is rebuilt if any of its four columns holds a value. For
                    // example, a row where only carrier_fullName is set still gets a Carrier
                    // object, and its text fields that were NULL come back as null strings.
                    if (! (_cursor.isNull(_cursorIndexOfItn) && _cursor.isNull(_cursorIndexOfFullName) && _cursor.isNull(_cursorIndexOfShortName) && _cursor.isNull(_cursorIndexOfStatus))) {
                        final int _tmpItn;
                        _tmpItn = _cursor.getInt(_cursorIndexOfItn);
                        final String _tmpFullName;
                        _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        final String _tmpShortName;
                        _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        _tmpCarrier = new UserProfileResponseModel.Data.Carrier(_tmpItn,_tmpFullName,_tmpShortName,_tmpStatus);
                    } else {
                        _tmpCarrier = null;
                    }
                    final UserProfileResponseModel.Data.CurrentTruck _tmpCurrentTruck;
                    // The current truck follows the same any-column-present rule. Its id is read
                    // as a nullable Integer, so a NULL id stays null instead of being turned into
                    // a number.
                    if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRegNumber))) {
                        final Integer _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                        }
                        final String _tmpRegNumber;
                        _tmpRegNumber = _cursor.getString(_cursorIndexOfRegNumber);
                        _tmpCurrentTruck = new UserProfileResponseModel.Data.CurrentTruck(_tmpId,_tmpRegNumber);
                    } else {
                        _tmpCurrentTruck = null;
                    }
                    final UserProfileResponseModel.Data.CurrentTrailer _tmpCurrentTrailer;
                    // This block mirrors the truck block but reads through the _1 indexes resolved
                    // for the currentTrailer_ columns.
                    if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfRegNumber_1))) {
                        final Integer _tmpId_1;
                        if (_cursor.isNull(_cursorIndexOfId_1)) {
                            _tmpId_1 = null;
                        } else {
                            _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
                        }
                        final String _tmpRegNumber_1;
                        _tmpRegNumber_1 = _cursor.getString(_cursorIndexOfRegNumber_1);
                        _tmpCurrentTrailer = new UserProfileResponseModel.Data.CurrentTrailer(_tmpId_1,_tmpRegNumber_1);
                    } else {
                        _tmpCurrentTrailer = null;
                    }
                    final UserProfileResponseModel.Data.TruckRequest _tmpTruckRequest;
                    // Each request object is recreated when either its title or its message column
                    // is non-null; the trailer request below uses the _1 indexes.
                    if (! (_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfMessage))) {
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpMessage;
                        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                        _tmpTruckRequest = new UserProfileResponseModel.Data.TruckRequest(_tmpTitle,_tmpMessage);
                    } else {
                        _tmpTruckRequest = null;
                    }
                    final UserProfileResponseModel.Data.TrailerRequest _tmpTrailerRequest;
                    if (! (_cursor.isNull(_cursorIndexOfTitle_1) && _cursor.isNull(_cursorIndexOfMessage_1))) {
                        final String _tmpTitle_1;
                        _tmpTitle_1 = _cursor.getString(_cursorIndexOfTitle_1);
                        final String _tmpMessage_1;
                        _tmpMessage_1 = _cursor.getString(_cursorIndexOfMessage_1);
                        _tmpTrailerRequest = new UserProfileResponseModel.Data.TrailerRequest(_tmpTitle_1,_tmpMessage_1);
                    } else {
                        _tmpTrailerRequest = null;
                    }
                    // The Data constructor takes its arguments in a different order from the
                    // columns. It starts with phone, carrier and the three nullable flags, and
                    // ends with the two requests and the two filled booleans. Because many of the
                    // arguments are Strings, an argument placed in the wrong slot would still
                    // compile, so keep this order in step with the constructor.
                    _tmpData = new UserProfileResponseModel.Data(_tmpPhone,_tmpCarrier,_tmpVerified,_tmpRequestedVerification,_tmpOnTrip,_tmpCurrentTruck,_tmpCurrentTrailer,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpEmail,_tmpPhoto,_tmpBirthDate,_tmpLicenseNumber,_tmpTruckRequest,_tmpTrailerRequest,_tmpFilledProfile,_tmpFilledTruck);
                } else {
                    _tmpData = null;
                }
                // foodId and the rebuilt Data, which may be null, go into the constructor; code is
                // not a constructor argument and is set afterwards through setCode.
                _result = new UserProfileResponseModel(_tmpFoodId,_tmpData);
                final int _tmpCode;
                _tmpCode = _cursor.getInt(_cursorIndexOfCode);
                _result.setCode(_tmpCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and the pooled statement are released whatever happens while mapping the
            // row.
            _cursor.close();
            _statement.release();
        }
    }
}
