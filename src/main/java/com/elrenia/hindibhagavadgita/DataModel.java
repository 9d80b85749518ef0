package com.elrenia.hindibhagavadgita;

import java.io.Serializable;

/**
 * One chapter or verse row. The no-arg form is the empty row padded in for an ad slot.
 */
public class DataModel implements Serializable {
    private String id, number, name, method;

    public DataModel() {
    }

    public DataModel(String id, String number, String name, String method) {
        this.id = id;
        this.number = number;
        this.name = name;
        this.method = method;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getMethod() {
        return method;
    }
}
