/*
 * One entry of the ad-config server's ad_units list. Gson fills the private fields by reflection,
 * matching each JSON key to a field name exactly, case included, and the getters only hand them
 * back.
 */
package com.elrenia.hindibhagavadgita.model;

/** The ad unit ids the ad-config server holds for one application. */
public class Ad_units {
    /**
     * A key the response lacks leaves its field null, so any getter here may return null;
     * upper-case names such as StartappID need upper-case keys.
     */
    private String ad_unit_id;
    private String application_id;
    private String StartappID;
    private String AdmobAppID;
    private String BannerAdunitID;
    private String InterstitalAdunitID;
    private String RewardVideoUnitID;
    private String NativeUnitID;
    private String fbBannerAdunitID;
    private String fbInterstitalAdunitID;
    private String fbNativeUnitID;

    public String getAd_unit_id() {
        return ad_unit_id;
    }

    public String getApplication_id() {
        return application_id;
    }

    public String getStartappID() {
        return StartappID;
    }

    public String getAdmobAppID() {
        return AdmobAppID;
    }

    public String getBannerAdunitID() {
        return BannerAdunitID;
    }

    public String getInterstitalAdunitID() {
        return InterstitalAdunitID;
    }

    public String getRewardVideoUnitID() {
        return RewardVideoUnitID;
    }

    public String getNativeUnitID() {
        return NativeUnitID;
    }

    public String getFbBannerAdunitID() {
        return fbBannerAdunitID;
    }

    public String getFbInterstitalAdunitID() {
        return fbInterstitalAdunitID;
    }

    public String getFbNativeUnitID() {
        return fbNativeUnitID;
    }
}
