/*
 * Names the text-size screen; the shared title-only screen draws everything else.
 */
package com.tortalia.printbuyer.activity;

/**
 * Text size (menu 10014). This screen has no data source, so it shows its title only.
 */
public class TextSizeActivity_show extends TitleOnlyActivity {

    @Override
    protected String tittle() {
        return "字体大小";
    }
}
