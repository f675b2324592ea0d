package com.dortelor.moviedatabase.free.TMDB.moviedetails;

/**
 * One entry of a videos answer: the id of the entry, the video's key (a YouTube video id when the
 * site is "YouTube"), its title, the site, the type ("Trailer", "Teaser", ...) and the size.
 * YouTubeActivity fills only the key and the title from its search results.
 */
public class Trailer {

    private String id;
    private String key;
    private String title;
    private String site;
    private String type;
    private int size;

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
