/*
 * Gives TitleOnlyActivity the title 绑定银行卡; everything else is inherited.
 */
package com.tortalia.printbuyer.activity;

/**
 * Bank cards (menu 10001). This screen has no data source, so it shows its title only.
 */
public class BankActivity_list extends TitleOnlyActivity {

    @Override
    protected String tittle() {
        return "绑定银行卡";
    }
}
