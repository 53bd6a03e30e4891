package pickerview;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

import app.options.RequestOptions;

/**
 * The app's picker: the library's OptionsPickerView built from the RequestOptions that
 * requestbuilder.RequestBuilder fills in. The options' ImageSource gets the confirmed selection, and
 * the init listener gets the custom layout once it is inflated.
 */
public class OptionsPickerView<T> extends com.bigkoo.pickerview.view.OptionsPickerView<T> {

    private final RequestOptions options;

    public OptionsPickerView(final RequestOptions options) {
        super(options.context,
                options.imageSource == null ? null : (OnOptionsSelectListener) options.imageSource::onOptionsSelect,
                options.transform,
                options.initListener == null ? null : (CustomListener) options.initListener::onInit);
        this.options = options;
    }

    public RequestOptions getOptions() {
        return options;
    }

    /** Sets the items of the three wheels (a null level leaves its wheel empty). */
    public void setPickerItems(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        setPicker(options1Items, options2Items, options3Items);
    }
}
