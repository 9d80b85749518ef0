package com.elrenia.hindibhagavadgita.model;

/** One ad switch; the app reads the list by position. */
public class Ad_status {
    private String status;

    public String getStatus() {
        return status;
    }
}
