/*
 * Holds one course together with its sections and resources as a mutable bean: fields are public
 * and also reachable through plain getters and setters, so either path changes the same state. The
 * only computed value is getRatingStar, which turns the ratings object into a star score. An
 * instance can be built empty and filled through setters, or built in one step through the full
 * constructor.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Java serialization of an instance also writes the referenced Author, Price, Ratings, Section and
 * Resource objects, so each non-null one must be serializable or writing fails with
 * NotSerializableException.
 */
@Keep
public final class CourseWithContent implements Serializable {
    public Author author;
    /**
     * Arrays are stored and returned by reference: getContent and getResources hand out the same
     * array, so changing an element through the result changes this course.
     */
    public Section[] content;
    public String fullDescription, id, image, learningTakeaway;
    public Price price;
    public Ratings ratings;
    public String requirements;
    public Resource[] resources;
    public String shortDescription, title, trailer;
    public boolean trending, newArrival;

    /**
     * Leaves every reference field null and both flags false until setters fill them.
     */
    public CourseWithContent() {
    }

    /**
     * Parameters come in an order unlike the field declarations, with id and title first and
     * content and resources last, so positional calls must follow this list.
     */
    public CourseWithContent(String id, String title, Author author, Ratings ratings, String shortDescription, Price price, String image, String learningTakeaway, String requirements, String fullDescription, String trailer, boolean trending, boolean newArrival, Section[] content, Resource[] resources) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.ratings = ratings;
        this.shortDescription = shortDescription;
        this.price = price;
        this.image = image;
        this.learningTakeaway = learningTakeaway;
        this.requirements = requirements;
        this.fullDescription = fullDescription;
        this.trailer = trailer;
        this.trending = trending;
        this.newArrival = newArrival;
        this.content = content;
        this.resources = resources;
    }

    public Author getAuthor() {
        return author;
    }

    public Section[] getContent() {
        return content;
    }

    public String getFullDescription() {
        return fullDescription;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLearningTakeaway() {
        return learningTakeaway;
    }

    public Price getPrice() {
        return price;
    }

    /**
     * Divides ratings.rating by ratings.users and casts the result to float, so a rating of 12
     * over 3 users gives 4.0. Checking for zero users first avoids dividing by zero, and a null
     * ratings throws NullPointerException.
     */
    public float getRatingStar() {
        // A course nobody has rated yet shows five stars
        if (ratings.users == 0)
            return 5.0f;
        else
            return (float) (ratings.rating / ratings.users);
    }

    public Ratings getRatings() {
        return ratings;
    }

    public String getRequirements() {
        return requirements;
    }

    public Resource[] getResources() {
        return resources;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getTitle() {
        return title;
    }

    public String getTrailer() {
        return trailer;
    }

    public boolean isNewArrival() {
        return newArrival;
    }

    public boolean isTrending() {
        return trending;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setContent(Section[] content) {
        this.content = content;
    }

    public void setFullDescription(String fullDescription) {
        this.fullDescription = fullDescription;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLearningTakeaway(String learningTakeaway) {
        this.learningTakeaway = learningTakeaway;
    }

    public void setNewArrival(boolean newArrival) {
        this.newArrival = newArrival;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public void setRatings(Ratings ratings) {
        this.ratings = ratings;
    }

    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }

    public void setResources(Resource[] resources) {
        this.resources = resources;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public void setTrending(boolean trending) {
        this.trending = trending;
    }
}
