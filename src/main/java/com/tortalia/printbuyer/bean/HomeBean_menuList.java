/*
 * Keeps the shared list of menu rows, each an id, a name and an enable flag, in one lazily built
 * instance. Callers read and fill getList() directly and reset with clear(), which replaces the
 * static instance rather than emptying the list.
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

/**
 * 首页菜单 (getHomeMenu)
 */
public class HomeBean_menuList {
    private static HomeBean_menuList mHomeBean_menuList;
    private ArrayList<ListBean> list;

    private HomeBean_menuList() {
        this.list = new ArrayList<>();
    }

    /**
     * There is an unlocked check first, then a second one under the class lock, so only the first
     * caller pays for synchronization and only one instance is built.
     */
    public static HomeBean_menuList instance() {
        if (mHomeBean_menuList == null) {
            synchronized (HomeBean_menuList.class) {
                if (mHomeBean_menuList == null) {
                    mHomeBean_menuList = new HomeBean_menuList();
                }
            }
        }
        return mHomeBean_menuList;
    }

    public void clear() {
        // Callers holding the previous instance still see its rows.
        mHomeBean_menuList = new HomeBean_menuList();
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id, name, enable;// enable: 0是灰色不可点击 1是正常 可点击

        public ListBean() {
            this.id = "";
            this.name = "";
            this.enable = "";
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the raw string without turning it into a boolean, so a row never given a value
         * reports "" rather than either state.
         */
        public String getEnable() {
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }
    }
}
