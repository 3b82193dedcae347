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
    fun getApiToken():String{
        // getString's nullable result is made non-null by toString, so a missing key yields
        // DEFAULT_TOKEN_VALUE.
        return sharedPreferences.getString("UserApiToken", DEFAULT_TOKEN_VALUE).toString()
    }

    fun setApiToken(token:String){
        sharedPreferences.edit().putString("UserApiToken", token).apply()
    }

    fun getSuperuser():Boolean {
        return sharedPreferences.getBoolean("UserSuperuser", false)
    }

    fun setSuperuser(su:Boolean){
        sharedPreferences.edit().putBoolean("UserSuperuser", su).apply()
    }

    fun getAllowTopflop() :Boolean {
        // Defaults to false, so top/flop notifications stay off until setAllowTopflop(true) is
        // called.
        return sharedPreferences.getBoolean("UserTopflopAllowed", false)
    }

    fun setAllowTopflop(x: Boolean){
        sharedPreferences.edit().putBoolean("UserTopflopAllowed", x).apply()
    }

    fun getLastTokenCheck():Long{
        // A return of 0 means no token check has been stored.
        return sharedPreferences.getLong("UserLastAuthCheck", 0)
    }

    fun setLastTokenCheck(ts:Long){
        return sharedPreferences.edit().putLong("UserLastAuthCheck", ts).apply()
    }
}
