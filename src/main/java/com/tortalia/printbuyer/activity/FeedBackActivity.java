/*
 * Sends three requests at once in myInitData, for the feedback types, the common questions and the
 * help videos, each with the user's UUID. Types become radio buttons tagged with their type code.
 * Questions become tappable text rows, and each tap requests its answer. Videos fill
 * FeedAdapter_videoYou, which holds mHandler so a tap can send back a URL. submit checks the
 * chosen type and the text, then sends them with the app and device details.
 */
package com.tortalia.printbuyer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.adapter.FeedAdapter_videoYou;
import com.tortalia.printbuyer.bean.FeedBean_answerYou;
import com.tortalia.printbuyer.bean.FeedBean_feedType;
import com.tortalia.printbuyer.bean.FeedBean_guessYou;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.FeedManager_answerYou;
import com.tortalia.printbuyer.data.FeedManager_feedType;
import com.tortalia.printbuyer.data.FeedManager_guessYou;
import com.tortalia.printbuyer.data.FeedManager_submit;
import com.tortalia.printbuyer.data.FeedManager_videoYou;
import com.tortalia.printbuyer.update.UpdateManager;
import com.tortalia.printbuyer.utils.ToastUtil;

/**
 * 意见反馈 (menu 10006): the feedback types to send a suggestion under, the common questions with
 * the answer of the one tapped, and the help videos (message 7 carries the URL to open).
 */
public class FeedBackActivity extends BaseActivity {

    /**
     * Each request has its own OK and ERR pair, so replies arriving in any order can be told
     * apart.
     */
    private final int HANDLER_TYPE_OK = 1;
    private final int HANDLER_TYPE_ERR = -1;
    private final int HANDLER_GUESS_OK = 2;
    private final int HANDLER_GUESS_ERR = -2;
    private final int HANDLER_ANSWER_OK = 3;
    private final int HANDLER_ANSWER_ERR = -3;
    private final int HANDLER_VIDEO_OK = 4;
    private final int HANDLER_VIDEO_ERR = -4;
    private final int HANDLER_SUBMIT_OK = 5;
    private final int HANDLER_SUBMIT_ERR = -5;
    // sent by FeedAdapter_videoYou
    private final int HANDLER_VIDEO_PLAY = 7;

    private TextView mTv_tittle;
    private ImageButton mIb_back;
    private RadioGroup mRg_type;
    private EditText mEt_suggest;
    private Button mBtn_submit;
    private LinearLayout mLl_question;
    private TextView mTv_answer;
    private ListView mLv_video;

