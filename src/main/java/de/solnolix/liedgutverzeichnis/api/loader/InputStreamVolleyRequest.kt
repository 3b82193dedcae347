/*
 * Volley request whose result is the response body as raw bytes: parseNetworkResponse wraps the
 * bytes with cache data taken from the HTTP headers, and deliverResponse passes them to the
 * listener.
 */
package de.solnolix.liedgutverzeichnis.api.loader

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser

/**
 * A Volley request that hands the raw bytes of the response body to its listener.
 */
open class InputStreamVolleyRequest(
    method: Int,
    url: String,
    private val listener: Response.Listener<ByteArray>,
    errorListener: Response.ErrorListener,
    private val params: HashMap<String, String>?
) : Request<ByteArray>(method, url, errorListener) {

    /**
     * Volley turns this map, possibly null, into the form body of POST or PUT requests; null means
     * no body.
     */
    override fun getParams(): MutableMap<String, String>? {
        return params
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<ByteArray> {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response))
    }

    override fun deliverResponse(response: ByteArray) {
        listener.onResponse(response)
    }
}
