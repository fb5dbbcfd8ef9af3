/*
 * Plain holder of a title, an image as raw bytes, and a url.
 */
package com.cyvilix.tools.bean;

public class CartoonDetailsBean {
    public String title;
    public byte[] img;
    public String url;

    public CartoonDetailsBean(String title, byte[] img, String url) {
        this.title = title;
        this.img = img;
        this.url = url;
    }
}
