package com.crashlytics.android.answers;

/**
 * Stand-in for the content-view event of the Answers analytics kit: the name, type and id of what
 * was viewed.
 */
public class ContentViewEvent {

    private String name, type, id;

    public ContentViewEvent putContentName(String name) {
        this.name = name;
        return this;
    }

    public ContentViewEvent putContentType(String type) {
        this.type = type;
        return this;
    }

    public ContentViewEvent putContentId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String toString() {
        return "Content view: " + name + " (" + type + ") " + id;
    }
}
