/*
 * Shows the details of one trade and lets the user reprint its slip. myInitData reads the deal
 * number, date and type from the launching Intent and starts a query through
 * PrintManager_eachOrder. Each async result comes back as a Message to myHandler, which dismisses
 * the loading dialog and dispatches on its what code. After a successful query, reFreshView reads
 * the PrintBean_eachOrder singleton to fill the screen. Reprinting is a chain of calls: the title
 * bar's right text asks PrintManager_doPrint for the print list, PrintListDialog shows it, the
 * chosen position returns as HANDLER_ON_SELECTED_PRINT, and doPrint is then called with the query
 * time and deal number joined by "|".
 */
package com.tortalia.printbuyer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.adapter.PrintAdapter_eachOrder_order;
import com.tortalia.printbuyer.adapter.PrintAdapter_eachOrder_total;
import com.tortalia.printbuyer.bean.PrintBean_eachOrder;
import com.tortalia.printbuyer.bean.SafeBean;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.data.PrintManager_doPrint;
import com.tortalia.printbuyer.data.PrintManager_eachOrder;
import com.tortalia.printbuyer.dialog.PrintListDialog;
import com.tortalia.printbuyer.utils.QRCodeUtils;
import com.tortalia.printbuyer.utils.ScreenUtils;
import com.tortalia.printbuyer.utils.SharedPreferencesUtils;
import com.tortalia.printbuyer.utils.ToastUtil;

/**
 * The screen's state lives in the view fields and in the shared PrintBean_eachOrder singleton, not
 * in fields of its own.
 */
public class PrintActivity_eachOrder extends BaseActivity {

    private final String TAG = "PrintActivity_eachOrder";

    private ListView mLv_order;
    private ListView mLv_total;
    private ImageButton mIb_back;
    private ImageView mIv_qr;

    private TextView mTv_tittle;
    private TextView mTv_oid,mTv_date;//往来单号,日期
    private TextView mTv_order_state;                                                         //往来状态(账户余额/欠款/现金)
    private TextView mTv_sub_weight,mTv_sub_money;                                            //该单的的总重量和总金额
    private TextView mTv_sel_name,mTv_sel_code,mTv_sel_service_fee,mTv_sel_receivable;        //卖方的姓名,cid,交易手续费,待收款
    private TextView mTv_buy_name, mTv_buy_code, mTv_service_fee,mTv_buy_receivable;          //购方的姓名,cid,交易手续费,待付款
    private TextView mTv_market_name;//市场名字
    private TextView mTv_sel_tittle;//卖方,销售信息区域的标题

    //查询单笔交易结果--成功
    private final int HANDLER_QUERY_OK = 1;
    //查询单笔交易结果--失败
    private final int HANDLER_QUERY_ERR = -1;

    //查询打印单列表,成功后用弹窗展示
    //查询单笔交易打印列表--成功
    private final int HANDLER_QUERY_PRINT_LIST_OK = 2;
    //查询单笔交易打印列表--失败
    private final int HANDLER_QUERY_PRINT_LIST_ERR = -2;

    //根据日期,流水号重新打印一次--成功
    private final int HANDLER_DO_PRINT_OK = 3;
    //根据日期,流水号重新打印一次--失败
    private final int HANDLER_DO_PRINT_ERR = -3;

    //在打印单列表中选择了某张打印单
    private final int HANDLER_ON_SELECTED_PRINT = 10;


    private TextView mTv_right_text;//右侧"打印"按钮

    @Override
    public void myHandler(Message message) {
        // Runs before the switch for every what code, including the dialog's selection message, so
        // every path hides the loading dialog.
        mLoadingDialog.dismiss();
        switch (message.what) {
            //查询单笔交易结果--成功
            case HANDLER_QUERY_OK:
                reFreshView();
                break;
            //查询单笔交易结果--失败
            case HANDLER_QUERY_ERR:
                // The error text travels in obj, so obj must not be null here or toString throws.
                ToastUtil.StartToast(this,message.obj.toString());
                 break;

            //查询单笔交易打印列表--成功
            case HANDLER_QUERY_PRINT_LIST_OK:
                //在弹窗中展示数据
                PrintListDialog.instance().showDialog(mHandler,this, HANDLER_ON_SELECTED_PRINT);
                // The list itself is not passed in; the dialog reports the user's choice back
                // through mHandler with HANDLER_ON_SELECTED_PRINT.
                break;
            //查询单笔交易打印列表--失败
            case HANDLER_QUERY_PRINT_LIST_ERR:
                ToastUtil.StartToast(this,message.obj.toString());
                break;

            //根据日期,流水号重新打印一次--成功
            case HANDLER_DO_PRINT_OK:
                ToastUtil.StartToast(this,message.obj.toString());
                break;
            //根据日期,流水号重新打印一次--失败
            case HANDLER_DO_PRINT_ERR:
                ToastUtil.StartToast(this,message.obj.toString());
                break;

            //选中了一个打印单
            case HANDLER_ON_SELECTED_PRINT:
                // The dialog puts the selected row index in obj as an Integer, and it is unboxed
                // here.
                int position =  (Integer) message.obj;
                PrintBean_eachOrder bean = PrintBean_eachOrder.instance();
                String buyer_date = bean.getQuery_time();
                String deal_no    = bean.getDeal_no();
                // With query time T and deal number N, content becomes "T|N".
                String content = buyer_date+"|"+deal_no;
                // The two codes route the outcome back into this handler, where either result is
                // shown as a toast.
                PrintManager_doPrint.instance().doPrint(this,mHandler,new int[]{HANDLER_DO_PRINT_OK,HANDLER_DO_PRINT_ERR},position,"2",content);
                break;
        }
    }

