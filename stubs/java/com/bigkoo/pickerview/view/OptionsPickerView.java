// Stand-in for Android-PickerView's OptionsPickerView: a linked picker of up to three levels.
// show() opens a plain dialog with one NumberPicker per level (the lower levels follow the upper
// one); its confirm button calls OnOptionsSelectListener.onOptionsSelect with the picked positions.
// A test can do the same without the dialog: setSelectOptions(o1, o2, o3) then returnData().
// Labels: IPickerViewData.getPickerViewText() for such items, toString() otherwise.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final int submitColor;
    private final int cancelColor;
    private final int textSize;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private final int[] selected = new int[3];
    private final NumberPicker[] wheels = new NumberPicker[3];
    private AlertDialog dialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title,
            int submitColor, int cancelColor, int textSize) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
        this.textSize = textSize;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items,
            List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        setSelectOptions(0, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        refresh();
    }

    /** Confirms the current selection: the listener hears it and the dialog closes. */
    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(selected[0], selected[1], selected[2], null);
        }
        dismiss();
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            wheels[i] = new NumberPicker(context);
            wheels[i].setWrapSelectorWheel(false);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Below API 29 NumberPicker has no setTextSize, so this stub keeps the default size
            // there, unlike the library, which always applies the content size; the sp value times
            // scaledDensity gives pixels, e.g. 18 sp at a scaledDensity of 2.0 is 36 px.
            if (Build.VERSION.SDK_INT >= 29) {
                wheels[i].setTextSize(textSize * context.getResources().getDisplayMetrics().scaledDensity);
            }
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[level] = newVal;
                    for (int j = level + 1; j < 3; j++) {
                        selected[j] = 0;
                    }
                    refresh();
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(row)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        returnData();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        Button ok = dialog.getButton(Dialog.BUTTON_POSITIVE);
        Button cancel = dialog.getButton(Dialog.BUTTON_NEGATIVE);
        if (ok != null) {
            ok.setTextColor(submitColor);
        }
        if (cancel != null) {
            cancel.setTextColor(cancelColor);
        }
        refresh();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void refresh() {
        List<?> level1 = items1;
        List<?> level2 = items2 == null ? null : at(items2, selected[0]);
        List<?> level3 = items3 == null ? null : at(at(items3, selected[0]), selected[1]);
        List<?>[] levels = {level1, level2, level3};
        for (int i = 0; i < 3; i++) {
            int size = levels[i] == null ? 0 : levels[i].size();
            selected[i] = size == 0 ? 0 : Math.max(0, Math.min(selected[i], size - 1));
            NumberPicker w = wheels[i];
            if (w == null) {
                continue;
            }
            String[] labels = new String[Math.max(size, 1)];
            labels[0] = "";
            for (int k = 0; k < size; k++) {
                labels[k] = label(levels[i].get(k));
            }
            w.setDisplayedValues(null);
            w.setMinValue(0);
            w.setMaxValue(labels.length - 1);
            w.setDisplayedValues(labels);
            w.setValue(selected[i]);
            w.setVisibility(levels[i] == null ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }

    private static <E> E at(List<E> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private static String label(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }
}
