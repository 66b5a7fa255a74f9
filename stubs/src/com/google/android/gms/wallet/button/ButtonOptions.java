// Stand-in for com.google.android.gms.wallet.button.ButtonOptions (Google Pay, not served).
package com.google.android.gms.wallet.button;

public final class ButtonOptions {
    /**
     * Unlike Google Pay's ButtonOptions, this stub has no getters to read these back.
     */
    String allowedPaymentMethods;
    int buttonType;

    private ButtonOptions() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final ButtonOptions options = new ButtonOptions();

        public Builder setAllowedPaymentMethods(String allowedPaymentMethods) {
            options.allowedPaymentMethods = allowedPaymentMethods;
            return this;
        }

        public Builder setButtonType(int buttonType) {
            options.buttonType = buttonType;
            return this;
        }

        public ButtonOptions build() {
            return options;
        }
    }
}
