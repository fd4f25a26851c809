// Stand-in for Android-PickerView's OnTimeSelectListener (com.bigkoo.pickerview, contrarywind), which no registry serves here.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the chosen date when the user confirms a time picker. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
