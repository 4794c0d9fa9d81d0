/*
 * Plain holder that pairs a local row key with its text, with an all-fields constructor for
 * building rows and an empty one for filling by setters.
 */
package com.calrelia.app.service.entity;

/**
 * A piece of text kept in the local database (TextStore).
 */
public class TextEntity {
    private Long pid;
    private String text;

    public TextEntity() {
    }

    public TextEntity(Long pid, String text) {
        this.pid = pid;
        this.text = text;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
