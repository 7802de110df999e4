/*
 * Lets the user choose a water dispenser and an amount, then starts dispensing through a chain of
 * HTTP requests whose replies come back to myHandler as message codes. The dispenser id comes from
 * the launching intent or a QR scan, and the amount from the money grid or typed input. The start
 * button validates both and opens TipDialog, whose confirm message triggers a device lookup and
 * then the open request. A successful open clears the selection and polls the in-use list every 3
 * seconds until the server returns a final status. dev_id is the shared state: an empty string
 * means no dispenser is selected.
 */
package com.tortalia.printbuyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.adapter.AddWaterAdapter_moneyList;
import com.tortalia.printbuyer.adapter.AddWaterAdapter_useDevList;
import com.tortalia.printbuyer.bean.AddWaterBean_MoneyList;
import com.tortalia.printbuyer.bean.AddWaterBean_UseWaterEquipment;
import com.tortalia.printbuyer.bean.AddWaterBean_getDevId;
import com.tortalia.printbuyer.bean.SafeBean;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.AddWaterManager_getDevPosId;
import com.tortalia.printbuyer.data.AddWaterManager_getUseWaterEquipment;
import com.tortalia.printbuyer.data.AddWaterManager_openWaterEquipment;
import com.tortalia.printbuyer.data.AddWaterManager_reqAddWaterMoneyList;
import com.tortalia.printbuyer.dialog.TipDialog;
import com.tortalia.printbuyer.utils.ToastUtil;
import com.tortalia.printbuyer.zxing.activity.CaptureActivity;

public class WaterActivity_addWater extends BaseActivity {
    private ListView mLv_adding;
    private TextView mTv_posid;
    private GridView mGv_choice;
    private ImageView mIv_scan;
    private Button mBtn_start;
	private EditText mEt_otherMoney;
	
    private TextView mTv_right_text;
    private ImageButton mIb_back;
    private TextView mTv_tittle;

    private AddWaterAdapter_moneyList mAddWaterAdapter_moneyList;
	private AddWaterAdapter_useDevList mAddWaterAdapter_useDevList;

    /**
     * Each request is given a success/failure pair of these codes, and myHandler branches on which
     * one comes back.
     */
    private final int HANDLER_GET_OPTION_LIST_ERR = -2;
    private final int HANDLER_GET_OPTION_LIST_OK = 2;

    private final int HANDLER_GET_USE_DEV_LIST_OK = 3;
    private final int HANDLER_GET_USE_DEV_LIST_ERR = -3;

    private final int HANDLER_OPEN_DEV_OK = 6;
    private final int HANDLER_OPEN_DEV_ERR = -6;

    /**
     * These codes are posted from this screen itself, not paired with a request; 13 is the success
     * code of the device lookup and -13 is its failure code.
     */
    private final int HANDLER_REFRESH_USE_LIST = 10;
    private final int HANDLER_ON_CONFIRM = 11;
    private final int HANDLER_GET_DEVICE = 13;
	
