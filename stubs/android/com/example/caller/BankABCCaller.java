/*
 * Reports the bank app missing and opens nothing.
 */
package com.example.caller;

import android.content.Context;

/**
 * Stand-in for the ABC bank (农行掌银) caller library, which is not served: just the members the
 * app calls. The bank app is never installed here.
 */
public class BankABCCaller {

    public static boolean isBankABCAvaiable(Context context) {
        return false;
    }

    /** Would open the bank app with the token; there is no bank app, so nothing happens. */
    public static void startBankABC(Context context, String packageName, String returnActivity, String method, String token) {
    }
}
