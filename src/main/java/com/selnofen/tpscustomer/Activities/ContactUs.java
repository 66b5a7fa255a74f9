/*
 * Builds a feedback form with category, location, name, phone, email and comments, and sends it to
 * a feedback service on a background thread, reporting the outcome in the shared dialog. When the
 * shared location list in metrics is still empty, onCreate fetches it first and only builds the
 * form once the list has entries, because the location picker is filled from those names. Members
 * above level 2 also see a support panel and a FAQ box above the fields. submitFeedback validates
 * the fields in a fixed order, and a confirmed or closed dialog ends the screen only after the
 * state has been set to FeedbackSent.
 */
package com.selnofen.tpscustomer.Activities;

import static com.selnofen.tpscustomer.helpers.LayoutHelper.place;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnofen.tpscustomer.CouponWalletError;
import com.selnofen.tpscustomer.R;
import com.selnofen.tpscustomer.ScreenMetrics.ScreenState;
import com.selnofen.tpscustomer.models.ContactItem;
import com.selnofen.tpscustomer.network.api.FeedbackClient;
import com.selnofen.tpscustomer.network.api.LocationFetcher;
import com.selnofen.tpscustomer.validation.Validation;
import com.selnofen.tpscustomer.widgets.ActionButton;
import com.selnofen.tpscustomer.widgets.EmailField;
import com.selnofen.tpscustomer.widgets.MultiLineField;
import com.selnofen.tpscustomer.widgets.SpinnerField;

import java.util.ArrayList;

public class ContactUs extends BaseActivity {

    ScrollView formScroll;
    LinearLayout formLayout;
    private SpinnerField categoryPicker;
    private SpinnerField locationPicker;
    EmailField firstNameField, lastNameField, phoneField, emailField;
    MultiLineField commentsField;

    /**
     * Copies each item's name into an array in the same order, so picker positions match list
     * positions; an empty list yields an empty array.
     */
    private String[] extractNames(final ArrayList<ContactItem> items){
        final String[]names=new String[items.size()];
        for(int z=0;z<items.size();z++){
            names[z] = items.get(z).name;
        }
        return names;
    }

