/*
 * Reports the outcome of a topic subscription task: a failure logs the stored topic name under tag
 * "drl", and success does nothing.
 */
package app.listeners;

import android.util.Log;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TopicSubscribeListener implements OnCompleteListener<Void> {

    public final String topic;

    public TopicSubscribeListener(String topic) {
        this.topic = topic;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        if (!task.isSuccessful()) {
            Log.d("drl", "Unable to subscribe to topic: " + topic);
        }
    }
}
