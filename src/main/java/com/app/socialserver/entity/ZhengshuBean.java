/*
 * Holds a name and an image string, both set by the constructor.
 */
package com.app.socialserver.entity;

public class ZhengshuBean {
    public String name;
    public String img;

    public ZhengshuBean(String name, String img) {
        this.name = name;
        this.img = img;
    }
}
