package tab;

import android.view.View;

import androidx.annotation.DrawableRes;

/**
 * One tab of a floating tab layout: its view, icon and text. Implementations have a
 * (Context) constructor, through which the layout builds them.
 */
public interface TabView {

    View getView();

    void setTabIcon(@DrawableRes int icon);

    void setTabText(String text);
}
