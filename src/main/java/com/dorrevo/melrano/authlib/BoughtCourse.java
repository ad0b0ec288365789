/*
 * Holds one purchased course as stored data: its id and title, payment details, a rating, and the
 * set of videoSr values used to answer isVideoWatched.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.LinkedHashSet;

@Keep
public final class BoughtCourse implements Serializable {

    public String courseId;
    public String courseTitle;
    public PaymentDetails paymentDetails;
    public int rating;
    /**
     * Insertion-ordered set of video.videoSr values; each value appears at most once, and contains
     * lookups take constant time on average.
     */
    public LinkedHashSet<Integer> progress;

    @SuppressWarnings("unused")
    public BoughtCourse() {
    }

    @Keep
    public BoughtCourse(String courseId, String courseTitle, PaymentDetails paymentDetails, int rating, LinkedHashSet<Integer> progress) {
        this.courseId = courseId;
        this.courseTitle = courseTitle;
        this.paymentDetails = paymentDetails;
        this.rating = rating;
        this.progress = progress;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public int getMyRating() {
        return rating;
    }

    /**
     * A null progress set, as the no-arg constructor leaves it, counts as nothing watched, so this
     * returns false instead of throwing.
     */
    public boolean isVideoWatched(Video video) {
        if (progress != null) {
            return progress.contains(video.videoSr);
        }
        return false;
    }

    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public void setPaymentDetails(PaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

}
