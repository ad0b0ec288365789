package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A course resource: a text, and a link when it is a file. Filled by Gson.
 */
@Keep
public final class Resource implements Serializable {
    public String text;
    public String link;
    public boolean available;

    public String getText() {
        return text;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isLink() {
        return link != null && !link.isEmpty();
    }
}
