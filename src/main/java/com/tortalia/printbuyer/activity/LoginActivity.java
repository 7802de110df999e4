/*
 * Drives login as a chain of replies. A valid phone loads the market list. Picking a market loads
 * that phone's cards in it. Picking a card allows an SMS or voice code request, and the code, card
 * and market are then sent to log in. The chosen market and card are kept in tmp_mkt_bean and
 * tmp_card_bean between steps. A full login writes market and login data to SharedPreferences and
 * to Constant before opening HomeActivity_2; auto-login only refreshes the stored uuid, user name
 * and market key.
 */
package com.tortalia.printbuyer.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tortalia.printbuyer.Constant;
import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.ChoseServerBean;
import com.tortalia.printbuyer.bean.LoginBean_phoneBindCardList;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.ChoseServerManager;
import com.tortalia.printbuyer.data.LoginManager_autoLogin;
import com.tortalia.printbuyer.data.LoginManager_doLogin;
import com.tortalia.printbuyer.data.LoginManager_getPhoneBindCardList;
import com.tortalia.printbuyer.data.LoginManager_getSMSCode;
import com.tortalia.printbuyer.data.LoginManager_getVoiceCode;
import com.tortalia.printbuyer.dialog.LoginDialog_phoneBindCardList;
import com.tortalia.printbuyer.dialog.LoginDialog_serverList;
import com.tortalia.printbuyer.utils.PhoneUtil;
import com.tortalia.printbuyer.utils.SharedPreferencesUtils;
import com.tortalia.printbuyer.utils.ToastUtil;

/**
 * 登录页面: 手机号码 -> 市场 -> 卡号 -> 验证码 -> 登录. With a stored uuid (pref pwd) it logs in
 * by itself.
 */
public class LoginActivity extends BaseActivity {
    // ---------------------------------------- 各种组件 --------------------------------------------
    private EditText mEt_phone;// 手机号码
    private TextView mTv_market;// 市场
    private TextView mTv_card;// 卡号
    private EditText mEt_code;// 验证码

    // ---------------------------------------- 各种变量 --------------------------------------------
    private final int HANDLER_AUTO_LOGIN_ERR = -1;
    /**
     * Codes pair as N for success and -N for failure, except 5 and 7, which the list dialogs send
     * back with the chosen index in msg.obj.
     */
    private final int HANDLER_AUTO_LOGIN_OK = 1;
    private final int HANDLER_GET_SMS_CODE_ERR = -2;
    private final int HANDLER_GET_SMS_CODE_OK = 2;
    private final int HANDLER_GET_LOGIN_ERR = -3;
    private final int HANDLER_GET_LOGIN_OK = 3;
    private final int HANDLER_GET_MARKET_LIST_ERR = -4;
    private final int HANDLER_GET_MARKET_LIST_OK = 4;
    private final int HANDLER_ON_SELECT_SERVER = 5;
    private final int HANDLER_GET_PHONE_BIND_CARD_LIST_ERR = -6;
    private final int HANDLER_GET_PHONE_BIND_CARD_LIST_OK = 6;
    private final int HANDLER_ON_SELECT_PHONE_BIND_CODE = 7;
    private final int HANDLER_GET_VOICE_CODE_ERR = -8;
    private final int HANDLER_GET_VOICE_CODE_OK = 8;

    // 验证码类型
    private final String CODE_TYPE_SMS = "1";
    /**
     * Sent as the second argument of the code requests; SMS and voice differ only in this value
     * and in the manager used.
     */
    private final String CODE_TYPE_VOICE = "2";

    /**
     * Null until a market is picked; checkCard and the card tap both refuse to continue while it
     * is null.
     */
    private ChoseServerBean.ListBean tmp_mkt_bean = null;// 选择的市场
    /**
     * Reset to null whenever a new market is picked, because the card list belongs to one market.
     */
    private LoginBean_phoneBindCardList.ListBean tmp_card_bean = null;// 选择的卡号

    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_AUTO_LOGIN_ERR:// 自动登录失败, 留在登录页面
            case HANDLER_GET_SMS_CODE_ERR:
            case HANDLER_GET_VOICE_CODE_ERR:
            case HANDLER_GET_LOGIN_ERR:
            case HANDLER_GET_MARKET_LIST_ERR:
            case HANDLER_GET_PHONE_BIND_CARD_LIST_ERR:
            // A successful code request only needs a toast, because the user types the code.
            case HANDLER_GET_SMS_CODE_OK:// 验证码已发送
            case HANDLER_GET_VOICE_CODE_OK:
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            case HANDLER_GET_MARKET_LIST_OK:// 获取市场信息
                // The index this dialog returns is looked up in ChoseServerBean below, so its rows
                // must follow that list's order.
                LoginDialog_serverList.instance().showDialog(this, mHandler, HANDLER_ON_SELECT_SERVER);
                break;
            case HANDLER_ON_SELECT_SERVER:// 选择 市场
                // msg.obj int
                tmp_mkt_bean = ChoseServerBean.instance().getList().get((int) msg.obj);
                mTv_market.setText(tmp_mkt_bean.getMarket_name());
                // The earlier card may not exist in the new market, so it is cleared and must be
                // picked again.
                tmp_card_bean = null;
                mTv_card.setText("");

