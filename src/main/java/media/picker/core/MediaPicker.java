package media.picker.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.io.File;
import java.util.ArrayList;

/**
 * Starts a media picker screen with its config, and reads the picked media from its result.
 */
public class MediaPicker {

    /** The config the picker screen reads. */
    public static final String EXTRA_CONFIG = "media_picker_config";
    /** The local paths of the picked images, in the picker's result. */
    public static final String EXTRA_RESULT = "media_picker_result";

    private final BoxingConfig config;
    private Intent intent;

    private MediaPicker(BoxingConfig config) {
        this.config = config;
    }

    public static MediaPicker create(BoxingConfig config) {
        return new MediaPicker(config);
    }

    public MediaPicker withIntent(Context context, Class<?> pickerClass) {
        intent = new Intent(context, pickerClass);
        intent.putExtra(EXTRA_CONFIG, config);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public static ArrayList<BaseMedia> getResult(Intent data) {
        ArrayList<BaseMedia> result = new ArrayList<>();
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT);
        if (paths != null) {
            for (String path : paths) {
                result.add(new ImageMedia(new File(path)));
            }
        }
        return result;
    }
}
