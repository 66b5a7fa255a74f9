/*
 * Shows the customer's coupons as swipeable pages, with one row of dot indicators. onCreate reads
 * an optional coupon id from the launching intent and inflates the layout into the base class's
 * content container. setupViewPager then binds a CouponPagerAdapter over appData.customerCoupons,
 * builds one dot per coupon and jumps to the page whose coupon id matches. updateIndicators marks
 * the dot at the pager's current item as selected. The page-change listener is handed this
 * activity when it is created.
 */
package com.selnofen.tpscustomer.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.selnofen.tpscustomer.R;
import com.selnofen.tpscustomer.adapters.CouponPagerAdapter;
import com.selnofen.tpscustomer.util.DensityUtils;

import java.util.ArrayList;

public class MyCouponsActivity extends BaseActivity {

    // Variables
    public static final String CUSTOMER_COUPON_ID_TO_SHOW_ARG = "CUSTOMER_COUPON_ID_TO_SHOW_ARG";
    private ViewPager viewPager;
    /**
     * One dot view per coupon, in the same order as the pager pages, so index j of this list
     * matches page j.
     */
    private ArrayList<View> progressIndicators;
    /**
     * Stays -1 unless the intent supplies an id. goToInitialCoupon treats any negative value as no
     * coupon requested.
     */
    private int initialCouponId = -1;


    /**
     * A negative id opens the screen on the first coupon; a non-negative id selects the coupon
     * with that customer coupon id, if one exists.
     */
    public static Intent newIntent(Context context, int initialCouponId) {
        Intent myCouponsActivityIntent = new Intent(context, MyCouponsActivity.class);
        myCouponsActivityIntent.putExtra(CUSTOMER_COUPON_ID_TO_SHOW_ARG, initialCouponId);
        return myCouponsActivityIntent;
    }

    // ViewPager setup
    private ViewPager.OnPageChangeListener pageChangeListener = new CouponPageListener(this);

    /**
     * The indicators must be built before goToInitialCoupon, because that method calls
     * updateIndicators, which walks progressIndicators.
     */
    private void setupViewPager(View view) {
        viewPager = view.findViewById(R.id.view_pager);
        CouponPagerAdapter pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager(),
                appData.customerCoupons);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        int size = appData.customerCoupons.size();
        createProgressIndicators(view, size);
        goToInitialCoupon();
    }

    // Rest of UI setup
    private void createProgressIndicators(View view, int numItems) {
        // Get the size of progress circles from the dimensions value
        int size = getResources().getDimensionPixelSize(R.dimen.progress_circle_current_radius);

        progressIndicators = new ArrayList<>();
        ViewGroup progressLayout = view.findViewById(R.id.progress_layout);
        for (int j = 0; j < numItems; j++) {
            // Create an empty view for the indicator circle
            View nextCircle = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(DensityUtils.dpToPx(2.0F), 0, DensityUtils.dpToPx(2.0F), 0);
            nextCircle.setLayoutParams(params);
            // The state-list background lets the setSelected call in updateIndicators change how a
            // dot looks, without swapping drawables.
            nextCircle.setBackgroundResource(R.drawable.progress_indicator_state_list);
            progressLayout.addView(nextCircle);
            progressIndicators.add(nextCircle);
        }
        // Marks the pager's starting page at first; goToInitialCoupon may move the selection
        // afterwards.
        updateIndicators();
    }

    private void goToInitialCoupon() {
        // If we haven't been given an initial coupon, stay on the first page
        if (initialCouponId < 0) {
            return;
        }

        // Otherwise, find the index of the initial coupon
        for (int j = 0; j < appData.customerCoupons.size(); j++) {
            // The first coupon with a matching id wins. If none matches, the loop ends and the
            // pager stays on page 0 with no error.
            if (appData.customerCoupons.get(j).getCustomerCouponId() == initialCouponId) {
                viewPager.setCurrentItem(j);
                updateIndicators();
                return;
            }
        }
    }

    // Progress indicator logic for page changes
    final void updateIndicators() {
        // Selects exactly one dot when the current item is in range. For example, with 4 coupons
        // on page 2, dots 0, 1 and 3 are cleared and dot 2 is selected.
        int currentItem = viewPager.getCurrentItem();
        for (int j = 0; j < progressIndicators.size(); j++) {
            boolean current = false;
            if (j == currentItem) {
                current = true;
            }
            View indicator = progressIndicators.get(j);
            indicator.setSelected(current);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Base class setup
        titleView.setText(R.string.my_coupons);
        rootLayout.setBackgroundColor(appData.backgroundColor);

        // Get the initial coupon ID to use, if there is one
        Intent intent = getIntent();
        // A missing extra yields -1, which keeps the first page.
        initialCouponId = intent.getIntExtra(CUSTOMER_COUPON_ID_TO_SHOW_ARG, -1);

        // Runs before contentContainer is inflated into and added to below.
        prepareContentContainer();
        // attachToRoot is false so that the view can be added on the next lines with explicit
        // MATCH_PARENT parameters.
        View myCouponsView = getLayoutInflater().inflate(R.layout.activity_my_coupons, contentContainer, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentContainer.addView(myCouponsView, params);

        setupViewPager(myCouponsView);
    }
}
