package wheel;

/**
 * The items of a wheel picker.
 */
public interface WheelItemAdapter<T> {

    int getItemCount();

    T getItem(int index);
}
