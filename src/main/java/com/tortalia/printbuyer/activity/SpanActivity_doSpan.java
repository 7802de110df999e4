/*
 * Runs a four-step cross-market transfer wizard, with one LinearLayout per step; Next and Prev
 * buttons in onClick show one step and hide the others. Step 1 shows the current card, step 2
 * picks a target market by phone number and then a card bound to the user's ID number, step 3
 * takes an amount and prices it, and step 4 confirms and asks for a payment password. Each server
 * call is given mHandler and a pair of OK/ERR codes, and the matching cases in myHandler react to
 * the reply. The chosen market, the chosen card and from_money are shared state that later steps
 * and the final transfer read.
 */
package com.tortalia.printbuyer.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzj.pass.dialog.PayPassDialog;
import com.lzj.pass.dialog.PayPassView;
import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.ChoseServerBean;
import com.tortalia.printbuyer.bean.LoginBean_phoneBindCardList;
import com.tortalia.printbuyer.bean.SafeBean;
import com.tortalia.printbuyer.bean.SpanMktBean_getSpanFee;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.ChoseServerManager;
import com.tortalia.printbuyer.data.SpanMktManager_doSpanMktTA;
import com.tortalia.printbuyer.data.SpanMktManager_getIdNumBindCardList;
import com.tortalia.printbuyer.data.SpanMktManager_getSpanFee;
import com.tortalia.printbuyer.dialog.LoginDialog_phoneBindCardList;
import com.tortalia.printbuyer.dialog.LoginDialog_serverList;
import com.tortalia.printbuyer.utils.MyMD5Util;
import com.tortalia.printbuyer.utils.SharedPreferencesUtils;
import com.tortalia.printbuyer.utils.ToastUtil;

import java.text.DecimalFormat;

public class SpanActivity_doSpan extends BaseActivity {
    /**
     * Codes come in pairs for each request, a positive value for success and its negative for
     * failure; the two selection codes have no pair because they are handed to the list dialogs.
     */
    private final int HANDLER_GET_MARKET_LIST_OK = 1;
    private final int HANDLER_GET_MARKET_LIST_ERR = -1;
    private final int HANDLER_ON_SELECT_SERVER = 2;
    private final int HANDLER_GET_PHONE_BIND_CARD_LIST_OK = 3;
    private final int HANDLER_GET_PHONE_BIND_CARD_LIST_ERR = -3;
    private final int HANDLER_ON_SELECT_PHONE_BIND_CODE = 4;
    private final int HANDLER_WITHDRAW_OK = 5;
    private final int HANDLER_WITHDRAW_ERR = -5;
    private final int HANDLER_GET_FEE_DESC_OK = 6;
    private final int HANDLER_GET_FEE_DESC_ERR = -6;


    private TextView mTv_tittle;
    private ImageButton mIb_back;

    // 第一部分
    private LinearLayout mLL_1;
    private TextView mTv_ll_1_tv_mkt_name;
    private TextView mTv_ll_1_tv_card;
    private TextView mTv_ll_1_tv_name;
    private TextView mTv_ll_1_tv_id_num;
    private TextView mTv_ll_1_tv_phone;
    private TextView mTv_ll_1_tv_balance;
    private Button mTv_ll_1_btn_next;

    // 第二部分
    private LinearLayout mLL_2;
    private EditText mTv_ll_2_et_phone;
    private TextView mTv_ll_2_tv_mkt_name;
    private TextView mTv_ll_2_tv_card;
    private TextView mTv_ll_2_tv_user_name;
    private TextView mTv_ll_2_tv_id_num;
    private TextView mTv_ll_2_tv_balance;
    private Button mTv_ll_2_btn_prev;
    private Button mTv_ll_2_btn_next;

    // 第三部分
    private LinearLayout mLL_3;
    private EditText mTv_ll_3_et_money; // 转出金额
    private TextView mTv_ll_3_tv_withdraw_all; // 全部提现 超链接
    private TextView mTv_ll_3_tv_fee; // 费用
    private TextView mTv_ll_3_tv_fee_desc; // 费用描述
    private TextView mTv_ll_3_tv_to_money; // 到账金额
    private LinearLayout mLl_3_ll_fee_desc;
    private Button mTv_ll_3_btn_prev;
    private Button mTv_ll_3_btn_next;

