/*
 * Shows a trade list grouped by day, with a monthly summary as a second view and a print mode for
 * choosing days to print. Day data loads through a pull-to-refresh listener and month data through
 * a direct HTTP request, and every reply comes back to myHandler as a message code. In print mode,
 * group clicks add day indexes to mAl_select; the print button fetches a printer list, and the
 * chosen printer id plus the selected days' begin times go to the print manager. The refresh
 * listener reads the filter index from a static field, and inPrintMode is static, so both outlive
 * an activity instance.
 */
package com.tortalia.printbuyer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.adapter.PrintAdapter_total_day;
import com.tortalia.printbuyer.adapter.PrintAdapter_total_month;
import com.tortalia.printbuyer.bean.PrintBean_allDay_consume;
import com.tortalia.printbuyer.bean.PrintBean_day_consume;
import com.tortalia.printbuyer.bean.SafeBean;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.bean.UserBean_getReplenishUserInfo;
import com.tortalia.printbuyer.data.PrintManager_doPrint;
import com.tortalia.printbuyer.data.PrintManager_totalMonth;
import com.tortalia.printbuyer.dialog.PrintListDialog;
import com.tortalia.printbuyer.dialog.UserDialog_replenishUserInfo;
import com.tortalia.printbuyer.listener.PrintListener_refresh;
import com.tortalia.printbuyer.listener.PrintListener_total_child;
import com.tortalia.printbuyer.listener.PrintListener_total_group;
import com.tortalia.printbuyer.listener.ReChargeListener_item;
import com.tortalia.printbuyer.utils.DataUtil;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.ToastUtil;
import com.tortalia.printbuyer.view.MyPullToRefreshLayout;
import com.tortalia.printbuyer.view.MyPullableExpandableListView;

import java.util.ArrayList;

public class PrintActivity_total extends BaseActivity {

    private final String TAG = PrintActivity_total.class.getSimpleName();
    /**
     * Static, so an instance that is torn down must reset it; myOnDestroy sets it back to false so
     * the next instance starts outside print mode.
     */
    public static Boolean inPrintMode = false;


    // 交易清单-日
    private final int HANDLER_REFRESH = 0;
    private final int HANDLER_QUERY_RECORD_DAY_OK = 1;
    private final int HANDLER_QUERY_RECORD_DAY_ERR = -1;
    private final int HANDLER_QUERY_RECORD_DAY_NO_DATA_LOAD_MORE = -3; // 无数据-上啦加载
    private final int HANDLER_QUERY_RECORD_DAY_NO_DATA_REFRESH = -11; // 无数据-显示本日


    // 交易汇总-月
    private final int HANDLER_QUERY_RECORD_MONTH_OK = 2;
    private final int HANDLER_QUERY_RECORD_MONTH_ERR = -2;

    // 打印
    private final int HANDLER_QUERY_PRINT_LIST_OK = 4;
    private final int HANDLER_QUERY_PRINT_LIST_ERR = -4;
    private final int HANDLER_DO_PRINT_OK = 5;
    private final int HANDLER_DO_PRINT_ERR = -5;

    //点击了打印的按钮
    private final int HANDLER_ON_SELECTED_PRINT = 10;

    // 底部导航栏按钮
    private LinearLayout mLl_menu_expend;
    private LinearLayout mLl_menu_notice;
    private LinearLayout mLl_menu_account;
    private ImageView mIv_menu_expend;
    private ImageView mIv_menu_notice;
    private ImageView mIv_menu_account;
    private TextView mTv_menu_expend;
    private TextView mTv_menu_notice;
    private TextView mTv_menu_account;


    // 控件
    private Button mBtn_day;
    private Button mBtn_doPrint;
    private Button mBtn_month;
    private TextView mTv_print;
    private MyPullableExpandableListView mMelv_day;
    private MyPullToRefreshLayout mLv_ptrl_day;
    private ListView mLv_month;
    private TextView mTv_selectNum;
    private TextView mTv_screen;
    private LinearLayout mLl_printBox;


