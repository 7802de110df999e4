/*
 * Singleton holding the markets offered for a phone. Each market carries its contact details, the
 * server host and port, two URLs and two show flags, all kept as text. instance() creates it on
 * first use. clear() swaps in a fresh instance with an empty list. setList() replaces the list
 * whole.
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

/**
 * Shared holder for the markets of a phone (reqMarketList). The list starts empty rather than
 * null.
 */
public class ChoseServerBean {
    private static final String TAG = "ChoseServerBean";
    private static ChoseServerBean mChoseServerBean;
    /**
     * The list instance() returns is the one held at the time; setList() or clear() later leaves
     * earlier readers with the old list.
     */
    private ArrayList<ListBean> list;
    private ChoseServerBean(){
        this.list = new ArrayList<>();
    }
    /**
     * Lazily created; the null check is repeated inside the class lock so a caller that waited on
     * the lock does not build a second instance.
     */
    public static ChoseServerBean instance(){
        if (mChoseServerBean == null){
            synchronized (ChoseServerBean.class){
                if (mChoseServerBean == null){
                    mChoseServerBean = new ChoseServerBean();
                }
            }
        }
        return mChoseServerBean;
    }

    /**
     * Installs a new instance. Earlier references keep their own list.
     */
    public void clear(){
        mChoseServerBean = new ChoseServerBean();
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * Stores the given list itself; a null passed here makes getList() return null.
     */
    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * One market. All fields start as "".
     */
    public static class ListBean {
        /**
         * Each field stays "" until its setter runs, so a market read before parsing shows empty
         * text rather than null.
         */
        private String market_ID;
        private String market_name;
        private String market_address;
        private String market_phone;
        /**
         * Host and port are both kept as text, so a port such as "8080" must be parsed by whoever
         * connects.
         */
        private String server_host;
        private String server_port;
        private String source_url;
        private String picture_url;
        private String showSource;
        private String showDebt;
        public ListBean(){
            market_ID = "";
            market_name = "";
            market_address = "";
            market_phone = "";
            server_host = "";
            server_port = "";
            source_url = "";
            picture_url = "";
            showSource = "";
            showDebt = "";
        }

        public String getMarket_ID() {
            return market_ID;
        }

        public void setMarket_ID(String market_ID) {
            this.market_ID = market_ID;
        }

        public String getMarket_name() {
            return market_name;
        }

        public void setMarket_name(String market_name) {
            this.market_name = market_name;
        }

        /**
         * The address can be stored here but is read back by no getter in this class.
         */
        public void setMarket_address(String market_address) {
            this.market_address = market_address;
        }

        public String getMarket_phone() {
            return market_phone;
        }

        public void setMarket_phone(String market_phone) {
            this.market_phone = market_phone;
        }

        public String getServer_host() {
            return server_host;
        }

        public void setServer_host(String server_host) {
            this.server_host = server_host;
        }

        public String getServer_port() {
            return server_port;
        }

        public void setServer_port(String server_port) {
            this.server_port = server_port;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getPicture_url() {
            return picture_url;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }

        public String getShowSource() {
            return showSource;
        }

        public void setShowSource(String showSource) {
            // Stored as the server's text; this class never turns it into a boolean.
            this.showSource = showSource;
        }

        public String getShowDebt() {
            return showDebt;
        }

        public void setShowDebt(String showDebt) {
            this.showDebt = showDebt;
        }
    }
}
