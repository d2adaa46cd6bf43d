package com.dorrovel.LibanonPrayerTime.Dhikr;

/**
 * One virtue of dhikr: its text under a heading.
 */
public class Fadl {

    private final String text;
    private final String heading;

    public Fadl(String text, String heading) {
        this.text = text;
        this.heading = heading;
    }

    public String getText() {
        return text;
    }

    public String getHeading() {
        return heading;
    }
}
