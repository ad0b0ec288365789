/*
 * Event kinds the dispatcher matches on; only DOWNLOAD_COMPLETE exists.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

@Keep
public enum AppEventType {
    DOWNLOAD_COMPLETE;
}
