/*
 * Persists a HistoryResponseModel in the SQLite table history_table through Room. An insertion
 * adapter writes a whole row with INSERT OR REPLACE, a deletion adapter removes the row matching
 * its foolId, and getHistory reads the first row back into a model. Both writes run inside a
 * transaction on the shared RoomDatabase, so a statement that throws leaves the table unchanged.
 * The items list crosses the database boundary as a single string, which the one Converters
 * instance produces on insert and parses on read.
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
import welvetec.com.uk.model.remote.rest.model.response.HistoryItem;
import welvetec.com.uk.model.remote.rest.model.response.HistoryResponseModel;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDao_Impl implements HistoryDao {
    // Database handle that both adapters are built against; updateHistory and delete also open
    // their transactions on it.
    private final RoomDatabase __db;

    // Writes a full seven-column row; only updateHistory uses it.
    private final EntityInsertionAdapter<HistoryResponseModel> __insertionAdapterOfHistoryResponseModel;

    // The one Converters instance serves both directions: convertMapArrHistoryItem on insert and
    // toMappedItemHistoryItem on read. The two must stay inverses of each other for a stored items
    // list to come back equal.
    private final Converters __converters = new Converters();

    // Deletes by foolId; only delete uses it.
    private final EntityDeletionOrUpdateAdapter<HistoryResponseModel> __deletionAdapterOfHistoryResponseModel;

    public HistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHistoryResponseModel = new EntityInsertionAdapter<HistoryResponseModel>(__db) {
            @Override
            public String createQuery() {
                // The seven placeholders bind in this column order. OR REPLACE makes SQLite
                // overwrite a row that collides on a key instead of failing, so updateHistory
                // behaves as an upsert.
                return "INSERT OR REPLACE INTO `history_table`(`foolId`,`count`,`items`,`itemsPerPage`,`page`,`pages`,`code`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryResponseModel value) {
                // Bind indexes are 1-based and follow the column list: 1 foolId, 2 count, 3 items,
                // 4 itemsPerPage, 5 page, 6 pages, 7 code. foolId and code are bound directly,
                // with no null branch.
                stmt.bindLong(1, value.getFoolId());
                if (value.getCount() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCount());
                }
                // The items list is flattened to one string first, and a null result is stored as
                // SQL NULL.
                final String _tmp = __converters.convertMapArrHistoryItem(value.getItems());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                if (value.getItemsPerPage() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getItemsPerPage());
                }
                if (value.getPage() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPage());
                }
                if (value.getPages() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPages());
                }
                stmt.bindLong(7, value.getCode());
            }
        };
        this.__deletionAdapterOfHistoryResponseModel = new EntityDeletionOrUpdateAdapter<HistoryResponseModel>(__db) {
            @Override
            public String createQuery() {
                // Only foolId picks the row, so the other fields of the model passed in have no
                // effect on what gets deleted.
                return "DELETE FROM `history_table` WHERE `foolId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryResponseModel value) {
                stmt.bindLong(1, value.getFoolId());
            }
        };
    }

    @Override
    public void updateHistory(final HistoryResponseModel item) {
        // If insert throws, setTransactionSuccessful is skipped, and endTransaction in finally
        // then rolls the write back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfHistoryResponseModel.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final HistoryResponseModel item) {
        __db.beginTransaction();
        try {
            // handle binds the item's foolId and runs the DELETE inside the transaction; a foolId
            // with no matching row simply deletes nothing.
            __deletionAdapterOfHistoryResponseModel.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public HistoryResponseModel getHistory() {
        // There is no WHERE or ORDER BY, so only the first row the cursor returns is mapped, and
        // an empty table gives null.
        final String _sql = "SELECT * FROM history_table";
        // The pooled statement takes zero bind arguments and must be released in the finally block
        // below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once, before any row is read;
            // getColumnIndexOrThrow throws if the table lacks one of these columns.
            final int _cursorIndexOfFoolId = _cursor.getColumnIndexOrThrow("foolId");
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
            final int _cursorIndexOfItems = _cursor.getColumnIndexOrThrow("items");
            final int _cursorIndexOfItemsPerPage = _cursor.getColumnIndexOrThrow("itemsPerPage");
            final int _cursorIndexOfPage = _cursor.getColumnIndexOrThrow("page");
            final int _cursorIndexOfPages = _cursor.getColumnIndexOrThrow("pages");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");;
            final HistoryResponseModel _result;
            if(_cursor.moveToFirst()) {
                final int _tmpFoolId;
                _tmpFoolId = _cursor.getInt(_cursorIndexOfFoolId);
                final String _tmpCount;
                _tmpCount = _cursor.getString(_cursorIndexOfCount);
                final ArrayList<HistoryItem> _tmpItems;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfItems);
                // The stored string is turned back into the list by the same Converters used on
                // insert.
                _tmpItems = __converters.toMappedItemHistoryItem(_tmp);
                final String _tmpItemsPerPage;
                _tmpItemsPerPage = _cursor.getString(_cursorIndexOfItemsPerPage);
                final String _tmpPage;
                _tmpPage = _cursor.getString(_cursorIndexOfPage);
                final String _tmpPages;
                _tmpPages = _cursor.getString(_cursorIndexOfPages);
                // code is not a constructor argument, so it is applied with setCode after the
                // model is built.
                _result = new HistoryResponseModel(_tmpFoolId,_tmpCount,_tmpItems,_tmpItemsPerPage,_tmpPage,_tmpPages);
                final int _tmpCode;
                _tmpCode = _cursor.getInt(_cursorIndexOfCode);
                _result.setCode(_tmpCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
