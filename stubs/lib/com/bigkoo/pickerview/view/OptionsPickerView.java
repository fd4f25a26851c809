// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, contrarywind), which no registry serves here.
// Written from the app's calls: one wheel of options; confirming hands the chosen index to the listener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

import app.res.ids.ViewIds;

public class OptionsPickerView<T> extends BasePickerView {

    private final List<T> items = new ArrayList<>();
    private NumberPicker wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    /** The options offered, shown by their text (toString). */
    public void setPicker(List<T> optionsItems) {
        items.clear();
        if (optionsItems != null) {
            items.addAll(optionsItems);
        }
        if (wheel != null) {
            fillWheel();
        }
    }

    @Override
    protected View createWheels() {
        wheel = new NumberPicker(context);
        wheel.setId(ViewIds.options1);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        fillWheel();
        return wheel;
    }

    private void fillWheel() {
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        // Shrink the range before the labels change, so the old range never outgrows them.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }

    @Override
    protected void onSubmit(View submitButton) {
        // With no options there is nothing to choose.
        if (items.isEmpty() || mPickerOptions.optionsSelectListener == null) {
            return;
        }
        mPickerOptions.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, submitButton);
    }
}
