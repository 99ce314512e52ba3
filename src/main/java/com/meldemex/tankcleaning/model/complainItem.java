/*
 * Holds one complaint or service as a plain bean of fields with getters and setters; no method
 * checks or derives anything. Every field starts as an empty string, 0, 0.00 or a null customer,
 * so an unset value reads back as that default. It is Serializable so the home screen can pass it
 * to the detail screen as the "complainDetail" Intent extra, and the tests read it back with
 * getSerializableExtra.
 */
package com.meldemex.tankcleaning.model;

import java.io.Serializable;

/**
 * One complaint or service as the home screen reads it from the server; handed to the detail screen.
 */
public class complainItem implements Serializable {

    /**
     * Setters store what they are given, null included, so after a null is set, the getter returns
     * null instead of the empty default.
     */
    private String mAssignedTo = "";
    /**
     * The employee ids are ints and stay 0 until set.
     */
    private int mAssignedToID = 0;
    private String mComplainDate = "";
    private String mComplainDesc = "";
    private String mComplainNumber = "";
    private String mReceivedBy = "";
    private int mReceivedByID = 0;
    private String mComplainBy = "";
    private String mDescription = "";
    private String mModel = "";
    private String mScheduleDate = "";
    private String mStatus = "";
    private String mType = "";
    private String mCustomerOTP = "";
    private String mPreferDate = "";
    private String mPreferTime = "";
    private String mTankTypeName = "";
    /**
     * Tank dimensions and size are doubles and start at 0.00; nothing here relates size to the
     * dimensions.
     */
    private double mLength = 0.00;
    private double mWidth = 0.00;
    private double mHeight = 0.00;
    private double mSize = 0.00;
    private String mSupportEngineer = "";
    private int mSupportEngineerID = 0;
    /**
     * For a service, the home test reads the service number from getSNo and a separate record
     * number from getComplainNumber.
     */
    private String mSNo = "";
    /**
     * Stored as a plain string like the others, with no check against the complaint or service
     * number fields.
     */
    private String mCompOrServiceNumber = "";
    /**
     * Stays null until set, and a record can be listed with no customer, so callers of
     * getCustomerItemObj must allow for null. Serializing this object also serializes the
     * customer, which works because customerItem is Serializable.
     */
    private customerItem mCustomerItemObj = null;

    /**
     * Like every setter here, it overwrites the field with no check.
     */
    public void setAssignedTo(String mAssignedTo) {
        this.mAssignedTo = mAssignedTo;
    }

    public int getAssignedToID() {
        return mAssignedToID;
    }

    public void setAssignedToID(int mAssignedToID) {
        this.mAssignedToID = mAssignedToID;
    }

    public void setComplainDate(String mComplainDate) {
        this.mComplainDate = mComplainDate;
    }

    public String getComplainDesc() {
        return mComplainDesc;
    }

    public void setComplainDesc(String mComplainDesc) {
        this.mComplainDesc = mComplainDesc;
    }

    public String getComplainNumber() {
        return mComplainNumber;
    }

    public void setComplainNumber(String mComplainNumber) {
        this.mComplainNumber = mComplainNumber;
    }

    public void setReceivedBy(String mReceivedBy) {
        this.mReceivedBy = mReceivedBy;
    }

    public int getReceivedByID() {
        return mReceivedByID;
    }

    public void setReceivedByID(int mReceivedByID) {
        this.mReceivedByID = mReceivedByID;
    }

    public String getComplainBy() {
        return mComplainBy;
    }

    public void setComplainBy(String mComplainBy) {
        this.mComplainBy = mComplainBy;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String mModel) {
        this.mModel = mModel;
    }

    public String getScheduleDate() {
        return mScheduleDate;
    }

    public void setScheduleDate(String mScheduleDate) {
        this.mScheduleDate = mScheduleDate;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public String getCustomerOTP() {
        return mCustomerOTP;
    }

    public void setCustomerOTP(String mCustomerOTP) {
        this.mCustomerOTP = mCustomerOTP;
    }

    public String getPreferDate() {
        return mPreferDate;
    }

    public void setPreferDate(String mPreferDate) {
        this.mPreferDate = mPreferDate;
    }

    public String getPreferTime() {
        return mPreferTime;
    }

    public void setPreferTime(String mPreferTime) {
        this.mPreferTime = mPreferTime;
    }

    public String getTankTypeName() {
        return mTankTypeName;
    }

    public void setTankTypeName(String mTankTypeName) {
        this.mTankTypeName = mTankTypeName;
    }

    public double getLength() {
        return mLength;
    }

    public void setLength(double mLength) {
        this.mLength = mLength;
    }

    public double getWidth() {
        return mWidth;
    }

    public void setWidth(double mWidth) {
        this.mWidth = mWidth;
    }

    public double getHeight() {
        return mHeight;
    }

    public void setHeight(double mHeight) {
        this.mHeight = mHeight;
    }

    public double getSize() {
        return mSize;
    }

    public void setSize(double mSize) {
        this.mSize = mSize;
    }

    public String getSupportEngineer() {
        return mSupportEngineer;
    }

    public void setSupportEngineer(String mSupportEngineer) {
        this.mSupportEngineer = mSupportEngineer;
    }

    public int getSupportEngineerID() {
        return mSupportEngineerID;
    }

    public void setSupportEngineerID(int mSupportEngineerID) {
        this.mSupportEngineerID = mSupportEngineerID;
    }

    public String getSNo() {
        return mSNo;
    }

    public void setSNo(String mSNo) {
        this.mSNo = mSNo;
    }

    public String getCompOrServiceNumber() {
        return mCompOrServiceNumber;
    }

    public void setCompOrServiceNumber(String mCompOrServiceNumber) {
        this.mCompOrServiceNumber = mCompOrServiceNumber;
    }

    /**
     * Returns null when no customer was set; the home list then shows an empty name and the detail
     * screen starts no map.
     */
    public customerItem getCustomerItemObj() {
        return mCustomerItemObj;
    }

    public void setCustomerItemObj(customerItem mCustomerItemObj) {
        this.mCustomerItemObj = mCustomerItemObj;
    }
}
