/*
 * Fetches the current notice text for a user and stores it in the shared NoticeBean_getNotice.
 * Only the uuid is sent, and a nonzero status is reported through the handler. On success the
 * reply's "desc" becomes the notice.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.NoticeBean_getNotice;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

public class NoticeManager_getNotice extends BaseManager_httpPost {
    private static NoticeManager_getNotice mNoticeManager_getNotice;

    private NoticeManager_getNotice() {
    }

    public static NoticeManager_getNotice instance() {
        if (mNoticeManager_getNotice == null) {
            synchronized (NoticeManager_getNotice.class) {
                if (mNoticeManager_getNotice == null) {
                    mNoticeManager_getNotice = new NoticeManager_getNotice();
                }
            }
        }
        return mNoticeManager_getNotice;
    }


    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] args) {
        // args needs at least one entry, the uuid.
        builder.add("uuid", args[0]);
    }

    @Override
    protected boolean parseStatus(JSONObject packet, int status, String desc, Handler mHandler, int[] tm_msgs) throws Exception {
        // A failure posts desc as message tm_msgs[1] and returns false.
        if (status != 0) {
            HandlerUtils.sendMessage(mHandler, tm_msgs[1], desc);
            return false;
        }
        return true;
    }

    @Override
    protected String call_fun_name() {
        return "getNotice";
    }

    @Override
    protected boolean parseJson(JSONObject data, Handler mHandler, int[] tm_msgs) throws Exception {
        // The bean is cleared before the new text is set. The "desc" read here is a field of the
        // reply data, separate from the status desc that parseStatus posts on failure.
        NoticeBean_getNotice.instance().clear();

        String desc = JSONUtils.getString(data, "desc");
        NoticeBean_getNotice.instance().setNotice(desc);
        return true;
    }
}
