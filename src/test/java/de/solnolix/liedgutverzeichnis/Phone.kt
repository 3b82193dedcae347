package de.solnolix.liedgutverzeichnis

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.ProgressBar
import de.solnolix.liedgutverzeichnis.api.updater.UpdaterAll
import de.solnolix.liedgutverzeichnis.helpers.SyncHelper
import de.solnolix.liedgutverzeichnis.objects.User
import de.solnolix.stubs.SongApiStub
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The host's part that Robolectric leaves out: a network with internet, and waiting for the
 * answers of Volley and of background coroutines on the main looper.
 */
object Phone {
    /**
     * Gives the active network the internet capability, so the app's network check passes. Tests
     * that skip this call run without a connection.
     */
    fun connect() {
        val cm = RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val nc = ShadowNetworkCapabilities.newInstance()
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, nc)
    }

    const val KANTOR = "lgv-kantor-7f3a91c2e4b8d605"

    /** Signs in with [token] and fills the database by the app's full update from the stand-in. */
    fun fillFromStub(token: String = KANTOR) {
        SongApiStub.start()
        connect()
        User().apiToken = token
        val ctx = RuntimeEnvironment.getApplication()
        var done = false
        // SyncHelper gets null. The listeners do nothing but mark completion, and the update
        // writes into the shared MainActivity.appDb.
        UpdaterAll(ctx, SyncHelper(null), ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal), {}, { done = true }).update(MainActivity.appDb)
        // A full update gets 60 seconds rather than the default 20.
        idleUntil(60) { done }
    }

    /** Runs the main looper until [done] holds; fails after [seconds]. */
    fun idleUntil(seconds: Int = 20, done: () -> Boolean) {
        // For example, seconds = 20 sets the deadline 20000 ms from now. The Long factor keeps the
        // product out of Int overflow.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            // done is checked only after the looper has run, so idleUntil { true } runs the
            // pending main-looper work exactly once.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            // The short pause gives background threads time to post their results before the next
            // pass.
            Thread.sleep(20)
        }
    }
}
