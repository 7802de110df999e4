/*
 * Lets the user choose a report's period type, transaction type, order type and date range, then
 * posts a report-generation request. Each spinner shows a names array and its position picks the
 * code at the same index of a matching codes array. The request carries the two handler codes
 * defined here, so its answer comes back through myHandler. On success it opens the task list and
 * leaves this screen in the back stack. On failure it shows the error text and stays.
 */
package com.tortalia.printbuyer.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.ReportManager_genTask;
import com.tortalia.printbuyer.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

//报表: 选择报表内容并生成报表任务
public class ReportActivity_choose extends BaseActivity {

    private ImageButton mIb_back;
    private TextView mTv_tittle;
    private Spinner mSp_dateType, mSp_dealType, mSp_orderType;
    private EditText mEt_beginTime, mEt_endTime;
    private Button mBtn_gen;

    // Shown names and the codes sent for them, index by index.
    private final String[] DATE_TYPE_NAMES = {"日报表", "月报表"};
    /**
     * Each codes array must match its names array in length and order, because onClick indexes the
     * codes by spinner position; choosing "月报表" (position 1) sends "2".
     */
    private final String[] DATE_TYPE_CODES = {"1", "2"};
    private final String[] DEAL_TYPE_NAMES = {"全部交易", "消费", "转入", "转出"};
    private final String[] DEAL_TYPE_CODES = {"0", "1", "2", "3"};
    private final String[] ORDER_TYPE_NAMES = {"全部订单", "已支付", "代付"};
    private final String[] ORDER_TYPE_CODES = {"0", "1", "2"};

    /**
     * The request is given these values as its success and failure codes; a failure message
     * carries its error text in msg.obj.
     */
    private final int HANDLER_GEN_TASK_OK = 1;
    private final int HANDLER_GEN_TASK_ERR = -1;

    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_GEN_TASK_OK:
                ToastUtil.StartToast(ReportActivity_choose.this, "报表任务已生成");
                // This screen is not finished, so going back from the task list returns here with
                // the same choices still set.
                startActivity(new Intent().setClass(ReportActivity_choose.this, ReportActivity_taskList.class));
                break;
            case HANDLER_GEN_TASK_ERR:
                // The error branch reads msg.obj, so a failure message must always carry a
                // non-null object.
                ToastUtil.StartToast(ReportActivity_choose.this, msg.obj.toString());
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_report_choose);
    }

    @Override
    public void myInitView() {
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mSp_dateType = (Spinner) findViewById(R.id.report_choose_sp_date_type);
        mSp_dealType = (Spinner) findViewById(R.id.report_choose_sp_deal_type);
        mSp_orderType = (Spinner) findViewById(R.id.report_choose_sp_order_type);
        mEt_beginTime = (EditText) findViewById(R.id.report_choose_et_begin_time);
        mEt_endTime = (EditText) findViewById(R.id.report_choose_et_end_time);
        mBtn_gen = (Button) findViewById(R.id.report_choose_btn_gen);
    }

    @Override
    public void myInitData() {
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("报表");
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        // The adapter shows the names in array order, which is what keeps spinner positions equal
        // to code indexes.
        mSp_dateType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, DATE_TYPE_NAMES));
        mSp_dealType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, DEAL_TYPE_NAMES));
        mSp_orderType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ORDER_TYPE_NAMES));
        // Both times start at today, in the yyyy-MM-dd form the server reads.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Both fields stay editable and are sent as typed after trimming; nothing here checks
        // their format or that the begin date is not after the end date.
        mEt_beginTime.setText(today);
        mEt_endTime.setText(today);
        mBtn_gen.setText("生成报表");
        mBtn_gen.setOnClickListener(this);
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
            case R.id.report_choose_btn_gen:
                mLoadingDialog.show();
                // The parameters go in the order UUID, date code, transaction code, order code,
                // begin date, end date; reordering this array changes which value lands in which
                // slot.
                ReportManager_genTask.instance().execute_http_post(mHandler, new int[]{HANDLER_GEN_TASK_OK, HANDLER_GEN_TASK_ERR}, new String[]{
                        UserBean.instance().getUUID(),
                        DATE_TYPE_CODES[mSp_dateType.getSelectedItemPosition()],
                        DEAL_TYPE_CODES[mSp_dealType.getSelectedItemPosition()],
                        ORDER_TYPE_CODES[mSp_orderType.getSelectedItemPosition()],
                        mEt_beginTime.getText().toString().trim(),
                        mEt_endTime.getText().toString().trim()});
                break;
        }
    }
}
