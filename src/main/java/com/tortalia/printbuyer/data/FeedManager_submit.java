/*
 * Sends a feedback submission with the submitFeedBack call; only the status of the reply matters,
 * and a nonzero status is passed to the Handler as an error.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

public class FeedManager_submit extends BaseManager_httpPost {
    static private FeedManager_submit mFeedManager_submit = null;

    static public FeedManager_submit instance() { // 单例
        if( mFeedManager_submit == null ) {
            synchronized( FeedManager_submit.class ) {
                if( mFeedManager_submit == null )
                    mFeedManager_submit = new FeedManager_submit();
            }
        }
        return mFeedManager_submit;
    }

    @Override
    protected String call_fun_name() {
        return "submitFeedBack";
    }

    @Override
    protected void call_fun_param(final FormBody.Builder body, final String[] args) {
        // args is read by position and needs at least seven entries, mapped in order to uuid and
        // the six a-prefixed fields; fewer throws ArrayIndexOutOfBoundsException.
        body.add("uuid"        ,args[0]);
        body.add("aAppName"    ,args[1]);
        body.add("aAppVersion" ,args[2]);
        body.add("aSysTem"     ,args[3]);
        body.add("aPlatform"   ,args[4]);
        body.add("aBackType"   ,args[5]);
        body.add("aSuggestions",args[6]);
    }

    @Override
    protected boolean parseStatus(final JSONObject jo, int Status, String message, final Handler mHandler, final int[] whatArr) throws Exception {
        // A nonzero status posts the server message to the handler under whatArr[1] and returns
        // false; zero returns true with no message.
        if( Status != 0 ) {
            HandlerUtils.sendMessage( mHandler, whatArr[1], message ); // 1 解析有Http错误信息
            return false;
        }else {
            return true;
        }
    }

    @Override
    protected boolean parseJson(final JSONObject jo, final Handler mHandler, final int[] whatArr) throws Exception {
        // Nothing is read from the reply body and nothing is stored; this always returns true.
        return true;
    }
}
