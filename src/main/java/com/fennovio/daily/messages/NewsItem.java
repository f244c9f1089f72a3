/*
 * Plain holder for one feed entry's strings, set and read through accessors with no checks, so any
 * field is null until set. The adapters read message for text rows and pages and imageUrl for
 * images.
 */
package com.fennovio.daily.messages;

public class NewsItem {
    String message;
    String title;
    String imageUrl;
    String link;
    String thumbUrl;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
