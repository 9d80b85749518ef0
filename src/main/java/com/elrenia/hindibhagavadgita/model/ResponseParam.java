package com.elrenia.hindibhagavadgita.model;

import java.util.ArrayList;

/** The ad-config server's answer: a status, and the ad switches or the ad units asked for. */
public class ResponseParam {
    private String status;
    private ArrayList<Ad_status> ad_status;
    private ArrayList<Ad_units> ad_units;

    public String getStatus() {
        return status;
    }

    public ArrayList<Ad_status> getAd_status() {
        return ad_status;
    }

    public ArrayList<Ad_units> getAd_units() {
        return ad_units;
    }
}
