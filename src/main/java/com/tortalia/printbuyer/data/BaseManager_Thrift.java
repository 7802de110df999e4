/*
 * Runs one Thrift request against the XHXWeightSummary service and reports its outcome to an
 * Android Handler. exceBaseThrift checks the network and the sizes of the state and argument
 * arrays on the calling thread, then starts a worker thread that opens a socket, lets the subclass
 * make the call through callThriftMethod, and parses the reply as JSON. Statuses -99 and -1 are
 * answered here; any other status goes to the subclass in a fixed order: parseStatus, then
 * parseJson, then onParamsOk. Every failure is posted under the what code aHandlerSta[1].
 */
package com.tortalia.printbuyer.data;

import android.content.Context;
import android.os.Handler;

import com.tortalia.printbuyer.Constant;
import com.tortalia.printbuyer.thrift.XHXWeightSummary;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;
import com.tortalia.printbuyer.utils.LogUtils;
import com.tortalia.printbuyer.utils.NetUtil;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TMultiplexedProtocol;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.json.JSONObject;

public abstract class BaseManager_Thrift {
	
	abstract void onParamsOk(Handler mHandler, int[] aHandlerSta);
	
	abstract boolean parseStatus(JSONObject jsonData, Handler mHandler, int[] aHandlerSta);
	
	abstract boolean parseJson(JSONObject jsonData, Handler mHandler, int[] aHandlerSta);
	
	abstract String callThriftMethod(XHXWeightSummary.Client client, String[] args) throws TException;
	
	/**
	 * The checks before the thread start run on the caller's thread; index 1 of aHandlerSta is
	 * read even by the first check, so the array needs at least two entries.
	 */
	protected void exceBaseThrift(Context mContext, String aTag, final Handler mHandler, int needStaNum, final int[] aHandlerSta, int needArgsLenth, final String[] pappams) {
		if (!NetUtil.checkNetworkAvailable(mContext)) {
			HandlerUtils.sendMessage(mHandler, aHandlerSta[1], "无网络连接,请检查网络设置");
			return;
		}
		
		// needStaNum and needArgsLenth are the caller's own statement of the expected sizes, so a
		// mismatch is reported through the handler instead of the subclass indexing past the end.
		if (needStaNum != aHandlerSta.length) {
			LogUtils.e(aTag, "need sta : " + needStaNum + ", give sta : " + aHandlerSta.length);
			LogUtils.e(aTag, "need sta : " + needStaNum + ", give sta : " + aHandlerSta.length);
			HandlerUtils.sendMessage(mHandler, aHandlerSta[1], "Handler参数不符");
			return;
		}
		
		if (needArgsLenth != pappams.length) {
			LogUtils.e(aTag, "need : " + needArgsLenth + ", give : " + pappams.length);
			HandlerUtils.sendMessage(mHandler, aHandlerSta[1], "参数不符");
			return;
		}
		
		// For params {"a","b"} the logged text is "_{0:<a>}__{1:<b>}_".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < pappams.length; i++) {
			sb.append("_{" + i + ":<" + pappams[i] + ">}_");
		}
		LogUtils.e(aTag, sb.toString());
		
		new Thread() {
			public void run() {
				TTransport transport = null;
				try {
					transport = new TSocket(Constant.THRIFT_IP, Constant.THRIFT_PORT, 30000);
					transport.open();
					TBinaryProtocol protocol = new TBinaryProtocol(transport);
					// The service name "XHXWeightSummary" selects the service on a multiplexed
					// server, so it has to match the name the server registered.
					TMultiplexedProtocol mp = new TMultiplexedProtocol(protocol, "XHXWeightSummary");
					XHXWeightSummary.Client client = new XHXWeightSummary.Client(mp);
					String result = callThriftMethod(client, pappams);
					// The socket is closed before parsing, so only the Thrift call itself holds
					// the connection.
					transport.close();
					LogUtils.e(aTag, "result is :  " + result );
					if (result == null || result.length() < 1) {
						HandlerUtils.sendMessage(mHandler, aHandlerSta[1], "服务器错误_服务器返回字段太短");
						return;
					}
					JSONObject jsonData = new JSONObject(result);
					if (!jsonData.has("status")) {
						HandlerUtils.sendMessage(mHandler, aHandlerSta[1], "无记录_001");
						return;
					}
					// A status that is not an integer makes parseInt throw, and the outer catch
					// then reports it as a network error.
					int status = Integer.parseInt(JSONUtils.getString(jsonData, "status"));
					if (status == -99) {
						HandlerUtils.sendMessage(mHandler, aHandlerSta[1], "服务器错误");
						return;
					}
					if (status == -1) {
						HandlerUtils.sendMessage(mHandler, aHandlerSta[1], "参数错误");
						return;
					}
					// When parseStatus returns false, nothing more is posted here, so that method
					// has to send its own message.
					boolean doNext = parseStatus(jsonData, mHandler, aHandlerSta);
					if (!doNext) {
						return;
					}
					
					boolean doNextTwo = parseJson(jsonData, mHandler, aHandlerSta);
					if (!doNextTwo) {
						HandlerUtils.sendMessage(mHandler, aHandlerSta[1], "无记录_002");
					} else {
						onParamsOk(mHandler, aHandlerSta);
					}
				} catch (Exception e) {
					if (transport != null && transport.isOpen()) {
						transport.close();
					}
					HandlerUtils.sendMessage(mHandler, aHandlerSta[1], "网络繁忙,请稍后再试");
				}
			}
		}.start();
	}
}
