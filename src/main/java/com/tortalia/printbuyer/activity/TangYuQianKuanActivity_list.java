/*
 * Lists the current user's fish pond debts in a pull-to-refresh list. Each refresh posts the
 * user's UUID through TangYuQianKuanManager_list, and its reply arrives in myHandler. There both
 * refresh and load-more spinners are stopped and, on success, the adapter redraws. The adapter
 * receives mHandler, and a code 100 message opens TangYuQianKuanActivity_list2 for one entry.
 */
package com.tortalia.printbuyer.activity;

import android.content.Intent;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.adapter.TangYuQianKuanAdapter_list;
import com.tortalia.printbuyer.bean.TangTouQianKuanBean_list;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.TangYuQianKuanManager_list;
import com.tortalia.printbuyer.utils.ToastUtil;

public class TangYuQianKuanActivity_list extends BaseActivity {


    /**
     * Reply codes given to the list request in OK, ERR order.
     */
    private final int handler_ok = 1;
    private final int handler_err = -1;

    private TextView mTv_tittle;
    private ImageButton mIb_back;

    RefreshLayout srl;
    RecyclerView rv;

    TangYuQianKuanAdapter_list mTangYuQianKuanAdapter_list;

    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            // Both spinners are closed on either reply, so neither one stays open after a failed
            // or finished load.
            case handler_err:
                srl.finishLoadMore();
                srl.finishRefresh();
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            case handler_ok:
                srl.finishLoadMore();
                srl.finishRefresh();
                ToastUtil.StartToast(this, "查询成功");
                mTangYuQianKuanAdapter_list.refreshView();
                break;
            // msg.obj is cast to a ListBean and stored in the static
            // TangYuQianKuanActivity_list2.bean, which the detail screen reads after it starts. If
            // the cast fails, the list is reloaded and the user is asked to try again later.
            case 100:
                try {
                    TangYuQianKuanActivity_list2.bean = (TangTouQianKuanBean_list.ListBean) msg.obj;
                    startActivity(new Intent().setClass(this, TangYuQianKuanActivity_list2.class));
                } catch (Exception e) {
                    refresh();
                    ToastUtil.StartToast(this, "请稍后再试");
                }
                break;
        }
    }

    @Override
    public void myOnCreate() {
        this.setContentView(R.layout.activity_tangyu_qiankuan_list);
    }

    @Override
    public void myInitView() {
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("塘鱼欠款");


        srl = (RefreshLayout) findViewById(R.id.tangyu_qiankuan_srl);
        rv = (RecyclerView) findViewById(R.id.tangyu_qiankuan_rv);
    }

    @Override
    public void myInitData() {
        initRefreshLayout();

        mTangYuQianKuanAdapter_list = new TangYuQianKuanAdapter_list(this, mHandler);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mTangYuQianKuanAdapter_list);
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


    private void initRefreshLayout() {
        srl.setRefreshHeader(new ClassicsHeader(this));
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // Starts the first load as a pull, which calls onRefresh and so refresh(), with no user
        // gesture.
        srl.autoRefresh();
    }

    private void refresh() {
        mLoadingDialog.show();
        // The only request parameter is the current user's UUID.
        TangYuQianKuanManager_list.instance().execute_http_post(mHandler, new int[]{handler_ok, handler_err}, new String[]{UserBean.instance().getUUID(),});
    }

}
