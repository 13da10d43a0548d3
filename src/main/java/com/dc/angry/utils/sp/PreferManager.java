/*
 * Keeps one lazily opened SharedPreferences per store and routes each static get, set or remove to
 * a store through a per-thread, one-shot choice. useX records a store in a ThreadLocal, and the
 * next static call on that thread takes and clears it, falling back to the default store. Reads
 * pick a typed getter from the default's runtime type and return the default when the stored type
 * differs. Writes pick the putter from the value's type.
 */
package com.dc.angry.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.Set;

/**
 * Key-value storage on SharedPreferences, in three files: the default store, the device store
 * (ids and settings of this install) and the events store (report flags and unsent events).
 * <p>
 * {@code PreferManager.get/set/remove} use the default store. {@code useDefault()},
 * {@code useDevice()} and {@code useEvents()} choose the store for the one call made through the
 * returned object on the same thread, e.g. {@code PreferManager.useDevice().get("id", "")}. Because
 * get, set and remove are static, a store object kept in a variable applies to the first call made
 * through it only; later calls go to the default store again.
 * <p>
 * get returns the stored value typed like the default (String, Boolean, Integer, Long, Float,
 * Double or Set of String), or the default when the key is missing or holds another type.
 */
public final class PreferManager {

    private static final PreferManager DEFAULT = new PreferManager("angry_prefer_default");
    private static final PreferManager DEVICE = new PreferManager("angry_prefer_device");
    private static final PreferManager EVENTS = new PreferManager("angry_prefer_events");

    /**
     * The store chosen by the last useX() on this thread and not used yet.
     */
    private static final ThreadLocal<PreferManager> CHOSEN = new ThreadLocal<>();

    private final String fileName;
    /**
     * Opened on first use by prefs() and kept for the life of the process.
     */
    private volatile SharedPreferences preferences;

    private PreferManager(String fileName) {
        this.fileName = fileName;
    }

    public static PreferManager useDefault() {
        return choose(DEFAULT);
    }

    public static PreferManager useDevice() {
        return choose(DEVICE);
    }

    public static PreferManager useEvents() {
        return choose(EVENTS);
    }

    public static <T> T get(String key, T defaultValue) {
        return take().read(key, defaultValue);
    }

    /**
     * A null value removes the key. Values of other types than those listed above are stored as
     * their toString() text.
     */
    public static void set(String key, Object value) {
        take().write(key, value);
    }

    /**
     * Removes the key and returns the value it held, typed like defaultValue, or defaultValue when
     * there was none.
     */
    public static <T> T remove(String key, T defaultValue) {
        PreferManager store = take();
        T old = store.read(key, defaultValue);
        // Both the read and the removal use the store taken once above, so a useX choice applies
        // to both.
        store.prefs().edit().remove(key).apply();
        return old;
    }

    private static PreferManager choose(PreferManager store) {
        CHOSEN.set(store);
        return store;
    }

    private static PreferManager take() {
        PreferManager store = CHOSEN.get();
        // Cleared at once, so the choice serves exactly one call, even if that call then throws.
        CHOSEN.remove();
        return store == null ? DEFAULT : store;
    }

    private SharedPreferences prefs() {
        SharedPreferences sp = preferences;
        // Double-checked locking on the volatile field opens the file once per store even when
        // threads race. Opening needs the application from Utils.getApp().
        if (sp == null) {
            synchronized (this) {
                sp = preferences;
                if (sp == null) {
                    sp = Utils.getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE);
                    preferences = sp;
                }
            }
        }
        return sp;
    }

    @SuppressWarnings("unchecked")
    private <T> T read(String key, T defaultValue) {
        SharedPreferences sp = prefs();
        // A missing key returns the default without reaching the typed getters, so a null default
        // comes back as is.
        if (key == null || !sp.contains(key)) {
            return defaultValue;
        }
        try {
            Object value;
            if (defaultValue instanceof String) {
                // The typed getters throw ClassCastException when the key holds another type. For
                // example, with 5 stored as an int, get("k", 5L) reaches getLong, which throws,
                // and the caller gets 5L back.
                value = sp.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                value = sp.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Integer) {
                value = sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Long) {
                value = sp.getLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Float) {
                value = sp.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Double) {
                // Doubles are kept as their raw long bits, which SharedPreferences can hold exactly.
                value = Double.longBitsToDouble(sp.getLong(key, Double.doubleToRawLongBits((Double) defaultValue)));
            } else if (defaultValue instanceof Set) {
                value = sp.getStringSet(key, (Set<String>) defaultValue);
            } else {
                // No default to take the type from: whatever is stored.
                value = sp.getAll().get(key);
            }
            // The cast to T is unchecked under erasure, so with a null default whatever is stored
            // comes back, and a type mismatch shows only where the caller uses the value.
            return (T) value;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    @SuppressWarnings("unchecked")
    private void write(String key, Object value) {
        if (key == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            // Written as raw long bits, so the value reads back exactly only with a Double
            // default; read with a Long default, it comes back as those bits.
            editor.putLong(key, Double.doubleToRawLongBits((Double) value));
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // For example, a StringBuilder is saved as its text and reads back only as a String.
            editor.putString(key, value.toString());
        }
        // apply() updates the in-memory map at once, so a read right after sees the new value.
        editor.apply();
    }
}
