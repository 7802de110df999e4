/*
 * Singleton for the water machine poll. It holds a state code and the list of the card's top-ups,
 * both starting empty. instance() creates the holder on first use. clear() swaps in a fresh one,
 * so code that still holds the old reference keeps the old code and list.
 */
package com.tortalia.printbuyer.bean;

import java.util.ArrayList;

/**
 * Shared holder of the last poll of the water machines in use: the state code of the machine just
 * opened ("1" started, "5001" valve failed, "5002" offline, other codes still waiting) and today's
 * top-ups of the card.
 */
public class AddWaterBean_UseWaterEquipment {
    private static final String TAG = "AddWaterBean_UseWaterEquipment";
    private static AddWaterBean_UseWaterEquipment mAddWaterBean_UseWaterEquipment;

    /**
     * Starts as "", which matches none of the listed codes and so counts as still waiting.
     */
    private String code;
    private ArrayList<ListBean> list;

    /**
     * Defaults keep getCode() and getList() from returning null before the first poll is stored.
     */
    private AddWaterBean_UseWaterEquipment() {
        this.code = "";
        this.list = new ArrayList<>();
    }

    public static AddWaterBean_UseWaterEquipment instance() {
        if (mAddWaterBean_UseWaterEquipment == null) {
            synchronized (AddWaterBean_UseWaterEquipment.class) {
                if (mAddWaterBean_UseWaterEquipment == null) {
                    mAddWaterBean_UseWaterEquipment = new AddWaterBean_UseWaterEquipment();
                }
            }
        }
        return mAddWaterBean_UseWaterEquipment;
    }

    /**
     * Resets state between polls by replacing the whole instance rather than its fields.
     */
    public void clear() {
        mAddWaterBean_UseWaterEquipment = new AddWaterBean_UseWaterEquipment();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * The given list replaces the old one outright; nothing is merged.
     */
    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * One top-up on a machine. All fields start as "".
     */
    public static class ListBean {
        /**
         * Machine name, amount, time and a state description, all kept as text.
         */
        private String dev_name, money, time, state_desc;

        public ListBean() {
            dev_name = "";
            money = "";
            time = "";
            state_desc = "";
        }

        public String getDev_name() {
            return dev_name;
        }

        public void setDev_name(String dev_name) {
            this.dev_name = dev_name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getState_desc() {
            return state_desc;
        }

        public void setState_desc(String state_desc) {
            this.state_desc = state_desc;
        }
    }
}
