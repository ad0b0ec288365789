/*
 * Stores a double rating and an int count of users, reachable through public fields or accessors.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class Ratings implements Serializable {
    public double rating;
    public int users;

    public Ratings() {
    }

    /**
     * The int rating is widened into the double field, so this constructor sets only whole
     * numbers, while setRating accepts a value such as 4.5.
     */
    public Ratings(int rating, int users) {
        this.rating = rating;
        this.users = users;
    }

    public double getRating() {
        return rating;
    }

    public int getUsers() {
        return users;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setUsers(int users) {
        this.users = users;
    }
}
