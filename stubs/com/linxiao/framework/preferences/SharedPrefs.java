// Stands in for com.linxiao.framework.preferences.SharedPrefs of the linxiao framework library.
package com.linxiao.framework.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.linxiao.framework.QDFApplication;

/**
 * A key-value store over the app's SharedPreferences: getInstance() is the default file,
 * open(name) a named one.
 */
public class SharedPrefs {

    private final SharedPreferences prefs;

    private SharedPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SharedPrefs getInstance() {
        Context context = QDFApplication.getAppContext();
        return open(context.getPackageName() + "_preferences");
    }

    public static SharedPrefs open(String name) {
        return new SharedPrefs(QDFApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
