/*
 * Gives TitleOnlyActivity the title 出入场记录; all layout and behaviour come from that base class.
 */
package com.tortalia.printbuyer.activity;

/**
 * Entry and exit records (menu 10002 and the balance tap of the home page). This screen has no data source, so it shows its title only.
 */
public class AccessActivity_record extends TitleOnlyActivity {

    @Override
    protected String tittle() {
        return "出入场记录";
    }
}
