/*
 * Asks for an email address, checks its format, and requests a password reset for it on a
 * background thread, reporting the outcome in the shared dialog. The passwordReset flag in metrics
 * is cleared on creation and set only on success. It drives both onDialogConfirm, which closes the
 * screen shortly after the success dialog, and onResume, which finishes the screen if it comes
 * back after a reset.
 */
package com.selnofen.tpscustomer.Activities;

import static com.selnofen.tpscustomer.helpers.LayoutHelper.place;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.selnofen.tpscustomer.R;
import com.selnofen.tpscustomer.CouponWalletError;
import com.selnofen.tpscustomer.ScreenMetrics.ScreenState;
import com.selnofen.tpscustomer.network.api.FeedbackClient;
import com.selnofen.tpscustomer.validation.Validation;
import com.selnofen.tpscustomer.widgets.ActionButton;
import com.selnofen.tpscustomer.widgets.EmailField;

public class ForgotPassword extends com.selnofen.tpscustomer.Activities.BaseActivity {

    EmailField emailField;

    @Override
    public void onDialogConfirm(){
        // Both branches clear the busy flag and dismiss the dialog; only after a successful reset
        // is the screen also finished, after a short delay.
        if(metrics.passwordReset){
            task.busy=false;
            task.dismiss();
            finishAfter(200);
        }else{
            task.busy=false;
            task.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        titleView.setText(R.string.forgot_password);
        root.setBackgroundColor(metrics.backgroundColor);

        // Cleared here so a reset from an earlier visit does not close this screen in onResume or
        // on the first dialog confirm.
        metrics.passwordReset=false;

        initContent();

        final TextView headerText=new TextView(this);
        place(contentLayout,headerText, getString(R.string.reset_your_password),17,true,false,Color.BLACK,true,false,0,dp(15),0,0,true);

        emailField =new EmailField(root,contentLayout,this,getString(R.string.email),true,false,false,0,dp(15),0,0,"",false,true,false,false);

        final ActionButton submitButton=new ActionButton(contentLayout,this,ActionButton.Style.large_b_bg_w_t,getString(R.string.submit).toUpperCase(),true,false,false,false,0,dp(20), 0, 0);
        submitButton.onClick =()-> {

            clearMessages();

            // An invalid address is rejected before any request is made, so the background thread
            // only ever runs with an address that passed this check.
            if(!Validation.Email.isValid(emailField.getText())){
                showMessage(R.string.error,R.string.please_enter_valid_email_address);
            }else{
                showProgress(R.string.working_dots);
                Thread submitter=new Thread(()-> {
                    try {
                        // An exception is reported as a server error without reading result.
                        result = FeedbackClient.requestPasswordReset(emailField.getText(), "");
                    } catch (Exception e1) {
                        new Handler(Looper.getMainLooper()).post(()->{
                            hideProgress();
                            showMessage(R.string.error,R.string.server_error_try_again);
                        });
                        return;
                    }
                    final Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(()->{
                        hideProgress();
                        if(result == CouponWalletError.NONE){
                            // Keeps the address that was reset in metrics.email before flagging
                            // the reset as done.
                            metrics.email = emailField.getText();
                            metrics.passwordReset = true;
                            task.setTitle(R.string.success);
                            messageView.setText(getString(R.string.reset_password_success));
                            task.show();
                            metrics.state = ScreenState.ResetPasswordSuccess;
                        }else{
                            // NOT_FOUND gets its own email-not-found text; every other error code
                            // shows the generic try-again message, the same one shown when the
                            // request throws.
                            showMessage(R.string.error,result == CouponWalletError.NOT_FOUND ? R.string.email_not_found_please_try_again : R.string.server_error_try_again);
                        }
                    });
                });
                submitter.start();
            }
        };
    }

    @Override
    public void onResume(){
        super.onResume();
        // Leaves at once if a reset succeeded while this screen was in the background.
        if(metrics.passwordReset){
            finish();
        }
    }
}