    @Override
    public void myOnCreate() {
        // The view ids looked up in myInitView must come from this layout.
        setContentView(R.layout.activity_print_each_order);
    }

    @Override
    public void myInitView() {
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        //打印中标题栏
        mIb_back = (ImageButton) this.findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        // Its listener is set even though myInitData decides whether the right text is visible.
        mTv_right_text = (TextView) this.findViewById(R.id.tittle_bar_tv_right_text);
        mIb_back.setOnClickListener(this);
        mTv_right_text.setOnClickListener(this);
        mTv_oid         = (TextView)     this.findViewById(R.id.print_each_order_tv_oid);
        mTv_date        = (TextView)     this.findViewById(R.id.print_each_order_tv_date);
        mTv_order_state = (TextView)     this.findViewById(R.id.print_each_order_tv_order_state);
        mTv_sub_weight  = (TextView)     this.findViewById(R.id.print_each_order_tv_sub_weight);
        mTv_sub_money   = (TextView)     this.findViewById(R.id.print_each_order_tv_sub_money);
        mTv_sel_name        = (TextView)  this.findViewById(R.id.print_each_order_tv_sel_name);
        mTv_sel_code        = (TextView)  this.findViewById(R.id.print_each_order_tv_sel_code);
        mTv_sel_service_fee = (TextView)  this.findViewById(R.id.print_each_order_tv_sel_service_fee);
        mTv_sel_receivable  = (TextView)  this.findViewById(R.id.print_each_order_tv_sel_receivable);
        mTv_buy_name        = (TextView)  this.findViewById(R.id.print_each_order_tv_buy_name);
        mTv_buy_code        = (TextView)  this.findViewById(R.id.print_each_order_tv_buy_code);
        mTv_service_fee     = (TextView)  this.findViewById(R.id.print_each_order_tv_buy_service_fee);
        mTv_buy_receivable  = (TextView)  this.findViewById(R.id.print_each_order_tv_buy_receivable);
        mTv_market_name     = (TextView)  this.findViewById(R.id.print_each_order_tv_market_name);
        mTv_sel_tittle      = (TextView)  this.findViewById(R.id.print_each_order_tv_sel_tittle);
        mLv_order = (ListView) this.findViewById(R.id.print_each_order_lv_order);
        mLv_total = (ListView) this.findViewById(R.id.print_each_order_lv_total);
        mIv_qr    = (ImageView) this.findViewById(R.id.print_each_order_iv_qr);
        mIv_qr.setOnClickListener(this);
        // Stays hidden until reFreshView finds a non-empty QR code.
        mIv_qr.setVisibility(View.GONE);


    }

    @Override
    public void myInitData() {
        //市场名字:
        SharedPreferencesUtils sp = SharedPreferencesUtils.instance(this);
        // Read from shared preferences under the key "market_name" and shown as is.
        String market_name = sp.getString("market_name");
        mTv_market_name.setText(market_name);

        //获取数据,刷新界面:
        mLoadingDialog.show();
        SafeBean safeBean = SafeBean.instance();
        //参数:用户uuid,用户类型,交易类型,状态,交易日期,往来单号
        Intent intent = this.getIntent();
        // The caller passes the deal number under the extra key "oid".
        String deal_no      = intent.getStringExtra("oid");
        String date   = intent.getStringExtra("date");
        // The day lists pass their query_begin ("yyyy-MM-dd HH:mm:ss"); the server takes yyyy-MM-dd.
        if (date != null && date.length() > 10) date = date.substring(0, 10);
        String type = intent.getStringExtra("type");
        // The two result codes tell the manager which what values to post back to mHandler.
        PrintManager_eachOrder.instance().execute_http_post(mHandler
                ,new int[]{HANDLER_QUERY_OK,HANDLER_QUERY_ERR},new String[]{UserBean.instance().getUUID()
                ,safeBean.getUserBeanType()
                ,"2"
                ,"1"
                ,date,deal_no});
        // Only the exact type "consume" shows the print button; any other value, null included,
        // gets the pending-payment title and no button.
        if("consume".equals(type)){
            mTv_tittle.setText("交易详情");
            mTv_right_text.setText("打印");
            mTv_right_text.setVisibility(View.VISIBLE);
        }else{
            mTv_tittle.setText("待付详情");
            mTv_right_text.setVisibility(View.GONE);
        }



        // A market type of exactly "0" labels the seller area one way; any other value, null
        // included, uses the other label.
        if("0".equals(UserBean.instance().getMarket_type())){
            mTv_sel_tittle.setText("卖方");
        }else{
            mTv_sel_tittle.setText("档主");
        }
    }

