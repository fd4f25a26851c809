// Stand-in for the Meiqia SDK's MQTimeUtils (com.meiqia.meiqiasdk.util), which no registry serves
// here: the time label shown beside a message.
package com.meiqia.meiqiasdk.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MQTimeUtils {

    /** "HH:mm" for today, "MM-dd HH:mm" earlier this year, else "yyyy-MM-dd HH:mm". */
    public static String parseTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(then.getTime());
    }
}
