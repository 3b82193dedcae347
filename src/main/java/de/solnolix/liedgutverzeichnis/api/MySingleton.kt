/*
 * Keeps one Volley RequestQueue per process, created on the first getInstance call and reused
 * afterwards; callers hand requests to addToRequestQueue, which queues them for Volley's worker
 * threads.
 */
package de.solnolix.liedgutverzeichnis.api

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

/**
 * One Volley request queue for the whole app, bound to the application context.
 */
class MySingleton private constructor(context: Context) {

    companion object {
        @Volatile
        private var instance: MySingleton? = null

        @JvmStatic
        fun getInstance(context: Context): MySingleton {
            return instance ?: synchronized(this) {
                instance ?: MySingleton(context).also { instance = it }
            }
        }
    }

    /**
     * The queue keeps the application context rather than the context passed in, so an activity
     * given to getInstance is not held.
     */
    private val requestQueue: RequestQueue = Volley.newRequestQueue(context.applicationContext)

    fun <T> addToRequestQueue(request: Request<T>) {
        requestQueue.add(request)
    }
}
