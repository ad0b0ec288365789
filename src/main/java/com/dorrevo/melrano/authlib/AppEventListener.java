/*
 * Holds an event id and type together with the handler that AppEventDispatcher calls when an event
 * with the same id and type is dispatched.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

@Keep
public final class AppEventListener {
    private IAppEventHandler handler;
    private String eventId;
    private AppEventType eventType;

    public AppEventListener(String eventId, AppEventType eventType, IAppEventHandler handler){
        this.eventId = eventId;
        this.eventType = eventType;
        this.handler = handler;
    }

    public String getEventId() {
        return eventId;
    }

    public AppEventType getEventType() {
        return eventType;
    }

    public IAppEventHandler getHandler() {
        return handler;
    }
}
