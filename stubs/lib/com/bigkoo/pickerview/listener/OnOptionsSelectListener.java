// Stand-in for Android-PickerView's OnOptionsSelectListener (com.bigkoo.pickerview, contrarywind), which no registry serves here.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Told the chosen index of each wheel when the user confirms an options picker. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
