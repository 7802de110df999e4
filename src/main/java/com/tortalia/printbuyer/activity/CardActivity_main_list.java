/*
 * Builds a plain text list once in myInitData, one row per member held in UserBean. It sends no
 * request, so the rows change only when the screen is reopened. Every row shows the same balance,
 * because it is the single value from SafeBean and not a value per card.
 */
package com.tortalia.printbuyer.activity;

import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.bean.SafeBean;
import com.tortalia.printbuyer.bean.UserBean;

import java.util.ArrayList;

/**
 * Main cards (menu 10009): the cards of the logged-in user as the login left them in UserBean,
 * with the current balance, as the home page shows it.
 */
public class CardActivity_main_list extends BaseActivity {

    private TextView mTv_tittle;
    private ImageButton mIb_back;
    private ListView mLv;

    @Override
    public void myHandler(Message msg) {

    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_card_main_list);
    }

    @Override
    public void myInitView() {
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("主卡信息");
        mLv = (ListView) findViewById(R.id.card_main_list_lv);
    }

    @Override
    public void myInitData() {
        ArrayList<String> rows = new ArrayList<>();
        // When getMembers returns an empty list, the adapter gets no rows and the list stays
        // blank.
        for (UserBean.MembersBean member : UserBean.instance().getMembers()) {
            // misuse: 1 启用
            rows.add("卡号: " + member.getMcode() + "    姓名: " + member.getMname()
                    + "\n余额: " + SafeBean.instance().getBala() + "元    状态: " + ("1".equals(member.getMisuse()) ? "启用" : "停用"));
        }
        // simple_list_item_1 shows each row in one TextView, so the embedded newline splits a row
        // into two lines. For example, a member with misuse "0" ends with 状态: 停用.
        mLv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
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
