/*
 * Fetches the video play list for one uuid with the reqVideoPlayList call and fills the shared
 * FeedBean_videoYou singleton with each video's name and URL. The status check reports any nonzero
 * status to the Handler, and parseJson replaces the bean's list with one ListBean per array item.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.FeedBean_videoYou;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedManager_videoYou extends BaseManager_httpPost {
    static private FeedManager_videoYou mFeedManager_videoYou = null;

    /**
     * Lazily creates the single shared manager, checking for null again under the class lock so
     * concurrent first calls end with one instance.
     */
    static public FeedManager_videoYou instance() { // 单例
        if( mFeedManager_videoYou == null ) {
            synchronized( FeedManager_videoYou.class ) {
                if( mFeedManager_videoYou == null )
                    mFeedManager_videoYou = new FeedManager_videoYou();
            }
        }
        return mFeedManager_videoYou;
    }

    @Override
    protected String call_fun_name() {
        return "reqVideoPlayList";
    }

    @Override
    protected void call_fun_param(final FormBody.Builder body, final String[] args) {
        // Only args[0] is sent, as uuid, so args must not be empty.
        body.add("uuid",        args[0]);
    }

    @Override
    protected boolean parseStatus(final JSONObject jo, int Status, String message, final Handler mHandler, final int[] whatArr) throws Exception {
        // Zero means success; any other status sends the message under whatArr[1], which needs
        // whatArr to have at least two entries.
        if( Status != 0 ) {
            HandlerUtils.sendMessage( mHandler, whatArr[1], message ); // 1 解析有Http错误信息
            return false;
        }else {
            return true;
        }
    }

    @Override
    protected boolean parseJson(final JSONObject jo, final Handler mHandler, final int[] whatArr) throws Exception {
        // The old list is dropped before parsing starts, so a failure further down leaves the
        // previous videos gone rather than stale.
        FeedBean_videoYou.instance().clear(); // 清除上一次的
        FeedBean_videoYou feedBean = FeedBean_videoYou.instance(); // 单例
        ArrayList<FeedBean_videoYou.ListBean> list_feedback = new ArrayList<>();
        // A missing or non-array list field makes getJSONArray throw JSONException, which
        // propagates out of this method.
        JSONArray list = jo.getJSONArray("list");
        for(int i=0;i<list.length();i++){
            JSONObject video = list.getJSONObject(i);
            String videoName          = JSONUtils.getString(video,"videoName");      //string	视频名称
            String videoURL           = JSONUtils.getString(video,"videoURL");       //string	视频url地址

            FeedBean_videoYou.ListBean listBean = new FeedBean_videoYou.ListBean();    // 基本信息
            listBean.setVideoName(videoName);
            listBean.setVideoURL(videoURL);
            list_feedback.add(listBean);
        }
        // The whole list is set in one call after the loop, e.g. two items give a list of two
        // ListBeans in server order; an empty array gives an empty list.
        feedBean.setList( list_feedback );
        return true;
    }
}
