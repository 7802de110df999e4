/*
 * Keeps one shared set of four string fields, isHave, type, tipInfo and uploadDir, each empty
 * until set. The static reference is volatile, so the double-checked creation in instance()
 * publishes a fully built object to other threads. clear() assigns a new empty object to that same
 * reference, leaving older references with their previous values.
 */
package com.tortalia.printbuyer.bean;

public class UserBean_getReplenishUserInfo {
    private static final String TAG = "UserBean_getReplenishUserInfo";
    private static volatile UserBean_getReplenishUserInfo mUserBean_getReplenishUserInfo;
    private String isHave, type, tipInfo, uploadDir;

    private UserBean_getReplenishUserInfo(){
        this.isHave = "";
        this.type = "";
        this.tipInfo = "";
        this.uploadDir = "";
    }

    public static UserBean_getReplenishUserInfo instance(){
        if (mUserBean_getReplenishUserInfo == null){
            synchronized (UserBean_getReplenishUserInfo.class){
                if (mUserBean_getReplenishUserInfo == null){
                    mUserBean_getReplenishUserInfo = new UserBean_getReplenishUserInfo();
                }
            }
        }
        return mUserBean_getReplenishUserInfo;
    }

    /**
     * Callers must call instance() again after this to see the reset fields.
     */
    public void clear(){
        mUserBean_getReplenishUserInfo = new UserBean_getReplenishUserInfo();
    }

    public String getIsHave() {
        return isHave;
    }

    public void setIsHave(String isHave) {
        this.isHave = isHave;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTipInfo() {
        return tipInfo;
    }

    public void setTipInfo(String tipInfo) {
        this.tipInfo = tipInfo;
    }

    public String getUploadDir() {
        return uploadDir;
    }

    public void setUploadDir(String uploadDir) {
        this.uploadDir = uploadDir;
    }
}
