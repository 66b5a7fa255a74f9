/*
 * Feeds the coupon pager one CouponCardFragment per coupon. newInstance flattens a coupon into a
 * Bundle of strings (name, offer, code lines, end date, fine print), so a card can rebuild from
 * its arguments alone after the state adapter destroys and restores it. onCreateView reads that
 * Bundle back into the card layout. The adapter keeps the list it was given rather than a copy, so
 * changes to that list show only after notifyDataSetChanged.
 */
package com.selnofen.tpscustomer.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selnofen.tpscustomer.R;

import java.util.ArrayList;
import java.util.List;

import app.coupons2.Coupon;

/**
 * The coupon pager's pages (MyCouponsActivity): one card per wallet coupon, in the wallet's order.
 */
public class CouponPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Coupon> coupons;

    public CouponPagerAdapter(FragmentManager fragmentManager, List<Coupon> coupons) {
        // With this behaviour only the page on screen reaches RESUMED, and neighbouring pages stop
        // at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Makes a new fragment on each call; the state adapter calls this only for pages it holds
        // no fragment for.
        return CouponCardFragment.newInstance(coupons.get(position));
    }

    /**
     * One coupon's card: its name, offer, codes to show at the exit, validity and fine print.
     */
    public static class CouponCardFragment extends Fragment {

        static CouponCardFragment newInstance(Coupon coupon) {
            ArrayList<String> codes = new ArrayList<>();
            for (Coupon.Code code : coupon.getCouponCodes()) {
                // Codes without a value are skipped; for example, a bar-code title Entry with code
                // 1234 becomes the line Entry: 1234, and an untitled code stays just 1234.
                if (code.getCode() != null) {
                    codes.add(code.getBarCodeTitle() != null ? code.getBarCodeTitle() + ": " + code.getCode() : code.getCode());
                }
            }
            Bundle args = new Bundle();
            args.putString("name", coupon.getCouponName());
            args.putString("offer", coupon.getOffer());
            args.putStringArrayList("codes", codes);
            // Keeps only the part before the first T, so a value shaped like YYYY-MM-DDThh:mm:ss
            // keeps YYYY-MM-DD, and a string with no T is kept whole.
            args.putString("endDate", coupon.getEndDate() == null ? null : coupon.getEndDate().split("T")[0]);
            args.putString("finePrint", coupon.getFinePrint());
            CouponCardFragment fragment = new CouponCardFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // attachToRoot is false because the pager adds the view to its container itself.
            View card = inflater.inflate(R.layout.coupon_card, container, false);
            // Throws if the fragment has no arguments, so cards must be created through
            // newInstance.
            Bundle args = requireArguments();
            ((TextView) card.findViewById(R.id.coupon_card_name)).setText(args.getString("name"));
            ((TextView) card.findViewById(R.id.coupon_card_offer)).setText(args.getString("offer"));
            ((TextView) card.findViewById(R.id.coupon_card_codes)).setText(String.join("\n", args.getStringArrayList("codes")));
            // A missing end date clears the text instead of filling the template with null.
            String endDate = args.getString("endDate");
            ((TextView) card.findViewById(R.id.coupon_card_end_date)).setText(endDate == null ? null : getString(R.string.coupon_card_valid_until, endDate));
            ((TextView) card.findViewById(R.id.coupon_card_fine_print)).setText(args.getString("finePrint"));
            return card;
        }
    }
}
