/*
 * Stores and reads a single NotificationsResponseModel in the Room table notifications_table. The
 * constructor builds an insert adapter and a delete adapter on the shared RoomDatabase.
 * updateNotifications and delete each wrap one adapter call in a transaction. getNotifications
 * maps the first row of a full-table query back into a model. The items list is kept as one string
 * column and converted in both directions by a single Converters instance.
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
import welvetec.com.uk.model.remote.rest.model.response.NotificationsResponseModel;

public final class NotificationsDao_Impl implements NotificationsDao {
    private final RoomDatabase db;
    /**
     * Built once in the constructor and reused for every updateNotifications call; it compiles and
     * binds the INSERT statement below.
     */
    private final EntityInsertionAdapter __insertionAdapterOfNotificationsResponseModel;
    /**
     * Used by delete; only the model's foolId reaches the statement.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNotificationsResponseModel;
    /**
     * Shared by the insert binding and getNotifications, so the items column is written and read
     * with the same conversion.
     */
    private final Converters __converters = new Converters();

    public NotificationsDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.__insertionAdapterOfNotificationsResponseModel = new EntityInsertionAdapter<NotificationsResponseModel>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a constraint conflict overwrite the existing row instead of
                // failing the insert.
                return "INSERT OR REPLACE INTO `notifications_table`(`foolId`,`page`,`itemsPerPage`,`pages`,`count`,`items`,`code`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NotificationsResponseModel value) {
                // Placeholder indexes start at 1 and follow the column list order; foolId and code
                // are primitives bound as longs, so they are never NULL.
                stmt.bindLong(1, value.getFoolId());
                // Each nullable string column needs an explicit bindNull, because a null getter
                // value cannot be passed to bindString.
                if (value.getPage() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPage());
                }
                if (value.getItemsPerPage() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getItemsPerPage());
                }
                if (value.getPages() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPages());
                }
                if (value.getCount() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCount());
                }
                // The whole items list becomes one string; a null conversion result is stored as
                // SQL NULL.
                final String _tmp = __converters.convertMapArrNotificationItem(value.getItems());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
                stmt.bindLong(7, value.getCode());
            }
        };
        this.__deletionAdapterOfNotificationsResponseModel = new EntityDeletionOrUpdateAdapter<NotificationsResponseModel>(__db) {
            @Override
            public String createQuery() {
                // Matches on foolId alone, so the model's other fields do not affect which row is
                // deleted.
                return "DELETE FROM `notifications_table` WHERE `foolId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NotificationsResponseModel value) {
                stmt.bindLong(1, value.getFoolId());
            }
        };
    }

    @Override
    public void updateNotifications(final NotificationsResponseModel notificationsResponseModel) {
        // The change commits only if setTransactionSuccessful runs; if insert throws, the finally
        // block ends the transaction without it and the write is rolled back.
        db.beginTransaction();
        try {
            __insertionAdapterOfNotificationsResponseModel.insert(notificationsResponseModel);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(final NotificationsResponseModel notificationsResponseModel) {
        db.beginTransaction();
        try {
            // handle returns the number of rows affected; that count is discarded, so deleting an
            // absent row passes silently.
            __deletionAdapterOfNotificationsResponseModel.handle(notificationsResponseModel);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public NotificationsResponseModel getNotifications() {
        // The query has no WHERE, ORDER BY or LIMIT, and only the first returned row is mapped;
        // any further rows are ignored.
        final String _sql = "SELECT * FROM notifications_table";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = db.query(_statement);
        try {
            // Each lookup throws if the column is missing, so a schema mismatch fails here before
            // any row is read.
            final int _cursorIndexOfFoolId = _cursor.getColumnIndexOrThrow("foolId");
            final int _cursorIndexOfPage = _cursor.getColumnIndexOrThrow("page");
            final int _cursorIndexOfItemsPerPage = _cursor.getColumnIndexOrThrow("itemsPerPage");
            final int _cursorIndexOfPages = _cursor.getColumnIndexOrThrow("pages");
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
            final int _cursorIndexOfItems = _cursor.getColumnIndexOrThrow("items");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
            final NotificationsResponseModel _result;
            // An empty table yields null rather than an exception.
            if (_cursor.moveToFirst()) {
                final int _tmpFoolId;
                _tmpFoolId = _cursor.getInt(_cursorIndexOfFoolId);
                final String _tmpPage;
                _tmpPage = _cursor.getString(_cursorIndexOfPage);
                final String _tmpItemsPerPage;
                _tmpItemsPerPage = _cursor.getString(_cursorIndexOfItemsPerPage);
                final String _tmpPages;
                _tmpPages = _cursor.getString(_cursorIndexOfPages);
                final String _tmpCount;
                _tmpCount = _cursor.getString(_cursorIndexOfCount);
                final ArrayList<NotificationsResponseModel.Item> _tmpItems;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfItems);
                _tmpItems = __converters.toMappedItemNotificationItem(_tmp);
                // code is not a constructor argument, so it is read and applied with setCode after
                // construction.
                _result = new NotificationsResponseModel(_tmpFoolId,_tmpPage,_tmpItemsPerPage,_tmpPages,_tmpCount,_tmpItems);
                final int _tmpCode;
                _tmpCode = _cursor.getInt(_cursorIndexOfCode);
                _result.setCode(_tmpCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on success and on exceptions alike, closing the cursor and releasing the
            // acquired statement.
            _cursor.close();
            _statement.release();
        }
    }
}
