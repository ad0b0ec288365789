/*
 * Immutable carrier of order-verification ids: every field is final and set once by the only
 * constructor, and there are getters but no setters. It holds the same six kinds of value as
 * InputVerifyOrder but does not implement JsonConvertible.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class VerifyOrder implements Serializable {
    private final String orderId;
    private final String username;
    private final String courseId;
    private final String rpOrderId;
    private final String rpPaymentId;
    private final String rpSignature;

    /**
     * Parameters start with orderId and then username, so callers passing arguments by position
     * must follow this order.
     */
    public VerifyOrder(String orderId, String username, String courseId, String rpOrderId,
                       String rpPaymentId, String rpSignature) {
        this.orderId = orderId;
        this.username = username;
        this.courseId = courseId;
        this.rpOrderId = rpOrderId;
        this.rpPaymentId = rpPaymentId;
        this.rpSignature = rpSignature;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRpOrderId() {
        return rpOrderId;
    }

    public String getRpPaymentId() {
        return rpPaymentId;
    }

    public String getRpSignature() {
        return rpSignature;
    }

    public String getUsername() {
        return username;
    }
}
