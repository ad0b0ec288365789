// Stand-in for Play services' cloud-messaging part: a message delivered to the app's push receiver.
package com.google.android.gms.cloudmessaging;

import android.content.Intent;

public final class CloudMessage {
    private final Intent intent;

    public CloudMessage(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
