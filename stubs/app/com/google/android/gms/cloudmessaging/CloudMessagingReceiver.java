// Stand-in for Play services' cloud-messaging part: the base of the receiver that pushed messages are delivered to.
package com.google.android.gms.cloudmessaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands each delivered intent to onMessageReceive off the main thread and reports its result code. */
public abstract class CloudMessagingReceiver extends BroadcastReceiver {

    protected abstract int onMessageReceive(Context context, CloudMessage message);

    @Override
    public final void onReceive(Context context, Intent intent) {
        PendingResult result = goAsync();
        new Thread(() -> {
            int code = onMessageReceive(context, new CloudMessage(intent));
            if (result != null) {
                result.setResultCode(code);
                result.finish();
            }
        }).start();
    }
}
