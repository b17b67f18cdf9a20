/*
 * Wraps a single name and returns it from toString, so printing the object shows just that name.
 */
package com.app.socialserver.entity;

public class Type1Bean {
    public Type1Bean(String name) {
        this.name = name;
    }

    public String name;

    @Override
    public String toString() {
        return name;
    }
}
