// Stand-in for LitePal's entry point, which Maven Central does not serve: a SQLite database with one table per model listed in assets/litepal.xml.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.TableMapping;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePal {
    private static Context context;
    private static Helper helper;

    /** Uses context for the database from now on; the database opens on first use. */
    public static synchronized void initialize(Context context) {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        LitePal.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * The writable database, opened on first use from assets/litepal.xml:
     * {@code <litepal><dbname value="name"/><version value="1"/><list><mapping class="a.b.Model"/></list></litepal>}.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            helper = readConfig(context);
        }
        return helper.getWritableDatabase();
    }

    /** conditions[0] is the WHERE clause with ? placeholders; the rest are its values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    /** Deletes the row with that id; returns the number of rows deleted. */
    public static int delete(Class<?> modelClass, long id) {
        return getDatabase().delete(TableMapping.tableName(modelClass), "id = ?",
                new String[]{String.valueOf(id)});
    }

    /** Deletes the rows that match; conditions as in {@link #where}. Returns the number deleted. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return getDatabase().delete(TableMapping.tableName(modelClass), conditions[0],
                Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    private static Helper readConfig(Context context) {
        String dbName = null;
        int version = 1;
        List<Class<?>> models = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("dbname".equals(tag)) {
                    dbName = parser.getAttributeValue(null, "value");
                } else if ("version".equals(tag)) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                } else if ("mapping".equals(tag)) {
                    models.add(Class.forName(parser.getAttributeValue(null, "class").trim(), false,
                            context.getClassLoader()));
                }
            }
        } catch (IOException | XmlPullParserException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read assets/litepal.xml", e);
        }
        if (dbName == null || dbName.trim().isEmpty()) {
            throw new IllegalStateException("assets/litepal.xml names no dbname");
        }
        dbName = dbName.trim();
        if (!dbName.endsWith(".db")) {
            dbName = dbName + ".db";
        }
        return new Helper(context, dbName, version, models);
    }

    private static final class Helper extends SQLiteOpenHelper {
        private final List<Class<?>> models;

        Helper(Context context, String name, int version, List<Class<?>> models) {
            super(context, name, null, version);
            this.models = models;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (Class<?> model : models) {
                db.execSQL(TableMapping.createTableSql(model));
            }
        }

        /** Creates the tables of models added since the last version; existing tables are kept. */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }
}
