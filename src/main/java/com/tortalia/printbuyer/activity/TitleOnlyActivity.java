/*
 * Base for menu screens that show only a title bar with a back button. A subclass supplies just
 * the title text through tittle(), and myInitView shows it. The back button goes to onClick, which
 * finishes the screen. The handler, data, resume and destroy hooks do nothing.
 */
package com.tortalia.printbuyer.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tortalia.printbuyer.R;

/**
 * A menu screen with no data source: the title bar with back, and its title only.
 */
public abstract class TitleOnlyActivity extends BaseActivity {

    /**
     * myInitView calls this once and shows the returned text as the title.
     */
    protected abstract String tittle();

    @Override
    public void myHandler(Message msg) {

    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_title_only);
    }

    @Override
    public void myInitView() {
        ImageButton ib_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        ib_back.setVisibility(View.VISIBLE);
        ib_back.setOnClickListener(this);
        TextView tv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        tv_tittle.setVisibility(View.VISIBLE);
        tv_tittle.setText(tittle());
    }

    @Override
    public void myInitData() {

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
