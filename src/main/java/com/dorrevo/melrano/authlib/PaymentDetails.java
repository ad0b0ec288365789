package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Payment of a bought course as the server keeps it; the app reads none of it.
 */
@Keep
public final class PaymentDetails implements Serializable {
}
