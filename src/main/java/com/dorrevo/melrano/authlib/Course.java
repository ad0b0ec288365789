/*
 * Carries one catalog course: its id and title, author, aggregated ratings, descriptive texts,
 * image and trailer strings, price, and the trending and new-arrival flags. It is Serializable,
 * with public fields plus getters and setters. The full constructor takes its arguments in a
 * different order from the field declarations, so callers must follow the parameter order.
 * getRatingStar is the only derived value; it turns the rating totals into an average star score.
 */
package com.dorrevo.melrano.authlib;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class Course implements Serializable {

    /**
     * The Comment constructors that take a Course copy this value into courseId.
     */
    public String id;
    public String title;
    public Author author;
    public Ratings ratings;
    public String shortDescription;
    public String fullDescription;
    public String requirements;
    public String learningTakeaway;
    public String trailer;
    public String image;
    public Price price;
    public boolean trending;
    public boolean newArrival;

    @SuppressWarnings("unused")
    public Course() {
    }

    /**
     * Builds a course that carries only its id, which is enough for calls that need nothing but
     * getId, such as the Comment constructors.
     */
    @SuppressWarnings("unused")
    public Course(String id) { this.id = id; }

    /**
     * Parameter order is id, title, author, ratings, shortDescription, price, image,
     * learningTakeaway, requirements, fullDescription, trailer, then the two flags. This differs
     * from the field order, and swapping two String arguments would still compile.
     */
    @Keep
    public Course(String id, String title, Author author, Ratings ratings, String shortDescription, Price price, String image, String learningTakeaway, String requirements, String fullDescription, String trailer, boolean trending, boolean newArrival) {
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
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @SuppressWarnings("unused")
    public Author getAuthor() {
        return author;
    }

    @SuppressWarnings("unused")
    public void setAuthor(Author author) {
        this.author = author;
    }

    public Ratings getRatings() {
        return ratings;
    }

    public void setRatings(Ratings ratings) {
        this.ratings = ratings;
    }

    /**
     * Requires ratings to be set, because it is read here without a null check.
     */
    public float getRatingStar(){
        // No ratings yet: returns a full 5.0 rather than dividing by zero.
        if(ratings.users==0){
            return 5.0f;
        }
        // The division runs before the float cast, so if rating and users are both integers the
        // average is truncated: 18 over 4 gives 4.0, while a floating-point rating gives 4.5.
        return (float) ((ratings.rating)/(ratings.users));
    }

    public String getShortDescription() {
        return shortDescription;
    }

    @SuppressWarnings("unused")
    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public Price getPrice() {
        return price;
    }

    @SuppressWarnings("unused")
    public void setPrice(Price price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLearningTakeaway() {
        return learningTakeaway;
    }

    public void setLearningTakeaway(String learningTakeaway) {
        this.learningTakeaway = learningTakeaway;
    }

    public String getRequirements() {
        return requirements;
    }

    @SuppressWarnings("unused")
    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }

    public String getFullDescription() {
        return fullDescription;
    }

    @SuppressWarnings("unused")
    public void setFullDescription(String fullDescription) {
        this.fullDescription = fullDescription;
    }

    @SuppressWarnings("unused")
    public String getTrailer() {
        return trailer;
    }

    @SuppressWarnings("unused")
    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    @SuppressWarnings("unused")
    public boolean isTrending() {
        return trending;
    }

    @SuppressWarnings("unused")
    public void setTrending(boolean trending) {
        this.trending = trending;
    }

    public boolean isNewArrival() {
        return newArrival;
    }

    public void setNewArrival(boolean newArrival) {
        this.newArrival = newArrival;
    }
}
