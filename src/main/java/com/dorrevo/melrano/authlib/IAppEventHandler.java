package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

/**
 * The method name starts with a capital O, and implementers must match it exactly.
 */
@Keep
public interface IAppEventHandler {
    /**
     * Called when an event completes
     *
     * @param event : AppEvent (object param of triggered event)
     */
    void OnComplete(AppEvent event);
}
