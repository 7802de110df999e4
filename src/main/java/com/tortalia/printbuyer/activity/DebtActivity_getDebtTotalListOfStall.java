/*
 * Shows the debt totals per stall and opens detail screens. The adapter is bound in myInitData,
 * but the request is sent from myOnResume, so it runs on first display and again after returning
 * from a stall's screen or the history. A row tap reads that row's ListBean from the adapter and
 * passes its stall_id to DebtActivity_getDebtListOfStall.
 */
package com.tortalia.printbuyer.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.adapter.DebtAdapter_getDebtTotalListOfStall;
import com.tortalia.printbuyer.bean.DebtBean_getDebtTotalListOfStall;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.DebtManager_getDebtTotalListOfStall;
import com.tortalia.printbuyer.utils.ToastUtil;

/**
 * 欠款列表: the debt totals per stall, reloaded on every resume so a repayment shows. A row opens the
 * stall's orders; the history button opens the repayment history.
 */
public class DebtActivity_getDebtTotalListOfStall extends BaseActivity {

    /**
     * There is only one request pair; myHandler switches on these values.
     */
    private final int HANDLER_GET_LIST_OK = 1;
    private final int HANDLER_GET_LIST_ERR = -1;

    private TextView mTv_tittle;
    private ImageButton mIb_back;
    private Button mBtn_history;
    private ListView mLv;

    private DebtAdapter_getDebtTotalListOfStall mAdapter;

    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_GET_LIST_OK:
                // The message carries no data; refreshView redraws the adapter.
                mAdapter.refreshView();
                break;
            case HANDLER_GET_LIST_ERR:
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_debt_total_list);
    }

    @Override
    public void myInitView() {
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("欠款列表");
        mBtn_history = (Button) findViewById(R.id.debt_total_list_btn_history);
        mBtn_history.setText("还款记录");
        mBtn_history.setOnClickListener(this);
        mLv = (ListView) findViewById(R.id.debt_total_list_lv);
    }

    @Override
    public void myInitData() {
        mAdapter = new DebtAdapter_getDebtTotalListOfStall(this);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast depends on the adapter returning
                // DebtBean_getDebtTotalListOfStall.ListBean items.
                DebtBean_getDebtTotalListOfStall.ListBean bean = (DebtBean_getDebtTotalListOfStall.ListBean) mAdapter.getItem(position);
                // The key stall_id must match the extra read in
                // DebtActivity_getDebtListOfStall.myInitData.
                startActivity(new Intent().setClass(DebtActivity_getDebtTotalListOfStall.this, DebtActivity_getDebtListOfStall.class)
                        .putExtra("stall_id", bean.getStall_id()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_bar_ib_back:
                finish();
                break;
            case R.id.debt_total_list_btn_history:
                // The history screen needs no extras, because its requests use only the UUID from
                // UserBean.
                startActivity(new Intent().setClass(this, DebtActivity_getRepaymentListOfDebt.class));
                break;
        }
    }

    @Override
    public void myOnResume() {
        // The dialog is shown again on every resume, and BaseActivity closes it when the reply
        // arrives.
        mLoadingDialog.show();
        DebtManager_getDebtTotalListOfStall.instance().execute_http_post(mHandler,
                new int[]{HANDLER_GET_LIST_OK, HANDLER_GET_LIST_ERR},
                new String[]{UserBean.instance().getUUID()});
    }

    @Override
    public void myOnDestroy() {

    }
}