                // 获取该市场下与该手机号码绑定的所有会员
                mLoadingDialog.show();
                // The phone field is read again at this point; the arguments are phone, user type
                // and market ID.
                LoginManager_getPhoneBindCardList.instance()
                        .execute_http_post(mHandler, new int[]{HANDLER_GET_PHONE_BIND_CARD_LIST_OK, HANDLER_GET_PHONE_BIND_CARD_LIST_ERR},
                                new String[]{mEt_phone.getText().toString().trim(), Constant.UserType, tmp_mkt_bean.getMarket_ID()});
                break;
            case HANDLER_GET_PHONE_BIND_CARD_LIST_OK:// 手机绑定信息
                LoginDialog_phoneBindCardList.instance().showDialog(this, mHandler, HANDLER_ON_SELECT_PHONE_BIND_CODE);
                break;
            case HANDLER_ON_SELECT_PHONE_BIND_CODE:// 选择 卡号
                // As with markets, the returned index selects from the list in
                // LoginBean_phoneBindCardList.
                tmp_card_bean = LoginBean_phoneBindCardList.instance().getList().get((int) msg.obj);
                mTv_card.setText(tmp_card_bean.getName() + " " + tmp_card_bean.getCode());
                break;
            case HANDLER_GET_LOGIN_OK:// 登录请求ok
                // 保存市场信息
                SharedPreferencesUtils spUtils = SharedPreferencesUtils.instance(LoginActivity.this);
                // server_name and market_name both store the market name.
                spUtils.setString("server_name", tmp_mkt_bean.getMarket_name());
                spUtils.setString("server_ip", tmp_mkt_bean.getServer_host());
                spUtils.setString("server_port", tmp_mkt_bean.getServer_port());
                spUtils.setString("picture_url", tmp_mkt_bean.getPicture_url());
                spUtils.setString("showSource", tmp_mkt_bean.getShowSource());
                spUtils.setString("market_name", tmp_mkt_bean.getMarket_name());
                spUtils.setString("market_phone", tmp_mkt_bean.getMarket_phone());
                spUtils.setString("market_id", tmp_mkt_bean.getMarket_ID());
                spUtils.setString("showDebt", tmp_mkt_bean.getShowDebt());

                // 设置源地址 (SplashActivity reads it back into Constant.ORIGIN_SHOW)
                String origin_show_tmp = tmp_mkt_bean.getSource_url() + "/batches?marketid=" + tmp_mkt_bean.getMarket_ID() + "&mcode=";
                // The stored value ends with an empty mcode= parameter. For example, source URL S
                // and market 12 give S/batches?marketid=12&mcode=.
                spUtils.setString("source_url", origin_show_tmp);
                // Constant is set as well as the preferences, so this process uses the market at
                // once without reading them back.
                Constant.PHOTO_UPLOAD_PATH = tmp_mkt_bean.getPicture_url();
                Constant.ORIGIN_SHOW = origin_show_tmp;
                Constant.CURRENT_MKT_KEY = tmp_mkt_bean.getMarket_ID();

                // 保存登录信息 phone pwd user_name
                spUtils.setString("phone", mEt_phone.getText().toString().trim());
                // The uuid stored under pwd is what myInitData checks on the next start to log in
                // automatically.
                spUtils.setString("pwd", UserBean.instance().getUUID());
                spUtils.setString("user_name", UserBean.instance().getMainCardName());

                toHome();
                break;
            case HANDLER_AUTO_LOGIN_OK:// 自动登录ok
                SharedPreferencesUtils sp = SharedPreferencesUtils.instance(LoginActivity.this);
                // Auto-login has no market bean, so the market key comes from the id saved at the
                // last full login.
                Constant.CURRENT_MKT_KEY = sp.getString("market_id");
                sp.setString("pwd", UserBean.instance().getUUID());
                sp.setString("user_name", UserBean.instance().getMainCardName());

