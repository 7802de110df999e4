/*
 * Shows the activity_spare_10021 layout and nothing else: myOnCreate sets the content view, and
 * every other BaseActivity hook, including message and click handling, does nothing.
 */
package com.tortalia.printbuyer.activity;

import android.os.Message;
import android.view.View;

import com.tortalia.printbuyer.R;

public class SpareActivity_10021 extends BaseActivity {

	@Override
	public void myHandler(Message msg) {

	}

	@Override
	public void myOnCreate() {
		setContentView(R.layout.activity_spare_10021);
	}

	@Override
	public void myInitView() {


	}
	

	@Override
	public void myInitData() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void myOnDestroy() {

	}

	@Override
	public void myOnResume() {

	}

}
