package com.dortelor.moviedatabase.free.MyDatabase;

/**
 * One row of My Database: a title from any of the fourteen lists with the labels of its
 * category and list. Only songs fill the singer, and only dramas the id, season and episode.
 * fragmentNumber and selectedButton name the list the row came from.
 */
public class MyDatabaseItems {

    private String title;
    private String year;
    private String id;
    private String category;
    private String list;
    private String singer;
    private String season;
    private String episode;
    private int fragmentNumber;
    private int selectedButton;

    public MyDatabaseItems(String title, String year) {
        this.title = title;
        this.year = year;
    }

    public String getTitle() {
        return title;
    }

    public String getYear() {
        return year;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getList() {
        return list;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getSinger() {
        return singer;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getSeason() {
        return season;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public String getEpisode() {
        return episode;
    }

    public void setFragmentNumber(int fragmentNumber) {
        this.fragmentNumber = fragmentNumber;
    }

    public int getFragmentNumber() {
        return fragmentNumber;
    }

    public void setSelectedButton(int selectedButton) {
        this.selectedButton = selectedButton;
    }

    public int getSelectedButton() {
        return selectedButton;
    }
}