    public void reFreshView(){
        PrintBean_eachOrder bean = PrintBean_eachOrder.instance();
        mTv_oid.setText(bean.getDeal_no());
        mTv_date.setText(bean.getDeal_time());
        // The is_debt code picks the label and colour: "0" balance, "1" debt, "2" cash. Any other
        // value, null included, hides the state view.
        if("0".equals(bean.getIs_debt())){
            mTv_order_state.setText("账户余额");
            mTv_order_state.setTextColor(Color.parseColor("#fff21a"));
        }else if("1".equals(bean.getIs_debt())){
            mTv_order_state.setText("欠款");
            mTv_order_state.setTextColor(Color.parseColor("#ff1a27"));
        }else if("2".equals(bean.getIs_debt())){
            mTv_order_state.setText("现金");
            mTv_order_state.setTextColor(Color.parseColor("#27ff1a"));
        }else{
            mTv_order_state.setVisibility(View.GONE);
        }
        mTv_sub_weight.setText(bean.getTotal_weight());
        // Amounts are shown as the bean's strings with the currency unit appended, so a null value
        // would show as "null元".
        mTv_sub_money.setText(bean.getTotal_money()+"元");
        mTv_sel_name.setText(bean.getSeller_name());
        mTv_sel_code.setText(bean.getSeller_code());
        mTv_sel_service_fee.setText(bean.getSeller_fee()+"元");
        mTv_sel_receivable.setText(bean.getSeller_recive()+"元");

        mTv_buy_name.setText(bean.getBuyer_name());
        mTv_buy_code.setText(bean.getBuyer_code());
        mTv_service_fee.setText(bean.getBuyer_fee()+"元");
        mTv_buy_receivable.setText(bean.getBuyer_payment()+"元");

        // New adapters are built on each refresh and are given only the context.
        mLv_order.setAdapter(new PrintAdapter_eachOrder_order(this));
        mLv_total.setAdapter(new PrintAdapter_eachOrder_total(this));

        // Only an exactly empty string hides the image; any other value, null included, takes the
        // else branch and is encoded.
        if("".equals(bean.getQrcode())){
            mIv_qr.setVisibility(View.GONE);
        }else{
            mIv_qr.setVisibility(View.VISIBLE);
            // The QR image is a square half the screen height on each side, for example 960 by 960
            // on a screen 1920 pixels high.
            int height = ScreenUtils.getScreenHeight(this)/2;
            Bitmap bitmap = QRCodeUtils.createQRImage(bean.getQrcode(),height,height);
            mIv_qr.setImageBitmap(bitmap);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.print_each_order_iv_qr:
                //打开浏览器
                Intent intent= new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The QR text is parsed as a URI and handed to whatever app handles ACTION_VIEW
                // for it. If no app handles it, startActivity throws.
                Uri url = Uri.parse(PrintBean_eachOrder.instance().getQrcode());
                intent.setData(url);
                this.startActivity(intent);
                break;
            //标题栏--返回按钮点击事件
            case R.id.tittle_bar_ib_back:
                // Closes the screen without waiting for any request still running.
                this.finish();
                break;

            //标题栏的打印按钮
            case R.id.tittle_bar_tv_right_text:
                //查询打印单列表
                PrintManager_doPrint.instance().showPrintList(this,mHandler,HANDLER_QUERY_PRINT_LIST_OK,HANDLER_QUERY_PRINT_LIST_ERR);
                break;
        }
    }

    /**
     * Nothing is released here; mHandler may still get messages from running requests.
     */
    @Override
    public void myOnDestroy() {
        
    }

    /**
     * The screen does not reload on resume; data is fetched only once, in myInitData.
     */
    @Override
    public void myOnResume() {

    }

}
