/*
 * Binds a phone number through the XHXWeightSummary devUpdatePhByCode call, built on the base
 * Thrift manager. Callers get the single instance, call exceThrift, and get a message under
 * aHandlerSta[0] on success or under aHandlerSta[1] on failure.
 */
package com.tortalia.printbuyer.data;

import android.content.Context;
import android.os.Handler;

import com.tortalia.printbuyer.thrift.XHXWeightSummary;
import com.tortalia.printbuyer.utils.Base64Utils;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class CardManager_bind extends BaseManager_Thrift {
	
	private static final String TAG = "CardManager_bind";
	
	private static CardManager_bind mCardManager_bind;
	
	
	private CardManager_bind() {}
	
	/**
	 * Double-checked locking lets every caller share one lazily created instance.
	 */
	public static CardManager_bind instance() {
		if (mCardManager_bind == null) {
			synchronized (CardManager_bind.class) {
				if (mCardManager_bind == null) {
					mCardManager_bind = new CardManager_bind();
				}
			}
		}
		return mCardManager_bind;
	}
	
	
	/**
	 * Passes this class's tag to the base method, which checks needStaNum and needArgsLenth
	 * against the arrays; needArgsLenth should be 3 for callThriftMethod.
	 */
	public void exceThrift(Context mContext, Handler mHandler, int needStaNum, 
			final int[] aHandlerSta, int needArgsLenth, final String[] pappams) {
		exceBaseThrift(mContext, TAG, mHandler, needStaNum, aHandlerSta, needArgsLenth, pappams);
	}


	@Override
	boolean parseStatus(JSONObject jsonData, Handler mHandler, int[] aHandlerSta) {
		try {
			// The base class has already handled -99 and -1, so a status like 2 ends here with the
			// server's decoded msg, or with a fallback text when that msg is empty.
			int status = Integer.parseInt(JSONUtils.getString(jsonData, "status"));
			if (status != 0) {
				String msg = JSONUtils.getStringBase64(jsonData, "msg");
				if (!"".equals(msg)) {
					HandlerUtils.sendMessage(mHandler, aHandlerSta[1], msg);
				} else {
					HandlerUtils.sendMessage(mHandler, aHandlerSta[1], "未定义参数");
				}
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			HandlerUtils.sendMessage(mHandler, aHandlerSta[1], "无记录_001");
			return false;
		}
	}


	@Override
	String callThriftMethod(XHXWeightSummary.Client client, String[] args) throws TException {
		// Expects at least three args; a shorter array throws, and the base class catch reports it
		// as a network error.
		String phone = args[0];
		String dateId = args[1];
		String oldPhone = args[2];
		// the third argument is sent Base64-encoded
		oldPhone = Base64Utils.encode(oldPhone);
		return client.devUpdatePhByCode(phone, dateId, oldPhone);
	}


	@Override
	void onParamsOk(Handler mHandler, int[] aHandlerSta) {
		HandlerUtils.sendMessage(mHandler, aHandlerSta[0], "修改成功");
	}


	@Override
	boolean parseJson(JSONObject jsonData, Handler mHandler, int[] aHandlerSta) {
		// Always true, so a status of 0 leads straight to onParamsOk.
		return true;
	}
}