                toHome();
                break;
        }
    }

    /**
     * 打开首页 and closes the login screen, so Back leaves the app.
     */
    private void toHome() {
        startActivity(new Intent().setClass(this, HomeActivity_2.class));
        finish();
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void myInitView() {
        // The generic findViewById needs no casts here, unlike the other screens.
        mEt_phone = findViewById(R.id.login_et_phone);
        mTv_market = findViewById(R.id.login_tv_market);
        mTv_card = findViewById(R.id.login_tv_card);
        mEt_code = findViewById(R.id.login_et_code);

        mTv_market.setOnClickListener(this);
        mTv_card.setOnClickListener(this);
        findViewById(R.id.login_btn_sms).setOnClickListener(this);
        findViewById(R.id.login_btn_voice).setOnClickListener(this);
        findViewById(R.id.login_btn_login).setOnClickListener(this);
    }

    @Override
    public void myInitData() {
        // 自动登录
        String uuid = SharedPreferencesUtils.instance(this).getString("pwd", "");
        // An empty string, the default when nothing is saved, means no request is sent and the
        // form is filled by hand.
        if (!"".equals(uuid)) {
            mLoadingDialog.show();
            // Arguments are the stored uuid, the user type and the platform name; a failure only
            // shows a toast and leaves the form usable.
            LoginManager_autoLogin.instance()
                    .execute_http_post(mHandler, new int[]{HANDLER_AUTO_LOGIN_OK, HANDLER_AUTO_LOGIN_ERR},
                            new String[]{uuid, Constant.UserType, "android"});
        }
    }

    @Override
    public void myOnResume() {

    }

    /**
     * Phone, market and card checks in that order; each failure shows a toast.
     */
    private boolean checkCard() {
        // The phone is checked first, because the market and card were chosen for a phone.
        if (!PhoneUtil.checkMobile(this, mEt_phone.getText().toString().trim())) {
            return false;
        }
        if (tmp_mkt_bean == null) {
            ToastUtil.StartToast(this, "请选择市场");
            return false;
        }
        if (tmp_card_bean == null) {
            ToastUtil.StartToast(this, "请选择卡号");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_tv_market:// 查询手机号码绑定的所有市场
                // The market list is keyed only by phone, so the phone is the only check before
                // this request.
                String phone = mEt_phone.getText().toString().trim();
                if (!PhoneUtil.checkMobile(this, phone)) {
                    return;
                }
                mLoadingDialog.show();
                ChoseServerManager.instance()
                        .execute_http_post(mHandler, new int[]{HANDLER_GET_MARKET_LIST_OK, HANDLER_GET_MARKET_LIST_ERR},
                                new String[]{phone});
                break;
            case R.id.login_tv_card:// 重新选择卡号
                // With no market there is no card list to show; with one, the dialog reopens on
                // the list already loaded, without a new request.
                if (tmp_mkt_bean == null) {
                    ToastUtil.StartToast(this, "请选择市场");
                    return;
                }
                LoginDialog_phoneBindCardList.instance().showDialog(this, mHandler, HANDLER_ON_SELECT_PHONE_BIND_CODE);
                break;
            case R.id.login_btn_sms:// 短信验证码
                if (!checkCard()) {
                    return;
                }
                mLoadingDialog.show();
                // The code is requested for the chosen card in the chosen market, not for the
                // phone number.
                LoginManager_getSMSCode.instance()
                        .execute_http_post(mHandler, new int[]{HANDLER_GET_SMS_CODE_OK, HANDLER_GET_SMS_CODE_ERR},
                                new String[]{tmp_card_bean.getCode(), CODE_TYPE_SMS, tmp_mkt_bean.getMarket_ID()});
                break;
            case R.id.login_btn_voice:// 语音验证码
                if (!checkCard()) {
                    return;
                }
                mLoadingDialog.show();
                LoginManager_getVoiceCode.instance()
                        .execute_http_post(mHandler, new int[]{HANDLER_GET_VOICE_CODE_OK, HANDLER_GET_VOICE_CODE_ERR},
                                new String[]{tmp_card_bean.getCode(), CODE_TYPE_VOICE, tmp_mkt_bean.getMarket_ID()});
                break;
            case R.id.login_btn_login:// 登录
                if (!checkCard()) {
                    return;
                }
                String code = mEt_code.getText().toString().trim();
                // Only emptiness is checked here; whether the code is right is decided by the
                // login request.
                if ("".equals(code)) {
                    ToastUtil.StartToast(this, "请输入验证码");
                    return;
                }
                // 卡号 用户类型 验证码 设备 市场
                mLoadingDialog.show();
                // Arguments are card code, user type, code, platform and market ID.
                LoginManager_doLogin.instance()
                        .execute_http_post(mHandler, new int[]{HANDLER_GET_LOGIN_OK, HANDLER_GET_LOGIN_ERR},
                                new String[]{tmp_card_bean.getCode(), Constant.UserType, code, "android", tmp_mkt_bean.getMarket_ID()});
                break;
        }
    }

    @Override
    public void myOnDestroy() {

    }
}
