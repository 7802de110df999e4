/*
 * Requests the question list for one uuid with the reqQuestionList call and keeps each entry's
 * questionID and questionName in the shared FeedBean_guessYou singleton. The overrides give
 * BaseManager_httpPost the call name, the form field, a status check that reports failures to a
 * Handler, and the parsing of the response's list array.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.FeedBean_guessYou;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedManager_guessYou extends BaseManager_httpPost {
    static private FeedManager_guessYou mFeedManager_guessYou = null;

    /**
     * Builds the one instance on first use; the second null check inside the lock stops two
     * threads that both saw null from each creating a manager.
     */
    static public FeedManager_guessYou instance() { // 单例
        if( mFeedManager_guessYou == null ) {
            synchronized( FeedManager_guessYou.class ) {
                if( mFeedManager_guessYou == null )
                    mFeedManager_guessYou = new FeedManager_guessYou();
            }
        }
        return mFeedManager_guessYou;
    }

    @Override
    protected String call_fun_name() {
        return "reqQuestionList";
    }

    @Override
    protected void call_fun_param(final FormBody.Builder body, final String[] args) {
        // args must hold at least one element, the uuid; an empty array throws
        // ArrayIndexOutOfBoundsException.
        body.add("uuid",        args[0]);
    }

    @Override
    protected boolean parseStatus(final JSONObject jo, int Status, String message, final Handler mHandler, final int[] whatArr) throws Exception {
        // Any nonzero status is a failure: the server message goes to the handler under whatArr[1]
        // and false is returned, while zero sends nothing.
        if( Status != 0 ) {
            HandlerUtils.sendMessage( mHandler, whatArr[1], message ); // 1 解析有Http错误信息
            return false;
        }else {
            return true;
        }
    }

    @Override
    protected boolean parseJson(final JSONObject jo, final Handler mHandler, final int[] whatArr) throws Exception {
        FeedBean_guessYou.instance().clear(); // 清除上一次的
        FeedBean_guessYou feedBean = FeedBean_guessYou.instance(); // 单例
        ArrayList<FeedBean_guessYou.ListBean> list_feedback = new ArrayList<>();
        // The previous result is already cleared at this point, so a reply without a list array
        // throws and leaves no old data behind.
        JSONArray list = jo.getJSONArray("list");
        for(int i=0;i<list.length();i++){
            JSONObject questionList = list.getJSONObject(i);
            String questionID               = JSONUtils.getString(questionList,"questionID");     //string	问题ID
            String questionName             = JSONUtils.getString(questionList,"questionName");   //string	问题名称

            FeedBean_guessYou.ListBean listBean = new FeedBean_guessYou.ListBean();    // 基本信息
            listBean.setQuestionID(questionID);
            listBean.setQuestionName(questionName);
            list_feedback.add(listBean);
        }
        // Entries keep the server's order, so three array items become three ListBeans at indexes
        // 0 to 2; an empty array stores an empty list.
        feedBean.setList( list_feedback );
        return true;
    }
}
