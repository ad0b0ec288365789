/*
 * Groups an array of Video entries under a section id, serial number, title and description. Every
 * field is public and also has a getter and a setter.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class Section implements Serializable {
    public String sectionId;
    public int sectionSr;
    public String sectionTitle;
    public String sectionDesc;
    /**
     * The constructor, getVideos and setVideos all store or return this array by reference, so
     * changes to its elements show through every holder of it.
     */
    public Video[] videos;

    public Section() {
    }

    /**
     * Arguments are kept as given; a null videos array stays null.
     */
    public Section(String sectionId, int sectionSr, String sectionTitle, String sectionDesc, Video[] videos) {
        this.sectionId = sectionId;
        this.sectionSr = sectionSr;
        this.sectionTitle = sectionTitle;
        this.sectionDesc = sectionDesc;
        this.videos = videos;
    }

    public String getSectionDesc() {
        return sectionDesc;
    }

    public String getSectionId() {
        return sectionId;
    }

    public int getSectionSr() {
        return sectionSr;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public Video[] getVideos() {
        return videos;
    }

    public void setSectionDesc(String sectionDesc) {
        this.sectionDesc = sectionDesc;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionSr(int sectionSr) {
        this.sectionSr = sectionSr;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public void setVideos(Video[] videos) {
        this.videos = videos;
    }
}
