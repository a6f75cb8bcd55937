/*
 * Serializable bundle of thumbnail URL, title, text and page URL that travels as an intent extra;
 * the four-argument constructor turns each null argument into an empty string.
 */
package com.syrelia.mytel.share;

import java.io.Serializable;

public class ShareContent implements Serializable{
    public String thumbUrl = "";
    public String title = "";
    public String text = "";
    public String pageUrl = "";

    public ShareContent(){

    }

    public ShareContent(String thumbUrl, String title, String text, String pageUrl){
        this.thumbUrl = thumbUrl == null ? "" : thumbUrl;
        this.title = title == null ? "" : title;
        this.text = text == null ? "" : text;
        this.pageUrl = pageUrl == null ? "" : pageUrl;
    }
}
