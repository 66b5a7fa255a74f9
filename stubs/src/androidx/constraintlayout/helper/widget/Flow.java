package androidx.constraintlayout.helper.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.Group;

/**
 * Stands in for ConstraintLayout 2's Flow, whose library does not compile with this build's aapt
 * (ConstraintLayout 1.1.3 is used). Like Flow, it is a helper whose visibility applies to the
 * views it references (constraint_referenced_ids); it does not arrange them: they keep their own
 * constraints.
 */
public class Flow extends Group {
    public Flow(Context context) {
        super(context);
    }

    /**
     * Unlike the library's Flow, this stub reads no flow_* attributes such as flow_wrapMode.
     */
    public Flow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Flow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
