// Stands for the login SDK's alert content: a title and a message.
package com.ali.user.mobile.model;

public class AlertModel {
    public String title;
    public String content;

    public AlertModel(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
