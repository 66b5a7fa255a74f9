/*
 * Lets the user type where their car is parked, stores that text in shared preferences under the
 * car location key, and offers a clear icon that wipes both the field and the stored value after a
 * confirmation dialog. The screen state in metrics tells the shared dialog callbacks which action
 * the user was confirming: the clear icon sets ClearField before asking, and a successful save
 * sets CarLocation before showing its message. The stored value is read back into the field when
 * the screen is built.
 */
package com.selnofen.tpscustomer.Activities;

import static com.selnofen.tpscustomer.helpers.AppPrefs.prefs;
import static com.selnofen.tpscustomer.helpers.AppPrefs.save;
import static com.selnofen.tpscustomer.helpers.LayoutHelper.place;
import static com.selnofen.tpscustomer.helpers.style.ThemeHelper.setCustom;
import static com.selnofen.tpscustomer.helpers.style.ThemeHelper.setDefault;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnofen.tpscustomer.R;
import com.selnofen.tpscustomer.ScreenMetrics.ScreenState;
import com.selnofen.tpscustomer.widgets.ActionButton;

public class CarLocator extends com.selnofen.tpscustomer.Activities.BaseActivity {

    private TextWatcher locationWatcher=new LocationTextWatcher(this);
    /**
     * Consumes the touch and only asks for confirmation; the field and preference are cleared
     * later, in onDialogConfirm, once the ClearField state is confirmed.
     */
    private View.OnTouchListener clearTouchListener =(view, event)-> {

        metrics.state= ScreenState.ClearField;
        showConfirmation(R.string.clear_spot, R.string.clear_spot_warning,R.string.clear,R.string.cancel);
        return true;
    };
    ImageView clearIcon;
    private EditText locationInput;

    /**
     * Trims the input first, so a value of only spaces counts as empty: the state then becomes
     * UserInfoUpdateError and nothing is saved or shown. Otherwise the trimmed text overwrites the
     * stored location and a success message opens, and confirming it lands in the CarLocation
     * branch of onDialogConfirm.
     */
    private void saveLocation(){
        String location=locationInput.getText().toString().trim();

        if(location.length()<1){
            metrics.state= ScreenState.UserInfoUpdateError;
        }else{
            setDefault(getResources());
            metrics.state= ScreenState.CarLocation;
            save("prefs_key_car_location",locationInput.getText().toString().trim(),CarLocator.this);
            showMessage(R.string.success,R.string.location_saved);
        }
    }

    /**
     * Shows the clear icon only while the trimmed text is non-empty, e.g. "  " hides it and "B12"
     * shows it; does nothing until both views exist.
     */
    final void updateClearIcon(){
        if (clearIcon != null&&locationInput!=null) {
            final String s=locationInput.getText().toString().trim();
            clearIcon.setVisibility(TextUtils.isEmpty(s)?View.INVISIBLE:View.VISIBLE);
        }
    }

    @Override
    public void onDialogCancel() {
        task.busy=false;
        task.dismiss();
        switch(metrics.state){
            case ClearField:
                break;
        }
    }

    @Override
    public void onDialogConfirm() {
        task.busy=false;
        task.dismiss();
        switch(metrics.state){
            case ClearField:
                locationInput.setText("");
                // Stores an empty string rather than removing the key, so later reads of the key
                // with an empty default see the same result.
                save("prefs_key_car_location", "", this);

                // Re-checks the icon now that the field is empty, which hides it.
                updateClearIcon();
                break;
            case CarLocation:
                if(metrics.state!= ScreenState.UserInfoUpdateError){
                    finishAfter(300);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(R.string.car_locator);
        setCustom(getResources());
        // The saved location, or an empty string when none was ever stored, pre-fills the input
        // below.
        final String carLocation=prefs(this).getString("prefs_key_car_location", "");
        final RelativeLayout contentLayout=new RelativeLayout(this);
        place(root,contentLayout,Color.parseColor("#fccd1f"),false,false,false,false,metrics.margin,dp(110),0,metrics.padding,0,0);
        {
            final TextView label=new TextView(this);
            place(contentLayout,label,getString(R.string.my_car_is_parked_at),16,true,false,Color.BLACK,true,false,false,false,0,dp(20),0,0);
        }
        {
            locationInput =new EditText(this);
            locationInput.setText(carLocation);
            place(root,contentLayout,locationInput,24,getString(R.string.tap_to_enter_space_number),Color.BLACK,0,Color.BLACK,0,0,true,false,false,false,0,dp(46),0,0,false,false);
            locationInput.setGravity(Gravity.CENTER_HORIZONTAL);
            locationInput.addTextChangedListener(locationWatcher);
        }
        {
            clearIcon=new ImageView(this);
            place(contentLayout,clearIcon, b.g.a.a_2.c(this, R.drawable.ic_clear_white),false,false,true,false,0,dp(52),dp(10),0);
            clearIcon.setOnTouchListener(clearTouchListener);
            // Run once the icon exists so that it starts hidden when no location was loaded.
            updateClearIcon();
        }
        {
            final ActionButton button=new ActionButton(root,this,ActionButton.Style.large_b_bg_w_t, getString(R.string.continue_label).toUpperCase(),true,false,false,false,0,dp(224),0,0);
            button.onClick =()-> saveLocation();
        }
    }
}
