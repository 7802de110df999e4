/*
 * Keeps one shared, lazily created list of PrinterBean rows, each naming a printer by id and name
 * together with its market and zone names. The list is read and replaced by reference through
 * getPrinter() and setPrinter(). clear() installs a fresh object whose list is empty rather than
 * null.
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

/**
 * 本市场的打印机列表
 */
public class PrintBean_printList {
    private static PrintBean_printList mPrintBean_printList;
    private ArrayList<PrinterBean> printer;

    private PrintBean_printList() {
        this.printer = new ArrayList<>();
    }

    /**
     * Creates the object on the first call with a check, a class lock and a re-check, then returns
     * the same object until clear() replaces it.
     */
    public static PrintBean_printList instance() {
        if (mPrintBean_printList == null) {
            synchronized (PrintBean_printList.class) {
                if (mPrintBean_printList == null) {
                    mPrintBean_printList = new PrintBean_printList();
                }
            }
        }
        return mPrintBean_printList;
    }

    /**
     * Affects only what instance() returns next; a reference held from before keeps its printers.
     */
    public void clear() {
        mPrintBean_printList = new PrintBean_printList();
    }

    public ArrayList<PrinterBean> getPrinter() {
        return printer;
    }

    public void setPrinter(ArrayList<PrinterBean> printer) {
        this.printer = printer;
    }

    /**
     * Each field starts as "", so a row read before it is filled returns blanks rather than null.
     */
    public static class PrinterBean {
        private String print_id, print_name, market_name, zone_name;

        public PrinterBean() {
            this.print_id = "";
            this.print_name = "";
            this.market_name = "";
            this.zone_name = "";
        }

        public String getPrint_id() {
            return print_id;
        }

        public void setPrint_id(String print_id) {
            this.print_id = print_id;
        }

        public String getPrint_name() {
            return print_name;
        }

        public void setPrint_name(String print_name) {
            this.print_name = print_name;
        }

        public String getMarket_name() {
            return market_name;
        }

        public void setMarket_name(String market_name) {
            this.market_name = market_name;
        }

        public String getZone_name() {
            return zone_name;
        }

        public void setZone_name(String zone_name) {
            this.zone_name = zone_name;
        }
    }
}
