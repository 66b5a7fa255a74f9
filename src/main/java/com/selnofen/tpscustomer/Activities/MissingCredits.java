/*
 * Explains with text and two images how to claim missing credits, then takes a ticket number and
 * looks it up on a background thread. The lookup result picks one of three messages and sets the
 * screen state. Only the success state makes a confirmed dialog close the screen.
 */
package com.selnofen.tpscustomer.Activities;

import static com.selnofen.tpscustomer.helpers.LayoutHelper.place;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnofen.tpscustomer.R;
import com.selnofen.tpscustomer.ScreenMetrics.ScreenState;
import com.selnofen.tpscustomer.CouponWalletError;
import com.selnofen.tpscustomer.network.api.TicketLookup;
import com.selnofen.tpscustomer.widgets.ActionButton;
import com.selnofen.tpscustomer.widgets.TicketInputField;

public class MissingCredits extends BaseActivity {

    TicketInputField ticketField;

    /**
     * The lookup result is held in a local variable captured by the posted callback rather than in
     * a shared field.
     */
    private void lookupTicket() {
        clearMessages();
        showProgress(R.string.looking_up_ticket_dots);
        new Thread(() ->{
            // The network call runs off the main thread, and the ticket number is read from the
            // field at the moment the lookup starts.
            CouponWalletError result = TicketLookup.lookup(ticketField.getText());
            (new Handler(Looper.getMainLooper())).post(() ->{
                hideProgress();
                switch(result){
                    case NONE:
                        showMessage(getString(R.string.generic_success), getString(R.string.dialog_missing_points_success_message));
                        metrics.state = ScreenState.ShowingMissingCredits;
                        break;
                    // NOT_FOUND and every other error both set TicketNotFound, so neither lets
                    // onDialogConfirm close the screen; they differ only in the message text.
                    case NOT_FOUND:
                        showMessage(getString(R.string.generic_error), getString(R.string.dialog_missing_points_not_found_message));
                        metrics.state = ScreenState.TicketNotFound;
                        break;
                    default:
                        showMessage(getString(R.string.generic_error), getString(R.string.dialog_missing_points_failed_message));
                        metrics.state = ScreenState.TicketNotFound;
                        break;
                }
            });
        }).start();
    }

    @Override
    public void onDialogConfirm(){
        task.busy=false;
        task.dismiss();
        // Only after a successful lookup does confirming close the screen, through
        // finishAfter(300); after an error the screen stays open for another try.
        if(metrics.state==ScreenState.ShowingMissingCredits){
            finishAfter(300);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        titleView.setText(R.string.missing_credits);
        initContent();
        {
            final TextView infoText= new TextView(this);
            place(contentLayout,infoText, getString(R.string.missing_credits_info),16,false,true,Color.BLACK,true,false,dp(15),dp(15),dp(15), dp(15),false);
        }
        {
            final RelativeLayout box=new RelativeLayout(this);
            place(contentLayout,box,0,true,false,0,0,0,0,0,0);
            final ImageView imageView=new ImageView(this);
            place(box,imageView,"receipts.webp",dp(300),false,true,true,false,false,0,0,0,0);
        }
        {
            final TextView infoText= new TextView(this);
            place(contentLayout,infoText, getString(R.string.missing_credits_info2),16,false,true,Color.BLACK,true,false,dp(15),dp(15),dp(15), dp(15),false);
        }
        {
            final RelativeLayout box=new RelativeLayout(this);
            place(contentLayout,box,0,true,false,0,0,0,0,0,0);
            final ImageView imageView=new ImageView(this);
            place(box,imageView,"cardWithHighlight.webp",dp(300),false,true,true,false,false,0,0,0,0);
        }
        final RelativeLayout lookupBox=new RelativeLayout(this);
        place(contentLayout,lookupBox, metrics.backgroundColor,true,false,metrics.margin,dp(250),0, dp(15),0,0);
        {
            final TextView label=new TextView(this);
            place(lookupBox,label, getString(R.string.enter_ticket_number),18,true,false,Color.BLACK,true,false,false,false,0,dp(15),0,dp(15));
        }
        ticketField =new TicketInputField(root,lookupBox,this,Color.BLACK,Color.WHITE,true,false,false,0,dp(40),0,0,"",false,false,true,false,false);
        final ActionButton lookupTicket=new ActionButton(lookupBox,this,ActionButton.Style.large_b_bg_y_t, getString(R.string.submit).toUpperCase(),true,false,false,false,0,dp(125),0,0);
        lookupTicket.onClick =()-> lookupTicket();

    }
}
