/*
 * Small TextView helpers; view removal is delegated to ViewUtils.
 */
package frame.utils;

import android.view.View;
import android.widget.TextView;

public class VUtils {

    /** Shows prefix + value; a null value shows as "". */
    public static void setText(TextView tv, String prefix, String value) {
        // prefix is not checked, so string concatenation renders a null prefix as the text "null".
        tv.setText(prefix + (value == null ? "" : value));
    }

    public static void setText(TextView tv, String value) {
        tv.setText(value);
    }

    public static void removeSelfFromParent(View view) {
        ViewUtils.removeSelfFromParent(view);
    }
}
