package app.picker;

/**
 * The screen a picker is opened from, which gets the picker's result.
 */
public interface ImageSource {
}