    // 适配器
    private PrintAdapter_total_day mPrintAdapter_total_day;
    private PrintAdapter_total_month mPrintAdapter_total_month;

    //被选上打印的日子
    private ArrayList<Integer> mAl_select = new ArrayList<>();

    //筛选
    private String[] btn_right_desc = new String[]{"筛选 : 全部", "筛选 : 余额", "筛选 : 欠款", "筛选 : 现金"};
    private int btn_right_index = 0;

    //----------------------------------------------------------------------------
    @Override
    public void myHandler(Message msg) {
        // Runs for every message, including the internal HANDLER_REFRESH, so any reply or redraw
        // closes a loading dialog left open by a request.
        mLoadingDialog.dismiss();
        switch (msg.what) {
            case HANDLER_REFRESH:
                refreshView_day();
                break;
            case HANDLER_QUERY_RECORD_MONTH_OK:
                refreshView_month();
                break;
            // 单据打印
            case HANDLER_DO_PRINT_OK:
                ToastUtil.StartToast(this, msg.obj.toString());
                // Simulates a tap on the print toggle: when the print came from print mode, this
                // leaves print mode, clears the selection and hides the print box.
                mTv_print.performClick();
                break;
            case HANDLER_DO_PRINT_ERR:
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            case HANDLER_QUERY_PRINT_LIST_OK:
                PrintListDialog.instance().showDialog(mHandler, PrintActivity_total.this, HANDLER_ON_SELECTED_PRINT);
                break;
            case HANDLER_QUERY_RECORD_MONTH_ERR:// 统计数据，月
            case HANDLER_QUERY_PRINT_LIST_ERR:
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            case HANDLER_QUERY_RECORD_DAY_OK:
                mLv_ptrl_day.refreshComplete();
                // The redraw is posted as a new message instead of called directly, so it runs
                // after this handler pass has stopped the pull-to-refresh animation.
                HandlerUtils.sendMessage(mHandler, HANDLER_REFRESH, "");
                ToastUtil.StartToast(this, "查询成功");
                break;
            case HANDLER_QUERY_RECORD_DAY_ERR:
                mLv_ptrl_day.refreshComplete();
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            case HANDLER_QUERY_RECORD_DAY_NO_DATA_LOAD_MORE:
                mLv_ptrl_day.refreshComplete();
                // After an empty load-more, the bean's next query date names the day that had no
                // data.
                ToastUtil.StartToast(this, PrintBean_allDay_consume.instance().getNextQueryDate() + " 无交易数据");
                break;
            case HANDLER_QUERY_RECORD_DAY_NO_DATA_REFRESH:
                mLv_ptrl_day.refreshComplete();
                ToastUtil.StartToast(this, DataUtil.getYDM() + " 无交易数据");
                refreshView_day();
                break;
            // 菜单打印选择
            case HANDLER_ON_SELECTED_PRINT:
                // Builds a "|"-separated list of begin times in selection order, e.g. mAl_select
                // [2, 0] gives group 2's begin time, then "|", then group 0's.
                int printId = (int) msg.obj;
                String time = "";
                for (int a = 0; a < mAl_select.size(); a++) {
                    if (a != 0)
                        time += "|";
                    time += PrintBean_allDay_consume.instance().getmTm_allDay().get(mAl_select.get(a)).getQuery_begin();
                }
                PrintManager_doPrint.instance().doPrint(this, mHandler, new int[]{HANDLER_DO_PRINT_OK, HANDLER_DO_PRINT_ERR}, printId, "1", time);
                break;
            case 99:
                // Opens the user-info replenish screen and finishes this activity, so Back does
                // not come back to this list.
                startActivity(new Intent(this, UserActivity_replenishUserInfo.class));
                this.finish();
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_print_total);
    }

