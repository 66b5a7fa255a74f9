/*
 * Hosts the transaction screens in one fragment container. Callers build the launch intent through
 * the companion, optionally with a transaction number, and the first creation picks the starting
 * fragment from that number: a non-blank one opens its receipt, otherwise the list is shown. The
 * navigator callbacks then swap the container's fragment for the expense-provider screen or a
 * receipt, putting each change on the back stack so Back returns to the screen before.
 */
package com.selnofen.tpscustomer.ui.transaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import base.BaseActivity;
import com.selnofen.tpscustomer.util.FragmentHelper;

import app.transactions.detail.ExpenseProvidersFragment;
import app.transactions.detail.TransactionReceiptFragment;
import dagger.hilt.android.AndroidEntryPoint;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@AndroidEntryPoint(BaseActivity.class)
public final class TransactionActivity extends Hilt_TransactionActivity implements
    TransactionNavigator {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Default-argument bridge: bit 2 of the mask means the transaction number was omitted.
        public static Intent createIntent$default(
            Companion companion,
            Context context,
            String transactionNumber,
            int mask,
            Object obj
        ) {
            // For example, a caller that passes only the context sets mask 2, so the number
            // becomes null and onCreate later falls back to the list.
            if ((2 & mask) != 0) {
                transactionNumber = null;
            }

            return companion.createIntent(context, transactionNumber);
        }

        /**
         * Stores the number under the same key onCreate reads. A null or blank value is accepted
         * and later selects the list screen, while a null context throws before the intent is
         * built.
         */
        public final Intent createIntent(Context context, String ppaTransactionNumber) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, TransactionActivity.class)
                .putExtra("ppaTransactionNumberKey", ppaTransactionNumber);
            Intrinsics.checkExpressionValueIsNotNull(intent, "Intent(context, Transact…ER, ppaTransactionNumber)");
            return intent;
        }
    }

    @Override
    public void openExpenseProvider() {
        FragmentTransaction transaction = FragmentHelper.getFragmentManager(this).beginTransaction();
        // Recording the replace on the back stack lets Back restore whichever fragment was in the
        // container before.
        transaction.addToBackStack((String) null);
        transaction.replace(fragmentContainerId(), ExpenseProvidersFragment.Companion.newInstance(), ExpenseProvidersFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    public void showTransactionDetail(String transactionNumber) {
        // Only null is rejected here, and the number goes to the receipt as given, since blank
        // strings are not filtered on this path.
        Intrinsics.checkParameterIsNotNull(transactionNumber, "transactionNumber");
        FragmentTransaction transaction = FragmentHelper.getFragmentManager(this).beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull(transaction, "transaction");
        transaction.addToBackStack((String) null);
        Fragment f = TransactionReceiptFragment.Companion.newInstance(transactionNumber);
        transaction.replace(fragmentContainerId(), f, TransactionReceiptFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the earlier fragments itself and adding again would put a second copy in the container.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = FragmentHelper.getFragmentManager(this).beginTransaction();
            Intrinsics.checkExpressionValueIsNotNull(transaction, "transaction");
            Intent intent = FragmentHelper.getActivityIntent((Activity)this);
            Fragment f;
            String transactionNumber = intent.getStringExtra("ppaTransactionNumberKey");
            boolean showList;
            // Null, empty and whitespace-only numbers all count as absent: "  " gives showList
            // true, while "A17" gives false.
            if (transactionNumber == null) {
                showList = true;
            } else {
                CharSequence text = (CharSequence)transactionNumber;
                if (StringsKt.isBlank(text)) {
                    showList = true;
                } else {
                    showList = false;
                }
            }

            Class tag;
            if (showList) {
                f = TransactionListFragment.Companion.newInstance();
                tag = TransactionListFragment.class;
            } else {
                f = TransactionReceiptFragment.Companion.newInstance(transactionNumber);
                tag = TransactionReceiptFragment.class;
            }

            // The first fragment uses add with no back-stack entry, so it stays as the container's
            // base rather than being popped by Back.
            transaction.add(fragmentContainerId(), f, tag.getSimpleName());
            transaction.commit();
        }
    }

}
