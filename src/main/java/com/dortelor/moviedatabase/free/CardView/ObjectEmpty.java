/*
 * Holds a single title string for an empty row, readable and replaceable through a getter and
 * setter.
 */
package com.dortelor.moviedatabase.free.CardView;

public class ObjectEmpty {

    private String title;

    public ObjectEmpty(String title) {
        this.title = title;
    }

    public void setEmptyTitle(String emptyTitle) {
        this.title = emptyTitle;
    }

    public String getEmptyTitle() {
        return title;
    }
}
