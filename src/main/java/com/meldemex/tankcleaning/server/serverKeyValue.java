package com.meldemex.tankcleaning.server;

/**
 * One name and value of a form request sent by serverThread.
 */
public class serverKeyValue {

    private String mName = "", mValue = "";

    public serverKeyValue(String mName, String mValue) {
        this.mName = mName;
        this.mValue = mValue;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}
