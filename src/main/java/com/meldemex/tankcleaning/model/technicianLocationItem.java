/*
 * Holds one technician's reported position: id, name and mobile as text, an integer stability
 * flag, and latitude and longitude as doubles, with getters and setters only.
 */
package com.meldemex.tankcleaning.model;

import java.io.Serializable;

public class technicianLocationItem implements Serializable {

    private String mId = "", mName = "", mMobile = "";
    /**
     * Starts at 1, not 0, so a record whose flag is never set still reads 1; setIsStable accepts
     * any int.
     */
    private int mIsStable = 1;
    /**
     * Both start at 0.0, which is a real point, so an unset position cannot be told apart from one
     * at 0,0.
     */
    private double mLatitude = 0.00, mLongitude = 0.00;

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getId() {
        return mId;
    }

    public void setIsStable(int mIsStable) {
        this.mIsStable = mIsStable;
    }

    public int getIsStable() {
        return mIsStable;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getName() {
        return mName;
    }

    public void setMobile(String mMobile) {
        this.mMobile = mMobile;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