    // 第四部分
    private LinearLayout mLL_4;
    private Button mTv_ll_4_btn_prev;
    private Button mBtn_dowithdraw;
    private TextView mTv_balance;

    private TextView mTv_from_mkt_name; // 转出方的市场名称
    private TextView mTv_from_name; // 转出方的客户名称
    private TextView mTv_from_code; // 转出方的会员卡号
    private TextView mTv_from_money;

    private TextView mTv_to_mkt_name; // 转入方的市场名称
    private TextView mTv_to_name; // 转入方的客户名称
    private TextView mTv_to_code; // 转入方的会员卡号
    private TextView mTv_to_money;
    private TextView mTv_to_new_balance; // 到账后余额
    private TextView mTv_ori_balance; // 会员原余额
    private TextView mTv_to_fee; // 转账费用
    private LinearLayout mLl_to_fee;


    /**
     * The target market picked in the market dialog; it is set only in HANDLER_ON_SELECT_SERVER,
     * together with the step-2 market name text.
     */
    private ChoseServerBean.ListBean mChoseServerBean;
    /**
     * The target card picked in the card dialog; step 4 reads its name and code, and its code is
     * sent as the receiving card.
     */
    private LoginBean_phoneBindCardList.ListBean mLoginBean_phoneBindCardList;

    /**
     * The last amount that passed get_fee's checks; it is set only after a successful parse and
     * the zero and balance checks, so an invalid entry leaves the previous value.
     */
    private double from_money = 0;

    /**
     * Every reply and dialog choice comes back here as a Message whose what is one of the codes
     * above; for error codes msg.obj carries the text shown in the toast.
     */
    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_GET_MARKET_LIST_ERR:
                ToastUtil.StartToast(SpanActivity_doSpan.this, msg.obj.toString());
                break;
            case HANDLER_GET_MARKET_LIST_OK:
                // The dialog reports the chosen row by posting HANDLER_ON_SELECT_SERVER back to
                // this handler.
                LoginDialog_serverList.instance().showDialog(SpanActivity_doSpan.this, mHandler, HANDLER_ON_SELECT_SERVER);
                break;
            case HANDLER_GET_PHONE_BIND_CARD_LIST_OK:
                // With an empty card list no dialog opens and the card field stays empty, so step
                // 2's Next stays blocked.
                if (LoginBean_phoneBindCardList.instance().getList().size() == 0) {
                    ToastUtil.StartToast(SpanActivity_doSpan.this, "此身份证未绑定会员卡!");
                    return;
                }
                LoginDialog_phoneBindCardList.instance().showDialog(SpanActivity_doSpan.this, mHandler, HANDLER_ON_SELECT_PHONE_BIND_CODE);
                break;
            case HANDLER_GET_PHONE_BIND_CARD_LIST_ERR:
                ToastUtil.StartToast(SpanActivity_doSpan.this, msg.obj.toString());
                break;
            case HANDLER_ON_SELECT_SERVER:
                // msg.obj is the Integer row index into the shared market list that the dialog
                // showed.
                mChoseServerBean = ChoseServerBean.instance().getList().get((Integer) msg.obj);
                mTv_ll_2_tv_mkt_name.setText(mChoseServerBean.getMarket_name());
                mTv_ll_2_tv_card.setText(""); // a card of the market before is no longer chosen
                mLoadingDialog.show();
                get_card();
                break;
            case HANDLER_ON_SELECT_PHONE_BIND_CODE:
                // Same pattern as the market choice: msg.obj is the Integer row index into the
                // bound-card list.
                mLoginBean_phoneBindCardList = LoginBean_phoneBindCardList.instance().getList().get((Integer) msg.obj);
                mTv_ll_2_tv_card.setText(mLoginBean_phoneBindCardList.getCode());
                mTv_ll_2_tv_balance.setText(mLoginBean_phoneBindCardList.getBalance());
                // Masks only when the ID has more than 10 characters and matches 4 digits, 10
                // digits and 4 word characters, e.g. "123456789012345678" becomes "1234*****5678";
                // a longer ID that does not match is shown unchanged.
                mTv_ll_2_tv_id_num.setText(UserBean.instance().getMainCardIdNum().length() > 10 ? UserBean.instance().getMainCardIdNum().replaceAll("(\\d{4})\\d{10}(\\w{4})", "$1*****$2") : UserBean.instance().getMainCardIdNum());
                mTv_ll_2_tv_user_name.setText(mLoginBean_phoneBindCardList.getName());

