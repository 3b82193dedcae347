/*
 * Exposes the user's settings as properties backed directly by the app's private shared
 * preferences. Every getter reads and every setter writes on each access, so a User instance holds
 * no copy of the values and separate instances see the same data. Setters use apply, which updates
 * the in-memory values at once and writes to disk asynchronously.
 */
package de.solnolix.liedgutverzeichnis.objects

import android.content.Context
import android.content.SharedPreferences

import de.solnolix.Liedgutverzeichnis
import de.solnolix.liedgutverzeichnis.ui.settings.PREFERENCE_NAME
import de.solnolix.liedgutverzeichnis.ui.settings.SHARED_PREFS_USER_API_TOKEN
import de.solnolix.liedgutverzeichnis.ui.settings.SHARED_PREFS_USER_LAST_AUTH_CHECK
import de.solnolix.liedgutverzeichnis.ui.settings.SHARED_PREFS_USER_SUPERUSER
import de.solnolix.liedgutverzeichnis.ui.settings.SHARED_PREFS_USER_TOPFLOP_ALLOWED

/**
 * Returned by apiToken when no token has been stored.
 */
const val DEFAULT_TOKEN_VALUE = ""
class User() {
    /**
     * Takes the application context from Liedgutverzeichnis, so User can be constructed without
     * being passed a Context.
     */
    private val sharedPreferences: SharedPreferences = Liedgutverzeichnis.getAppContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
    var apiToken:String
    get() {
        return sharedPreferences.getString(SHARED_PREFS_USER_API_TOKEN, DEFAULT_TOKEN_VALUE).toString()
    }

    set(token){
        sharedPreferences.edit().putString(SHARED_PREFS_USER_API_TOKEN, token).apply()
    }

    var superuser:Boolean
    get() {
        return sharedPreferences.getBoolean(SHARED_PREFS_USER_SUPERUSER, false)
    }

    set(su){
        sharedPreferences.edit().putBoolean(SHARED_PREFS_USER_SUPERUSER, su).apply()
    }

    var allowTopflop:Boolean
    get() {
        // Defaults to false, so top/flop notifications stay off until allowTopflop is set to
        // true.
        return sharedPreferences.getBoolean(SHARED_PREFS_USER_TOPFLOP_ALLOWED, false)
    }

    set(allowed){
        sharedPreferences.edit().putBoolean(SHARED_PREFS_USER_TOPFLOP_ALLOWED, allowed).apply()
    }

    var lastTokenCheck:Long
    get() {
        // Returns 0 when no auth check has been recorded.
        return sharedPreferences.getLong(SHARED_PREFS_USER_LAST_AUTH_CHECK, 0)
    }

    set(ts){
        return sharedPreferences.edit().putLong(SHARED_PREFS_USER_LAST_AUTH_CHECK, ts).apply()
    }
}
