// Small working replacement for AppIntro's slide model: a title and a description.
package com.github.paolorotolo.appintro.model;

public class SliderPage {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