                // The target card's balance is kept here as text, and the fee reply later parses
                // it to compute the balance after the transfer.
                mTv_ori_balance.setText(mLoginBean_phoneBindCardList.getBalance());
                break;
            case HANDLER_GET_FEE_DESC_OK: // 获取费用描述
                mTv_to_mkt_name.setText(mChoseServerBean.getMarket_name());
                mTv_to_name.setText(mLoginBean_phoneBindCardList.getName());
                mTv_to_code.setText(mLoginBean_phoneBindCardList.getCode());


                // The fee reply is read from a shared bean instead of from msg.obj.
                SpanMktBean_getSpanFee feeBean = SpanMktBean_getSpanFee.instance();
                try{
                    // If the fee text is not a number, the catch blanks the received amount, and
                    // that blank then makes the new-balance parse below fall back to its notice.
                    double fee = Double.parseDouble(feeBean.getFee());
                    // A zero fee hides both fee rows, on step 3 and on the confirmation step.
                    if(fee == 0){
                        mLl_to_fee.setVisibility(View.GONE);
                        mLl_3_ll_fee_desc.setVisibility(View.GONE);
                    }else{
                        mLl_to_fee.setVisibility(View.VISIBLE);
                        mLl_3_ll_fee_desc.setVisibility(View.VISIBLE);
                    }

                    // Appending to a double prints its Java form, e.g. 100 shows as "100.0 元".
                    mTv_from_money.setText(from_money + " 元");
                    // The received amount is the amount minus the fee, with two decimals, e.g. 100
                    // with fee 2 gives "98.00".
                    mTv_to_money.setText(new DecimalFormat("0.00").format(from_money - fee));
                    mTv_ll_3_tv_to_money.setText(new DecimalFormat("0.00").format(from_money - fee));
                }catch (Exception e){
                    e.printStackTrace();
                    mTv_to_money.setText("");
                }

                // The raw fee text is shown even when parsing it failed above.
                mTv_to_fee.setText(feeBean.getFee());

                mTv_ll_3_tv_fee.setText(feeBean.getFee());
                mTv_ll_3_tv_fee_desc.setText(feeBean.getFee_desc());

