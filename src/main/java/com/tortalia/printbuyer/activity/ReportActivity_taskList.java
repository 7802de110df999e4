/*
 * Lists the user's report tasks and acts on a tapped one according to its payment and generation
 * state. Every resume posts a list request, and success redraws the adapter. Tapping a row posts a
 * task-info request with that row's id. On success the handler reads the shared
 * ReportBean_taskInfo instance and opens a payment dialog, shows the download address and
 * password, or says the report is still being generated. Both requests route their failures to one
 * toast branch.
 */
package com.tortalia.printbuyer.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.adapter.ReportAdapter_taskList;
import com.tortalia.printbuyer.bean.ReportBean_list;
import com.tortalia.printbuyer.bean.ReportBean_taskInfo;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.ReportManager_reporttList;
import com.tortalia.printbuyer.data.ReportManager_taskInfo;
import com.tortalia.printbuyer.dialog.ReportDialog_pay;
import com.tortalia.printbuyer.dialog.TipDialog_noVali;
import com.tortalia.printbuyer.utils.ToastUtil;

//报表记录: 未支付的任务可支付, 已生成的任务可查看下载地址和密码
public class ReportActivity_taskList extends BaseActivity {

    private ImageButton mIb_back;
    private TextView mTv_tittle;
    private ListView mLv_list;
    private ReportAdapter_taskList mAdapter;

    /**
     * Positive codes mark success and negative ones mark failure. Each request is given its own
     * pair, so the handler can tell the list reply from the task-info reply.
     */
    private final int HANDLER_GET_LIST_OK = 1;
    private final int HANDLER_GET_LIST_ERR = -1;
    private final int HANDLER_GET_TASK_INFO_OK = 2;
    private final int HANDLER_GET_TASK_INFO_ERR = -2;

    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_GET_LIST_OK:
                // Redraws the list once the list request reports success.
                mAdapter.refreshView();
                break;
            case HANDLER_GET_TASK_INFO_OK:
                // The handler reads the task from the shared singleton instead of from msg, so it
                // relies on that instance holding the task just requested.
                ReportBean_taskInfo info = ReportBean_taskInfo.instance();
                // Any pay_state other than "1" counts as unpaid and opens the payment dialog with
                // the task id and both amounts. A paid task with gen_state "1" shows its download
                // details. Paid with gen_state "0" falls to the toast.
                if (!"1".equals(info.getPay_state())) {
                    ReportDialog_pay.instance().showDialog(getContext(), ReportActivity_taskList.this, info.getTask_id(), info.getOrder_money(), info.getReal_money());
                } else if ("1".equals(info.getGen_state())) {
                    TipDialog_noVali.instance().showDialog(mHandler, ReportActivity_taskList.this, "下载地址: " + info.getDown_url() + "\n解压密码: " + info.getPassword());
                } else {
                    ToastUtil.StartToast(ReportActivity_taskList.this, "报表正在生成,请稍后查看");
                }
                break;
            case HANDLER_GET_LIST_ERR:
            case HANDLER_GET_TASK_INFO_ERR:
                ToastUtil.StartToast(ReportActivity_taskList.this, msg.obj.toString());
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_report_task_list);
    }

    @Override
    public void myInitView() {
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mLv_list = (ListView) findViewById(R.id.report_task_list_lv);
    }

    @Override
    public void myInitData() {
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("报表记录");
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        mAdapter = new ReportAdapter_taskList(this);
        mLv_list.setAdapter(mAdapter);
        // The tapped position i indexes ReportBean_list's list directly, so the rows must be in
        // the same order as that list.
        mLv_list.setOnItemClickListener((adapterView, view, i, l) -> {
            mLoadingDialog.show();
            ReportManager_taskInfo.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_TASK_INFO_OK, HANDLER_GET_TASK_INFO_ERR},
                    new String[]{UserBean.instance().getUUID(), ReportBean_list.instance().getList().get(i).getId()});
        });
    }

    @Override
    public void myOnResume() {
        // Reloaded on every return, so a task paid meanwhile shows its new state.
        mLoadingDialog.show();
        ReportManager_reporttList.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_LIST_OK, HANDLER_GET_LIST_ERR}, new String[]{UserBean.instance().getUUID()});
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
        }
    }
}