    @Override
    public void myOnResume() {

        // Prompts for extra user info only when getIsHave is "0" and getType is anything other
        // than "1"; a null type also passes, because equals is called on the literal.
        if ("0".equals(UserBean_getReplenishUserInfo.instance().getIsHave()) && !"1".equals(UserBean_getReplenishUserInfo.instance().getType()))
            UserDialog_replenishUserInfo.instance().showDialog(mHandler, this.getContext());

    }


    @Override
    public void myInitView() {
        // 底部导航栏
        mLl_menu_expend = (LinearLayout) findViewById(R.id.my_footer_bar_ll_menu_expend);
        mLl_menu_notice = (LinearLayout) findViewById(R.id.my_footer_bar_ll_menu_notice);
        mLl_menu_account = (LinearLayout) findViewById(R.id.my_footer_bar_ll_menu_account);
        mIv_menu_expend = (ImageView) findViewById(R.id.my_footer_bar_iv_menu_expend);
        mIv_menu_notice = (ImageView) findViewById(R.id.my_footer_bar_iv_menu_notice);
        mIv_menu_account = (ImageView) findViewById(R.id.my_footer_bar_iv_menu_account);
        mTv_menu_expend = (TextView) findViewById(R.id.my_footer_bar_tv_menu_expend);
        mTv_menu_notice = (TextView) findViewById(R.id.my_footer_bar_tv_menu_notice);
        mTv_menu_account = (TextView) findViewById(R.id.my_footer_bar_tv_menu_account);
        mIv_menu_expend.setImageResource(R.mipmap.home_menu_expend_true);
        mTv_menu_expend.setTextColor(Color.parseColor("#4ca4ff"));
        mLl_menu_expend.setOnClickListener(this);
        mLl_menu_notice.setOnClickListener(this);
        mLl_menu_account.setOnClickListener(this);
        // 控件
        mBtn_day = (Button) findViewById(R.id.tittle_bar_print_total_btn_day);
        mBtn_doPrint = (Button) findViewById(R.id.print_total_btn_do_print);
        mBtn_month = (Button) findViewById(R.id.tittle_bar_print_total_btn_month);
        mTv_print = (TextView) findViewById(R.id.tittle_bar_print_total_tv_right_text);
        mMelv_day = (MyPullableExpandableListView) findViewById(R.id.print_total_melv_day);
        mLv_ptrl_day = (MyPullToRefreshLayout) findViewById(R.id.print_total_lv_mptr_day);
        mLv_month = (ListView) findViewById(R.id.print_total_lv_mlv_month);
        mTv_selectNum = (TextView) findViewById(R.id.print_total_tv_selectnum);
        mTv_screen = (TextView) findViewById(R.id.tittle_bar_print_total_tv_screen);
        mTv_screen.setText("筛选 : 全部");
        mLl_printBox = (LinearLayout) findViewById(R.id.print_total_ll_printbox);

        mTv_screen.setOnClickListener(this);
        mBtn_day.setOnClickListener(this);
        mBtn_month.setOnClickListener(this);
        mTv_print.setOnClickListener(this);
        mBtn_doPrint.setOnClickListener(this);

    }

    @Override
    public void myInitData() {

        // 上拉与下拉监听器
        // A reload (pull-down or filter) drops the selected days, whose indexes it makes stale.
        mLv_ptrl_day.setOnRefreshListener(new PrintListener_refresh(this, mHandler, mLoadingDialog, HANDLER_QUERY_RECORD_DAY_NO_DATA_REFRESH, HANDLER_QUERY_RECORD_DAY_NO_DATA_LOAD_MORE, HANDLER_QUERY_RECORD_DAY_OK, HANDLER_QUERY_RECORD_DAY_ERR) {
            @Override
            public void onRefresh(MyPullToRefreshLayout pullToRefreshLayout) {
                clearSelectedSta();
                super.onRefresh(pullToRefreshLayout);
            }
        });
        // 日交易清单的适配器
        mMelv_day.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mPrintAdapter_total_day = new PrintAdapter_total_day(this);
        mMelv_day.setAdapter(mPrintAdapter_total_day);
        mMelv_day.setGroupIndicator(null); // 去掉指示气泡
        mMelv_day.setOnChildClickListener(new PrintListener_total_child(this));
        // The group listener gets the adapter, the shared selection list and HANDLER_REFRESH, so
        // its selection changes can request the same redraw path as this activity.
        mMelv_day.setOnGroupClickListener(new PrintListener_total_group(this, mHandler, HANDLER_REFRESH, mPrintAdapter_total_day, mAl_select));
        // Starts the first day query as soon as the screen is set up; the result arrives as one of
        // the HANDLER_QUERY_RECORD_DAY_* codes.
        mLv_ptrl_day.autoRefresh();
        // 汇总的适配器
        mPrintAdapter_total_month = new PrintAdapter_total_month(this);
        mLv_month.setAdapter(mPrintAdapter_total_month);
        mLv_month.setOnItemClickListener(new ReChargeListener_item(this));

    }

