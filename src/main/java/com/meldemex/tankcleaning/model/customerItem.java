/*
 * Holds the customer of a complaint or service as empty-string fields with plain setters and
 * getters; setters store null as given. It is Serializable because complainItem carries it inside
 * an Intent extra.
 */
package com.meldemex.tankcleaning.model;

import java.io.Serializable;

/**
 * Stores the customer of a complaint or service.
 */
public class customerItem implements Serializable {

    private String mId = "";
    private String mCode = "";
    private String mName = "";
    private String mMobile = "";
    private String mAddress = "";
    private String mArea = "";
    private String mCity = "";
    private String mCustomerType = "";

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    /**
     * The detail screen dials this number with a tel: address.
     */
    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mMobile) {
        this.mMobile = mMobile;
    }

    /**
     * Address, area and city are joined with commas into the detail screen's navigation query.
     */
    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getArea() {
        return mArea;
    }

    public void setArea(String mArea) {
        this.mArea = mArea;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String mCity) {
        this.mCity = mCity;
    }

    public void setCustomerType(String mCustomerType) {
        this.mCustomerType = mCustomerType;
    }
}
