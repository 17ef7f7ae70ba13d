// Stand-in for Android-PickerView's OnOptionsSelectListener: hears the positions picked in an
// OptionsPickerView (one per level) when the user confirms.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
