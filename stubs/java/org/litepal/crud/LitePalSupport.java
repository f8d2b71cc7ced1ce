// Stand-in for LitePal's LitePalSupport, which Maven Central does not serve: base class of a stored model, saved to the table named after its class.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class LitePalSupport {
    /** Row id of a model that has no `id` field of its own. */
    private transient long baseObjId;

    /**
     * Updates the row when the model's id names an existing row, otherwise inserts a new row and
     * stores its id in the model. Returns false when the database refused the row.
     */
    public boolean save() {
        Class<?> type = getClass();
        String table = TableMapping.tableName(type);
        ContentValues values = TableMapping.toValues(this);
        SQLiteDatabase db = LitePal.getDatabase();
        long id = getRowId();
        if (id > 0 && exists(db, table, id)) {
            return db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0;
        }
        long rowId = db.insert(table, "id", values);
        if (rowId == -1) {
            return false;
        }
        setRowId(rowId);
        return true;
    }

    long getRowId() {
        Long id = TableMapping.getIdField(this);
        return id == null ? baseObjId : id;
    }

    void setRowId(long id) {
        baseObjId = id;
        TableMapping.setIdField(this, id);
    }

    private static boolean exists(SQLiteDatabase db, String table, long id) {
        try (Cursor cursor = db.query(table, new String[]{"id"}, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }
}
