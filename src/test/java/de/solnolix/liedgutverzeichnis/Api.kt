package de.solnolix.liedgutverzeichnis

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.solnolix.stubs.SongApiStub
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/** Direct calls to the stand-in, to set up and read its state beside the app. */
object Api {
    fun call(method: String, path: String, token: String): String {
        SongApiStub.start()
        // The path is appended after a slash, so it must not start with one.
        val c = URL("http://127.0.0.1:${SongApiStub.PORT}/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("X-Api-Token", token)
        // Any status other than 200 fails with the method, the path and the code.
        check(c.responseCode == 200) { "$method $path: ${c.responseCode}" }
        return c.inputStream.bufferedReader().readText()
    }

    fun list(path: String, token: String) = JSONArray(call("GET", path, token))

    /** The entries of a user list (user/books, user/favorites, user/bookmarks) as key to (active, updated). */
    fun read(token: String, path: String, key: String): Map<Int, Pair<Boolean, Long>> {
        val a = list(path, token)
        // "updated" is read as a double and truncated toward zero. For example, 1712.9 becomes
        // 1712.
        return (0 until a.length()).map { a.getJSONObject(it) }
            .associate { it.getInt(key) to (it.getBoolean("active") to it.getDouble("updated").toLong()) }
    }

    /** Registers a new user without rights and returns its token. */
    fun register(): String =
        JSONObject(call("POST", "user/register/Sync${System.nanoTime()}", "")).getString("apiToken")

    /** The pull of a SwipeRefreshLayout: runs its listener as a drag past the threshold does. */
    fun pull(layout: SwipeRefreshLayout) {
        // The listener is read from a private field by reflection, so renaming that field in the
        // library breaks this.
        val f = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        // The refreshing state is set first, as it is after a real drag, so the listener sees a
        // refresh in progress.
        layout.isRefreshing = true
        (f.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
}
