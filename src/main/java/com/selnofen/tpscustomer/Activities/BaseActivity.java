/*
 * Builds every legacy screen's view in code. onCreate makes a RelativeLayout root with a title
 * TextView at its top and sets it as the content view; prepareContentContainer then adds the
 * container below that title. Subclasses must call super.onCreate before touching rootLayout or
 * titleView, and call prepareContentContainer after it. appData points at the one shared AppData.
 */
package com.selnofen.tpscustomer.Activities;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnofen.tpscustomer.AppData;

/**
 * The base of this package's screens: a title over the screen's root layout, the content
 * container a screen fills below the title, and the data the app shares with these screens.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected final AppData appData = AppData.INSTANCE;
    protected RelativeLayout rootLayout;
    protected TextView titleView;
    protected RelativeLayout contentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new RelativeLayout(this);
        titleView = new TextView(this);
        // A generated id is needed because the container's BELOW rule refers to the title by id.
        titleView.setId(View.generateViewId());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // Converts 16dp to pixels: at density 2.0 this gives 32 px on each side, and rounding
        // turns density 1.5 into 24 px.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        rootLayout.addView(titleView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(rootLayout);
    }

    /**
     * Places an empty content container below the title, filling the rest of the screen.
     */
    protected void prepareContentContainer() {
        // The container is built only once; later calls reuse it, so repeated calls never stack
        // containers.
        if (contentContainer == null) {
            contentContainer = new RelativeLayout(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, titleView.getId());
            rootLayout.addView(contentContainer, params);
        }
        // Emptied on every call, the first included, so each screen fills a blank container and
        // earlier children are dropped.
        contentContainer.removeAllViews();
    }
}
