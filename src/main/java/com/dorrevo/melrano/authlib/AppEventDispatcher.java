/*
 * Process-wide singleton holding a list of listeners, each tied to an id and an event type.
 * dispatchEvent calls the handler of every listener whose id and type both match the event, then
 * removes the first such listener. With one matching listener, each registration is therefore
 * answered once. removeAllListeners also drops the singleton, so the next getInstance builds a
 * fresh dispatcher.
 */
package com.dorrevo.melrano.authlib;

import android.util.Log;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public final class AppEventDispatcher implements IAppEventDispatcher {
    /**
     * Created lazily on the first getInstance call.
     */
    private static AppEventDispatcher instance;
    private ArrayList<AppEventListener> appEventListeners;

    private AppEventDispatcher(){
        appEventListeners = new ArrayList<>();
    }

    public static AppEventDispatcher getInstance(){
        if (instance == null) {
            Log.d("drl-authlib", "Initiating AppEventDispatcher");
            instance = new AppEventDispatcher();
        }
        return instance;
    }

    @Override
    public void addEventListener(String id, AppEventType eventType, IAppEventHandler handler) {
        AppEventListener listener = new AppEventListener(id, eventType, handler);
        Log.d("drl-authlib", "AppEventDispatcher: added listener for event type: "+eventType+" ID: "+id);
        appEventListeners.add(listener);
    }

    @Override
    public void dispatchEvent(AppEvent event) {
        for (AppEventListener listener : appEventListeners){
            if(listener.getEventId().equals(event.getEventId()) && listener.getEventType().equals(event.getEventType())){
                IAppEventHandler handler = listener.getHandler();
                Log.d("drl-authlib", "AppEventDispatcher: Dispatching event with type: "+event.getEventType()+" ID: "+event.getEventId());
                // Handlers run on the caller's thread, in registration order.
                handler.OnComplete(event);
            }
        }
        // Removal happens after the loop rather than inside it, because removing from the
        // ArrayList during the for-each would throw ConcurrentModificationException.
        removeEventListener(event);
    }



    public void removeAllListeners(){
        appEventListeners.clear();
        appEventListeners = null;
        // Clearing the static field makes the next getInstance create a new, empty dispatcher.
        instance = null;
    }


    @Override
    public void removeEventListener(AppEvent event) {
        appEventListeners.remove(event);
        // Only the first listener matching both id and type is removed; any later matches remain
        // for future dispatches.
        for (int idx = 0; idx < appEventListeners.size(); idx++) {
            if(appEventListeners.get(idx).getEventId().equals(event.getEventId()) && appEventListeners.get(idx).getEventType().equals(event.getEventType())) {
                AppEventListener removed = appEventListeners.remove(idx);
                Log.d("drl-authlib", "AppEventDispatcher: Removed event listener for type: " + removed.getEventType() + " ID: " + removed.getEventId());
                return;
            }
        }
    }
}
