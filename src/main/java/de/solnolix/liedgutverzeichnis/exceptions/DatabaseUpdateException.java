package de.solnolix.liedgutverzeichnis.exceptions;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import de.solnolix.liedgutverzeichnis.R;

/**
 * An entry of a database update could not be stored; notifyUser tells the user so.
 */
public class DatabaseUpdateException extends Exception {
    public DatabaseUpdateException(String message) {
        super(message);
    }

    /**
     * Callers run in background coroutines, so the toast is posted to the main thread.
     */
    public void notifyUser(Context ctx) {
        // Posting to the main looper lets this be called from any thread; the message is filled in
        // from the exception text.
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(ctx, ctx.getString(R.string.error_database_update, getMessage()), Toast.LENGTH_LONG).show());
    }
}
