/*
 * Handles a failed checkout request by logging the error under tag "drl" and printing its stack
 * trace. It then shows a long toast asking the user to screenshot the payment ID.
 */
package app.listeners;

import android.util.Log;
import android.widget.Toast;

import com.melrano.university.CheckoutActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CheckoutErrorListener implements Response.ErrorListener {

    public final CheckoutActivity activity;

    public CheckoutErrorListener(CheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("drl", "Ohh! That didn't work!" + error);
        error.printStackTrace();
        Toast.makeText(activity.getApplicationContext(), "You might want to take screenshot of payment ID", Toast.LENGTH_LONG).show();
    }
}
