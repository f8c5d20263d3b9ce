/*
 * Holds a single name, set in the constructor and read back through getName.
 */
package com.obdetor.data.entity;

public class DigitsUser {

    String name;

    public DigitsUser(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
