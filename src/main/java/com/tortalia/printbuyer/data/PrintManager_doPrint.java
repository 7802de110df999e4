/*
 * Handles printing in two steps that share PrintBean_printList. showPrintList loads the printer
 * list; doPrint later picks a printer from that list by index and sends a job. Both run on
 * BaseManager_httpPost through private nested managers created fresh for every call, and the
 * results reach the caller's Handler.
 */
package com.tortalia.printbuyer.data;

import android.content.Context;
import android.os.Handler;

import com.tortalia.printbuyer.bean.PrintBean_printList;
import com.tortalia.printbuyer.bean.UserBean;
import com.tortalia.printbuyer.utils.HandlerUtils;
import com.tortalia.printbuyer.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 打印: showPrintList fetches the printers of the card's market ("getPrinterList") into
 * PrintBean_printList; doPrint sends a print job ("doPrint") to the printer at a position of that
 * list. Type "1" prints days (their query_begin joined by "|"), type "2" one deal
 * ("query_time|deal_no"); the server's desc is what the screens show.
 */
public class PrintManager_doPrint {
    /**
     * Lazy shared instance behind a private constructor; the nested managers are not shared.
     */
    private static PrintManager_doPrint mPrintManager_doPrint;

    private PrintManager_doPrint() {
    }

    public static PrintManager_doPrint instance() {
        if (mPrintManager_doPrint == null) {
            synchronized (PrintManager_doPrint.class) {
                if (mPrintManager_doPrint == null) {
                    mPrintManager_doPrint = new PrintManager_doPrint();
                }
            }
        }
        return mPrintManager_doPrint;
    }

    /**
     * okCode and errCode become codes[0] and codes[1]; the uuid is read from UserBean when the
     * call is made.
     */
    public void showPrintList(Context context, Handler mHandler, int okCode, int errCode) {
        new PrintListManager().execute_http_post(mHandler, new int[]{okCode, errCode}, new String[]{UserBean.instance().getUUID()});
    }

    public void doPrint(Context context, Handler mHandler, int[] codes, int position, String type, String content) {
        // position indexes the printer list stored by the last successful showPrintList and is
        // resolved on the caller's thread before the request starts, so the list must already be
        // loaded.
        String printId = PrintBean_printList.instance().getPrinter().get(position).getPrint_id();
        // codes comes from the caller; type and content are sent as given, for example type "1"
        // with "2020-01-01|2020-01-02".
        new DoPrintManager().execute_http_post(mHandler, codes, new String[]{UserBean.instance().getUUID(), printId, type, content});
    }

    /**
     * Fetches the printer list; it exists only to be started by showPrintList.
     */
    private static class PrintListManager extends BaseManager_httpPost {
        @Override
        protected String call_fun_name() {
            return "getPrinterList";
        }

        @Override
        protected void call_fun_param(FormBody.Builder builder, String[] args) {
            builder.add("uuid", args[0]);
        }

        @Override
        protected boolean parseStatus(JSONObject packet, int status, String desc, Handler mHandler, int[] tm_msgs) throws Exception {
            // Any non-zero status is reported with the server's desc under tm_msgs[1].
            if (status != 0) {
                HandlerUtils.sendMessage(mHandler, tm_msgs[1], desc);
                return false;
            }
            return true;
        }

        @Override
        protected boolean parseJson(JSONObject data, Handler mHandler, int[] tm_msgs) throws Exception {
            // The old list is cleared first, so after a failed parse, doPrint positions no longer
            // match what was shown.
            PrintBean_printList.instance().clear();
            ArrayList<PrintBean_printList.PrinterBean> tm_printer = new ArrayList<>();
            // A missing "printer" array throws and turns into the base parse error.
            JSONArray tm_array = data.getJSONArray("printer");
            for (int x = 0; x < tm_array.length(); x++) {
                JSONObject tm_json = tm_array.getJSONObject(x);
                PrintBean_printList.PrinterBean tm_info = new PrintBean_printList.PrinterBean();
                tm_info.setPrint_id(JSONUtils.getString(tm_json, "print_id"));
                tm_info.setPrint_name(JSONUtils.getString(tm_json, "print_name"));
                tm_info.setMarket_name(JSONUtils.getString(tm_json, "market_name"));
                tm_info.setZone_name(JSONUtils.getString(tm_json, "zone_name"));
                tm_printer.add(tm_info);
            }
            PrintBean_printList.instance().setPrinter(tm_printer);
            return true;
        }
    }

    /**
     * Sends one print job; the reply's data is not read.
     */
    private static class DoPrintManager extends BaseManager_httpPost {
        @Override
        protected String call_fun_name() {
            return "doPrint";
        }

        @Override
        protected void call_fun_param(FormBody.Builder builder, String[] args) {
            // uuid, 打印机, 打印类型, 打印内容
            builder.add("uuid", args[0]);
            // The server id of the printer chosen by position in doPrint.
            builder.add("aPrintId", args[1]);
            builder.add("aPrintType", args[2]);
            builder.add("aPrintContent", args[3]);
        }

        @Override
        protected boolean parseStatus(JSONObject packet, int status, String desc, Handler mHandler, int[] tm_msgs) throws Exception {
            // Failure text is the server's desc, sent under tm_msgs[1].
            if (status != 0) {
                HandlerUtils.sendMessage(mHandler, tm_msgs[1], desc);
                return false;
            }
            return true;
        }

        @Override
        protected boolean parseJson(JSONObject data, Handler mHandler, int[] tm_msgs) throws Exception {
            // Success needs only status 0; desc then reaches the screen under tm_msgs[0].
            return true;
        }
    }
}
