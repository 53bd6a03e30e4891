/*
 * Fluent builder that fills one RequestOptions instance through chained setters, each returning
 * this, and passes it to a new OptionsPickerView on build. Context and image source are fixed in
 * the constructor. Every other field keeps its RequestOptions default until its setter is called.
 */
package requestbuilder;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.ColorInt;

import app.options.RequestOptions;
import app.picker.ImageSource;
import listener.PickerViewInitListener;
import pickerview.OptionsPickerView;

public class RequestBuilder {

    private RequestOptions options;

    public RequestBuilder(Context context, ImageSource source) {
        options = new RequestOptions(1);
        options.context = context;
        options.imageSource = source;
    }

    /**
     * Each call creates a new picker view, but every build passes the same options object rather
     * than a copy.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }

    public RequestBuilder setDialogMode(boolean flag) {
        options.dialogMode = flag;
        return this;
    }

    public RequestBuilder setTextSize(int textSize) {
        options.textSize = textSize;
        return this;
    }

    public RequestBuilder setColor(@ColorInt int color) {
        options.color = color;
        return this;
    }

    /**
     * Sets the transform value and the init listener together; there is no setter for either one
     * alone.
     */
    public RequestBuilder setTransform(int exif, PickerViewInitListener listener) {
        options.transform = exif;
        options.initListener = listener;
        return this;
    }

    public RequestBuilder setSizeMultiplier(float i) {
        options.sizeMultiplier = i;
        return this;
    }

    public RequestBuilder setCancelable(boolean flag) {
        options.cancelable = flag;
        return this;
    }

    public RequestBuilder setTitleSize(int titleSize) {
        options.titleSize = titleSize;
        return this;
    }

    public RequestBuilder setTypeface(Typeface typeface) {
        options.typeface = typeface;
        return this;
    }
}
