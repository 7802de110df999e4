package com.tortalia.printbuyer.activity;

/**
 * Card loss report (menu 10012). This screen has no data source, so it shows its title only.
 */
public class CardActivity_reportTheLoss extends TitleOnlyActivity {

    @Override
    protected String tittle() {
        return "卡片挂失";
    }
}