    private void buildForm(){
        // Levels 3 and 4 each fill the black panel with their own image and two texts; any higher
        // level still gets the panel and the FAQ box, but no case below adds content to the panel.
        if(metrics.memberLevel > 2) {
            final RelativeLayout customerSupport=new RelativeLayout(this);
            place(formLayout,customerSupport,Color.BLACK,true,false,dp(302),dp(80),0, dp(15),0,0);
            final ImageView imageView=new ImageView(this);
            final TextView a=new TextView(this);
            final TextView b=new TextView(this);
            switch(metrics.memberLevel){
                case 3:
                {
                    place(customerSupport,imageView,"goldcontact.webp",dp(35),true,false,true,false,false,dp(19),0,0,0);
                    place(customerSupport,a, getString(R.string.gold_customer_service),14,true,false, Color.parseColor("#FDDA4A"),true,false,false,false,0,dp(24),0,0,true);
                    place(customerSupport,b, getString(R.string.direct_customer_service_contact),12,false,false,Color.WHITE,true,false,false,false,0,dp(42),0,0,true);
                    break;
                }
                case 4:
                {
                    place(customerSupport,imageView,"platinumcontact.webp",dp(35),true,false,true,false,false,dp(19),0,0,0);
                    place(customerSupport,a, getString(R.string.platinum_customer_service),14,true,false,Color.parseColor("#FEFBE7"),true,false,false,false,0,dp(24),0,0,true);
                    place(customerSupport,b, getString(R.string.elite_customer_service_contact),12,false,false,Color.WHITE,true,false,false,false,0,dp(42),0,0,true);
                    break;
                }
            }
            final RelativeLayout faqBox=new RelativeLayout(this);
            place(formLayout,faqBox, Color.WHITE,true,false,dp(302),0,0,0,0,0);
            {
                final TextView faqTextView=new TextView(this);
                place(faqBox,faqTextView, getString(R.string.click_to_hear_answers_to_faq),22,false,false, Color.parseColor("#C6A521"),true,false,false,false, dp(19), dp(19), dp(19),0,true);
                faqTextView.setOnClickListener(v-> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.garage-company.example/support/faqs"))));
                final TextView c=new TextView(this);
                place(faqBox,c, getString(R.string.call_to_get_in_touch_with_staff),16,false,false, Color.BLACK,true,false,false,false, dp(10), dp(81), dp(10), dp(19),true);
            }
        }
        // The first entry is a placeholder: submitFeedback compares the selection against this
        // same text, ignoring case, to reject a submission with no category chosen, so both
        // strings must change together.
        final String[] categories={"Select Category", "Corporate Discount", "Coupons", "Employment", "Facility Information",
                "Old frequent parker/punch card", "Rates", "Receipt requests", "Reservations", "Service Complaint",
                "Service Compliment", "Spot Club account login information", "Spot Club award certificate",
                "Spot Club card registration/activation", "Spot Club damaged/lost/stolen card",
                "Spot Club missing points", "Spot Club point transfer", "Travel agent coupon/discount"};
        categoryPicker =new SpinnerField(formLayout,this,getString(R.string.category)+"*",categories,true,false,false,0,dp(15),0,0);
        locationPicker =new SpinnerField(formLayout,this,getString(R.string.location)+"*",extractNames(metrics.locations),true,false,false,0,0,0,0);

        firstNameField =new EmailField(root,formLayout,this,getString(R.string.first_name)+"*",true,false,false,0,0,0,0,"",false,false,false,true);
        firstNameField.setText(metrics.firstName);

        lastNameField =new EmailField(root,formLayout,this,getString(R.string.last_name)+"*",true,false,false,0,0,0,0,"",false,false,false,true);
        lastNameField.setText(metrics.lastName);

        phoneField =new EmailField(root,formLayout,this,getString(R.string.phone)+"*",true,false,false,0,0,0,0,getString(R.string.phone_hint),false,false,true,true);
        // With at most 10 characters here and the check for fewer than 10 in submitFeedback, a
        // phone number is accepted only at exactly 10 characters.
        phoneField.setMaxLength(10);
        phoneField.setText(metrics.phone);

        emailField =new EmailField(root,formLayout,this,getString(R.string.email)+"*",true,false,false,0,0,0,0,"",false,true,false,true);
        emailField.setText(metrics.email);

        commentsField =new MultiLineField(root,formLayout,this,getString(R.string.comments)+"*",dp(200),true,false,false,0,0,0,0,"",false);

        final RelativeLayout buttonWrapper=new RelativeLayout(this);
        // The submit button sits in its own wrapper added to root rather than to the scrolling
        // form layout, so it is not part of the scrolled content.
        place(root, buttonWrapper,Color.BLACK,false,false,false,true, metrics.margin, metrics.padding,0,0, 0, 0);
        final ActionButton button=new ActionButton(buttonWrapper,this,ActionButton.Style.simple_yellow, getString(R.string.submit).toUpperCase(),true,true,false,false,0,0, 0, 0);
        button.onClick =()-> submitFeedback();
    }

    /**
     * Closes the screen only after a successful send; error dialogs leave the state short of
     * FeedbackSent and the screen open.
     */
    private void onFeedbackSent(){
        if(metrics.state==ScreenState.FeedbackSent){
            finishAfter(200);
        }
    }

    private void submitFeedback(){
        // Every validation failure reuses one dialog with an Error title: each branch only sets
        // the message and the shared task.show() at the end opens it. The first failing check
        // wins, e.g. an empty first name together with a bad email reports only the first name.
        task.setTitle(R.string.error);
        if(firstNameField.getText().length()<1){
            messageView.setText(R.string.please_enter_your_first_name);
        }else if(lastNameField.getText().length()<1){
            messageView.setText(R.string.please_enter_your_last_name);
        }else if(!Validation.Email.isValid(emailField.getText())){
            messageView.setText(R.string.please_enter_valid_email_address);
        }else if(phoneField.getText().length()<10){
            messageView.setText(R.string.please_enter_valid_phone_number);
        }else if(commentsField.getText().length()<1){
            messageView.setText(R.string.please_add_your_comments);
        }else if(categoryPicker.getSelectedItem().toString().equalsIgnoreCase("Select Category")){
            messageView.setText(R.string.please_select_category);
        }else{
            showProgress(getString(R.string.submitting_feedback_dots));
            new Thread(() -> {
                boolean threw = false;
                try {
                    // The device's Android release is appended after three line breaks with no
                    // space, e.g. comments "Late gate" on release 13 become "Late
                    // gate\n\n\nAndroid13".
                    final String comments = commentsField.getText() + "\n\n\nAndroid" + Build.VERSION.RELEASE;
                    // Category and location travel as one string, e.g. "Rates - " followed by the
                    // chosen location name.
                    final String category = categoryPicker.getSelectedItem().toString() + " - " + locationPicker.getSelectedItem();
                    // If send throws, result keeps its earlier value, so the callback below
                    // also checks whether send threw.
                    result = FeedbackClient.send(emailField.getText(), phoneField.getText(), firstNameField.getText(), lastNameField.getText(), category, comments);
                } catch (Exception e) {
                    threw = true;
                }
                final boolean sendFailed = threw;
                (new Handler(Looper.getMainLooper())).post(() ->{
                    hideProgress();
                    // Success needs both no exception and a NONE result; setting FeedbackSent is
                    // what later lets the dialog callbacks close the screen.
                    if(!sendFailed && result == CouponWalletError.NONE){
                        task.setTitle(R.string.message_sent);
                        messageView.setText(R.string.thank_you_for_your_feedback);
                        task.show();
                        metrics.state= ScreenState.FeedbackSent;
                    }else{
                        showMessage(R.string.error,R.string.server_error);
                    }
                });
            }).start();
            // Returns so the shared task.show() below is skipped; the background callback opens
            // its own dialog once the send finishes.
            return;
        }
        task.show();
    }

    @Override
    public void onDialogConfirm(){
        // Dismisses and clears the busy flag, then closes the screen only if the feedback was
        // sent.
        task.dismiss();
        task.busy=false;
        onFeedbackSent();
    }

    @Override
    public void onDialogClosed(){
        onFeedbackSent();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        titleView.setText(R.string.contact_us);
        root.setBackgroundColor(metrics.backgroundColor);
        formScroll=new ScrollView(this);
        formLayout=new LinearLayout(this);
        addScrollArea(root,formScroll,formLayout,metrics.width-(metrics.padding*2)-metrics.gap,metrics.padding);
        // The form is built only once locations exist, since the location picker needs their
        // names.
        if(metrics.locations.size()<1){
            showProgress(R.string.fetching_data_dots);
            new Thread(() ->{
                try {
                    // The fetch fills metrics.locations in place; an exception is ignored, and
                    // success is judged below by whether the list gained entries rather than by
                    // result.
                    result = LocationFetcher.fetchLocations(metrics.locations);
                } catch (Exception e) {
                }
                (new Handler(Looper.getMainLooper())).post(()-> {
                        hideProgress();
                        if (metrics.locations.size() > 0) {
                            buildForm();
                        } else {
                            // With no locations the form is never built, so the screen shows only
                            // the error message.
                            showMessage(R.string.error, R.string.server_error);
                        }
                    });
            }).start();
        }else{
            buildForm();
        }
    }
}
