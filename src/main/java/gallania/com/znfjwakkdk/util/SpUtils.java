/*
 * Wraps one private SharedPreferences file in typed getters and setters. Each getValue and
 * setValue overload only forwards to the matching typed method, and the compiler picks the
 * overload from the argument's static type.
 */
package gallania.com.znfjwakkdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named preferences file. Values keep their real types, so a value written with
 * {@code setValue(key, 5)} reads back with {@code getInt(key, 0)}.
 */
public class SpUtils {

    /**
     * Opened once in the constructor; every read and write goes through this instance.
     */
    private final SharedPreferences sp;

    public SpUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background. A read right after
        // sees the new value, but nothing here waits for the disk write.
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        // Throws ClassCastException when the key holds a value of another type, for example one
        // saved through setValue(key, "5").
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getValue(String key, String defValue) {
        return getString(key, defValue);
    }

    public int getValue(String key, int defValue) {
        return getInt(key, defValue);
    }

    public boolean getValue(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public void setValue(String key, String value) {
        putString(key, value);
    }

    public void setValue(String key, int value) {
        putInt(key, value);
    }

    public void setValue(String key, boolean value) {
        putBoolean(key, value);
    }
}
