package app.listeners;

import android.util.Log;

/**
 * Logs topic subscription failures; a successful result is ignored.
 */
public final class TopicSubscribeListener implements d.d.a.c.n.d_2 {

    /**
     * Kept only for the log message.
     */
    public final String topic;

    public TopicSubscribeListener(String topic) {
        this.topic = topic;
    }

    @Override
    public final void a(d.d.a.c.n.i_2 task) {
        if (!task.o()) {
            Log.d("drl", "Unable to subscribe to topic: " + topic);
        }
    }
}
