/*
 * Fetches question and answer pairs for a uuid and questionID, and stores them in the
 * FeedBean_answerYou singleton. A shared instance gives the base class the function name and both
 * fields, and parseStatus reports a non-zero status through codes[1]. parseJson clears the bean
 * and turns each element of "list" into a ListBean. Each stored answer text has an added prefix,
 * and the finished list is set on the bean.
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;

import com.tortalia.printbuyer.bean.FeedBean_answerYou;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 常见问题列表
 */

public class FeedManager_answerYou extends BaseManager_httpPost {

    private static FeedManager_answerYou mFeedManager_answerYou;

    /**
     * Creates the instance on first use; the inner null check under the class lock stops a second
     * instance when two threads race.
     */
    public static FeedManager_answerYou instance() {
        if (mFeedManager_answerYou == null) {
            synchronized (FeedManager_answerYou.class) {
                if (mFeedManager_answerYou == null)
                    mFeedManager_answerYou = new FeedManager_answerYou();
            }
        }
        return mFeedManager_answerYou;
    }

    @Override
    protected String call_fun_name() {
        return "reqExplainList";
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, final String[] parameter) {
        builder.add("uuid", parameter[0]);
        // questionID is taken from parameter[1], so the array needs two entries.
        builder.add("questionID", parameter[1]);
    }

    @Override
    protected boolean parseStatus(JSONObject jsons, int statu, String resultMessage, Handler mHandler, final int[] codes) throws Exception {
        boolean onSucceed = true;
        // Any status but 0 sends the server message to mHandler as codes[1] and returns false.
        if (0 != statu) {
            HandlerUtils.sendMessage(mHandler, codes[1], resultMessage);
            onSucceed = false;
        }
        return onSucceed;
    }

    @Override
    protected boolean parseJson(JSONObject jsons, Handler mHandler, final int[] codes) throws Exception {
        // Clearing first means a failed parse leaves the bean empty rather than holding the
        // previous question list.
        FeedBean_answerYou.instance().clear();
        FeedBean_answerYou feedBean_answerYou = FeedBean_answerYou.instance();
        ArrayList<FeedBean_answerYou.ListBean> list = new ArrayList<>();
        JSONArray jSONArray = jsons.getJSONArray("list");
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            String question = JSONUtils.getString(jSONObject, "question");
            String explain = JSONUtils.getString(jSONObject, "explain");
            FeedBean_answerYou.ListBean listBean = new FeedBean_answerYou.ListBean();
            listBean.setQuestion(question);
            // Each answer gets two full-width spaces in front, which indents its first line. An
            // answer "X" is stored as those two spaces followed by "X"; the question is stored
            // unchanged.
            listBean.setExplain("　　" + explain);
            list.add(listBean);
        }
        // The list keeps the server's order and replaces the bean's list only after every element
        // parsed.
        feedBean_answerYou.setList(list);

        return true;
    }

}