    public void refreshView_day() {
        // Updates the "days selected" counter from mAl_select before the adapter redraws, so the
        // two stay in step.
        mTv_selectNum.setText("已选择 " + mAl_select.size() + " 天");
        mPrintAdapter_total_day.refreshView();
        // Expands every group after each redraw, so day rows always show their children; the group
        // count is read once, before the loop.
        for (int a = 0, l = mPrintAdapter_total_day.getGroupCount(); a < l; a++)
            mMelv_day.expandGroup(a);
    }

    public void refreshView_month() {
        mPrintAdapter_total_month.refreshView();
    }

    @Override
    public void myOnDestroy() {
        // Empties the shared day-data singleton, so a later instance does not start with this
        // screen's rows.
        PrintBean_allDay_consume.instance().clear();
        if (inPrintMode) {
            clearSelectedSta();
            inPrintMode = false;
        }
        // Stops any pull-to-refresh animation still running when the activity goes away.
        mLv_ptrl_day.refreshComplete();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Already on this tab, so nothing happens; the other two tabs reorder an existing
            // instance to the front instead of stacking a new one.
            case R.id.my_footer_bar_ll_menu_expend:

                break;
            case R.id.my_footer_bar_ll_menu_notice:
                startActivity(new Intent().addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setClass(this, NoticeActivity.class));
                break;
            case R.id.my_footer_bar_ll_menu_account:
                startActivity(new Intent().addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setClass(this, HomeActivity_2.class));
                break;
        }

        // 筛选
        if (v.getId() == R.id.tittle_bar_print_total_tv_screen) {
            // Cycles through the four filters and wraps around: index 3 becomes 4, which is not
            // below the array length, so it goes back to 0.
            btn_right_index++;
            if (btn_right_index >= btn_right_desc.length)
                btn_right_index = 0;
            mTv_screen.setText(btn_right_desc[btn_right_index]);
            PrintListener_refresh.mQueryMode = btn_right_index;

            // Reloads with the new mode; the reload goes through the overridden onRefresh, which
            // clears the selection first.
            mLv_ptrl_day.autoRefresh();
        }

        // 日，月
        switch (v.getId()) {
            case R.id.tittle_bar_print_total_btn_day:
                changeSelBtnsSta(true);
                break;
            case R.id.tittle_bar_print_total_btn_month:
                // Requests the summary for the current date before switching views; the list
                // updates later, when HANDLER_QUERY_RECORD_MONTH_OK arrives.
                queryDayOrder_month(DataUtil.getYDM());// 拉取订单总览的数据
                changeSelBtnsSta(false);
                break;
            case R.id.tittle_bar_print_total_tv_right_text:// 是否进入打印模式

                // Entering print mode shows the print box; leaving it also clears every selected
                // day, so no stale selection carries into the next print session.
                inPrintMode = !inPrintMode;

                if (inPrintMode) {
                    mTv_print.setText("取消");
                    mLl_printBox.setVisibility(View.VISIBLE);
                } else {
                    mTv_print.setText("打印");
                    clearSelectedSta();
                    mLl_printBox.setVisibility(View.GONE);
                }
                HandlerUtils.sendMessage(mHandler, HANDLER_REFRESH, "");
                break;
        }

