/*
 * Sends one notice request per test through NoticeManager_getNotice. Each test checks which of the
 * two given codes comes back and with what text, for a success, a refused login and an unreachable
 * server.
 */
package com.tortalia.printbuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tortalia.printbuyer.bean.NoticeBean_getNotice;
import com.tortalia.printbuyer.data.NoticeManager_getNotice;

import org.junit.Test;

import stubserver.Db;

/** The branches of BaseManager_httpPost, through a real manager against the server stand-in. */
public class BaseManagerHttpPostTest extends AppTestBase {
    private static final int OK = 1;
    private static final int ERR = -1;
    private Message reply;

    private Message post(String uuid) {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The message is copied because the looper recycles it after handleMessage
                // returns. Setting reply to non-null also ends the wait.
                reply = Message.obtain(msg);
            }
        };
        // The first code is sent on success and the second on any failure.
        NoticeManager_getNotice.instance().execute_http_post(handler, new int[]{OK, ERR}, new String[]{uuid});
        waitFor(() -> reply != null);
        return reply;
    }

    @Test
    public void statusZeroSendsFirstCodeWithDesc() {
        Message msg = post(Db.issueUuid("100001"));
        assertEquals(OK, msg.what);
        assertEquals("成功", msg.obj);
        assertTrue(NoticeBean_getNotice.instance().getNotice().length() > 0);
    }

    @Test
    public void refusalSendsSecondCodeWithDesc() {
        Message msg = post("stale-uuid");
        assertEquals(ERR, msg.what);
        assertEquals("登录已失效,请重新登录", msg.obj);
    }

    @Test
    public void unreachableServerSendsSecondCodeWithText() {
        String url = Constant.HTTP_URL;
        // Port 1 on the local host refuses the connection. The static URL is restored in finally
        // so that later tests reach the server again.
        Constant.HTTP_URL = "http://127.0.0.1:1/";
        try {
            Message msg = post("any");
            assertEquals(ERR, msg.what);
            assertEquals("网络繁忙,请稍后再试!", msg.obj);
        } finally {
            Constant.HTTP_URL = url;
        }
    }
}
