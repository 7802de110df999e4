/*
 * Shows one debt's header and then loads its item rows. The header comes from the static bean,
 * which the caller sets before starting the screen. myInitData fills the name and amount lines
 * from that bean. It then posts the UUID with the bean's buyer and seller numbers, and on success
 * the handler redraws the item adapter. A null bean fails in myInitData before any request is
 * sent.
 */
package com.tortalia.printbuyer.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.adapter.TangYuQianKuanAdapter_list2;
import com.tortalia.printbuyer.bean.TangTouQianKuanBean_list;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.TangYuQianKuanManager_list2;
import com.tortalia.printbuyer.utils.ToastUtil;

/**
 * One 塘鱼欠款 debt: its head from the row tapped in TangYuQianKuanActivity_list (set in bean before
 * the start) and its items.
 */
public class TangYuQianKuanActivity_list2 extends BaseActivity {

    /**
     * This is static, so it is shared by every instance and stays set after the screen finishes.
     * Only myInitData reads it.
     */
    public static TangTouQianKuanBean_list.ListBean bean;

    /**
     * These are the success and failure codes handed to the item request and matched in myHandler;
     * a failure carries its message in msg.obj.
     */
    private final int handler_ok = 1;
    private final int handler_err = -1;

    private TextView mTv_tittle;
    private ImageButton mIb_back;
    private TextView mTv_name, mTv_money;
    private ListView mLv;

    private TangYuQianKuanAdapter_list2 mTangYuQianKuanAdapter_list2;

    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case handler_err:
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            case handler_ok:
                mTangYuQianKuanAdapter_list2.refreshView();
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_tangyu_qiankuan_list2);
    }

    @Override
    public void myInitView() {
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("欠款明细");
        mTv_name = (TextView) findViewById(R.id.tangyu_qiankuan_list2_tv_name);
        mTv_money = (TextView) findViewById(R.id.tangyu_qiankuan_list2_tv_money);
        mLv = (ListView) findViewById(R.id.tangyu_qiankuan_list2_lv);
    }

    @Override
    public void myInitData() {
        // The header is built by joining the bean's values as they are, so a null value appears as
        // the text "null".
        mTv_name.setText(bean.getDebtName() + "    卡号: " + bean.getCardNum() + "    电话: " + bean.getPhoneNum());
        mTv_money.setText("欠款: " + bean.getDebtMoney() + "元");
        mTangYuQianKuanAdapter_list2 = new TangYuQianKuanAdapter_list2(this);
        mLv.setAdapter(mTangYuQianKuanAdapter_list2);

        mLoadingDialog.show();
        // The items are selected by the buyer and seller numbers of the tapped head, sent after
        // the UUID in that order.
        TangYuQianKuanManager_list2.instance().execute_http_post(mHandler, new int[]{handler_ok, handler_err},
                new String[]{UserBean.instance().getUUID(), bean.getBuyerMno(), bean.getSellerMno()});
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
