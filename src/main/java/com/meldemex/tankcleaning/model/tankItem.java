/*
 * Holds one tank line: an id, a name and a type as text, a whole-number quantity, and doubles for
 * SP, the three dimensions, size and amount. Every field starts as an empty string or zero, so a
 * new object reads as blank and not as null. No value is derived from another here, so size and
 * amount stay as set even after length, width or height change.
 */
package com.meldemex.tankcleaning.model;

public class tankItem {

    private String
            mId = "", mName = "",
            mTypeName = "", mTypeId = "";
    /**
     * A plain int with no bounds; like every setter here, setQty stores negatives or zero
     * unchanged.
     */
    private int mQty = 0;
    private double
            mSP = 0.00, mLength = 0.00,
            mWidth = 0.00, mHeight = 0.00,
            mSize = 0.00, mAmount = 0.00;

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getTypeName() {
        return mTypeName;
    }

    public void setTypeName(String mTypeName) {
        this.mTypeName = mTypeName;
    }

    public String getTypeId() {
        return mTypeId;
    }

    public void setTypeId(String mTypeId) {
        this.mTypeId = mTypeId;
    }

    public int getQty() {
        return mQty;
    }

    public void setQty(int mQty) {
        this.mQty = mQty;
    }

    public double getSP() {
        return mSP;
    }

    /**
     * The parameter drops the m prefix but still writes mSP.
     */
    public void setSP(double SP) {
        this.mSP = SP;
    }

    public double getLength() {
        return mLength;
    }

    public void setLength(double mLength) {
        this.mLength = mLength;
    }

    public double getHeight() {
        return mHeight;
    }

    public void setHeight(double mHeight) {
        this.mHeight = mHeight;
    }

    public double getWidth() {
        return mWidth;
    }

    public void setWidth(double mWidth) {
        this.mWidth = mWidth;
    }

    public double getSize() {
        return mSize;
    }

    public void setSize(double size) {
        this.mSize = size;
    }

    public double getAmount() {
        return mAmount;
    }

    public void setAmount(double mAmount) {
        this.mAmount = mAmount;
    }

}