	/**
	 * Empty means nothing is selected, and the start button stops while it is empty; it is set
	 * from the intent or a scan and cleared after a successful open or a tap on the id label.
	 */
	private String dev_id = "";

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_water_add_water);
    }

    @Override
    public void myInitView() {
        //设置title
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("智慧加水");
        //设置记录入口
        mTv_right_text = (TextView) findViewById(R.id.tittle_bar_tv_right_text);
        mTv_right_text.setVisibility(View.VISIBLE);
        mTv_right_text.setText("记录");
        mTv_right_text.setOnClickListener(this);
        
        mLv_adding = (ListView) findViewById(R.id.activity_water_lv_adding);
		mTv_posid  = (TextView) findViewById(R.id.activity_water_tv_posid);
        mGv_choice = (GridView) findViewById(R.id.activity_water_gv_choice);
        mBtn_start = (Button) findViewById(R.id.activity_water_btn_start);
        mIv_scan = (ImageView) findViewById(R.id.activity_water_iv_scan);
        mEt_otherMoney = (EditText) findViewById(R.id.activity_water_et_othermoney);

        mBtn_start.setOnClickListener(this);
        mIv_scan.setOnClickListener(this);
        mTv_posid.setOnClickListener(this);
    }

    @Override
    public void myInitData() {
		//获取Intent中的值
		Intent intent = getIntent();
		try{
            // Keeps the segment after the first '=', so "k=A12" gives "A12"; a missing extra or a
            // value with no '=' throws, is caught, and leaves dev_id empty.
            dev_id = intent.getStringExtra("key").split("=")[1];
            mTv_posid.setText("加水机 : " + dev_id);
		}catch(Exception e){e.printStackTrace();}
        mAddWaterAdapter_useDevList = new AddWaterAdapter_useDevList(this);
        mLv_adding.setAdapter(mAddWaterAdapter_useDevList);

        mAddWaterAdapter_moneyList = new AddWaterAdapter_moneyList(this);
        mGv_choice.setAdapter(mAddWaterAdapter_moneyList);
        mGv_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes straight into the shared money-list bean, and the
                // amount is copied into the edit text because the start button and the open
                // request both read it from there.
                AddWaterBean_MoneyList.DetailsBean bean_=AddWaterBean_MoneyList.instance().getDetails().get(position);
    		    mEt_otherMoney.setText(bean_.getMoney());
            }
        });
		//查询金额列表
		mLoadingDialog.show();
		// The adapter reads the shared money-list bean, so the OK case only needs to redraw.
		AddWaterManager_reqAddWaterMoneyList.instance().execute_http_post(mHandler,
                new int[]{HANDLER_GET_OPTION_LIST_OK, HANDLER_GET_OPTION_LIST_ERR},new String[]{UserBean.instance().getUUID()});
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
            case HANDLER_GET_OPTION_LIST_OK:
                //获取金额列表 成功
                mAddWaterAdapter_moneyList.refreshView();
                break;
            case HANDLER_GET_OPTION_LIST_ERR:
                //获取金额列表 失败
                ToastUtil.StartToast(this, msg.obj.toString());
                break;

            case HANDLER_GET_USE_DEV_LIST_OK:
                //获取正在使用加水机列表 成功
				if(isFinishing()){
				    return;
				}
				mAddWaterAdapter_useDevList.refreshView();
                change_lv_height();
                // Codes "5001" (valve failed), "5002" (dispenser offline) and "1" (started) end
                // polling with a toast; any other code keeps the loading dialog up and polls again
                // in 3 seconds.
                final String code = AddWaterBean_UseWaterEquipment.instance().getCode();
                if ("5001".equals(code)) {
                    ToastUtil.StartToast(getContext(), "阀门打开失败");
                } else if ("5002".equals(code)) {
                    ToastUtil.StartToast(getContext(), "加水机不在线");
                } else if ("1".equals(code)) {
                    ToastUtil.StartToast(getContext(), "已开始加水");
                }else{
                    mLoadingDialog.show();
		            mHandler.sendEmptyMessageDelayed(HANDLER_REFRESH_USE_LIST,3000);
                }
                break;
            case HANDLER_GET_USE_DEV_LIST_ERR:
                //获取正在使用加水机列表 失败
                ToastUtil.StartToast(this, msg.obj.toString());
                break;

            case HANDLER_OPEN_DEV_OK:
                //开启加水机 成功
                ToastUtil.StartToast(this, "操作成功");
                // Clearing the id forces a new scan before the next start; the first status check
                // is delayed 3 seconds.
                dev_id = "";
                mTv_posid.setText("加水机 : " + dev_id);
				mLoadingDialog.show();
		        mHandler.sendEmptyMessageDelayed(HANDLER_REFRESH_USE_LIST,3000);
                break;
            case HANDLER_OPEN_DEV_ERR:
                //开启加水机 失败
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            case HANDLER_REFRESH_USE_LIST:
				if (this.isFinishing()) {
                    return;
                }
                mLoadingDialog.show();
		        AddWaterManager_getUseWaterEquipment.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_USE_DEV_LIST_OK, HANDLER_GET_USE_DEV_LIST_ERR},
		             new String[]{UserBean.instance().getUUID()});
                break;
            case HANDLER_ON_CONFIRM:
                mLoadingDialog.show();
                // Reached when the user confirms TipDialog; dev_id is sent so the server can
                // return the device's pos id for the open step.
                AddWaterManager_getDevPosId.instance().execute_http_post(mHandler,
                        new int[]{HANDLER_GET_DEVICE, -HANDLER_GET_DEVICE},
                        new String[]{UserBean.instance().getUUID(),dev_id});
                break;
            case HANDLER_GET_DEVICE:
                mLoadingDialog.show();
                // The pos id comes from the bean filled by the lookup just before, and the amount
                // is re-read from the edit text at this moment rather than taken from what was
                // confirmed.
                AddWaterManager_openWaterEquipment.instance().execute_http_post(mHandler,
                        new int[]{HANDLER_OPEN_DEV_OK, HANDLER_OPEN_DEV_ERR},
                        new String[]{UserBean.instance().getUUID(),mEt_otherMoney.getText().toString().trim(),AddWaterBean_getDevId.instance().getPosid()});
                break;
            case -HANDLER_GET_DEVICE:
                //获取设备 失败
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
            case R.id.tittle_bar_tv_right_text:
                //记录
                startActivity(new Intent().setClass(this, WaterActivity_record.class));
                break;
			case R.id.activity_water_btn_start:
			// Checks run in order: device chosen, amount not blank, numeric, not zero, not above
			// balance, not above 100; for example "150" with a balance of 200 fails only the 100
			// cap, and "50" with a balance of 30 fails the balance check.
			if("".equals(dev_id)){
			    ToastUtil.StartToast(this, "请先扫描设备二维码!");
				return;
			}
			String btnMoney = mEt_otherMoney.getText().toString().trim();
			if("".equals(btnMoney)){
			    ToastUtil.StartToast(this, "请输入加水金额");
				return;
			}
			Double money = Double.valueOf(0);
			try{
				money = Double.parseDouble(btnMoney);
				// The balance is parsed inside the same try, so a non-numeric balance also
				// produces the "enter a valid amount" toast.
				final Double balance=Double.parseDouble(SafeBean.instance().getBala());
				if(0 == money){
				    ToastUtil.StartToast(this, "金额不能为0哦!");
					return;
				}else if(money > balance){
					ToastUtil.StartToast(this, "金额超过账户余额!");
					return;
				}else if(money > 100){
					ToastUtil.StartToast(this, "单笔金额不能超过 100 元!");
					return;
				}
				
			}catch(NumberFormatException e){
				ToastUtil.StartToast(this, "请输入正确的金额!");
				return;
			}
		    // The dialog is given mHandler and HANDLER_ON_CONFIRM, which myHandler answers by
		    // starting the device lookup.
		    TipDialog.instance().showDialog(mHandler, this,"加水机: "+dev_id+"\n加水金额: "+btnMoney,HANDLER_ON_CONFIRM,"");
			break;
			case R.id.activity_water_iv_scan:
			Intent intent = new Intent(WaterActivity_addWater.this,CaptureActivity.class);
            // Request code 0 is not checked later; onActivityResult branches on the result code
            // only.
            startActivityForResult(intent, 0);
			break;
			case R.id.activity_water_tv_posid:
			dev_id = "";
			mTv_posid.setText("加水机 : " + dev_id);
			break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    	// A scan is accepted only if it contains "water_h5" and has a non-empty segment after its
    	// first '='; for example "water_h5?k=7" selects "7".
    	if(resultCode==CaptureActivity.RESULT_CODE_QR_SCAN){
    		Bundle bundle=data.getExtras();
    		String scanResult=bundle.getString("result");
            if (scanResult == null) {
                ToastUtil.StartToast(this, "请扫描示例的二维码");
                return;
            }
			if (scanResult.contains("water_h5")) {
				String result = "";
				try{
                    result = scanResult.split("=")[1];
				}catch(Exception e){}
				if("".equals(result)){
					ToastUtil.StartToast(this, "请扫描示例的二维码");
					return;
				}
                dev_id = result;
                mTv_posid.setText("加水机 : " + dev_id);
			}else{
				ToastUtil.StartToast(this, "请扫描示例的二维码");
			}
		}
    }
	
	//设置listview框高度
	private void change_lv_height(){
		if (null == mAddWaterAdapter_useDevList){
            return;
        }
        // Sums the rows measured with unspecified size, plus one divider between each pair of
        // rows, so the list is as tall as its content; 3 rows of 120 px with a 2 px divider give
        // 364.
        int totalHeight = 0;
    	for(int i=0;i<mAddWaterAdapter_useDevList.getCount();i++){
    		View view = mAddWaterAdapter_useDevList.getView(i, null, mLv_adding);
    		view.measure(0,0);
    		totalHeight += view.getMeasuredHeight();
    	}
		ViewGroup.LayoutParams params = mLv_adding.getLayoutParams();
    	params.height = totalHeight + mLv_adding.getDividerHeight() * (mAddWaterAdapter_useDevList.getCount() - 1);
    	// The cast requires the list's parent to supply margin-capable layout params, and the
    	// margins are in pixels.
    	ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) params;
    	mParams.setMargins(10, 10, 10, 10);
    	mLv_adding.setLayoutParams(params);
	}
}
