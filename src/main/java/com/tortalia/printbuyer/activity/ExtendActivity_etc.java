package com.tortalia.printbuyer.activity;

/**
 * ETC service (menu 10017). This screen has no data source, so it shows its title only.
 */
public class ExtendActivity_etc extends TitleOnlyActivity {

    @Override
    protected String tittle() {
        return "ETC";
    }
}
