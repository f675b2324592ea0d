package com.dortelor.moviedatabase.free.Statistics;

/**
 * One row of a statistics list: a year and a total, both as text. Screen 13 puts a title in
 * total.
 */
public class ObjectStatistics {

    private String year;
    private String total;

    public void setYear(String year) {
        this.year = year;
    }

    public String getYear() {
        return year;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotal() {
        return total;
    }
}
