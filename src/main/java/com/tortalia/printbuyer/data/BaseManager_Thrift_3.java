/*
 * Calls the XHXWeightSummary service on the host and port given by Constant, using a multiplexed
 * binary Thrift protocol, and turns the JSON reply into Android Handler messages. exeBaseThrift
 * starts a thread at once, and that thread does the argument checks, the network check, the call
 * and the parsing. Subclasses provide the call and the two parsing hooks. Replies with status -99
 * or -1 never reach the hooks. A reply that passes parseStatus and parseJson ends with an empty
 * message under aHandlerState[0], and every failure path posts under aHandlerState[1].
 */
package com.tortalia.printbuyer.data;

import android.os.Handler;
import android.util.Log;

import com.tortalia.printbuyer.Constant;
import com.tortalia.printbuyer.thrift.XHXWeightSummary;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;
import com.tortalia.printbuyer.utils.NetUtil;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TMultiplexedProtocol;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.json.JSONObject;

public abstract class BaseManager_Thrift_3 {
	
	private static final String TAG = "BaseManager_Thrift_3";
	
	
	/**
	 * status is already an int here, and msg is either the decoded "msg" field or the generic
	 * failure text. Returning false ends handling, and no other message is sent afterwards.
	 */
	protected abstract boolean parseStatus(JSONObject jsonData, int status, String msg,  Handler mHandler, int[] aHandlerSta) throws Exception;
	
	protected abstract boolean parseJson(JSONObject jsonData, Handler mHandler, int[] aHandlerSta) throws Exception;
	
	/**
	 * args is the caller's pappams array, passed on without change.
	 */
	protected abstract String callThriftMethod(XHXWeightSummary.Client client, String[] args) throws TException;
	
	/**
	 * Each string is the text posted under aHandlerState[1] for one failure kind.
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
	 * The connect and read timeout, in milliseconds, handed to TSocket.
	 */
	private int THRIFT_TIMEOUT = 30000;
	
	/**
	 * This flag gates both myLog and the stack trace printing; as set here both are off.
	 */
	private boolean mDeBugMod = false;
	
	
	
	protected void exeBaseThrift(final String aTag, final Handler aHandler, final int[] aHandlerState,
			final String[] pappams) {
		new Thread() {
			public void run() {
				// Invalid inputs return quietly, because without a handler or state codes there is
				// nowhere to report to.
				if (aTag == null) {
					myLog(TAG, "input a null aTag");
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
				
				// Entries 0 and 1 are both read later, so fewer than two entries would be out of
				// range.
				if (aHandlerState.length < 2) {
					myLog(aTag, "aHandlerState lenth must more than 2");
					return;
				}
				
				if (!NetUtil.checkNetworkAvailable()) {
					HandlerUtils.sendMessage(aHandler, aHandlerState[1], ERR_MSG_ON_NET_ERR);
					return;
				}
				
				// pappams is dereferenced outside the try block, so a null array is not turned
				// into a handler message.
				for (int i = 0; i < pappams.length; i++) {
					myLog(aTag, i + " : <" + pappams[i] + ">");
				}
				
				TTransport transport = null;
				try {
					// The endpoint comes from Constant, so changing the server means changing
					// Constant.
					transport = new TSocket(Constant.THRIFT_IP, Constant.THRIFT_PORT, THRIFT_TIMEOUT);
					transport.open();
					TBinaryProtocol protocol = new TBinaryProtocol(transport);
					TMultiplexedProtocol mp = new TMultiplexedProtocol(protocol, "XHXWeightSummary");
					XHXWeightSummary.Client client = new XHXWeightSummary.Client(mp);
					String result = callThriftMethod(client, pappams);
					// The socket is closed right after the call, and all later steps use only the
					// returned string.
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
					// Non-numeric status text makes parseInt throw, and the outer catch reports it
					// as a network error.
					int status = Integer.parseInt(JSONUtils.getString(jsonData, "status"));
					if (status == -99) {
						
						if (jsonData.has("msg")) {
							// Overwriting the field means a later -99 reply that has no "msg"
							// posts whatever text was stored last.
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
						
						// Used when the reply carries no "msg", so parseStatus always receives
						// some text.
						String msg = ERR_NOT_DEFINE_MSG;//未定义
						
						if (jsonData.has("msg")) {
							msg = JSONUtils.getStringBase64(jsonData, "msg");
						}
						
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
					
					// A false return from parseJson and an exception from it both post the
					// JSON-parse failure text.
					if (!doNextTwo) {
						HandlerUtils.sendMessage(aHandler, aHandlerState[1], ERR_MSG_ON_PARSE_JSON);
					} else {
						HandlerUtils.sendMessage(aHandler, aHandlerState[0], "");
					}
				} catch (Exception e) {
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
	 * The parameter named TAG hides the static field, so messages are logged under the caller's
	 * tag.
	 */
	private void myLog(String TAG, String msg) {
		if (mDeBugMod) {
			Log.e(TAG, msg);
		}
	}
	
	public abstract void exeBaseThrift(Handler aHandler, int[] aHandlerState, String[] pappams);
}
