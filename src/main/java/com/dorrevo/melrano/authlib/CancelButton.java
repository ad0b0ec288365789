/*
 * A button with text and an action, both passed unchanged to ActionButton.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

@Keep
public final class CancelButton extends ActionButton {
    @Keep
    public CancelButton(String buttonText, String action) {
        super(buttonText, action);
    }
}
