/*
 * Describes one purchase order: ids, the buying user and course, a status string, an rp-prefixed
 * order id and receipt, three int amounts, a Currency and a creation time. Apart from the
 * constructors it exposes only getters, so values come in through the twelve-argument constructor
 * or a deserializer.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.io.Serializable;

@Keep
public final class Order implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java serialization from deriving one from the class shape, so
     * adding a method does not make previously serialized Orders unreadable.
     */
    private static final long serialVersionUID = -1665091429788042154L;
    private String id;
    private String tId;
    private String username;
    private String courseId;
    private String status;
    private String rpOrderId;
    private String rpReceipt;
    /**
     * amount, amountPaid and amountDue are independent ints; nothing in this class keeps them
     * consistent with each other.
     */
    private int amount;
    private int amountPaid;
    private int amountDue;
    private Currency currency;
    private long createdAt;

    public Order() {
    }

    public Order(String orderJson) {
        new Gson().fromJson(orderJson, Order.class);
    }

    public Order(String id, String tId, String username, String courseId, String status,
                 String rpOrderId, String rpReceipt, int amount, int amountPaid, int amountDue,
                 Currency currency, long createdAt) {
        this.id = id;
        this.tId = tId;
        this.username = username;
        this.courseId = courseId;
        this.status = status;
        this.rpOrderId = rpOrderId;
        this.rpReceipt = rpReceipt;
        this.amount = amount;
        this.amountPaid = amountPaid;
        this.amountDue = amountDue;
        this.currency = currency;
        this.createdAt = createdAt;
    }

    public int getAmount() {
        return amount;
    }

    public int getAmountDue() {
        return amountDue;
    }

    public int getAmountPaid() {
        return amountPaid;
    }

    public String getCourseId() {
        return courseId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getId() {
        return id;
    }

    public String getRpOrderId() {
        return rpOrderId;
    }

    public String getRpReceipt() {
        return rpReceipt;
    }

    public String getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The getter name follows the field tId as written.
     */
    public String gettId() {
        return tId;
    }
}
