/*
 * Placeholder screen that only sets its own layout on creation; every other BaseActivity hook,
 * including message handling and clicks, is empty, so nothing is loaded or wired beyond that
 * layout.
 */
package com.tortalia.printbuyer.activity;

import android.os.Message;
import android.view.View;

import com.tortalia.printbuyer.R;

public class SpareActivity_10024 extends BaseActivity {
    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_spare_10024);
    }

    @Override
    public void myHandler(Message msg) {

    }

    @Override
    public void myInitView() {

    }

    @Override
    public void myInitData() {

    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void myOnDestroy() {

    }
}
