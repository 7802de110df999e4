/*
 * Lets a logged-in buyer switch markets through a chain of requests and pickers. myInitData asks
 * for the markets linked to the stored phone, and that reply opens a market picker. The picked
 * index arrives in msg.obj and is kept in tmp_mkt_bean; then the cards bound to that phone in that
 * market are requested. A second picker supplies the card index, which starts the change-account
 * login. On success the cache is cleared, the market's settings go to SharedPreferences and
 * Constant, and the screen closes. Each step starts only from the previous step's reply, which
 * keeps tmp_mkt_bean set for the later steps.
 */
package com.tortalia.printbuyer.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tortalia.printbuyer.Constant;
import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.ChoseServerBean;
import com.tortalia.printbuyer.bean.LoginBean_phoneBindCardList;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.ChoseServerManager;
import com.tortalia.printbuyer.data.LoginManager_changeMktAccount;
import com.tortalia.printbuyer.data.LoginManager_getPhoneBindCardList;
import com.tortalia.printbuyer.data.LoginOutManager;
import com.tortalia.printbuyer.dialog.LoginDialog_phoneBindCardList;
import com.tortalia.printbuyer.dialog.LoginDialog_serverList;
import com.tortalia.printbuyer.utils.SharedPreferencesUtils;
import com.tortalia.printbuyer.utils.ToastUtil;

public class LoginActivity_changeMkt extends BaseActivity {
    // ---------------------------------------- 各种组件 --------------------------------------------
    private ImageButton mIb_back;// 返回
    private TextView mTv_tittle;// tittle

    // ---------------------------------------- 各种变量 --------------------------------------------
    private final int HANDLER_GET_LOGIN_ERR = -3;
    private final int HANDLER_GET_LOGIN_OK = 3;
    private final int HANDLER_GET_MARKET_LIST_ERR = -4;
    private final int HANDLER_GET_MARKET_LIST_OK = 4;
    private final int HANDLER_GET_PHONE_BIND_CARD_LIST_ERR = -6;
    private final int HANDLER_GET_PHONE_BIND_CARD_LIST_OK = 6;
    private final int HANDLER_ON_SELECT_PHONE_BIND_CODE = 7;
    private final int HANDLER_ON_SELECT_SERVER = 5;

    /**
     * Stays null until a market is picked. The card-selection and login-success branches
     * dereference it without a check.
     */
    private ChoseServerBean.ListBean tmp_mkt_bean = null;

    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_GET_PHONE_BIND_CARD_LIST_ERR:// 获取绑定信息 请求失败
            case HANDLER_GET_MARKET_LIST_ERR:// 获取市场信息 失败
            case HANDLER_GET_LOGIN_ERR:// 登录请求失败
                // msg.obj must be non-null for all three failure codes.
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            case HANDLER_ON_SELECT_PHONE_BIND_CODE:// 选择 当前市场下同一 手机号码code
                // msg.obj holds a boxed Integer that indexes the card list of the
                // LoginBean_phoneBindCardList singleton.
                String tmp_code = LoginBean_phoneBindCardList.instance().getList().get((int)msg.obj).getCode();

                // 处理登录事件
                // uuid 用户类型 设备 code 市场
                LoginManager_changeMktAccount.instance()
                        .execute_http_post(mHandler, new int[]{HANDLER_GET_LOGIN_OK, HANDLER_GET_LOGIN_ERR},
                                new String[]{UserBean.instance().getUUID(), Constant.UserType, "android", tmp_code, tmp_mkt_bean.getMarket_ID()});

                break;
            case HANDLER_GET_PHONE_BIND_CARD_LIST_OK:// 手机绑定信息
                LoginDialog_phoneBindCardList.instance().showDialog(this, mHandler, HANDLER_ON_SELECT_PHONE_BIND_CODE);
                break;
            case HANDLER_ON_SELECT_SERVER:// 选择 市场
                // msg.obj int
                tmp_mkt_bean = ChoseServerBean.instance().getList().get((int)msg.obj);
                ToastUtil.StartToast(this, "已选择 :" + tmp_mkt_bean.getMarket_name());

