// Stand-in for the MPay SDK's form encoder (named internal.support.order.form.FormEncoder in the
// copy; the SDK's own class is not in the tree).
package internal.support.order.form;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class FormEncoder {
    private FormEncoder() {
    }

    /**
     * The values as "key=value" pairs joined by "&", keys in ascending order (the order the
     * signature is made over); values are written as they are.
     */
    public static String encode(Map map) {
        List<String> keys = new ArrayList<>();
        for (Object key : map.keySet()) {
            keys.add(String.valueOf(key));
        }
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(key).append('=').append(map.get(key));
        }
        return builder.toString();
    }
}
