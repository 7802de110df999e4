/*
 * Long-polls a push server over HTTP on a background daemon thread and hands each non-empty
 * response body to a callback. setConent must be called first, because it builds the request URL
 * from device, user and app details. start then stops any earlier run, sets a delivery budget and
 * launches a new thread. That thread wakes every second, and while the service is running, budget
 * remains and the host passes the reachability check, it makes one blocking GET, reads the whole
 * body and delivers it. Older threads notice that their id no longer matches and exit on their
 * own.
 */
package com.tortalia.printbuyer.push;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tortalia.printbuyer.Constant;
import com.tortalia.printbuyer.bean.SafeBean;
import com.tortalia.printbuyer.update.UpdateManager;
import com.tortalia.printbuyer.utils.SharedPreferencesUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;

public class XHXPush {
    /**
     * 主要类：
     *   XHXPush 调用者主要调用这个类
     */
    private static final String TAG = "XHXPush";
    private static XHXPush mXHXPush = null;

    /**
     * onGetMsg is invoked on the worker thread, not on the main thread, so UI work must be posted
     * elsewhere.
     */
    public interface PushCallBack{
        void onGetMsg(String msg);
    }

    //调试模式
    private boolean mInDeBugMod = false;

    //服务器地址
    private String mHostIp = "push-server.example";
    //服务器端口号
    private String mHostPort = "48381";
    /**
     * The URL stays empty until setConent runs, and start refuses to run while it is empty.
     */
    private String mHostUrl = "";
    private URL mUrl = null;

    //连接
    private HttpURLConnection mHttpUrl;

    //读取数据
    private InputStream mIs;
    /**
     * The connection and its streams are shared between the worker thread and whichever thread
     * calls stop or setConent, since both of those call closeIO.
     */
    private BufferedInputStream mBis;

    //剩余执行次数
    private volatile int mLoopCount;

    //线程
    private Thread mThread;
    //Id 线程执行的id
    private Long mCurrentRunThreadId = 0L;
    //是否运行线程
    private volatile boolean mIsRuning;
    //消息回调
    private PushCallBack mPushCallBack;

    //单例模式
    private XHXPush() {
    }
    public static XHXPush instance() {
        if (mXHXPush == null) {//双重锁，异步安全的单例模式
            synchronized (XHXPush.class) {
                if (mXHXPush == null) {
                    mXHXPush = new XHXPush();
                }
            }
        }
        return mXHXPush;
    }

    /**
     * User name, phone and market id come from shared preferences, and the user code comes from
     * SafeBean. Every value is passed to the string overload, which builds the URL.
     */
    public void setConent(Context aContext, Activity aActivity, String aAppType, String aOtherType) {
        SharedPreferencesUtils instance = SharedPreferencesUtils.instance( aContext );
        String clientType = "a";
        String group = "kht";
        String osType = clientType;
        String userType = "b";//用户端标识

        String user_code = SafeBean.instance().getUserBeanCurrentCode();
        String user_name = instance.getString( "user_name" );
        String phone = instance.getString( "phone" );

        String version = UpdateManager.instance( aContext, aActivity).getPackageVersionName();
        String hot_fix_patch = SharedPreferencesUtils.instance( aContext ).getString( "hot_fix_patch");
        // The version sent is the package version name and the hot-fix patch joined by a colon, so
        // "1.0" and "p1" give "1.0:p1".
        version = version + ":" + hot_fix_patch;

        String reseller_id = instance.getString( "market_id" );
        String sdkVersion = Build.VERSION.SDK_INT + "";
        String phoneName = Build.BRAND;// 手机的厂商
        String deviceId = Settings.Secure.getString(aContext.getContentResolver(), Settings.Secure.ANDROID_ID);//设备唯一标志
        String local = Constant.LOCAL;
        String appType = aAppType;//当前应用标识
        String netType = getCurrentNetType( aContext );//网络类型:wifi,2g,3g,4g
        String otherType = aOtherType;//其他说明
        setConent(group,  user_code, user_name, phone, osType, version, reseller_id,
                userType, phoneName, sdkVersion, deviceId, local, appType, netType, otherType);
    }