        // 点击了底部的打印按钮
        if (v.getId() == R.id.print_total_btn_do_print) {
            // With no day selected nothing is requested; otherwise a printer list reply leads to
            // the dialog, and the dialog's choice comes back as HANDLER_ON_SELECTED_PRINT.
            if (mAl_select.size() > 0) {
                PrintManager_doPrint.instance().showPrintList(this, mHandler, HANDLER_QUERY_PRINT_LIST_OK, HANDLER_QUERY_PRINT_LIST_ERR);
            }
        }

    }


    /**
     * true shows the day list with its filter and print toggle, false shows the month list with
     * both hidden; the active button is made unclickable, so tapping it again does nothing.
     */
    private void changeSelBtnsSta(Boolean day) {
        if (day) {
            mTv_screen.setVisibility(View.VISIBLE);
            mTv_print.setVisibility(View.VISIBLE);
            mLv_month.setVisibility(View.GONE);
            mLv_ptrl_day.setVisibility(View.VISIBLE);
            mBtn_day.setClickable(false);
            mBtn_month.setClickable(true);
            mBtn_day.setBackgroundResource(R.drawable.activity_print_total_btn_day_true);
            mBtn_month.setBackgroundResource(R.drawable.activity_print_total_btn_month_false);
            mBtn_day.setTextColor(Color.parseColor("#038DDE"));
            mBtn_month.setTextColor(Color.parseColor("#ffffff"));
        } else {
            mTv_screen.setVisibility(View.GONE);
            mTv_print.setVisibility(View.GONE);
            mLv_month.setVisibility(View.VISIBLE);
            mLv_ptrl_day.setVisibility(View.GONE);
            mBtn_day.setClickable(true);
            mBtn_month.setClickable(false);
            mBtn_day.setBackgroundResource(R.drawable.activity_print_total_btn_day_false);
            mBtn_month.setBackgroundResource(R.drawable.activity_print_total_btn_month_true);
            mBtn_day.setTextColor(Color.parseColor("#ffffff"));
            mBtn_month.setTextColor(Color.parseColor("#038DDE"));
        }
    }

    private void queryDayOrder_month(String time) {// 拉取订单总览
        // Shown here and dismissed at the top of myHandler, whichever month reply arrives.
        mLoadingDialog.show();

        SafeBean safe = SafeBean.instance();
        // Arguments in order: user UUID, user type, "3", "1", the query date, and an empty last
        // field.
        PrintManager_totalMonth.instance().execute_http_post(mHandler, new int[]{HANDLER_QUERY_RECORD_MONTH_OK, HANDLER_QUERY_RECORD_MONTH_ERR}, new String[]{UserBean.instance().getUUID(), safe.getUserBeanType(), "3", "1", time, ""});
    }

    //----------------------------------------------------------------------------

    /**
     * 清除选中
     */
    private void clearSelectedSta() {
        // Runs backwards because each call removes an entry from mAl_select; removing an entry
        // shifts only the later ones, which have already been handled.
        for (int a = mAl_select.size() - 1; a >= 0; a--)
            changeGroupChildSta(mAl_select.get(a), false);
    }

    private void changeGroupChildSta(int groupSel, Boolean selected) {

        // Marks the day group and each of its deal rows with the same selected flag, so the group
        // and its children render alike.
        PrintBean_day_consume parent = (PrintBean_day_consume) mPrintAdapter_total_day.getGroup(groupSel);
        parent.setSelected(selected);
        for (int b = 0; b < parent.getDeal_info().size(); b++)
            parent.getDeal_info().get(b).setSelected(selected);
        if (!selected)
            mAl_select.remove((Integer) groupSel);
        else
            mAl_select.add(groupSel);
        // Every change posts its own redraw, so clearing n days queues n refreshes.
        HandlerUtils.sendMessage(mHandler, HANDLER_REFRESH, "");
    }

}