    private FeedAdapter_videoYou mFeedAdapter_videoYou;

    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_TYPE_OK:
                // Clearing first means a repeated reply rebuilds the group instead of adding
                // duplicate buttons.
                mRg_type.removeAllViews();
                for (FeedBean_feedType.ListBean type : FeedBean_feedType.instance().getList()) {
                    RadioButton rb = new RadioButton(this);
                    // A generated id lets the RadioGroup track the checked button and lets submit
                    // find it through getCheckedRadioButtonId.
                    rb.setId(View.generateViewId());
                    rb.setText(type.getTypeName());
                    // The tag holds the type code; submit sends the tag, not the visible name.
                    rb.setTag(type.getTypeCode());
                    mRg_type.addView(rb);
                }
                break;
            case HANDLER_GUESS_OK:
                mLl_question.removeAllViews();
                // The loop variable is final so the click listener below keeps this iteration's
                // question.
                for (final FeedBean_guessYou.ListBean question : FeedBean_guessYou.instance().getList()) {
                    TextView tv = new TextView(this);
                    tv.setPadding(0, 12, 0, 12);
                    tv.setText(question.getQuestionName());
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every tap sends a new answer request, and the shown answer stays
                            // until the reply replaces it.
                            mLoadingDialog.show();
                            FeedManager_answerYou.instance().execute_http_post(mHandler,
                                    new int[]{HANDLER_ANSWER_OK, HANDLER_ANSWER_ERR},
                                    new String[]{UserBean.instance().getUUID(), question.getQuestionID()});
                        }
                    });
                    mLl_question.addView(tv);
                }
                break;
            case HANDLER_ANSWER_OK:
                StringBuilder sb = new StringBuilder();
                for (FeedBean_answerYou.ListBean answer : FeedBean_answerYou.instance().getList()) {
                    // Joins every answer as a question line and then an explanation line, with a
                    // newline only between entries. For example, two entries give Q1, E1, Q2, E2
                    // on four lines.
                    sb.append(sb.length() == 0 ? "" : "\n").append(answer.getQuestion()).append("\n").append(answer.getExplain());
                }
                mTv_answer.setText(sb.toString());
                break;
            case HANDLER_VIDEO_OK:
                mFeedAdapter_videoYou.refreshView();
                break;
            case HANDLER_VIDEO_PLAY:
                // msg.obj is parsed as a URI and opened with ACTION_VIEW, so the system chooses
                // the app that shows it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(msg.obj.toString())));
                break;
            case HANDLER_SUBMIT_OK:
                // Only the text is cleared on success; the chosen type stays selected.
                mEt_suggest.setText("");
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            // All failures share one path: the error text in msg.obj becomes a toast.
            case HANDLER_TYPE_ERR:
            case HANDLER_GUESS_ERR:
            case HANDLER_ANSWER_ERR:
            case HANDLER_VIDEO_ERR:
            case HANDLER_SUBMIT_ERR:
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_feed_back);
    }

    @Override
    public void myInitView() {
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("意见反馈");
        mRg_type = (RadioGroup) findViewById(R.id.feed_back_rg_type);
        mEt_suggest = (EditText) findViewById(R.id.feed_back_et_suggest);
        mEt_suggest.setHint("请输入您的意见或建议");
        mBtn_submit = (Button) findViewById(R.id.feed_back_btn_submit);
        mBtn_submit.setText("提交");
        mBtn_submit.setOnClickListener(this);
        mLl_question = (LinearLayout) findViewById(R.id.feed_back_ll_question);
        mTv_answer = (TextView) findViewById(R.id.feed_back_tv_answer);
        mLv_video = (ListView) findViewById(R.id.feed_back_lv_video);
    }

    @Override
    public void myInitData() {
        // The adapter needs mHandler to post HANDLER_VIDEO_PLAY with a video URL back to this
        // screen.
        mFeedAdapter_videoYou = new FeedAdapter_videoYou(this, mHandler);
        mLv_video.setAdapter(mFeedAdapter_videoYou);

        // One args array is shared by the three calls, because each takes only the UUID.
        String[] args = new String[]{UserBean.instance().getUUID()};
        // One dialog covers three requests, and BaseActivity dismisses it on the first reply of
        // any kind, so it can close before the other two lists arrive.
        mLoadingDialog.show();
        FeedManager_feedType.instance().execute_http_post(mHandler, new int[]{HANDLER_TYPE_OK, HANDLER_TYPE_ERR}, args);
        FeedManager_guessYou.instance().execute_http_post(mHandler, new int[]{HANDLER_GUESS_OK, HANDLER_GUESS_ERR}, args);
        FeedManager_videoYou.instance().execute_http_post(mHandler, new int[]{HANDLER_VIDEO_OK, HANDLER_VIDEO_ERR}, args);
    }

    private void submit() {
        // With nothing checked, getCheckedRadioButtonId returns -1 and findViewById gives null,
        // which the next check catches.
        View checked = mRg_type.findViewById(mRg_type.getCheckedRadioButtonId());
        if (checked == null) {
            ToastUtil.StartToast(this, "请选择反馈类型");
            return;
        }
        // The text is trimmed, so input of spaces only counts as empty.
        String suggest = mEt_suggest.getText().toString().trim();
        if ("".equals(suggest)) {
            ToastUtil.StartToast(this, "请输入您的意见或建议");
            return;
        }
        mLoadingDialog.show();
        // Argument order is UUID, app name, version name, an OS string such as Android 10, brand
        // and model, type code, then the suggestion.
        FeedManager_submit.instance().execute_http_post(mHandler, new int[]{HANDLER_SUBMIT_OK, HANDLER_SUBMIT_ERR},
                new String[]{UserBean.instance().getUUID(),
                        getString(R.string.app_name),
                        UpdateManager.instance(this, this).getPackageVersionName(),
                        "Android " + Build.VERSION.RELEASE,
                        Build.BRAND + " " + Build.MODEL,
                        checked.getTag().toString(),
                        suggest});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_bar_ib_back:
                finish();
                break;
            case R.id.feed_back_btn_submit:
                submit();
                break;
        }
    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void myOnDestroy() {

    }
}
