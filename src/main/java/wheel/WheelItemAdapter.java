package wheel;

import com.contrarywind.adapter.WheelAdapter;

/**
 * The items of a wheel picker.
 */
public interface WheelItemAdapter<T> extends WheelAdapter<T> {

    int getItemCount();

    T getItem(int index);

    @Override
    default int getItemsCount() {
        return getItemCount();
    }
}
