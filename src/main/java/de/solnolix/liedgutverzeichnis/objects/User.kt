package de.solnolix.liedgutverzeichnis.objects

import android.content.Context
import android.content.SharedPreferences

import de.solnolix.Liedgutverzeichnis

const val DEFAULT_TOKEN_VALUE = ""
/**
 * Each instance reads and writes the same shared preferences file as TopFlopNotificator.
 */
class User() {
    private val sharedPreferences: SharedPreferences = Liedgutverzeichnis.getAppContext().getSharedPreferences("main_settings_sharedPref", Context.MODE_PRIVATE)
    var apiToken:String
    get() {
        // getString's nullable result is made non-null by toString, so a missing key yields
        // DEFAULT_TOKEN_VALUE.
        return sharedPreferences.getString("UserApiToken", DEFAULT_TOKEN_VALUE).toString()
    }

    set(token){
        sharedPreferences.edit().putString("UserApiToken", token).apply()
    }

    var superuser:Boolean
    get() {
        return sharedPreferences.getBoolean("UserSuperuser", false)
    }

    set(su){
        sharedPreferences.edit().putBoolean("UserSuperuser", su).apply()
    }

    var allowTopflop:Boolean
    get() {
        // Defaults to false, so top/flop notifications stay off until allowTopflop is set to
        // true.
        return sharedPreferences.getBoolean("UserTopflopAllowed", false)
    }

    set(allowed){
        sharedPreferences.edit().putBoolean("UserTopflopAllowed", allowed).apply()
    }

    var lastTokenCheck:Long
    get() {
        // A return of 0 means no token check has been stored.
        return sharedPreferences.getLong("UserLastAuthCheck", 0)
    }

    set(ts){
        return sharedPreferences.edit().putLong("UserLastAuthCheck", ts).apply()
    }
}
