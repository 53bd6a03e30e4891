// Stand-in for Android-PickerView's wheel (com.contrarywind, wheelview), which no registry here serves.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