                try {
                    // Reads back the texts set earlier, e.g. original "50.5" plus received "98.00"
                    // gives "148.50".
                    Double ori = Double.parseDouble(mTv_ori_balance.getText().toString().trim());
                    Double thisTime = Double.parseDouble(mTv_to_money.getText().toString().trim()); // 到账金额

                    mTv_to_new_balance.setText(new DecimalFormat("0.00").format(ori + thisTime));
                } catch (NumberFormatException e) {
                    // Reached when the original balance or the received amount is empty or not a
                    // number.
                    mTv_to_new_balance.setText("以实际到账金额为准");
                    e.printStackTrace();
                }
                break;
            case HANDLER_GET_FEE_DESC_ERR: // 获取费用描述失败
                ToastUtil.StartToast(SpanActivity_doSpan.this, msg.obj.toString());
                break;
            case HANDLER_WITHDRAW_OK: // 转账成功
                // The password dialog is dismissed on success and on failure, so a failed attempt
                // needs a new tap on the transfer button.
                mPwdDialog.dismiss();
                ToastUtil.StartToast(SpanActivity_doSpan.this, "转账成功!");
                // After a successful transfer the activity closes without going back to step 1.
                finish();
                break;
            case HANDLER_WITHDRAW_ERR: // 转账失败
                mPwdDialog.dismiss();
                ToastUtil.StartToast(SpanActivity_doSpan.this, msg.obj.toString());
                break;
        }
    }

    /**
     * Only sets the layout; the views are looked up afterwards in myInitView.
     */
    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_span_do_span);
    }

    /**
     * Binds every view of the four steps and the confirmation summary and registers this activity
     * as the click listener; myInitData writes into these fields, so it must run after this.
     */
    @Override
    public void myInitView() {
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);

        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("跨市场转账");


        mTv_ll_1_tv_mkt_name = (TextView) findViewById(R.id.span_mkt_ll_1_tv_mkt_name);
        mTv_ll_1_tv_card = (TextView) findViewById(R.id.span_mkt_ll_1_tv_card);
        mTv_ll_1_tv_name = (TextView) findViewById(R.id.span_mkt_ll_1_tv_name);
        mTv_ll_1_tv_id_num = (TextView) findViewById(R.id.span_mkt_ll_1_tv_id_num);
        mTv_ll_1_tv_phone = (TextView) findViewById(R.id.span_mkt_ll_1_tv_phone);
        mTv_ll_1_tv_balance = (TextView) findViewById(R.id.span_mkt_ll_1_tv_balance);

        mTv_ll_1_btn_next = (Button) findViewById(R.id.span_mkt_ll_1_btn_next);
        mTv_ll_1_btn_next.setOnClickListener(this);


        mTv_ll_2_et_phone = (EditText) findViewById(R.id.span_mkt_ll_2_et_phone);
        mTv_ll_2_tv_mkt_name = (TextView) findViewById(R.id.span_mkt_ll_2_tv_mkt_name);
        mTv_ll_2_tv_card = (TextView) findViewById(R.id.span_mkt_ll_2_tv_card);
        mTv_ll_2_tv_user_name = (TextView) findViewById(R.id.span_mkt_ll_2_tv_user_name);
        mTv_ll_2_tv_id_num = (TextView) findViewById(R.id.span_mkt_ll_2_tv_id_num);
        mTv_ll_2_tv_balance = (TextView) findViewById(R.id.span_mkt_ll_2_tv_balance);

        mTv_ll_2_btn_prev = (Button) findViewById(R.id.span_mkt_ll_2_btn_prev);
        mTv_ll_2_btn_next = (Button) findViewById(R.id.span_mkt_ll_2_btn_next);

        mTv_ll_2_btn_prev.setOnClickListener(this);
        mTv_ll_2_btn_next.setOnClickListener(this);
        mTv_ll_2_tv_mkt_name.setOnClickListener(this);
        mTv_ll_2_tv_card.setOnClickListener(this);


        mTv_ll_3_et_money = (EditText) findViewById(R.id.span_mkt_ll_3_et_money);
        mTv_ll_3_tv_withdraw_all = (TextView) findViewById(R.id.span_mkt_ll_3_tv_withdraw_all);
        mTv_ll_3_tv_fee = (TextView) findViewById(R.id.span_mkt_ll_3_tv_fee);
        mTv_ll_3_tv_fee_desc = (TextView) findViewById(R.id.span_mkt_ll_3_tv_fee_desc);
        mTv_ll_3_tv_to_money = (TextView) findViewById(R.id.span_mkt_ll_3_tv_to_money);
        mLl_3_ll_fee_desc = (LinearLayout) findViewById(R.id.span_mkt_ll_3_ll_fee_desc);
        mTv_ll_3_btn_prev = (Button) findViewById(R.id.span_mkt_ll_3_btn_prev);
        mTv_ll_3_btn_next = (Button) findViewById(R.id.span_mkt_ll_3_btn_next);

        mTv_ll_3_btn_prev.setOnClickListener(this);
        mTv_ll_3_btn_next.setOnClickListener(this);


        mTv_ll_4_btn_prev = (Button) findViewById(R.id.span_mkt_ll_4_btn_prev);
        mTv_ll_4_btn_prev.setOnClickListener(this);


        mBtn_dowithdraw = (Button) findViewById(R.id.span_mkt_btn_dowithdraw);

        mTv_balance = (TextView) findViewById(R.id.span_mkt_tv_balance);

        mTv_from_mkt_name = (TextView) findViewById(R.id.span_mkt_tv_from_mkt_name);
        mTv_from_name = (TextView) findViewById(R.id.span_mkt_tv_from_name);
        mTv_from_code = (TextView) findViewById(R.id.span_mkt_tv_from_code);
        mTv_from_money = (TextView) findViewById(R.id.span_mkt_tv_from_money);

        mTv_to_mkt_name = (TextView) findViewById(R.id.span_mkt_tv_to_mkt_name);
        mTv_to_name = (TextView) findViewById(R.id.span_mkt_tv_to_name);
        mTv_to_code = (TextView) findViewById(R.id.span_mkt_tv_to_code);
        mTv_to_money = (TextView) findViewById(R.id.span_mkt_tv_to_money);
        mTv_to_new_balance = (TextView) findViewById(R.id.span_mkt_tv_to_new_balance);
        mTv_ori_balance = (TextView) findViewById(R.id.span_mkt_tv_ori_balance);
        mTv_to_fee = (TextView) findViewById(R.id.span_mkt_tv_to_fee);
        mLl_to_fee = (LinearLayout) findViewById(R.id.span_mkt_ll_to_fee);

        // The four step containers whose visibility onClick toggles to move between steps.
        mLL_1 = (LinearLayout) findViewById(R.id.span_mkt_ll_1);
        mLL_2 = (LinearLayout) findViewById(R.id.span_mkt_ll_2);
        mLL_3 = (LinearLayout) findViewById(R.id.span_mkt_ll_3);
        mLL_4 = (LinearLayout) findViewById(R.id.span_mkt_ll_4);


        // The transfer button and the withdraw-all link are registered here; their cases in
        // onClick use these ids.
        mBtn_dowithdraw.setOnClickListener(this);
        mTv_ll_3_tv_withdraw_all.setOnClickListener(this);
    }

    /**
     * A new dialog is created on each tap of the transfer button; the handler and the close and
     * forget callbacks dismiss it.
     */
    PayPassDialog mPwdDialog;

    /**
     * Fills the step-1 card details and the source side of the summary from stored preferences and
     * shared beans, then attaches the watchers that drive the market lookup and the fee request.
     */
    @Override
    public void myInitData() {
        SharedPreferencesUtils su = SharedPreferencesUtils.instance(SpanActivity_doSpan.this);

        // 转出方信息
        mTv_from_mkt_name.setText(su.getString("market_name"));
        mTv_from_name.setText(SafeBean.instance().getUserBeanName());
        mTv_from_code.setText(SafeBean.instance().getUserBeanCurrentCode());

        // 第一部分
        mTv_ll_1_tv_mkt_name.setText(su.getString("market_name"));
        mTv_ll_1_tv_card.setText(SafeBean.instance().getUserBeanCurrentCode());
        mTv_ll_1_tv_name.setText(SafeBean.instance().getUserBeanName());
        mTv_ll_1_tv_id_num.setText(UserBean.instance().getMainCardIdNum().length() > 10 ? UserBean.instance().getMainCardIdNum().replaceAll("(\\d{4})\\d{10}(\\w{4})", "$1*****$2") : UserBean.instance().getMainCardIdNum());
        // Phones longer than 10 characters are masked by the 3-4-4 pattern, e.g. "13800001111"
        // becomes "138****1111".
        mTv_ll_1_tv_phone.setText(su.getString("phone").length() > 10 ? su.getString("phone").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") : su.getString("phone"));
        mTv_ll_1_tv_balance.setText(SafeBean.instance().getBala() + " 元");

        // 第二部分中的手机号监听,手机号长度为11时获取市场列表
        mTv_ll_2_et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires each time the trimmed text reaches exactly 11 characters, including when
                // the step-1 Next button fills in the stored phone.
                if (mTv_ll_2_et_phone.getText().toString().trim().length() == 11) {
                    get_mkt();
                }
            }
        });

        // 第三部分中的金额监听,金额变化时去获取手续费
        mTv_ll_3_et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including clearing the field or the withdraw-all link setting the
                // text, requests a new fee; an empty field shows the prompt toast.
                get_fee();
            }
        });
    }

    /**
     * Nothing to refresh on resume or on destroy.
     */
    @Override
    public void myOnResume() {
    }

    @Override
    public void myOnDestroy() {
    }


    /**
     * Drives the wizard: the Next cases check their step's input before moving on, and the Prev
     * cases only swap visibility, so the entered values stay when going back.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tittle_bar_ib_back:
                finish();
                break;
            case R.id.span_mkt_btn_dowithdraw: // 跨市场转账
                // 密码弹框
                mPwdDialog = new PayPassDialog(SpanActivity_doSpan.this);
                mPwdDialog.getPayViewPass().setPayClickListener(new PayPassView.OnPayClickListener() {
                    @Override
                    public void onPassFinish(String passContent) {

                        mLoadingDialog.show();
                        // Sends the user's UUID, the target market, the current market from
                        // preferences, from_money as text (e.g. "100.0"), the target card code and
                        // the password passed through MyMD5Util.encrypt.
                        SpanMktManager_doSpanMktTA.instance().execute_http_post(mHandler, new int[]{HANDLER_WITHDRAW_OK, HANDLER_WITHDRAW_ERR}, new String[]{
                                        UserBean.instance().getUUID(), // 登陆账号的UUID
                                        mChoseServerBean.getMarket_ID(), // 目标市场id
                                        SharedPreferencesUtils.instance(SpanActivity_doSpan.this).getString("market_id"), // 当前市场ID
                                        from_money + "", // 交易金额
                                        mLoginBean_phoneBindCardList.getCode(), // 转入卡号
                                        MyMD5Util.encrypt(passContent)
                                }
                        );
                    }

                    @Override
                    public void onPayClose() {
                        // Closing or choosing forgot only dismisses the dialog; no request is
                        // sent.
                        mPwdDialog.dismiss();
                    }

                    @Override
                    public void onPayForget() {
                        mPwdDialog.dismiss();
                        ToastUtil.StartToast(SpanActivity_doSpan.this, "如果忘记密码,请去窗口重置");
                    }
                });
                break;
            case R.id.span_mkt_ll_1_btn_next:
                mLL_1.setVisibility(View.GONE);
                mLL_2.setVisibility(View.VISIBLE);
                // Fills in the stored phone only when the field is empty and a phone is stored, so
                // a number the user typed is kept; this setText also triggers the market lookup if
                // the number has 11 characters.
                if ("".equals(mTv_ll_2_et_phone.getText().toString()) && !"".equals(SharedPreferencesUtils.instance(SpanActivity_doSpan.this).getString("phone", ""))) {
                    mTv_ll_2_et_phone.setText(SharedPreferencesUtils.instance(SpanActivity_doSpan.this).getString("phone", ""));
                }
                break;
            case R.id.span_mkt_ll_2_tv_mkt_name: // 选择市场
                get_mkt();
                break;
            case R.id.span_mkt_ll_2_tv_card:
                // The market name text is non-empty only after a market was chosen, which
                // guarantees get_card has a mChoseServerBean.
                if ("".equals(mTv_ll_2_tv_mkt_name.getText().toString())) {
                    ToastUtil.StartToast(SpanActivity_doSpan.this, "请先选择市场");
                    return;
                }
                get_card();
                break;
            case R.id.span_mkt_ll_2_btn_prev:
                mLL_1.setVisibility(View.VISIBLE);
                mLL_2.setVisibility(View.GONE);
                break;
            case R.id.span_mkt_ll_2_btn_next:
                if ("".equals(mTv_ll_2_tv_mkt_name.getText().toString())) {
                    ToastUtil.StartToast(SpanActivity_doSpan.this, "请先选择市场");
                    return;
                }
                // The card text is cleared whenever a new market is chosen, so this also blocks
                // Next until a card of that market is picked.
                if ("".equals(mTv_ll_2_tv_card.getText().toString())) {
                    ToastUtil.StartToast(SpanActivity_doSpan.this, "请先选择卡片");
                    return;
                }
                mLL_2.setVisibility(View.GONE);
                mLL_3.setVisibility(View.VISIBLE);
                // An amount kept from an earlier visit is priced again for the market and card now chosen.
                if (!"".equals(mTv_ll_3_et_money.getText().toString().trim())) get_fee();
                break;
            case R.id.span_mkt_ll_3_tv_withdraw_all:
                // Setting the full balance fires the amount watcher, which requests the fee for
                // it.
                mTv_ll_3_et_money.setText(SafeBean.instance().getBala());
                break;
            case R.id.span_mkt_ll_3_btn_prev:
                mLL_2.setVisibility(View.VISIBLE);
                mLL_3.setVisibility(View.GONE);
                break;
            // Repeats get_fee's checks so step 4 is reached only with an amount that is a number,
            // non-zero and no more than the balance.
            case R.id.span_mkt_ll_3_btn_next:
                String money = mTv_ll_3_et_money.getText().toString().trim();
                if ("".equals(money)) {
                    ToastUtil.StartToast(SpanActivity_doSpan.this, "请输入转出金额!");
                    return;
                }
                double check;
                double balance;
                try {
                    check = Double.parseDouble(money);
                    balance = Double.parseDouble(SafeBean.instance().getBala());
                } catch (NumberFormatException e) {
                    ToastUtil.StartToast(SpanActivity_doSpan.this, "请输入正确的金额!");
                    return;
                }
                // Exact comparison with zero: "0", "0.0" and "0.00" all parse to 0.0 and are
                // rejected.
                if (0.00 == check) {
                    ToastUtil.StartToast(SpanActivity_doSpan.this, "转出金额不能为0哦!");
                    return;
                }
                if (check > balance) {
                    ToastUtil.StartToast(SpanActivity_doSpan.this, "转出金额超过账户余额!");
                    return;
                }
                // The confirmation step shows the values the last fee reply wrote.
                mLL_3.setVisibility(View.GONE);
                mLL_4.setVisibility(View.VISIBLE);
                break;
            case R.id.span_mkt_ll_4_btn_prev:
                mLL_3.setVisibility(View.VISIBLE);
                mLL_4.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Looks up the markets for the phone in step 2; it is called by the phone watcher and by
     * tapping the market name.
     */
    private void get_mkt() {
        String phone = mTv_ll_2_et_phone.getText().toString().trim();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so with the keyboard open after typing the
        // phone this hides it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        mLoadingDialog.show();
        // The phone is the only argument; the reply opens the market dialog.
        ChoseServerManager.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_MARKET_LIST_OK, HANDLER_GET_MARKET_LIST_ERR}, new String[]{phone});
    }

    /**
     * Asks for the cards bound to the user's ID number in the chosen market; it needs
     * mChoseServerBean set, which the market selection does before calling it.
     */
    private void get_card() {
        mLoadingDialog.show();
        // The ID number comes from the shared user bean, not from the phone typed in step 2.
        SpanMktManager_getIdNumBindCardList.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_PHONE_BIND_CARD_LIST_OK, HANDLER_GET_PHONE_BIND_CARD_LIST_ERR}, new String[]{
                UserBean.instance().getMainCardIdNum(),
                mChoseServerBean.getMarket_ID(),
        });
    }

    /**
     * Validates the entered amount and, if valid, stores it in from_money and requests the fee,
     * whose reply fills step 3 and the summary.
     */
    private void get_fee() {
        String money = mTv_ll_3_et_money.getText().toString().trim();
        // The watcher calls this on every edit, so clearing the field shows this toast.
        if ("".equals(money)) {
            ToastUtil.StartToast(SpanActivity_doSpan.this, "请输入转出金额!");
            return;
        }
        double check;
        double balance;
        try {
            check = Double.parseDouble(money);
            balance = Double.parseDouble(SafeBean.instance().getBala());
        } catch (NumberFormatException e) {
            ToastUtil.StartToast(SpanActivity_doSpan.this, "请输入正确的金额!");
            return;
        }

        // Same checks as step 3's Next, but here a failure only toasts and leaves from_money and
        // the shown fee unchanged.
        if (0.00 == check) {
            ToastUtil.StartToast(SpanActivity_doSpan.this, "转出金额不能为0哦!");
            return;
        }

        // The balance comes from the shared bean as text; if it does not parse, the catch above
        // rejects the entry as well.
        if (check > balance) {
            ToastUtil.StartToast(SpanActivity_doSpan.this, "转出金额超过账户余额!");
            return;
        }

        // Stored before the request so the fee reply can compute the received amount from it.
        from_money = check;
        // The amount is sent as typed (trimmed), not as the parsed double.
        SpanMktManager_getSpanFee.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_FEE_DESC_OK, HANDLER_GET_FEE_DESC_ERR}, new String[]{
                mChoseServerBean.getMarket_ID(),
                money,
                UserBean.instance().getUUID()
        });
    }
}
