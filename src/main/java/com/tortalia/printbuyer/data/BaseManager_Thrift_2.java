/*
 * Sends one request to the PublicTool service over a multiplexed binary Thrift socket on a
 * background thread and turns the JSON reply into Handler messages. Checks on the arguments, the
 * network test, the call and the parsing all run inside the new thread, so exeBaseThrift returns
 * at once. Subclasses supply callThriftMethod, parseStatus and parseJson. A reply is passed to
 * parseStatus and then parseJson only when its status is neither -99 nor -1. Success is posted
 * under aHandlerState[0] and each failure under aHandlerState[1].
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;
import android.util.Log;

import com.tortalia.printbuyer.thrift.PublicTool;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;
import com.tortalia.printbuyer.utils.NetUtil;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TMultiplexedProtocol;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.json.JSONObject;

public abstract class BaseManager_Thrift_2 {
	
	private static final String TAG = "BaseManager_Thrift_2";
	
	
	/**
	 * Gets the status that has already been parsed, along with msg, which is the Base64-decoded
	 * "msg" field or the generic failure text when that field is absent. Returning false stops
	 * processing, and this class then posts nothing more.
	 */
	protected abstract boolean parseStatus(JSONObject jsonData, int status, String msg,  Handler mHandler, int[] aHandlerSta) throws Exception;
	
	protected abstract boolean parseJson(JSONObject jsonData, Handler mHandler, int[] aHandlerSta) throws Exception;
	
	protected abstract String callThriftMethod(PublicTool.Client client, String[] args) throws TException;
	
	/**
	 * These texts are the payloads sent with aHandlerState[1] for each kind of failure.
	 */
	private String ERR_NOT_DEFINE_MSG = "操作失败,请稍后再试!";
	private String ERR_MSG_ON_NET_ERR = "网络繁忙,请稍后再试!";
	private String ERR_MSG_ON_NO_STATUS = "调试期错误 - 返回无 status 字段";
	private String ERR_MSG_ON_PARSE_STATUS = "调试期错误 - 解析 status 逻辑异常";
	private String ERR_MSG_ON_NO_MSG = "调试期错误 - 返回信息为空";
	private String ERR_MSG_ON_PARSE_JSON = "调试期错误 - 解析json错误";
	
	private String ERR_MSG_ON_STATE_1 = "缺少参数或参数为空";
	private String ERR_MSG_ON_STATE_99 = "error code = -99";
	
	
	/**
	 * This value is passed to TSocket in milliseconds.
	 */
	private int THRIFT_TIMEOUT = 30000;
	
	/**
	 * When false, as set here, myLog writes nothing and no stack trace is printed.
	 */
	private boolean mDeBugMod = false;
	
	
	
	protected void exeBaseThrift(final String aTag, final Handler aHandler, final int[] aHandlerState,
			final String[] pappams) {
		new Thread() {
			public void run() {
				// A null tag, handler or state array makes the thread return without posting
				// anything, since there is nothing valid to post to.
				if (aTag == null) {
					myLog(BaseManager_Thrift_2.TAG, "input a null aTag");
					return;
				}
				
				if (aHandler == null) {
					myLog(aTag, "input a null aHandler");
					return;
				}
				
				if (aHandlerState == null) {
					myLog(aTag, "input a null aHandlerState");
					return;
				}
				
				// At least two state codes are required, because index 0 carries success and index
				// 1 carries failure.
				if (aHandlerState.length < 2) {
					myLog(aTag, "aHandlerState lenth must more than 2");
					return;
				}
				
				if (!NetUtil.checkNetworkAvailable()) {
					HandlerUtils.sendMessage(aHandler, aHandlerState[1], ERR_MSG_ON_NET_ERR);
					return;
				}
				
				// pappams is read here before the try block, so it must not be null.
				for (int i = 0; i < pappams.length; i++) {
					myLog(aTag, i + " : <" + pappams[i] + ">");
				}
				
				TTransport transport = null;
				try {
					transport = new TSocket("thrift.example", 60113, THRIFT_TIMEOUT);
					transport.open();
					TBinaryProtocol protocol = new TBinaryProtocol(transport);
					TMultiplexedProtocol mp = new TMultiplexedProtocol(protocol, "PublicTool");
					PublicTool.Client client = new PublicTool.Client(mp);
					String result = callThriftMethod(client, pappams);
					// The socket is closed as soon as the call returns, and the rest of this block
					// works only on the string.
					transport.close();
					myLog(aTag, "result is : <" + result + ">");
					if (result == null || result.length() < 1) {
						HandlerUtils.sendMessage(aHandler, aHandlerState[1], ERR_MSG_ON_NO_MSG);
						return;
					}
					JSONObject jsonData = new JSONObject(result);
					if (!jsonData.has("status")) {
						HandlerUtils.sendMessage(aHandler, aHandlerState[1], ERR_MSG_ON_NO_STATUS);
						return;
					}
					// A status string that is not numeric throws here and falls through to the
					// outer catch as a network error.
					int status = Integer.parseInt(JSONUtils.getString(jsonData, "status"));
					if (status == -99) {
						
						if (jsonData.has("msg")) {
							// This assignment replaces the instance field, so a -99 reply without
							// "msg" later on would reuse the last decoded text.
							ERR_MSG_ON_STATE_99 = JSONUtils.getStringBase64(jsonData, "msg");
						}
						
						HandlerUtils.sendMessage(aHandler, aHandlerState[1], ERR_MSG_ON_STATE_99);
						return;
					}
					if (status == -1) {
						HandlerUtils.sendMessage(aHandler, aHandlerState[1], ERR_MSG_ON_STATE_1);
						return;
					}
					
					boolean doNext = false;
					
					try {
						
						String msg = ERR_NOT_DEFINE_MSG;//未定义
						
						if (jsonData.has("msg")) {
							msg = JSONUtils.getStringBase64(jsonData, "msg");
						}
						
						// An exception thrown from the subclass is posted as a status-parsing
						// error instead of a network error, because the inner catch handles it
						// first.
						doNext = parseStatus(jsonData, status, msg, aHandler, aHandlerState);
					} catch (Exception e1) {
						if (mDeBugMod) {
							e1.printStackTrace();
						}
						HandlerUtils.sendMessage(aHandler, aHandlerState[1], ERR_MSG_ON_PARSE_STATUS);
						return;
					}
					
					if (!doNext) {
						return;
					}
					
					boolean doNextTwo = false;
					try {
						doNextTwo = parseJson(jsonData, aHandler, aHandlerState);
					} catch (Exception e2) {
						if (mDeBugMod) {
							e2.printStackTrace();
						}
						HandlerUtils.sendMessage(aHandler, aHandlerState[1], ERR_MSG_ON_PARSE_JSON);
						return;
					}
					
					// A false result from parseJson gets the same payload as an exception thrown
					// from it.
					if (!doNextTwo) {
						HandlerUtils.sendMessage(aHandler, aHandlerState[1], ERR_MSG_ON_PARSE_JSON);
					} else {
						// The success message carries an empty string, so any parsed data has to
						// reach the caller by way of parseJson.
						HandlerUtils.sendMessage(aHandler, aHandlerState[0], "");
					}
				} catch (Exception e) {
					// This catch covers socket and Thrift failures, invalid JSON and a non-numeric
					// status, and it posts the network-busy text for all of them.
					if (mDeBugMod) {
						e.printStackTrace();
					}
					if (transport != null && transport.isOpen()) {
						transport.close();
					}
					HandlerUtils.sendMessage(aHandler, aHandlerState[1], ERR_MSG_ON_NET_ERR);
				}
			}
		}.start();
	}
	
	/**
	 * The TAG parameter shadows the static field, so the caller's tag is what gets logged.
	 */
	private void myLog(String TAG, String msg) {
		if (mDeBugMod) {
			Log.e(TAG, msg);
		}
	}
	
	/**
	 * This is the public entry point for subclasses, which are expected to add their own tag when
	 * they call the protected four-argument overload.
	 */
	public abstract void exeBaseThrift(Handler aHandler, int[] aHandlerState, String[] pappams);
}
