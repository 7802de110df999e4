/*
 * Drives two requests for one stall. getList sends the UUID and stall id; on OK, the header and
 * totals are read from the DebtBean_getDebtListOfStall singleton and the adapter redraws. repay
 * sends the UUID, stall id, checked order ids and typed amount; on OK it clears the amount and
 * calls getList again, so the totals and rows show the repayment. Both errors only show a toast.
 */
package com.tortalia.printbuyer.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.adapter.DebtAdapter_getDebtListOfStall;
import com.tortalia.printbuyer.bean.DebtBean_getDebtListOfStall;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.DebtManager_doRepaymentOfDebt;
import com.tortalia.printbuyer.data.DebtManager_getDebtListOfStall;
import com.tortalia.printbuyer.utils.ToastUtil;

/**
 * The debts of the stall given by the extra "stall_id": its totals and its orders. The user
 * chooses orders and an amount and repays; the list then reloads.
 */
public class DebtActivity_getDebtListOfStall extends BaseActivity {

    /**
     * Positive codes are successes and their negatives are the matching failures; each pair goes
     * to one manager call.
     */
    private final int HANDLER_GET_LIST_OK = 1;
    private final int HANDLER_GET_LIST_ERR = -1;
    private final int HANDLER_REPAY_OK = 2;
    private final int HANDLER_REPAY_ERR = -2;

    private TextView mTv_tittle;
    private ImageButton mIb_back;
    private TextView mTv_name, mTv_money;
    private ListView mLv;
    private EditText mEt_money;
    private Button mBtn_repay;

    private String mStallId;
    private DebtAdapter_getDebtListOfStall mAdapter;

    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_GET_LIST_OK:
                // The values come from the shared singleton, not from the message.
                DebtBean_getDebtListOfStall bean = DebtBean_getDebtListOfStall.instance();
                // The title starts as 档口欠款 and is replaced by the stall name once the list
                // arrives.
                mTv_tittle.setText(bean.getStall_name());
                mTv_name.setText(bean.getStall_name() + "    订单: " + bean.getOrder_count() + "笔");
                // All three amounts are shown as the bean holds them and nothing is computed here.
                // For example, 欠款 500 and 已还 200 show 剩余 300 only if the bean says 300.
                mTv_money.setText("欠款: " + bean.getTotal_debt_money() + "元  已还: " + bean.getRepayment_debt_money()
                        + "元  剩余: " + bean.getSurplus_debt_money() + "元");
                mAdapter.refreshView();
                break;
            case HANDLER_REPAY_OK:
                // The server's success text is shown first; the field is then emptied so the old
                // amount is not sent again, and the list reloads.
                ToastUtil.StartToast(this, msg.obj.toString());
                mEt_money.setText("");
                getList();
                break;
            case HANDLER_GET_LIST_ERR:
            case HANDLER_REPAY_ERR:
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_debt_stall_list);
    }

    @Override
    public void myInitView() {
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("档口欠款");
        mTv_name = (TextView) findViewById(R.id.debt_stall_list_tv_name);
        mTv_money = (TextView) findViewById(R.id.debt_stall_list_tv_money);
        mLv = (ListView) findViewById(R.id.debt_stall_list_lv);
        mEt_money = (EditText) findViewById(R.id.debt_stall_list_et_money);
        mEt_money.setHint("还款金额");
        mBtn_repay = (Button) findViewById(R.id.debt_stall_list_btn_repay);
        mBtn_repay.setText("还款");
        mBtn_repay.setOnClickListener(this);
    }

    @Override
    public void myInitData() {
        // getStringExtra gives null when the extra is missing, and that value is sent unchanged in
        // both requests.
        mStallId = getIntent().getStringExtra("stall_id");
        mAdapter = new DebtAdapter_getDebtListOfStall(this);
        mLv.setAdapter(mAdapter);
        // The list loads once here and after each repayment, never on resume.
        getList();
    }

    private void getList() {
        mLoadingDialog.show();
        DebtManager_getDebtListOfStall.instance().execute_http_post(mHandler,
                new int[]{HANDLER_GET_LIST_OK, HANDLER_GET_LIST_ERR},
                new String[]{UserBean.instance().getUUID(), mStallId});
    }

    private void repay() {
        // All checked orders come back as one string, and an empty string means none is checked.
        String orderIds = mAdapter.getCheckedOrderIds();
        String money = mEt_money.getText().toString().trim();
        // Orders are checked before the amount, so when both are missing only 请选择还款订单 is shown.
        if ("".equals(orderIds)) {
            ToastUtil.StartToast(this, "请选择还款订单");
            return;
        }
        // The amount is checked only for being empty; there is no numeric check here.
        if ("".equals(money)) {
            ToastUtil.StartToast(this, "请输入还款金额");
            return;
        }
        mLoadingDialog.show();
        // Argument order is UUID, stall id, order ids, then amount.
        DebtManager_doRepaymentOfDebt.instance().execute_http_post(mHandler,
                new int[]{HANDLER_REPAY_OK, HANDLER_REPAY_ERR},
                new String[]{UserBean.instance().getUUID(), mStallId, orderIds, money});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_bar_ib_back:
                finish();
                break;
            case R.id.debt_stall_list_btn_repay:
                repay();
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
