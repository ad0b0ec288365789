package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

/**
 * Listeners are added by id and AppEventType, but removed by passing an AppEvent instance.
 */
@Keep
public interface IAppEventDispatcher {
    /**
     * Add event listener for an event
     *
     * @param id       : id for this event listener
     * @param type     : AppEventType of the event to listen for
     * @param listener : IAppEventHandler to receive callback
     */
    void addEventListener(String id, AppEventType type, IAppEventHandler listener);

    /**
     * Remove event listeners using AppEvent Instance
     *
     * @param event : AppEvent instance selecting the listeners to remove
     */
    void removeEventListener(AppEvent event);

    /**
     * Trigger an event
     *
     * @param event : Event to be triggered
     */
    void dispatchEvent(AppEvent event);
}
