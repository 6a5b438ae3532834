package com.galdario.ms_kalyan.Model;

/**
 * One guide video: its title, thumbnail and link.
 */
public class GuidVideoModel {
    String title, thumnaillink, videolink;

    public String getTitle() {
        return title;
    }

    public String getThumnaillink() {
        return thumnaillink;
    }

    public String getVideolink() {
        return videolink;
    }
}
