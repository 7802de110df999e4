/*
 * Drives the pull gestures of the day-by-day trade list. Each gesture shows the loading dialog and
 * posts a day-consume query through PrintManager_day_consume. The query carries the uuid, the user
 * type, a fixed "1", the filter-derived result type, a date and an empty last field. A pull down
 * empties PrintBean_allDay_consume and asks for today; a pull up asks that bean for the next date
 * to load. mQueryMode is static, so the filter is shared by every listener until a constructor
 * resets it.
 */
package com.tortalia.printbuyer.listener;

import android.content.Context;
import android.os.Handler;

import com.tortalia.printbuyer.bean.PrintBean_allDay_consume;
import com.tortalia.printbuyer.bean.SafeBean;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.PrintManager_day_consume;
import com.tortalia.printbuyer.dialog.LoadingDialog;
import com.tortalia.printbuyer.utils.DataUtil;
import com.tortalia.printbuyer.view.MyPullToRefreshLayout;

/**
 * 日交易清单的下拉刷新与上拉加载
 * 下拉: 清空已有的日子, 查询今天; 上拉: 查询上次上拉所查一天的前一天 (有无交易都一样).
 * The reply goes to the screen's handler with the codes OK, ERR and the no-data code of the pull.
 */
public class PrintListener_refresh implements MyPullToRefreshLayout.OnRefreshListener {

    /**
     * 筛选: 0 全部, 1 余额, 2 欠款, 3 现金 (the deals' is_debt 0, 1, 2). It is sent as the result
     * type mQueryMode + 1, so 全部 asks for "1" as the home page does.
     */
    public static int mQueryMode = 0;

    private Context mContext;
    private Handler mHandler;
    private LoadingDialog mLoadingDialog;
    /**
     * Message codes for the handler: ok and err take the first two reply slots, and a no-data code
     * is picked per gesture.
     */
    private int mNoDataRefresh, mNoDataLoadMore, mOk, mErr;

    public PrintListener_refresh(Context context, Handler handler, LoadingDialog loadingDialog, int noDataRefresh, int noDataLoadMore, int ok, int err) {
        mContext = context;
        mHandler = handler;
        mLoadingDialog = loadingDialog;
        mNoDataRefresh = noDataRefresh;
        mNoDataLoadMore = noDataLoadMore;
        mOk = ok;
        mErr = err;
        // A new screen shows "筛选 : 全部", so its listener starts with that mode.
        mQueryMode = 0;
    }

    @Override
    public void onRefresh(MyPullToRefreshLayout pullToRefreshLayout) {
        // Days already held by the bean are dropped before today is asked for.
        PrintBean_allDay_consume.instance().clear();
        query(DataUtil.getYDM(), mNoDataRefresh);
    }

    @Override
    public void onLoadMore(MyPullToRefreshLayout pullToRefreshLayout) {
        // The date comes from the bean at gesture time. The no-data code is mNoDataLoadMore rather
        // than mNoDataRefresh, so the screen can tell an empty pull up from an empty refresh.
        query(PrintBean_allDay_consume.instance().moveNextQueryDate(), mNoDataLoadMore);
    }

    private void query(String date, int noData) {
        mLoadingDialog.show();
        // Example: with mQueryMode 2 (欠款) the fourth argument is "3". The codes go in the order
        // ok, err, noData.
        PrintManager_day_consume.instance().execute_http_post(mHandler, new int[]{mOk, mErr, noData},
                new String[]{UserBean.instance().getUUID(), SafeBean.instance().getUserBeanType(), "1", String.valueOf(mQueryMode + 1), date, ""});
    }
}
