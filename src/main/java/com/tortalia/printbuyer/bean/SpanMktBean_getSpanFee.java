/*
 * Keeps a shared fee value and its description as strings, both empty until set. instance()
 * creates the object lazily, and clear() swaps in a new empty one, so earlier references keep the
 * old fee.
 */
package com.tortalia.printbuyer.bean;

public class SpanMktBean_getSpanFee {
    private static final String TAG = "SpanMktBean_getSpanFee";
    private static SpanMktBean_getSpanFee mSpanMktBean_getSpanFee;

    private String fee, fee_desc;
    private SpanMktBean_getSpanFee(){
        this.fee = "";
        this.fee_desc = "";
    }
    public static SpanMktBean_getSpanFee instance(){
        if (mSpanMktBean_getSpanFee == null){
            synchronized (SpanMktBean_getSpanFee.class){
                if (mSpanMktBean_getSpanFee == null){
                    mSpanMktBean_getSpanFee = new SpanMktBean_getSpanFee();
                }
            }
        }
        return mSpanMktBean_getSpanFee;
    }

    /**
     * After a clear both fields are empty strings, so empty text is what readers see when no fee
     * is loaded.
     */
    public void clear(){
        mSpanMktBean_getSpanFee = new SpanMktBean_getSpanFee();
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getFee_desc() {
        return fee_desc;
    }

    public void setFee_desc(String fee_desc) {
        this.fee_desc = fee_desc;
    }
}
