/*
 * Shows a song's PDF, downloading it once and keeping it in the app's private files. loadPdf()
 * opens the stored copy if the file exists. Otherwise it queues the download inside the callback
 * passed to ApiTest.test. A received body is written to the file and opened through a FileProvider
 * content URI in an external viewer, with onSuccess run first. The base class's completion
 * callback is empty here, so onSuccess is the only signal the caller gets.
 */
package de.solnolix.liedgutverzeichnis.api.loader

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.FileProvider
import com.android.volley.Request
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.ApiTest
import de.solnolix.liedgutverzeichnis.api.MySingleton
import de.solnolix.liedgutverzeichnis.objects.Song
import de.solnolix.liedgutverzeichnis.roomdb.AppDb
import java.io.File
import java.util.HashMap

class LoaderPdf(
    song: Song,
    db: AppDb,
    context: Context,
    private val onSuccess: () -> Unit
) :
    LoaderFile(
        context,
        db, {},
        context.getString(R.string.api_base_url) +
                String.format(context.getString(R.string.endpoint_pdf_file), song.pdfId)
    ) {

    // The cache file name comes from the PDF's id, which the download is fetched by.
    private val filename: String = song.pdfId.toString() + ".pdf"

    override fun getRequest(): InputStreamVolleyRequest {
        return object : InputStreamVolleyRequest(
            Request.Method.GET,
            url,
            { response -> onResponse(response) },
            { error ->
                onError(error)
            },
            null
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers[context.getString(R.string.api_headers_token)] = user.apiToken
                return headers
            }
        }
    }

    // A null body does nothing: no file is written and onSuccess is not called.
    override fun onResponse(response: ByteArray?) {
        if (response != null) {
            try {
                context.openFileOutput(
                    filename,
                    Context.MODE_PRIVATE
                ).use { it.write(response) }
                openPdfViewer()
            } catch (e: Exception) {
                Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE")
                e.printStackTrace()
                // A partly written file would be taken for a kept PDF next time.
                context.deleteFile(filename)
            }
        }
    }

    fun loadPdf() {
        val file = File(context.filesDir, filename)
        // For example, a pdfId of 42 is looked up as 42.pdf in filesDir, the same directory
        // openFileOutput writes to, so a finished download is found here without a network
        // request.
        if (file.exists()) {
            openPdfViewer()
        } else {
            ApiTest(context).test(db) {
                MySingleton.getInstance(context).addToRequestQueue(getRequest())
            }
        }
    }

    private fun openPdfViewer() {
        onSuccess()
        // The authority, which is the package name plus .provider, has to match a FileProvider
        // declared for this app.
        val path = FileProvider.getUriForFile(
            context,
            context.applicationContext.packageName + ".provider",
            context.getFileStreamPath(filename)
        )
        val mime = context.contentResolver.getType(path)
        val openFile = Intent(Intent.ACTION_VIEW)
        openFile.setDataAndType(path, mime)
        // Lets the viewer app read the content URI without needing storage permissions of its own.
        openFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(openFile)
    }
}
