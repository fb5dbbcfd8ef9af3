/*
 * Pairs a display name with a link.
 */
package com.cyvilix.tools.bean;

public class FlowBean {
    public String name;
    public String link;
    public FlowBean(String name,String link){
        this.name = name;
        this.link = link;
    }
}
