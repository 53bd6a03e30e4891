/*
 * Builds a PopupWindow whose content is inflated from one layout resource, sized from the
 * builder's values. The builder only records values, and nothing is inflated until build() runs
 * the private constructor, so setContext and setLayout must be called first.
 */
package popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

/**
 * A PopupWindow built from a layout: Builder().setContext(..).setSize(w, h).setLayout(id).build().
 */
public class CommonPopupWindow extends PopupWindow {

    private CommonPopupWindow(Builder builder) {
        // Inflating with a null parent drops the root's layout_width and layout_height, so the
        // window's size comes only from setSize, and is 0 by 0 when setSize was never called.
        super(LayoutInflater.from(builder.context).inflate(builder.layoutId, null), builder.width, builder.height);
    }

    public static class Builder {
        private Context context;
        private int width;
        private int height;
        private int layoutId;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public CommonPopupWindow build() {
            return new CommonPopupWindow(this);
        }
    }
}
