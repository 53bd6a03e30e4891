/*
 * Copies the styling values from the picker's RequestOptions onto each of its wheels, after the
 * picker has been built.
 */
package style;

import com.contrarywind.view.WheelView;

import app.options.RequestOptions;
import pickerview.OptionsPickerView;

/** Applies the text colour, size, line spacing and typeface the picker was built with to its wheels. */
public class PickerViewStyler {

    public static void apply(OptionsPickerView<?> pickerView) {
        RequestOptions options = pickerView.getOptions();
        // Wheels are indexed 0 to 2, and a missing wheel is skipped.
        for (int i = 0; i < 3; i++) {
            WheelView wheel = pickerView.getWheelView(i);
            if (wheel == null) {
                continue;
            }
            // A colour of 0, a size or multiplier of 0 or less, or a null typeface counts as not
            // set, and leaves that property of the wheel as it was.
            if (options.color != 0) {
                wheel.setTextColorCenter(options.color);
            }
            if (options.textSize > 0) {
                wheel.setTextSize(options.textSize);
            }
            if (options.sizeMultiplier > 0) {
                wheel.setLineSpacingMultiplier(options.sizeMultiplier);
            }
            if (options.typeface != null) {
                wheel.setTypeface(options.typeface);
            }
        }
    }
}
