/*
 * An event identified by an id string and a type. AppEventDispatcher delivers it to listeners
 * whose id and type both equal these.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

@Keep
public final class AppEvent {
    public String eventId;
    public AppEventType eventType;

    public AppEvent(String eventId, AppEventType eventType){
        this.eventId = eventId;
        this.eventType = eventType;
    }

    public String getEventId() {
        return eventId;
    }

    public AppEventType getEventType() {
        return eventType;
    }
}
