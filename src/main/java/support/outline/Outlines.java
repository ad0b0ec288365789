package support.outline;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dorrevo.melrano.authlib.ServerResponse;

/**
 * Small shared steps of the listeners: message building, dialog lookup and the toasts for a
 * failed reply or a network error.
 */
public final class Outlines {

    private Outlines() {
    }

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    /**
     * Cancels the dialog and starts a message with the given text.
     */
    public static StringBuilder cancelAndBuild(Dialog dialog, String message) {
        dialog.cancel();
        return new StringBuilder(message);
    }

    public static void appendAndLog(VolleyError error, StringBuilder message, String tag) {
        message.append(error.toString());
        Log.d(tag, message.toString());
    }

    public static void toastError(VolleyError error, Context context, int duration) {
        Toast.makeText(context, error.toString(), duration).show();
    }

    /**
     * Logs and shows the server's message of a reply that did not succeed.
     */
    public static void toastFailure(ServerResponse response, Context context, int duration, String tag) {
        Log.d(tag, response.getStatus() + ": " + response.getMessage());
        Toast.makeText(context, response.getMessage(), duration).show();
    }

    /**
     * Gives the dialog's window a plain background of the colour, then finds a view of the dialog.
     */
    public static View clearBackgroundAndFind(int color, Window window, Dialog dialog, int id) {
        window.setBackgroundDrawable(new ColorDrawable(color));
        return dialog.findViewById(id);
    }
}
