// Stand-in for Android-PickerView's PickerOptions (com.bigkoo.pickerview, contrarywind), which no registry serves here.
// Written from the app's calls: the settings a picker is built from.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public Context context;
    public String textContentConfirm;
    public String textContentCancel;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public boolean cyclic;

    public PickerOptions(int buildType) {
    }
}
