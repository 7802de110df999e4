/*
 * Keeps a single shared content string, empty until set. instance() builds the holder lazily, and
 * clear() replaces the whole object, so a reference held from before keeps the old content.
 */
package com.tortalia.printbuyer.bean;

public class UserAgreeBean_uA {
    private static final String TAG = "UserAgreeBean_uA";
    private static UserAgreeBean_uA mUserAgreeBean_uA;

    private String content;
    private UserAgreeBean_uA(){
        this.content = "";
    }
    public static UserAgreeBean_uA instance(){
        if (mUserAgreeBean_uA == null){
            synchronized (UserAgreeBean_uA.class){
                if (mUserAgreeBean_uA == null){
                    mUserAgreeBean_uA = new UserAgreeBean_uA();
                }
            }
        }
        return mUserAgreeBean_uA;
    }

    public void clear(){
        mUserAgreeBean_uA = new UserAgreeBean_uA();
    }
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
