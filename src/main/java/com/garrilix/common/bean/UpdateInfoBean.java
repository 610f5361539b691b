package com.garrilix.common.bean;

/** The newest app version the backend offers. */
public class UpdateInfoBean {
    private int version;
    private String versionname;
    private String message;
    private int is_force;

    public int getVersion() {
        return version;
    }

    public String getVersionname() {
        return versionname;
    }

    public String getMessage() {
        return message;
    }

    public int getIs_force() {
        return is_force;
    }
}
