/*
 * Runs a withdrawal in steps over several server round trips. On start it shows the balance and
 * fee rate and asks whether the user's ID card is enrolled; if not, a dialog can lead to the
 * identity form. A tap on the button checks the amount locally, stores it in strMoney and asks for
 * the fee. The fee reply opens a fee dialog. Confirming it sends 99 back through mHandler, which
 * posts the withdrawal with the stored amount. Success opens the order-state screen for the new
 * order and closes this one.
 */
package com.tortalia.printbuyer.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.SafeBean;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.bean.WithdrawBean_doWithDraw;
import com.tortalia.printbuyer.bean.WithdrawBean_getUserIdCardEnroll;
import com.tortalia.printbuyer.data.FeeManager_getFee;
import com.tortalia.printbuyer.data.WithDrawManager_doWithDraw;
import com.tortalia.printbuyer.data.WithDrawManager_getUserIdCardEnroll;
import com.tortalia.printbuyer.dialog.RechargeDialog_fee;
import com.tortalia.printbuyer.dialog.WithdrawDialog_recordUserInformation;
import com.tortalia.printbuyer.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

//转出
public class WithDrawActivity_doWithDraw extends BaseActivity {

    private ImageButton mIb_back;
    private TextView mTv_tittle, mTv_bala, mTv_fee;
    private EditText mEt_money;
    private Button mBtn_doWithdraw;
    /**
     * Captured when the button is tapped and read later in the 99 branch, so edits made to the
     * field while the fee dialog is open are not sent.
     */
    private String strMoney;

    private final int HANDLER_GET_ENROLL_OK = 1;
    private final int HANDLER_GET_ENROLL_ERR = -1;
    private final int HANDLER_WITHDRAW_OK = 2;
    private final int HANDLER_WITHDRAW_ERR = -2;
    /**
     * Code 5 is the fee request's success code; its failure code is the literal -5, which the
     * handler matches as a bare number.
     */
    private final int HANDLER_GET_FEE = 5;

    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_GET_ENROLL_OK:
                // "0": the ID card is enrolled. Any other value asks for it ("3" allows no later).
                if (!"0".equals(WithdrawBean_getUserIdCardEnroll.instance().getEnroll()))
                    WithdrawDialog_recordUserInformation.instance().showDialog(mHandler, WithDrawActivity_doWithDraw.this);
                break;
            case -3://现在补录
                // -3 arrives through mHandler, which the enrollment dialog was given. This screen
                // closes, so after enrolling the user starts a withdrawal again from its entry
                // point.
                startActivity(new Intent().setClass(WithDrawActivity_doWithDraw.this, UserActivity_replenishUserInfo.class));
                finish();
                break;
            case HANDLER_GET_FEE:
                RechargeDialog_fee.instance().showDialog(mHandler, getContext());
                break;
            case 99://服务费确认后转出
                // 99 arrives through mHandler, which the fee dialog was given; only that
                // confirmation actually posts the withdrawal.
                mLoadingDialog.show();
                WithDrawManager_doWithDraw.instance().execute_http_post(mHandler, new int[]{HANDLER_WITHDRAW_OK, HANDLER_WITHDRAW_ERR}, new String[]{UserBean.instance().getUUID(), strMoney});
                break;
            case HANDLER_WITHDRAW_OK:
                ToastUtil.StartToast(WithDrawActivity_doWithDraw.this, msg.obj.toString());
                Intent intent = new Intent();
                // The order-state screen receives the order id from the shared withdrawal bean,
                // today's date on the device clock as yyyy-MM-dd, and the type "withdraw".
                intent.putExtra("order_id", WithdrawBean_doWithDraw.instance().getOrder_id());
                intent.putExtra("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                intent.putExtra("type", "withdraw");
                intent.setClass(WithDrawActivity_doWithDraw.this, RecordActivity_orderState.class);
                startActivity(intent);
                finish();
                break;
            case HANDLER_GET_ENROLL_ERR:
            case HANDLER_WITHDRAW_ERR:
            case -5://手续费获取失败
                ToastUtil.StartToast(WithDrawActivity_doWithDraw.this, msg.obj.toString());
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_withdraw_dowithdraw);
    }

    @Override
    public void myInitView() {
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mTv_bala = (TextView) findViewById(R.id.withdraw_dowithdraw_tv_bala);
        mEt_money = (EditText) findViewById(R.id.withdraw_dowithdraw_et_money);
        mTv_fee = (TextView) findViewById(R.id.withdraw_dowithdraw_tv_fee);
        mBtn_doWithdraw = (Button) findViewById(R.id.withdraw_dowithdraw_btn_dowithdraw);
    }

    @Override
    public void myInitData() {
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("转出");
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        // The balance is shown as the raw string, and onClick parses that same string later.
        mTv_bala.setText(SafeBean.instance().getBala());
        // The rate is shown as a percentage; a stored "0.5" reads "转出服务费: 转出金额的 0.5%".
        mTv_fee.setText("转出服务费: 转出金额的 " + UserBean.instance().getWithdraw_fee() + "%");
        mBtn_doWithdraw.setText("转出");
        mBtn_doWithdraw.setOnClickListener(this);
        mLoadingDialog.show();
        // Enrollment is checked once, when data is set up, not on each resume.
        WithDrawManager_getUserIdCardEnroll.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_ENROLL_OK, HANDLER_GET_ENROLL_ERR}, new String[]{UserBean.instance().getUUID()});
    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void myOnDestroy() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_bar_ib_back:
                finish();
                break;
            case R.id.withdraw_dowithdraw_btn_dowithdraw:
                strMoney = mEt_money.getText().toString().trim();
                if (TextUtils.isEmpty(strMoney)) {
                    ToastUtil.StartToast(WithDrawActivity_doWithDraw.this, "请输入转出金额!");
                    return;
                }
                double money, balance, rate;
                try {
                    money = Double.parseDouble(strMoney);
                    // If the stored balance fails to parse, the user gets the same wrong-amount
                    // message as for a bad entry.
                    balance = Double.parseDouble(SafeBean.instance().getBala());
                } catch (NumberFormatException e) {
                    ToastUtil.StartToast(WithDrawActivity_doWithDraw.this, "请输入正确的金额!");
                    return;
                }
                try {
                    rate = Double.parseDouble(UserBean.instance().getWithdraw_fee());
                } catch (NumberFormatException e) {
                    // If the rate cannot be parsed, the balance check falls back to the amount
                    // alone.
                    rate = 0;
                }
                // Rejects zero and negative amounts, such as "-5" or "0.00".
                if (money <= 0) {
                    ToastUtil.StartToast(WithDrawActivity_doWithDraw.this, "转出金额不能为0哦!");
                    return;
                }
                // The service fee is taken from the balance on top of the amount.
                if (money + money * rate / 100 > balance) {
                    ToastUtil.StartToast(WithDrawActivity_doWithDraw.this, "转出金额加服务费超过账户余额!");
                    return;
                }
                // Only the fee is requested here; the withdrawal is not posted until the fee
                // dialog is confirmed.
                mLoadingDialog.show();
                // Type "1" asks for the withdraw fee; "0" would be the recharge fee.
                FeeManager_getFee.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_FEE, -5}, new String[]{UserBean.instance().getUUID(), strMoney, "bank", "1"});
                break;
        }
    }
}