                // 获取该市场下与该手机号码绑定的所有会员
                LoginManager_getPhoneBindCardList.instance()
                        .execute_http_post(mHandler, new int[]{HANDLER_GET_PHONE_BIND_CARD_LIST_OK, HANDLER_GET_PHONE_BIND_CARD_LIST_ERR},
                                new String[]{SharedPreferencesUtils.instance(LoginActivity_changeMkt.this).getString("phone", ""), Constant.UserType, tmp_mkt_bean.getMarket_ID()});
                break;
            case HANDLER_GET_MARKET_LIST_OK:// 获取市场信息
                LoginDialog_serverList.instance().showDialog(this, mHandler, HANDLER_ON_SELECT_SERVER);
                break;
            case HANDLER_GET_LOGIN_OK:// 登录请求ok

                // 保存市场信息
                ToastUtil.StartToast(this, "切换成功!");

                // This runs before the writes below, so whatever it clears cannot remove the new
                // market values.
                LoginOutManager.instance(this).clearCacheOnChangeAccount();// 清理数据

                // 重新存储当前的 market_Id !!!!!!!!!!!!!!!!!!!!!!!!!!!!
                SharedPreferencesUtils spUtils = SharedPreferencesUtils.instance(LoginActivity_changeMkt.this);
                spUtils.setString("server_name", tmp_mkt_bean.getMarket_name());
                spUtils.setString("server_ip", tmp_mkt_bean.getServer_host());
                spUtils.setString("server_port", tmp_mkt_bean.getServer_port());
                spUtils.setString("picture_url", tmp_mkt_bean.getPicture_url());
                spUtils.setString("showSource", tmp_mkt_bean.getShowSource());
                spUtils.setString("market_name", tmp_mkt_bean.getMarket_name());
                spUtils.setString("market_phone", tmp_mkt_bean.getMarket_phone());
                spUtils.setString("market_id", tmp_mkt_bean.getMarket_ID());
                spUtils.setString("showDebt", tmp_mkt_bean.getShowDebt());

                // 设置源地址
                String origin_show_tmp = tmp_mkt_bean.getSource_url() + "/batches?marketid=" + tmp_mkt_bean.getMarket_ID() + "&mcode=";
                // For source url S and market id 12, ORIGIN_SHOW becomes
                // "S/batches?marketid=12&mcode=", ending with an empty mcode value; the same text
                // is stored under "source_url".
                Constant.PHOTO_UPLOAD_PATH = tmp_mkt_bean.getPicture_url();
                Constant.ORIGIN_SHOW = origin_show_tmp;
                spUtils.setString("source_url", origin_show_tmp);
                // The Constant statics are set in memory as well as stored, so later reads of them
                // in this process see the new market.
                Constant.CURRENT_MKT_KEY = tmp_mkt_bean.getMarket_ID();

                // 重新绑定 pwd user_name
                SharedPreferencesUtils.instance(LoginActivity_changeMkt.this).setString("pwd", UserBean.instance().getUUID());
                SharedPreferencesUtils.instance(LoginActivity_changeMkt.this).setString("user_name", UserBean.instance().getMainCardName());

                // 关闭
                finish();
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_login_change_mkt);
    }

    @Override
    public void myInitView() {
        mIb_back = findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);

        mTv_tittle = findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("切换市场");
    }

    @Override
    public void myInitData() {
        // 开始获取市场信息
        ChoseServerManager.instance()
                .execute_http_post(mHandler, new int[]{HANDLER_GET_MARKET_LIST_OK, HANDLER_GET_MARKET_LIST_ERR},
                        new String[]{SharedPreferencesUtils.instance(this).getString("phone", "")});// 查询账户绑定的所有市场
    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_bar_ib_back:
                finish();
                break;
        }
    }

    @Override
    public void myOnDestroy() {

    }
}
