// Stand-in for LitePal's query builder, which Maven Central does not serve: where + order, then find.
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.TableMapping;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private String selection;
    private String[] selectionArgs;
    private String orderBy;

    FluentQuery() {
    }

    /** conditions[0] is the WHERE clause with ? placeholders; the rest are its values. */
    public FluentQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            selection = conditions[0];
            selectionArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    /** The matching rows, each as a new model. */
    public <T> List<T> find(Class<T> modelClass) {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().query(TableMapping.tableName(modelClass), null,
                selection, selectionArgs, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                result.add(TableMapping.fromCursor(modelClass, cursor));
            }
        }
        return result;
    }
}
