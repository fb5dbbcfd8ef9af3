/*
 * One reading record: the title, cover url and page url of a comic opened from the home.
 */
package com.cyvilix.tools.bean;

public class RecordsBean {
    public String title;
    public String imgUrl;
    public String url;

    public RecordsBean(String title, String imgUrl, String url) {
        this.title = title;
        this.imgUrl = imgUrl;
        this.url = url;
    }
}
