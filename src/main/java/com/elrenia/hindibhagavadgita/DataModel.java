package com.elrenia.hindibhagavadgita;

import java.io.Serializable;

/**
 * One chapter or verse row. The no-arg form is the empty row padded in for an ad slot.
 */
public class DataModel implements Serializable {
    private String id, number, name, description;

    public DataModel() {
    }

    public DataModel(String id, String number, String name, String description) {
        this.id = id;
        this.number = number;
        this.name = name;
        this.description = description;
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

    public String getDescription() {
        return description;
    }
}
