// Stand-in for Android-PickerView's wheel (com.contrarywind, wheelview), which no registry here serves.
// An item that gives the text the wheel shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