    /**
     * With no active network, or with a network that is neither wifi nor one of the listed mobile
     * subtypes, the method returns "未知". The switch has no default, so any other mobile subtype
     * also keeps that value.
     */
    public String getCurrentNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        String type = "未知";
        if (networkInfo != null) {
            if(networkInfo.getType()== ConnectivityManager.TYPE_WIFI){
                type = "wifi";
            }else if(networkInfo.getType()== ConnectivityManager.TYPE_MOBILE){
                int subType = networkInfo.getSubtype();
                switch (subType){
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        type = "2g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        type = "3g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = "4g";
                }
            }
        }
        return type;
    }

    public void setConent(String aGroup, String aUserCode, String aUser_name, String aPhone, String aOsType, String aVersion, String aPro,
                          String aUserType, String aPhoneType, String aSdkVersion, String aDeviceId, String aLocal, String aAppType, String aNetType, String aOtherType) {
        // An empty user code is sent as "Undefined", while a null one is concatenated as the text
        // "null".
        if ("".equals(aUserCode)) {
            aUserCode = "Undefined";
        }
        mHostUrl = "http://" + mHostIp + ":" + mHostPort + "/c?g=" + aGroup + "&u=" + aUserCode + "&o=" + aOsType + "&v=" + aVersion + "&pro=" + aPro
                + "&ut=" + aUserType + "&pt=" + aPhoneType + "&st=" + aSdkVersion + "&did=" + aDeviceId + "&ad=" + aLocal
                + "&at=" + aAppType + "&nt=" + aNetType + "&ot=" + aOtherType + "&un=" + aUser_name + "&ph=" + aPhone;
        // Closing any open connection makes the worker's next request open the newly built URL.
        closeIO();
    }
    //开始
    public void start(PushCallBack aPushCallBack) {
        // A budget of -1 means no limit, because the count is only decremented and compared to
        // exactly 0, so it goes -2, -3 and so on without ever stopping the polling.
        start(aPushCallBack, -1);
    }
    //开始:指定执行次数
    public void start(PushCallBack aPushCallBack, int aLoopCount) {
        // A null callback is rejected here, before any state changes.
        if (aPushCallBack == null) {
            log("aPushCallBack is not null !");
            return;
        }
        if ("".equals(mHostUrl)) {
            log("please call method setConent befroe !");
            return;
        }
        // stop zeroes the budget and clears the running flag, and the lines below set both again
        // for the new run. The old thread exits once dealThread replaces the current thread id.
        stop();
        if (aPushCallBack != this.mPushCallBack) {
            log("change callback !");
            this.mPushCallBack = aPushCallBack;
        }
        log("the thread will carry out " + aLoopCount + " times!");
        this.mLoopCount = aLoopCount;
        mIsRuning = true;
        dealThread();
    }
    //停止
    public void stop() {
        log("the thread is stop!");
        closeIO();
        mLoopCount = 0;
        mIsRuning = false;
    }
    //是否正在运行
    public boolean isThreadRuning() {
        return mIsRuning;
    }

    //线程运行
    private void dealThread() {
        // Every start creates a new thread. Only the thread whose id equals mCurrentRunThreadId
        // keeps looping.
        mThread = new Thread() {
            public void run() {
               while (true) {
                   try {
                       log("sleep 1 s");
                       // The boxed Long is unboxed for this comparison. A superseded thread breaks
                       // out here on its next pass.
                       if (mCurrentRunThreadId != this.getId()){
                           log("exit other thread");
                           break;
                       }
                       log("mLoopCount is " + mLoopCount);
                       // Each pass sleeps one second first, so a new request starts at most once
                       // per second after the previous response ends.
                       SystemClock.sleep(1000);
                       // A spent budget or a stopped service does not end the thread; it keeps
                       // idling each second until it is superseded.
                       if (mLoopCount == 0 ){
                           log("Remainder 1s 0");
                           continue;
                       }
                       if (!mIsRuning) {
                           log("please call method start");
                           continue;
                       }
                       // isReachable returns false only when the lookup or probe throws, such as
                       // for an unknown host. The probe's boolean result does not change what it
                       // returns.
                       if( !isReachable() ){
                           log( "network is unReachable" );
                           continue;
                       }
                       request();
                   } catch (Exception e) {
                       if (mInDeBugMod) {
                           e.printStackTrace();
                       }
                   }
               }
            }
        };
        // The id is recorded before start, so the new thread matches on its first check.
        mCurrentRunThreadId = mThread.getId();
        // As a daemon thread, it does not keep the process alive on its own.
        mThread.setDaemon(true);
        mThread.start();
    }

    //请求
    private void request() {
        try {
            mUrl = new URL(mHostUrl);
            mHttpUrl = (HttpURLConnection) mUrl.openConnection();
            //设置http url请求头
            mHttpUrl.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            mHttpUrl.setRequestProperty("connection", "Keep-Alive");
            //设置http url请求方法GET
            mHttpUrl.setRequestMethod("GET");
            mHttpUrl.setUseCaches(true);
            log("the connection will Connect!");
            // connect and getInputStream block until the server answers. The read loop below then
            // runs until the server closes the stream, so one request yields one whole message.
            mHttpUrl.connect();
            log("Connected");
            //获取服务器返回的流
            mIs = mHttpUrl.getInputStream();
            log("Wait for a message");
            //包装为缓冲流
            mBis = new BufferedInputStream(mIs);
            log("get the message!");
            byte[] b = new byte[32];
            int len = -1;
            // Decoded once at the end, so a character split across two reads stays whole.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            while ((len = mBis.read(b)) != -1) {
                bytes.write(b, 0, len);
            }
            // The no-argument toString decodes the bytes with the platform default charset.
            String msg = bytes.toString();
            if ("".equals(msg)) {
                log("the msg is empty !");
            } else {
                log("the msg is :" + msg);
            }
            // An empty body is passed on too, but onGetMsg drops it without touching the budget.
            onGetMsg(msg);
        } catch (ConnectException aE) {
            if (mInDeBugMod) {
                log("connect " + mUrl + "is Fail !");
            }
        } catch (SocketException aE) {
            if (mInDeBugMod) {
                log("Connection timed out !");
            }
        } catch (Exception aE) {
            if (mInDeBugMod) {
                aE.printStackTrace();
            }
        } finally {
            closeIO();
        }
    }
    //关闭资源
    private void closeIO() {
        // Each field is set to null after closing, so repeated calls, such as from stop and then
        // from request's finally block, do nothing the second time.
        try {
            if (mBis != null) {
                log("close mBis");
                mBis.close();
                mBis = null;
            }
            if (mIs != null) {
                log("close mIs");
                mIs.close();
                mIs = null;
            }
            if (mHttpUrl != null) {
                log("close mHttpUrl");
                mHttpUrl.disconnect();
                mHttpUrl = null;
            }
            mUrl = null;
        } catch (Exception aE) {
            if (mInDeBugMod) {
                aE.printStackTrace();
            }
        }
    }
    //判断是否能够连接到服务器
    private boolean isReachable() {
        boolean result = false;
        try {
            InetAddress.getByName(mHostIp).isReachable(1000);
            result = true;
        } catch (UnknownHostException aE) {
            if (mInDeBugMod) {
                log( "network is unreachable" );
            }
        } catch (Exception aE) {
            if (mInDeBugMod) {
                aE.printStackTrace();
            }
        }
        return result;
    }
    //获得服务器返回信息
    private void onGetMsg(String aMsg) {
        if ("".equals(aMsg)) {
            return;
        }
        // A message that arrives after stop is dropped and does not use up the budget.
        if (!mIsRuning) {
            log("thread is stop,the msg will discard");
            return;
        }
        // The budget drops before the callback runs: with start(cb, 2), two deliveries bring it to
        // 0 and the thread goes idle.
        mLoopCount--;
        //处理业务
        mPushCallBack.onGetMsg(aMsg);
    }
    /**
     * Logs go out at error level, and only when mInDeBugMod is set.
     */
    private void log(String aMsg) {
        if (mInDeBugMod) {
            Log.e(TAG, aMsg);
        }
    }
}
