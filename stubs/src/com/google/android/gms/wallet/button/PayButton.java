// Stand-in for com.google.android.gms.wallet.button.PayButton (Google Pay, not served): a plain
// button that reads "Pay with Google Pay" once initialized.
package com.google.android.gms.wallet.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PayButton extends FrameLayout {
    public PayButton(Context context) {
        this(context, null);
    }

    public PayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /**
     * The options are ignored here; the real PayButton draws the branded button for the given
     * type.
     */
    public void initialize(ButtonOptions options) {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("Pay with Google Pay");
        label.setGravity(Gravity.CENTER);
        label.setDuplicateParentStateEnabled(true);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
