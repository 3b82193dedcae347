/*
 * Posts Android notifications when the server reports pending category or song top/flop entries,
 * at most once per 24-hour window. checkAndNotify checks the user's allowTopflop preference and a
 * last-notification timestamp kept in shared preferences, then calls notifyUser. notifyUser runs
 * ApiTest and, inside the lambda it hands to ApiTest.test, starts two LoaderArray requests. Each
 * request whose JSON array response is non-empty posts its own notification. Both notifications
 * share one channel id and open their top/flop activity in a fresh task.
 */
package de.solnolix.liedgutverzeichnis.helpers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.ApiTest
import de.solnolix.liedgutverzeichnis.api.loader.LoaderArray
import de.solnolix.liedgutverzeichnis.objects.User
import de.solnolix.liedgutverzeichnis.roomdb.AppDb
import de.solnolix.liedgutverzeichnis.ui.settings.PREFERENCE_NAME
import de.solnolix.liedgutverzeichnis.ui.settings.SHARED_PREFS_LAST_NOTIFICATION
import de.solnolix.liedgutverzeichnis.ui.topflop.CatTopFlopActivity
import de.solnolix.liedgutverzeichnis.ui.topflop.SongTopFlopActivity

import org.json.JSONArray

import kotlin.random.Random

/**
 * 24*60*60 = 86400, the minimum gap checkAndNotify requires between two differences of
 * MainActivity.timestamp.
 */
const val tsDiff = 24*60*60
class TopFlopNotificator(val context: Context, val db: AppDb) {
/**
 * Holds the last-notification timestamp that checkAndNotify reads and rewrites.
 */
private val sharedPreferences: SharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    fun notifyUser() {
        val testApi = ApiTest(context, true)
        // Both top/flop requests are created and started only inside this lambda, not directly by
        // notifyUser.
        testApi.test(db, {
            //check for topflop changes
            val urlCat = context.getString(R.string.api_base_url) + context.getString(R.string.endpoint_topflop_category_get)
            // The two empty lambdas passed to LoaderArray do nothing; all handling happens in the
            // overridden onResponse.
            val loaderTopFlopCategory = object :
                LoaderArray(
                    context, db, {}, {}, urlCat
                ) {
                override suspend fun onResponse(response: JSONArray) {
                    // An empty array means there is nothing new, so no notification is posted.
                    if(response.length() > 0){
                        makeCatNotification()
                    }
                }
            }
            loaderTopFlopCategory.load()

            // This request is independent of the category request, so zero, one or both
            // notifications can appear.
            val urlSong = context.getString(R.string.api_base_url) + context.getString(R.string.endpoint_topflop_song_get)
            val loaderTopFlopSong = object :
                LoaderArray(
                    context, db, {}, {}, urlSong
                ) {
                override suspend fun onResponse(response: JSONArray) {
                    if(response.length() > 0){
                        makeSongNotification()
                    }
                }
            }
            loaderTopFlopSong.load()
        })
    }

    /**
     * Worked example: if the stored value is 1000, a current timestamp of 87401 gives 86401 >
     * 86400 and notifies; 87400 gives exactly 86400 and is skipped.
     */
    fun checkAndNotify(){
        val user = User()
        // With top/flop disallowed, the method returns without touching the stored timestamp.
        if(!user.allowTopflop){
            return
        }
        // Defaults to 0 when nothing is stored, so the first call notifies once the current
        // timestamp exceeds 86400.
        val lastNotification = sharedPreferences.getInt(SHARED_PREFS_LAST_NOTIFICATION, 0)
        // toInt truncates the timestamp so it fits the Int stored in preferences.
        val currNotification = MainActivity.timestamp.toInt()
        if(currNotification - lastNotification > tsDiff){
            notifyUser()
            // The timestamp is written only when the daily check goes out, so the next one is due
            // 24 hours after it.
            sharedPreferences.edit().putInt(SHARED_PREFS_LAST_NOTIFICATION, currNotification).apply()
        }
    }

    fun makeCatNotification(){
        val intent = Intent(context, CatTopFlopActivity::class.java)
        // CLEAR_TASK together with NEW_TASK starts CatTopFlopActivity as the root of a fresh task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Uses request code 0, the same as the song variant, but the two intents target different
        // activities, so they yield separate PendingIntents.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, 0)
        var builder = NotificationCompat.Builder(context, "de.solnolix.liedgutverzeichnis.TOPFLOP_NOTIFICATIONS")
            .setSmallIcon(R.drawable.ic_baseline_thumbs_up_down_black_24dp)
            .setContentTitle(this.context.getString(R.string.notification_new_categorySuggestions_title))
            .setContentText(this.context.getString(R.string.notification_new_categorySuggestions_text))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
        with(NotificationManagerCompat.from(context)) {
            // A random id keeps each notification from replacing an earlier one still shown.
            notify(Random.nextInt(), builder.build())
        }
    }
    /**
     * Mirrors makeCatNotification, differing only in the target activity and the title and text
     * strings.
     */
    fun makeSongNotification(){
        val intent = Intent(context, SongTopFlopActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, 0)
        var builder = NotificationCompat.Builder(context, "de.solnolix.liedgutverzeichnis.TOPFLOP_NOTIFICATIONS")
            .setSmallIcon(R.drawable.ic_baseline_thumbs_up_down_black_24dp)
            .setContentTitle(this.context.getString(R.string.notification_new_songSuggestions_title))
            .setContentText(this.context.getString(R.string.notification_new_songSuggestions_text))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
        with(NotificationManagerCompat.from(context)) {
            notify(Random.nextInt(), builder.build())
        }
    }

}
