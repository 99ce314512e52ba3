/*
 * Carries one technician's record as a flat set of text fields: personal, contact, address, login,
 * device and job details, each with a getter and a setter and no other logic. All 37 fields are
 * Strings that start empty, so getters return "" rather than null until a setter stores something
 * else, including null if a caller passes it. Because every field is a String, the whole record
 * can be written through Java serialization as one object. Ids such as city, state and type are
 * kept as text, so they are compared as strings and not as numbers.
 */
package com.meldemex.tankcleaning.model;

import java.io.Serializable;

/**
 * Stores technician details.
 */
public class technicianItem implements Serializable {

    /**
     * Names and their ids are separate pairs, such as city with cityId and state with stateId;
     * setting one never updates the other, so callers must keep each pair in step.
     */
    private String mActive = "", mArea = "", mCity = "", mCityId = "", mCode = "", mConfirmPassword = "",
            mContact1 = "", mContact2 = "", mCountry = "", mCurrentAddress = "", mDOB = "", mDepartment = "",
            mDesignation = "", mEmail1 = "", mEmail2 = "", mEmergencyContact = "", mFatherMobile = "",
            mFatherName = "", mFullName = "", mGrade = "", mHR = "", mIMEI = "", mId = "", mMainAddress = "",
            mPassword = "", mPhoto = "", mRecordTime = "", mRegMobile = "", mReportingManager = "", mSex = "",
            mShiftTime = "", mState = "", mStateId = "", mStatus = "", mTypeId = "", mUserName = "", mUserType = "";

    public String getActive() {
        return mActive;
    }

    /**
     * Active and status are two independent strings; nothing here links them or limits which
     * values they may hold.
     */
    public void setActive(String mActive) {
        this.mActive = mActive;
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

    public String getCityId() {
        return mCityId;
    }

    public void setCityId(String mCityId) {
        this.mCityId = mCityId;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public String getConfirmPassword() {
        return mConfirmPassword;
    }

    /**
     * Stored apart from the password; no method in this class compares the two, so a mismatched
     * pair is kept exactly as given.
     */
    public void setConfirmPassword(String mConfirmPassword) {
        this.mConfirmPassword = mConfirmPassword;
    }

    public String getContact1() {
        return mContact1;
    }

    /**
     * The numbered contact and email slots are independent, so clearing the first slot does not
     * move the second into its place.
     */
    public void setContact1(String mContact1) {
        this.mContact1 = mContact1;
    }

    public String getContact2() {
        return mContact2;
    }

    public void setContact2(String mContact2) {
        this.mContact2 = mContact2;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    public String getCurrentAddress() {
        return mCurrentAddress;
    }

    public void setCurrentAddress(String mCurrentAddress) {
        this.mCurrentAddress = mCurrentAddress;
    }

    public String getDOB() {
        return mDOB;
    }

    /**
     * Date of birth is free text; no format is parsed or checked, so any string the caller passes
     * is kept.
     */
    public void setDOB(String mDOB) {
        this.mDOB = mDOB;
    }

    public String getDepartment() {
        return mDepartment;
    }

    public void setDepartment(String mDepartment) {
        this.mDepartment = mDepartment;
    }

    public String getDesignation() {
        return mDesignation;
    }

    public void setDesignation(String mDesignation) {
        this.mDesignation = mDesignation;
    }

    public String getEmail1() {
        return mEmail1;
    }

    public void setEmail1(String mEmail1) {
        this.mEmail1 = mEmail1;
    }

    public String getEmail2() {
        return mEmail2;
    }

    public void setEmail2(String mEmail2) {
        this.mEmail2 = mEmail2;
    }

    public String getEmergencyContact() {
        return mEmergencyContact;
    }

    public void setEmergencyContact(String mEmergencyContact) {
        this.mEmergencyContact = mEmergencyContact;
    }

    public String getFatherMobile() {
        return mFatherMobile;
    }

    public void setFatherMobile(String mFatherMobile) {
        this.mFatherMobile = mFatherMobile;
    }

    public String getFatherName() {
        return mFatherName;
    }

    public void setFatherName(String mFatherName) {
        this.mFatherName = mFatherName;
    }

    public String getFullName() {
        return mFullName;
    }

    public void setFullName(String mFullName) {
        this.mFullName = mFullName;
    }

    public String getGrade() {
        return mGrade;
    }

    public void setGrade(String mGrade) {
        this.mGrade = mGrade;
    }

    public String getHR() {
        return mHR;
    }

    public void setHR(String mHR) {
        this.mHR = mHR;
    }

    public String getIMEI() {
        return mIMEI;
    }

    /**
     * Keeping the IMEI as a String preserves any leading zeros that a numeric type would drop.
     */
    public void setIMEI(String mIMEI) {
        this.mIMEI = mIMEI;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getMainAddress() {
        return mMainAddress;
    }

    public void setMainAddress(String mMainAddress) {
        this.mMainAddress = mMainAddress;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public String getPhoto() {
        return mPhoto;
    }

    /**
     * The photo is held as a String, not as image data.
     */
    public void setPhoto(String mPhoto) {
        this.mPhoto = mPhoto;
    }

    public String getRecordTime() {
        return mRecordTime;
    }

    /**
     * Record time is plain text, so sorting records by it follows string order, which matches time
     * order only if the format makes the two agree.
     */
    public void setRecordTime(String mRecordTime) {
        this.mRecordTime = mRecordTime;
    }

    public String getRegMobile() {
        return mRegMobile;
    }

    public void setRegMobile(String mRegMobile) {
        this.mRegMobile = mRegMobile;
    }

    public String getReportingManager() {
        return mReportingManager;
    }

    public void setReportingManager(String mReportingManager) {
        this.mReportingManager = mReportingManager;
    }

    public String getSex() {
        return mSex;
    }

    public void setSex(String mSex) {
        this.mSex = mSex;
    }

    public String getShiftTime() {
        return mShiftTime;
    }

    public void setShiftTime(String mShiftTime) {
        this.mShiftTime = mShiftTime;
    }

    public String getState() {
        return mState;
    }

    public void setState(String mState) {
        this.mState = mState;
    }

    public String getStateId() {
        return mStateId;
    }

    public void setStateId(String mStateId) {
        this.mStateId = mStateId;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getTypeId() {
        return mTypeId;
    }

    public void setTypeId(String mTypeId) {
        this.mTypeId = mTypeId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getUserType() {
        return mUserType;
    }

    public void setUserType(String mUserType) {
        this.mUserType = mUserType;
    }
}
