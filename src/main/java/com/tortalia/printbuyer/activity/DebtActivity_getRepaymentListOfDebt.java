/*
 * Pages the repayment history through a SmartRefreshLayout. Pull-down refresh and pull-up
 * load-more both call query, which sends the UUID and the current row count as the start index.
 * Both reply codes end both animations before anything else, so a failed page still stops the
 * spinner.
 */
package com.tortalia.printbuyer.activity;

import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.adapter.DebtAdapter_getRepaymentListOfDebt;
import com.tortalia.printbuyer.bean.DebtBean_getRepaymentListOfDebt;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.DebtManager_getRepaymentListOfDebt;
import com.tortalia.printbuyer.utils.ToastUtil;

/**
 * 还款记录: the user's repayments, paged. The manager appends each page, so a refresh empties the
 * bean first and asks from index 0; loading more asks from the number of rows already held.
 */
public class DebtActivity_getRepaymentListOfDebt extends BaseActivity {

    /**
     * One pair of reply codes serves both the refresh and the load-more requests.
     */
    private final int HANDLER_GET_LIST_OK = 1;
    private final int HANDLER_GET_LIST_ERR = -1;

    private TextView mTv_tittle;
    private ImageButton mIb_back;
    private RefreshLayout srl;
    private ListView mLv;

    private DebtAdapter_getRepaymentListOfDebt mAdapter;

    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_GET_LIST_OK:
                // Both finish calls are needed because the same reply code answers either gesture,
                // and the screen does not record which gesture started the request.
                srl.finishRefresh();
                srl.finishLoadMore();
                mAdapter.refreshView();
                break;
            case HANDLER_GET_LIST_ERR:
                srl.finishRefresh();
                srl.finishLoadMore();
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_debt_repayment_list);
    }

    @Override
    public void myInitView() {
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("还款记录");
        srl = (RefreshLayout) findViewById(R.id.debt_repayment_list_srl);
        mLv = (ListView) findViewById(R.id.debt_repayment_list_lv);
    }

    @Override
    public void myInitData() {
        mAdapter = new DebtAdapter_getRepaymentListOfDebt(this);
        mLv.setAdapter(mAdapter);
        srl.setRefreshHeader(new ClassicsHeader(this));
        srl.setRefreshFooter(new ClassicsFooter(this));
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Emptying the bean first makes getList().size() zero, so a refresh asks for index
                // 0 instead of adding the first page again after the rows already held.
                DebtBean_getRepaymentListOfDebt.instance().clear();
                query();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // There is no clear here. With 20 rows held, the offset sent is "20", so the next
                // page follows them.
                query();
            }
        });
        // autoRefresh fires onRefresh, so the first load also starts from an empty bean at index
        // 0.
        srl.autoRefresh();
    }

    private void query() {
        // No loading dialog is shown here; the layout's header or footer shows progress instead.
        DebtManager_getRepaymentListOfDebt.instance().execute_http_post(mHandler,
                new int[]{HANDLER_GET_LIST_OK, HANDLER_GET_LIST_ERR},
                new String[]{UserBean.instance().getUUID(),
                        String.valueOf(DebtBean_getRepaymentListOfDebt.instance().getList().size())});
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
    public void myOnResume() {

    }

    @Override
    public void myOnDestroy() {

    }
}
