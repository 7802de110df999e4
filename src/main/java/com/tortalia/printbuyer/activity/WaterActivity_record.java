/*
 * Shows the user's dispensing history in a pull-to-refresh expandable list that is paged by date.
 * A pull refresh resets the shared record bean, a load-more advances it, and both send the same
 * request. Each successful reply redraws the adapter from the bean and expands every group.
 */
package com.tortalia.printbuyer.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.adapter.AddWaterAdapter_record;
import com.tortalia.printbuyer.bean.AddWaterBean_record;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.AddWaterManager_record;
import com.tortalia.printbuyer.utils.ToastUtil;
import com.tortalia.printbuyer.view.MyPullToRefreshLayout;
import com.tortalia.printbuyer.view.MyPullableExpandableListView;

public class WaterActivity_record extends BaseActivity {
    private MyPullToRefreshLayout mLv_ptrl;
    private MyPullableExpandableListView mMelv;
    private ImageButton mIb_back;
    private TextView mTv_tittle;
    private TextView mTv_regin;

    private AddWaterAdapter_record mAddWaterAdapter_record;

    private final int HANDLER_GET_RECORD_OK = 1;
    private final int HANDLER_GET_RECORD_ERR = -1;

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_water_record);
    }

    @Override
    public void myInitView() {
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("智慧加水");
		
		mLv_ptrl = (MyPullToRefreshLayout) findViewById(R.id.activity_water_lv_mptr);
		mMelv = (MyPullableExpandableListView) findViewById(R.id.activity_water_melv);

    }
	
	private void queryDayOrder_day()
		{
			// The paging cursor lives in the shared record bean, and its next end date is sent
			// with the user UUID.
			AddWaterManager_record.instance().execute_http_post(mHandler,
															  new int[]{HANDLER_GET_RECORD_OK, HANDLER_GET_RECORD_ERR},
															  new String[]{UserBean.instance().getUUID(),AddWaterBean_record.instance().getNextEndDate()});
		}

    @Override
    public void myInitData() {
        mLv_ptrl.setOnRefreshListener(new MyPullToRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh(MyPullToRefreshLayout pullToRefreshLayout){
                    // A refresh empties the shared records before querying, whereas a load-more
                    // keeps them and only calls loadMore(1).
                    AddWaterBean_record.instance().clear();
					AddWaterBean_record.instance().refresh();
					queryDayOrder_day();
                }

                @Override
                public void onLoadMore(MyPullToRefreshLayout pullToRefreshLayout){
					AddWaterBean_record.instance().loadMore(1);
                    queryDayOrder_day();
                }
            });
		// The adapter is created right after this; it must exist before a HANDLER_GET_RECORD_OK
		// message is handled, because that case calls it.
		mLv_ptrl.autoRefresh();
		
		mAddWaterAdapter_record = new AddWaterAdapter_record(this,mHandler,this);
		mMelv.setAdapter(mAddWaterAdapter_record);
    }

    @Override
    public void myOnResume() {
    }

    @Override
    public void myOnDestroy() {
    }

    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_GET_RECORD_OK:
                //获取记录
                mLv_ptrl.refreshComplete();
                mAddWaterAdapter_record.refreshView();
				
				// Every group is re-expanded after each load so all records are visible without
				// tapping each date.
				int groupCount = mAddWaterAdapter_record.getGroupCount();  
		        for (int i = 0; i < groupCount; i++) {  
		            mMelv.expandGroup(i);  
		        }
                break;
            case HANDLER_GET_RECORD_ERR:
                //获取记录 失败
                mLv_ptrl.refreshComplete();
                ToastUtil.StartToast(this, msg.obj.toString());
				break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_bar_ib_back:
                finish();
                break;
            default:
                break;
        }
    }
}
