/*
 * Profile list item carrying the top logo string; it always reports view type 393, so a multi-type
 * list can pick this row's layout from it.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class DragonImageEntity implements Serializable, ProfileMultiItemEntity {
    private String topLogo;

    /** The logo row of the profile list. */
    @Override
    public int getItemType() {
        return 393;
    }

    public String getTopLogo() {
        return topLogo;
    }

    public void setTopLogo(String topLogo) {
        this.topLogo = topLogo;
    }
}
