// Stand-in for Android-PickerView's IPickerViewData (wheelview module): an option item that gives
// its own label. OptionsPickerView shows getPickerViewText() for such items, toString() otherwise.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
