// Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry here serves: the screen size
// in pixels (read from the system display metrics, which density changes leave alone) and whether the
// design is scaled to the screen's width or its height.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeConfig {

    private static volatile AutoSizeConfig instance;

    private boolean baseOnWidth = true;

    public static AutoSizeConfig getInstance() {
        if (instance == null) {
            synchronized (AutoSizeConfig.class) {
                if (instance == null) {
                    instance = new AutoSizeConfig();
                }
            }
        }
        return instance;
    }

    private AutoSizeConfig() {
    }

    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
        return this;
    }

    public boolean isBaseOnWidth() {
        return baseOnWidth;
    }

    public int getScreenWidth() {
        return systemMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return systemMetrics().heightPixels;
    }

    DisplayMetrics systemMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
