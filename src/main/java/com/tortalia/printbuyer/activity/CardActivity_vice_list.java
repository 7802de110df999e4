/*
 * Lists the sub-cards of the logged-in user. myInitData binds the adapter, wires row taps to
 * CardDialog_bind, and then posts one list request with the user's UUID. The OK reply carries no
 * rows; it only makes the adapter redraw. The error reply's text is shown as a toast.
 */
package com.tortalia.printbuyer.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.adapter.CardAdapter_vice_cardList;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.CardManager_vice_list;
import com.tortalia.printbuyer.dialog.CardDialog_bind;
import com.tortalia.printbuyer.utils.ToastUtil;

/**
 * 子卡维护 (menu 10003): the sub-cards of the user's main card. A row opens CardDialog_bind, which
 * changes that card's phone and updates the row.
 */
public class CardActivity_vice_list extends BaseActivity {

    /**
     * Passed to the manager as {OK, ERR}; myHandler switches on the same two values.
     */
    private final int HANDLER_GET_LIST_OK = 1;
    private final int HANDLER_GET_LIST_ERR = -1;

    private TextView mTv_tittle;
    private ImageButton mIb_back;
    private ListView mLv;

    private CardAdapter_vice_cardList mCardAdapter_vice_cardList;

    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_GET_LIST_OK:
                mCardAdapter_vice_cardList.refreshView();
                break;
            case HANDLER_GET_LIST_ERR:
                // The error reply carries its text in msg.obj.
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_card_vice_list);
    }

    @Override
    public void myInitView() {
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("子卡维护");
        mLv = (ListView) findViewById(R.id.card_vice_list_lv);
    }

    @Override
    public void myInitData() {
        // The adapter is bound before the request is sent, so it already exists when the OK reply
        // calls refreshView.
        mCardAdapter_vice_cardList = new CardAdapter_vice_cardList(this);
        mLv.setAdapter(mCardAdapter_vice_cardList);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog gets the adapter and the row position, so this screen sends no list
                // request of its own after a change.
                CardDialog_bind.instance().showDialog(CardActivity_vice_list.this, mCardAdapter_vice_cardList, position);
            }
        });

        // BaseActivity's handler closes this dialog when either reply arrives.
        mLoadingDialog.show();
        CardManager_vice_list.instance().execute_http_post(mHandler,
                new int[]{HANDLER_GET_LIST_OK, HANDLER_GET_LIST_ERR},
                new String[]{UserBean.instance().getUUID()});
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
