package com.tortalia.printbuyer.activity;

/**
 * Bank cards (menu 10001). The first commit gives this screen no data source, so it shows its title only.
 */
public class BankActivity_list extends TitleOnlyActivity {

    @Override
    protected String tittle() {
        return "绑定银行卡";
    }
}
