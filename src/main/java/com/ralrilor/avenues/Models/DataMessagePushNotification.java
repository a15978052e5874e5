/*
 * Plain holder for the five strings of one push message: view, id, title, text and badge. Each has
 * a getter and a setter, with no checks and no constructor logic, so any field not set stays null
 * and any string is kept exactly as given.
 */
package com.ralrilor.avenues.Models;

/**
 * The data of one push message, as the messaging service hands it over.
 */
public class DataMessagePushNotification {
    private String view;

    private String id;

    private String title;

    private String text;

    private String badge;

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }
}
