/*
 * Singleton holding the position id of the scanned machine. It is created on first use,
 * overwritten by setPosid(), and reset to a fresh "" holder by clear().
 */
package com.tortalia.printbuyer.bean;

/**
 * Shared holder of the position id of the scanned water machine. It starts as "".
 */
public class AddWaterBean_getDevId {
    private static final String TAG = "AddWaterBean_getDevId";
    private static AddWaterBean_getDevId mAddWaterBean_getDevId;

    private String posid;

    private AddWaterBean_getDevId() {
        this.posid = "";
    }

    /**
     * Lazily created; every caller shares the one instance until clear() replaces it.
     */
    public static AddWaterBean_getDevId instance() {
        if (mAddWaterBean_getDevId == null) {
            synchronized (AddWaterBean_getDevId.class) {
                if (mAddWaterBean_getDevId == null) {
                    mAddWaterBean_getDevId = new AddWaterBean_getDevId();
                }
            }
        }
        return mAddWaterBean_getDevId;
    }

    /**
     * After this, instance() returns a new object whose posid is "" again.
     */
    public void clear() {
        mAddWaterBean_getDevId = new AddWaterBean_getDevId();
    }

    public String getPosid() {
        return posid;
    }

    public void setPosid(String posid) {
        this.posid = posid;
    }
}
