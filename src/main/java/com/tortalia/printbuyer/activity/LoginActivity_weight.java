/*
 * Shows the terminal details carried in a scanned result string and lets the user log in to that
 * terminal. myInitData splits the "result" intent extra into URL parameters, keeps the token,
 * market id and device number in fields and fills the labels. A tap on the login button sends
 * those fields with the user's UUID through LoginManager_weight, which reports back through
 * mHandler. myHandler then shows the error text, or confirms the login and closes the screen.
 */
package com.tortalia.printbuyer.activity;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.SafeBean;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.LoginManager_weight;
import com.tortalia.printbuyer.utils.ToastUtil;
import com.tortalia.printbuyer.utils.UrlUtils;

import java.util.Map;

public class LoginActivity_weight extends BaseActivity implements View.OnClickListener {
    private final String TAG = "LoginActivity_chengTou";

    private TextView tv_mkt_name;
    private TextView tv_sel_name;
    private TextView tv_dev_name;
    private TextView tv_curr_num;

    private String token;
    private String mktId;
    private String weightNo;

    @Override
    public void myHandler(Message msg) {
        // Codes 1 and -1 are the pair handed to LoginManager_weight in onClick; for -1, msg.obj
        // holds the text shown to the user.
        switch (msg.what){
            case -1:
                ToastUtil.StartToast(getContext(),msg.obj.toString());
                break;
            case 1:
                ToastUtil.StartToast(getContext(),"登录成功");
                finish();
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_login_chengtou);
    }

    @Override
    public void myInitView() {
        tv_mkt_name = (TextView) findViewById(R.id.login_weight_tv_mkt_name);
        tv_sel_name = (TextView) findViewById(R.id.login_weight_tv_sel_name);
        tv_dev_name = (TextView) findViewById(R.id.login_weight_tv_dev_name);
        tv_curr_num = (TextView) findViewById(R.id.login_weight_tv_curr_num);

        findViewById(R.id.login_weight_btn_login).setOnClickListener(this);

        TextView tv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        tv_tittle.setVisibility(View.VISIBLE);
        tv_tittle.setText("终端登录");
    }

    @Override
    public void myInitData() {
        // Expects query-string style text; its key/value pairs are the only source of the fields
        // onClick sends, and the labels are filled from them too.
        String result = getIntent().getStringExtra("result");
        Map<String, String> urlParams = UrlUtils.getUrlParams(result);
        token = urlParams.get("token");
        mktId = urlParams.get("mkt_id");
        weightNo = urlParams.get("weightNo");
        tv_mkt_name.setText(urlParams.get("mktName"));
        // For sellerName "A" and sellerNo "08" this shows A（08）, with full-width brackets.
        tv_sel_name.setText(String.format("%s（%s）",urlParams.get("sellerName"),urlParams.get("sellerNo")));
        tv_dev_name.setText(urlParams.get("weightNo"));
        tv_curr_num.setText(SafeBean.instance().getUserBeanCurrentCode());
    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_weight_btn_login:
                // The codes {1, -1} must match the cases in myHandler. The parameters are
                // positional (UUID, token, weightNo, mktId), so reordering them changes what is
                // sent.
                LoginManager_weight.instance().execute_http_post(mHandler
                        ,new int[]{1,-1}
                        ,new String[]{UserBean.instance().getUUID(), token, weightNo, mktId});
                break;
            default:
                break;
        }
    }

    @Override
    public void myOnDestroy() {

    }
}
