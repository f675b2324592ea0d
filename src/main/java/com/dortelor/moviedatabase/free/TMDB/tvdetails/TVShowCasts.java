package com.dortelor.moviedatabase.free.TMDB.tvdetails;

/**
 * One member of a TV show's cast: the profile picture path, the name and the character played.
 */
public class TVShowCasts {

    private String profilePath;
    private String name;
    private String character;

    public String getProfilePath() {
        return profilePath;
    }

    public void setProfilePath(String profilePath) {
        this.profilePath = profilePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }
}
