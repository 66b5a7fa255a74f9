/*
 * Shows four expense-provider cards and handles connecting and disconnecting them for the current
 * user. onCreate starts a background load, and refreshProviderViews then rebuilds the container
 * from appState.expenseProviders. When a connected provider is reported, that card is read-only
 * with a disconnect action and the others are covered, disabled forms; otherwise each provider
 * gets an inactive form, a pending form or no card. Connect and disconnect requests run on plain
 * threads, put their result in the shared lastError field and post back to the main looper.
 * dialogState records what the visible dialog is about, so onDialogConfirmed knows whether to
 * disconnect, call reloadDelayed(300) or do nothing; codes 1 to 4 stand for Certify, Expensify,
 * Concur and Chrome River throughout.
 */
package com.selnofen.tpscustomer.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnofen.tpscustomer.ActivityTask;
import com.selnofen.tpscustomer.CouponWalletError;
import com.selnofen.tpscustomer.R;
import com.selnofen.tpscustomer.model.ConnectionState;
import com.selnofen.tpscustomer.model.ExpenseProviderStatus;
import com.selnofen.tpscustomer.network.api.ExpenseProviderApi;
import com.selnofen.tpscustomer.network.api.FeedbackClient;
import com.selnofen.tpscustomer.ui.DensityUtils;
import com.selnofen.tpscustomer.ui.LayoutHelper;
import com.selnofen.tpscustomer.util.EmailValidator;
import com.selnofen.tpscustomer.widget.ActionButton;
import com.selnofen.tpscustomer.widget.EmailField;
import com.selnofen.tpscustomer.widget.OptInNotice;

public class ExpenseProviderActivity extends BaseActivity {

    /**
     * Records what the dialog on screen is about, so onDialogConfirmed knows what a confirm press
     * should do. Each of the four disconnecting values maps to one provider code.
     * connectionSuccessful and disconnected lead to reloadDelayed(300), and cancelledDialog makes
     * a confirm press do nothing.
     */
    private enum DialogState {
        connectionSuccessful,
        disconnectingCertify,
        disconnectingExpensify,
        disconnectingConcur,
        disconnectingChromeRiver,
        cancelledDialog,
        disconnected
    }

    /**
     * Views of the card built most recently for each provider. Every card builder reassigns its
     * provider's fields, so they always point at the cards from the latest rebuild. The connect
     * methods read the email field when the button is pressed, on the worker thread and again in
     * the posted callback.
     */
    EmailField certifyEmailField;
    EmailField expensifyEmailField;
    EmailField concurEmailField;
    EmailField chromeRiverEmailField;
    /**
     * Opt-in notices are disabled on covered and connected cards, and get a listener on inactive
     * and pending cards.
     */
    OptInNotice certifyOptIn;
    OptInNotice expensifyOptIn;
    OptInNotice concurOptIn;
    OptInNotice chromeRiverOptIn;
    /**
     * Connect buttons have a clickAction only on inactive and pending cards; on the covered forms
     * they are disabled and have no action.
     */
    ActionButton certifyConnectButton;
    ActionButton expensifyConnectButton;
    ActionButton concurConnectButton;
    ActionButton chromeRiverConnectButton;
    /**
     * Set only by the connected-card builders, which also give them a confirm-disconnect action.
     */
    ActionButton certifyDisconnectButton;
    ActionButton expensifyDisconnectButton;
    ActionButton concurDisconnectButton;
    ActionButton chromeRiverDisconnectButton;

    /**
     * Starting at cancelledDialog means a confirm press before any connect or disconnect action
     * does nothing here beyond the superclass handling.
     */
    private DialogState dialogState = DialogState.cancelledDialog;

    @Override
    public void onNavigateBack() {
        // The task's active flag is cleared before complete() is called on it.
        activityTask.active = false;
        activityTask.complete();
    }

    @Override
    public void onDialogConfirmed() {
        // The superclass handling runs first. After that, the value stored by the last
        // confirm-disconnect, connect or disconnect result picks the follow-up. For example,
        // confirmDisconnectConcur stores disconnectingConcur, so a confirm press then calls
        // disconnectProvider(3).
        super.onDialogConfirmed();
        if (dialogState == DialogState.disconnectingCertify) {
            disconnectProvider(1);
        } else if (dialogState == DialogState.disconnectingExpensify) {
            disconnectProvider(2);
        } else if (dialogState == DialogState.disconnectingConcur) {
            disconnectProvider(3);
        } else if (dialogState == DialogState.disconnectingChromeRiver) {
            disconnectProvider(4);
        } else if (dialogState == DialogState.cancelledDialog) {
            // do nothing
        } else {
            // Reached for connectionSuccessful and disconnected, which are set only after a
            // successful connect or disconnect result. The delayed reload lets the cards reflect
            // the changed provider status.
            reloadDelayed(300);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView.setText(R.string.expense_provider);

        // No provider cards exist until this background load finishes and posts
        // refreshProviderViews.
        fetchProviderData();
    }

    private void fetchProviderData() {
        // The progress indicator is shown on the main thread before the worker starts. It is
        // hidden in the posted callback, which runs whether or not the load succeeded.
        showProgress(R.string.fetching_data_dots);
        new Thread(() -> {
            // An exception from either call is swallowed. The cards are then built from whatever
            // appState.expenseProviders holds, and if that is null only the two header texts
            // appear.
            try {
                FeedbackClient.refresh();
                ExpenseProviderApi.loadProviders(appState.currentUser);
            } catch (Exception e) {
                // Pass
            }

            // View changes must happen on the main thread, so hiding progress and rebuilding the
            // cards are posted to a handler on the main looper.
            new Handler(Looper.getMainLooper()).post(() -> {
                hideProgress();
                refreshProviderViews();
            });
        }).start();
    }

    private void refreshProviderViews() {
        clearContainer();

        // The two header texts are added before any card, so they stay above all provider cards.
        TextView tv = new TextView(this);
        LayoutHelper.addText(container, tv, getString(R.string.send_receipts_to_your_expense_provider),
                17, true, false, Color.BLACK, true, false, 0, dp(15), 0, 0, true
        );

        TextView note = new TextView(this);
        LayoutHelper.addText(container, note, getString(R.string.please_note_personal_stays_may_be_included_one_expense_provider_may_be_connected_at_a_time),
                14, false, false, Color.BLACK, true, false, dp(20), dp(15), dp(20), 0, true
        );

        // state stays null in two cases: status is null, or getConnectedProvider returns null.
        // Both go to the per-provider branch below.
        ConnectionState state;
        ExpenseProviderStatus status = appState.expenseProviders;
        if (status != null) {
            state = status.getConnectedProvider();
        } else {
            state = null;
        }

        if (state != null) {
            // Only one provider can be connected: it is shown as connected,
            // the others as disabled forms.
            if (state instanceof ConnectionState.ConnectedState) {
                addCertifyConnected();
                addExpensifyForm();
                addConcurForm();
                addChromeRiverForm();
            } else if (state instanceof ConnectionState.DisconnectedState) {
                addCertifyForm();
                addExpensifyConnected();
                addConcurForm();
                addChromeRiverForm();
            } else if (state instanceof ConnectionState.PendingState) {
                addCertifyForm();
                addExpensifyForm();
                addConcurConnected();
                addChromeRiverForm();
            } else if (state instanceof ConnectionState.IdleState) {
                addCertifyForm();
                addExpensifyForm();
                addConcurForm();
                addChromeRiverConnected();
            }
        } else {
            // With no connected provider, each provider's own state picks its card. INACTIVE gives
            // an editable empty form, PENDING gives a taller form prefilled with the stored email,
            // and any other state adds no card. For example, Certify PENDING with the other three
            // INACTIVE gives a pending Certify card above three inactive cards.
            final ExpenseProviderStatus status1 = appState.expenseProviders;
            if (status1 != null) {

                // getCertify() and the three getters below are dereferenced without null checks,
                // so the status must hold an entry for all four providers.
                switch (status1.getCertify().getState()) {
                    case INACTIVE:
                        showCertifyInactive();
                        break;
                    case PENDING:
                        showCertifyPending();
                        break;
                    default:
                        break;
                }

                // Reads the same appState field that was just stored in status1. Both run on the
                // main thread inside this method, so they see the same object.
                switch (appState.expenseProviders.getExpensify().getState()) {
                    case INACTIVE:
                        showExpensifyInactive();
                        break;
                    case PENDING:
                        showExpensifyPending();
                        break;
                    default:
                        break;
                }

                switch (appState.expenseProviders.getConcur().getState()) {
                    case INACTIVE:
                        showConcurInactive();
                        break;
                    case PENDING:
                        showConcurPending();
                        break;
                    default:
                        break;
                }

                switch (appState.expenseProviders.getChromeRiver().getState()) {
                    case INACTIVE:
                        showChromeRiverInactive();
                        break;
                    case PENDING:
                        showChromeRiverPending();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds a Certify card that cannot be used while another provider is connected. The email
     * field, opt-in and connect button are all disabled, and the button gets no click action. A
     * colored layer the size of the section (350 by 290 dp) is added last and covers the whole
     * card.
     */
    private void addCertifyForm() {
        RelativeLayout rl = new RelativeLayout(this);
        // Certify's card is always first in the container, and its section gets a dp(15) top
        // margin; the other covered forms use 0.
        LayoutHelper.addSection(container, rl, 0, true, false, dp(350), dp(290), 0, dp(15), 0, 0);

        ImageView bg = new ImageView(this);
        // The background is 20 dp smaller than the section in each direction, 330 by 270 dp inside
        // 350 by 290 dp.
        LayoutHelper.addBackgroundImage(rl, bg, true, true, false, false, appState.cardBackground, dp(330), dp(270), 0, 0, 0, 0, 9);

        ImageView logo = new ImageView(this);
        LayoutHelper.addAssetImage(rl, logo, "certify.webp", dp(120), false, true, false, false, false, 0, dp(25), 0, 0);

        certifyEmailField = new EmailField(rootView, rl, this, getString(R.string.email), true, false, false,
                0, dp(60), 0, 0, getString(R.string.email_hint), false, true, false, false
        );
        certifyEmailField.setEnabled(false);

        // The opt-in text is a formatted string resource, filled here with the provider's domain
        // "certify.com".
        certifyOptIn = new OptInNotice(rl, this, getString(R.string.by_opting_in_all_future_receipts_will_be_sent_to_the_provider_with_value, "certify.com"), dp(300), true, false, false,
                false, 0, DensityUtils.toPx(145), 0, 0
        );
        certifyOptIn.setEnabled(false);

        certifyConnectButton = new ActionButton(rl, this, ActionButton.ButtonStyle.large_b_bg_w_t,
                getString(R.string.connect_certify), true, false, false, false, 0, dp(200),
                0, 0
        );
        certifyConnectButton.setEnabled(false);

        // Added after every other child of rl, so the RelativeLayout draws it on top of the
        // disabled controls.
        RelativeLayout shroud = new RelativeLayout(this);
        LayoutHelper.addColoredLayout(rl, shroud, Color.parseColor("#BBFFFFFF"), true, true, false, false, dp(350), dp(290), 0, 0, 0, 0);
    }

    /**
     * Same covered, fully disabled layout as the Certify form, using the Expensify logo, strings
     * and fields, with a 0 top margin.
     */
    private void addExpensifyForm() {
        RelativeLayout rl = new RelativeLayout(this);
        LayoutHelper.addSection(container, rl, 0, true, false, dp(350), dp(290), 0, 0, 0, 0);

        ImageView bg = new ImageView(this);
        LayoutHelper.addBackgroundImage(rl, bg, true, true, false, false, appState.cardBackground, dp(330), dp(270), 0, 0, 0, 0, 9);

        ImageView logo = new ImageView(this);
        LayoutHelper.addAssetImage(rl, logo, "expensify.webp", dp(120), false, true, false, false, false, 0, dp(25), 0, 0);

        expensifyEmailField = new EmailField(rootView, rl, this, getString(R.string.email),
                true, false, false, 0, dp(60), 0, 0,
                getString(R.string.email_hint), false, true, false, false
        );
        expensifyEmailField.setEnabled(false);

        expensifyOptIn = new OptInNotice(rl, this, getString(R.string.by_opting_in_all_future_receipts_will_be_sent_to_the_provider_with_value, "expensify.com"), dp(300),
                true, false, false, false, 0, DensityUtils.toPx(145), 0, 0
        );
        expensifyOptIn.setEnabled(false);

        expensifyConnectButton = new ActionButton(rl, this, ActionButton.ButtonStyle.large_b_bg_w_t,
                getString(R.string.connect_expensify),
                true, false, false, false, 0, dp(200), 0, 0
        );
        expensifyConnectButton.setEnabled(false);

        RelativeLayout shroud = new RelativeLayout(this);
        // Drawn over the whole 350 by 290 dp section because it is the last child added.
        LayoutHelper.addColoredLayout(rl, shroud,
                Color.parseColor("#BBFFFFFF"),
                true, true, false, false, dp(350), dp(290), 0, 0,
                0, 0
        );
    }

    /**
     * Same covered layout for Concur. Apart from its logo, strings and fields, the only difference
     * is the logo's dp(19) offset instead of dp(25).
     */
    private void addConcurForm() {
        RelativeLayout rl = new RelativeLayout(this);
        LayoutHelper.addSection(container, rl, 0, true, false, dp(350), dp(290), 0, 0, 0, 0);

        ImageView bg = new ImageView(this);
        LayoutHelper.addBackgroundImage(rl, bg, true, true, false, false, appState.cardBackground, dp(330), dp(270), 0, 0, 0, 0, 9);

        ImageView logo = new ImageView(this);
        LayoutHelper.addAssetImage(rl, logo, "concur.webp", dp(120), false, true, false, false, false, 0, dp(19), 0, 0);

        concurEmailField = new EmailField(rootView, rl, this, getString(R.string.email),
                true, false, false, 0, dp(60), 0, 0,
                getString(R.string.email_hint), false, true, false, false
        );
        concurEmailField.setEnabled(false);

        concurOptIn = new OptInNotice(rl, this, getString(R.string.by_opting_in_all_future_receipts_will_be_sent_to_the_provider_with_value, "concur.com"), dp(300),
                true, false, false, false, 0, DensityUtils.toPx(145), 0, 0
        );
        concurOptIn.setEnabled(false);

        concurConnectButton = new ActionButton(rl, this, ActionButton.ButtonStyle.large_b_bg_w_t,
                getString(R.string.connect_concur), true, false, false, false, 0, dp(200),
                0, 0
        );
        concurConnectButton.setEnabled(false);

        RelativeLayout shroud = new RelativeLayout(this);
        LayoutHelper.addColoredLayout(rl, shroud, Color.parseColor("#BBFFFFFF"), true, true, false, false, dp(350), dp(290), 0, 0, 0, 0);
    }

    /**
     * Same covered layout for Chrome River, using its own logo asset, strings and fields.
     */
    private void addChromeRiverForm() {
        RelativeLayout rl = new RelativeLayout(this);
        LayoutHelper.addSection(container, rl, 0, true, false, dp(350), dp(290), 0, 0, 0, 0);

        ImageView bg = new ImageView(this);
        LayoutHelper.addBackgroundImage(rl, bg, true, true, false, false, appState.cardBackground, dp(330), dp(270), 0, 0, 0, 0, 9);

        ImageView logo = new ImageView(this);
        LayoutHelper.addAssetImage(rl, logo, "chromeriver_logo.webp", dp(120), false, true, false, false, false, 0, dp(25), 0, 0);

        chromeRiverEmailField = new EmailField(rootView, rl, this, getString(R.string.email),
                true, false, false, 0, dp(60), 0, 0,
                getString(R.string.email_hint), false, true, false, false
        );
        chromeRiverEmailField.setEnabled(false);

        chromeRiverOptIn = new OptInNotice(rl, this, getString(R.string.by_opting_in_all_future_receipts_will_be_sent_to_the_provider_with_value, "chromeriver.com"), dp(300),
                true, false, false, false, 0, DensityUtils.toPx(145), 0, 0
        );
        chromeRiverOptIn.setEnabled(false);

        chromeRiverConnectButton = new ActionButton(rl, this, ActionButton.ButtonStyle.large_b_bg_w_t,
                getString(R.string.connect_chrome_river), true, false, false, false, 0, dp(200),
                0, 0
        );
        chromeRiverConnectButton.setEnabled(false);

        RelativeLayout shroud = new RelativeLayout(this);
        LayoutHelper.addColoredLayout(rl, shroud,
                Color.parseColor("#BBFFFFFF"), true, true, false, false, dp(350), dp(290), 0, 0, 0, 0
        );
    }

    /**
     * Builds the editable Certify card used when no provider is connected and Certify is INACTIVE.
     * The email field starts empty and stays enabled. The opt-in gets a listener built with this
     * activity. No covering layer is added.
     */
    private void showCertifyInactive() {
        RelativeLayout rl = new RelativeLayout(this);
        LayoutHelper.addSection(container, rl, 0, true, false, dp(350), dp(290), 0, dp(15), 0, 0);

        ImageView bg = new ImageView(this);
        LayoutHelper.addBackgroundImage(rl, bg, true, true, false, false, appState.cardBackground, dp(330), dp(270), 0, 0, 0, 0, 9);

        ImageView logo = new ImageView(this);
        LayoutHelper.addAssetImage(rl, logo, "certify.webp", dp(120), false, true, false, false, false, 0, dp(25), 0, 0);

        certifyEmailField = new EmailField(rootView, rl, this, getString(R.string.email), true, false, false,
                0, dp(60), 0, 0, getString(R.string.email_hint), false, true, false, false
        );

        certifyOptIn = new OptInNotice(rl, this, getString(R.string.by_opting_in_all_future_receipts_will_be_sent_to_the_provider_with_value, "certify.com"), dp(300), true, false, false,
                false, 0, DensityUtils.toPx(145), 0, 0);
        // The listener is given this activity, so opt-in changes can reach the activity's fields
        // and methods.
        certifyOptIn.listener = new CertifyInactiveOptInListener(this);

        certifyConnectButton = new ActionButton(rl, this, ActionButton.ButtonStyle.large_b_bg_w_t,
                getString(R.string.connect_certify), true, false, false, false, 0, dp(200), 0, 0
        );
        // The button starts disabled. Its clickAction is connectCertify, which checks the typed
        // email before sending any request.
        certifyConnectButton.setEnabled(false);
        certifyConnectButton.clickAction = this::connectCertify;
    }

    /**
     * Expensify version of the inactive card. It uses the Expensify listener, connect action and a
     * 0 top margin, and its logo width is dp(184).
     */
    private void showExpensifyInactive() {
        RelativeLayout rl = new RelativeLayout(this);
        LayoutHelper.addSection(container, rl, 0, true, false, dp(350), dp(290), 0, 0, 0, 0);

        ImageView bg = new ImageView(this);
        LayoutHelper.addBackgroundImage(rl, bg, true, true, false, false, appState.cardBackground, dp(330), dp(270), 0, 0, 0, 0, 9);

        ImageView logo = new ImageView(this);
        LayoutHelper.addAssetImage(rl, logo, "expensify.webp", dp(184), false, true, false, false, false, 0, dp(25), 0, 0);

        expensifyEmailField = new EmailField(rootView, rl, this, getString(R.string.email),
                true, false, false, 0, dp(60), 0, 0,
                getString(R.string.email_hint), false, true, false, false
        );

        expensifyOptIn = new OptInNotice(rl, this, getString(R.string.by_opting_in_all_future_receipts_will_be_sent_to_the_provider_with_value, "expensify.com"), dp(300),
                true, false, false, false, 0, DensityUtils.toPx(145), 0, 0
        );
        // Same role as the Certify listener, but for this card's opt-in.
        expensifyOptIn.listener = new ExpensifyInactiveOptInListener(this);

        expensifyConnectButton = new ActionButton(rl, this, ActionButton.ButtonStyle.large_b_bg_w_t,
                getString(R.string.connect_expensify),
                true, false, false, false, 0, dp(200), 0, 0
        );
        expensifyConnectButton.setEnabled(false);
        expensifyConnectButton.clickAction = this::connectExpensify;
    }

    /**
     * Concur version of the inactive card, with a 0 top margin and the dp(19) logo offset.
     */
    private void showConcurInactive() {
        RelativeLayout rl = new RelativeLayout(this);
        LayoutHelper.addSection(container, rl, 0, true, false, dp(350), dp(290),0,0,0,0);

        ImageView bg = new ImageView(this);
        LayoutHelper.addBackgroundImage(rl,bg,true,true,false,false,appState.cardBackground,dp(330),dp(270),0,0,0,0, 9);

        ImageView logo = new ImageView(this);
        LayoutHelper.addAssetImage(rl,logo,"concur.webp",dp(120),false,true,false,false,false,0,dp(19),0,0);

        concurEmailField = new EmailField(rootView, rl, this, getString(R.string.email),
                true, false, false, 0, dp(60), 0, 0,
                getString(R.string.email_hint), false, true, false, false
        );
        concurOptIn = new OptInNotice(rl, this, getString(R.string.by_opting_in_all_future_receipts_will_be_sent_to_the_provider_with_value, "concur.com"), dp(300),
                true, false, false, false, 0, DensityUtils.toPx(145), 0, 0
        );
        concurOptIn.listener = new ConcurInactiveOptInListener(this);

        concurConnectButton = new ActionButton(rl, this, ActionButton.ButtonStyle.large_b_bg_w_t,
                getString(R.string.connect_concur), true, false, false, false, 0, dp(200), 0, 0
        );
        concurConnectButton.setEnabled(false);
        concurConnectButton.clickAction = this::connectConcur;
    }

    /**
     * Chrome River version of the inactive card, with a 0 top margin.
     */
    private void showChromeRiverInactive() {
        RelativeLayout rl = new RelativeLayout(this);
        LayoutHelper.addSection(container, rl, 0, true, false, dp(350), dp(290), 0, 0, 0, 0);

        ImageView bg = new ImageView(this);
        LayoutHelper.addBackgroundImage(rl, bg, true, true, false, false, appState.cardBackground, dp(330), dp(270), 0, 0, 0, 0, 9);

        ImageView logo = new ImageView(this);
        LayoutHelper.addAssetImage(rl, logo, "chromeriver_logo.webp", dp(120), false, true, false, false, false, 0, dp(25), 0, 0);

        chromeRiverEmailField = new EmailField(rootView, rl, this, getString(R.string.email),
                true, false, false, 0, dp(60), 0, 0,
                getString(R.string.email_hint), false, true, false, false
        );

        chromeRiverOptIn = new OptInNotice(rl, this, getString(R.string.by_opting_in_all_future_receipts_will_be_sent_to_the_provider_with_value, "chromeriver.com"), dp(300),
                true, false, false, false, 0, DensityUtils.toPx(145), 0, 0
        );
        chromeRiverOptIn.listener = new ChromeRiverInactiveOptInListener(this);

        chromeRiverConnectButton = new ActionButton(rl, this, ActionButton.ButtonStyle.large_b_bg_w_t,
                getString(R.string.connect_chrome_river), true, false, false, false, 0, dp(200),
                0, 0
        );
        chromeRiverConnectButton.setEnabled(false);
        chromeRiverConnectButton.clickAction = this::connectChromeRiver;
    }

    /**
     * Builds the Certify card for the PENDING state. The section is 340 dp tall instead of 290 so
     * a notice text fits above the connect button, which moves from dp(200) to dp(260). The email
     * field is prefilled from the stored status and stays editable. The opt-in starts checked. The
     * connect button is not disabled, so pressing it runs connectCertify again with whatever the
     * field then holds.
     */
    private void showCertifyPending() {
        RelativeLayout rl = new RelativeLayout(this);
        LayoutHelper.addSection(container, rl, 0, true, false, dp(350), dp(340), 0, dp(15), 0, 0);

        ImageView bg = new ImageView(this);
        LayoutHelper.addBackgroundImage(rl, bg, true, true, false, false, appState.cardBackground, dp(330), dp(360), 0, 0, 0, 0, 9);

        ImageView logo = new ImageView(this);
        LayoutHelper.addAssetImage(rl, logo, "certify.webp", dp(120), false, true, false, false, false, 0, dp(25), 0, 0);

        certifyEmailField = new EmailField(rootView, rl, this, getString(R.string.email), true, false, false,
                0, dp(60), 0, 0, getString(R.string.email_hint), false, true, false, false
        );
        // Only reached from the branch where appState.expenseProviders is non-null and
        // getCertify() has just been dereferenced, so this read has a status entry to use.
        certifyEmailField.setText(appState.expenseProviders.getCertify().getEmail());

        certifyOptIn = new OptInNotice(rl, this, getString(R.string.by_opting_in_all_future_receipts_will_be_sent_to_the_provider_with_value, "certify.com"), dp(300), true, false, false,
                false, 0, DensityUtils.toPx(145), 0, 0
        );
        certifyOptIn.setChecked(true);
        // The pending card uses its own listener class, which is different from the inactive
        // card's listener.
        certifyOptIn.listener = new CertifyPendingOptInListener(this);

        TextView tv = new TextView(this);
        // The notice text is added only on pending cards and uses the expense_provider_email_sent
        // string in a dark red color.
        LayoutHelper.addStyledText(
                rl,
                tv,
                getString(R.string.expense_provider_email_sent),
                17,
                true,
                false,
                Color.parseColor("#880000"),
                true,
                false,
                false,
                false,
                dp(40),
                dp(190),
                dp(10),
                0,
                false
        );

        certifyConnectButton = new ActionButton(rl, this, ActionButton.ButtonStyle.large_b_bg_w_t,
                getString(R.string.connect_certify), true, false, false, false, 0, dp(260),
                0, 0
        );
        // The button is left enabled, unlike the inactive card's button, so connectCertify can run
        // without any opt-in change.
        certifyConnectButton.clickAction = this::connectCertify;
    }

    /**
     * Pending card for Chrome River. It matches the other pending cards except that its opt-in is
     * set enabled rather than set checked.
     */
    private void showChromeRiverPending() {
        RelativeLayout rl = new RelativeLayout(this);
        LayoutHelper.addSection(container, rl, 0, true, false, dp(350), dp(340), 0, dp(15), 0, 0);

        ImageView bg = new ImageView(this);
        LayoutHelper.addBackgroundImage(rl, bg, true, true, false, false, appState.cardBackground, dp(330), dp(360), 0, 0, 0, 0, 9);

        ImageView logo = new ImageView(this);
        LayoutHelper.addAssetImage(rl, logo, "chromeriver_logo.webp", dp(120), false, true, false, false, false, 0, dp(25), 0, 0);

        chromeRiverEmailField = new EmailField(rootView, rl, this, getString(R.string.email),
                true, false, false, 0, dp(60), 0, 0,
                getString(R.string.email_hint), false, true, false, false
        );
        // Safe to read here because the switch that calls this method has already called
        // getChromeRiver() on the same status.
        chromeRiverEmailField.setText(appState.expenseProviders.getChromeRiver().getEmail());

        chromeRiverOptIn = new OptInNotice(rl, this, getString(R.string.by_opting_in_all_future_receipts_will_be_sent_to_the_provider_with_value, "chromeriver.com"), dp(300),
                true, false, false, false, 0, DensityUtils.toPx(145), 0, 0
        );
        chromeRiverOptIn.setEnabled(true);
        chromeRiverOptIn.listener = new ChromeRiverPendingOptInListener(this);

        TextView tv = new TextView(this);
        LayoutHelper.addStyledText(
                rl,
                tv,
                getString(R.string.expense_provider_email_sent),
                17,
                true,
                false,
                Color.parseColor("#880000"),
                true,
                false,
                false,
                false,
                dp(40),
                dp(190),
                dp(10),
                0,
                false
        );

        chromeRiverConnectButton = new ActionButton(rl, this, ActionButton.ButtonStyle.large_b_bg_w_t,
                getString(R.string.connect_chrome_river), true, false, false, false, 0, dp(260), 0, 0
        );
        chromeRiverConnectButton.clickAction = this::connectChromeRiver;
    }

    /**
     * Pending card for Expensify, built the same way as the Certify pending card but using
     * Expensify's stored email, listener and connect action.
     */
    private void showExpensifyPending() {
        RelativeLayout rl = new RelativeLayout(this);
        LayoutHelper.addSection(container, rl, 0, true, false, dp(350), dp(340), 0, dp(15), 0, 0);

        ImageView bg = new ImageView(this);
        LayoutHelper.addBackgroundImage(rl, bg, true, true, false, false, appState.cardBackground, dp(330), dp(360), 0, 0, 0, 0, 9);

        ImageView logo = new ImageView(this);
        LayoutHelper.addAssetImage(rl, logo, "expensify.webp", dp(120), false, true, false, false, false, 0, dp(25), 0, 0);

        expensifyEmailField = new EmailField(rootView, rl, this, getString(R.string.email),
                true, false, false, 0, dp(60), 0, 0,
                getString(R.string.email_hint), false, true, false, false
        );
        expensifyEmailField.setText(appState.expenseProviders.getExpensify().getEmail());

        expensifyOptIn = new OptInNotice(rl, this, getString(R.string.by_opting_in_all_future_receipts_will_be_sent_to_the_provider_with_value, "expensify.com"), dp(300),
                true, false, false, false, 0, DensityUtils.toPx(145), 0, 0
        );
        expensifyOptIn.setChecked(true);
        expensifyOptIn.listener = new ExpensifyPendingOptInListener(this);

        TextView tv = new TextView(this);
        LayoutHelper.addStyledText(
                rl,
                tv,
                getString(R.string.expense_provider_email_sent),
                17,
                true,
                false,
                Color.parseColor("#880000"),
                true,
                false,
                false,
                false,
                dp(40),
                dp(190),
                dp(10),
                0,
                false
        );

        expensifyConnectButton = new ActionButton(rl, this, ActionButton.ButtonStyle.large_b_bg_w_t,
                getString(R.string.connect_expensify), true, false, false, false, 0, dp(260), 0, 0
        );
        expensifyConnectButton.clickAction = this::connectExpensify;
    }

    /**
     * Pending card for Concur, built the same way as the Certify pending card but using Concur's
     * stored email, listener and connect action.
     */
    private void showConcurPending() {
        RelativeLayout rl = new RelativeLayout(this);
        LayoutHelper.addSection(container, rl,0, true, false, dp(350), dp(340),0, dp(15), 0, 0);

        ImageView bg = new ImageView(this);
        LayoutHelper.addBackgroundImage(rl, bg,true,true,false,false,appState.cardBackground,dp(330),dp(360),0,0,0,0, 9);

        ImageView logo = new ImageView(this);
        LayoutHelper.addAssetImage(rl,logo,"concur.webp",dp(120),false,true,false,false,false,0,dp(25),0,0);

        concurEmailField = new EmailField(rootView, rl, this,getString(R.string.email),
                true,false,false,0,dp(60),0,0,
                getString(R.string.email_hint),false,true,false,false);
        concurEmailField.setText(appState.expenseProviders.getConcur().getEmail());

        concurOptIn = new OptInNotice(rl,this,getString(R.string.by_opting_in_all_future_receipts_will_be_sent_to_the_provider_with_value,"concur.com"),dp(300),
                true,false,false,false,0, DensityUtils.toPx(145),0,0);
        concurOptIn.setChecked(true);
        concurOptIn.listener = new ConcurPendingOptInListener(this);

        TextView tv = new TextView(this);
        LayoutHelper.addStyledText(
                rl,
                tv,
                getString(R.string.expense_provider_email_sent),
                17,
                true,
                false,
                Color.parseColor("#880000"),
                true,
                false,
                false,
                false,
                dp(40),
                dp(190),
                dp(10),
                0,
                false
        );

        concurConnectButton = new ActionButton(rl, this, ActionButton.ButtonStyle.large_b_bg_w_t,
                getString(R.string.connect_concur), true, false, false, false, 0, dp(260), 0, 0
        );
        concurConnectButton.clickAction = this::connectConcur;
    }

    /**
     * Builds the read-only card for a connected Certify. The email field shows the stored address
     * and is disabled, and the opt-in is checked and disabled. A white divider as wide as
     * appState.screenWidth sits at dp(190), above an underlined disconnect button with upper-cased
     * text.
     */
    private void addCertifyConnected() {
        RelativeLayout rl = new RelativeLayout(this);
        LayoutHelper.addSection(container, rl, 0, true, false, dp(350), dp(290), 0, dp(15), 0, 0);

        ImageView bg = new ImageView(this);
        LayoutHelper.addBackgroundImage(rl, bg,true,true,false,false,appState.cardBackground,dp(330),dp(270),0,0,0,0, 9);

        ImageView logo = new ImageView(this);
        LayoutHelper.addAssetImage(rl,logo,"certify.webp",dp(120),false,true,false,false,false,0,dp(25),0,0);

        certifyEmailField = new EmailField(rootView, rl, this,getString(R.string.email),
                true,false,false,0,dp(60),0,0,
                getString(R.string.email_hint),false,true,false,false
        );
        // Called only when status was non-null and reported a connected provider, so
        // appState.expenseProviders is set here.
        certifyEmailField.setText(appState.expenseProviders.getCertify().getEmail());
        certifyEmailField.setEnabled(false);

        certifyOptIn = new OptInNotice(rl,this,getString(R.string.by_opting_in_all_future_receipts_will_be_sent_to_the_provider_with_value,"certify.com"),dp(300),
                true,false,false,false,0, DensityUtils.toPx(145),0,0
        );
        certifyOptIn.setChecked(true);
        certifyOptIn.setEnabled(false);

        RelativeLayout divider1 = new RelativeLayout(this);
        LayoutHelper.addColoredLayout(rl, divider1,Color.WHITE,true,false,false,false,appState.screenWidth,dp(5),0,dp(190),0,0);

        certifyDisconnectButton = new ActionButton(rl, this, ActionButton.ButtonStyle.simple_black_underline,
                getString(R.string.disconnect_certify).toUpperCase(), true, false, false, false, 0, dp(223), 0, 0);
        // Pressing the button only stores dialogState and opens the confirmation. The disconnect
        // request itself starts from onDialogConfirmed.
        certifyDisconnectButton.clickAction = this::confirmDisconnectCertify;
    }

    /**
     * Connected card for Expensify, with the same read-only layout as Certify's and
     * confirmDisconnectExpensify as its action.
     */
    private void addExpensifyConnected() {
        RelativeLayout rl = new RelativeLayout(this);
        LayoutHelper.addSection(container, rl, 0, true, false, dp(350), dp(290), 0, dp(15), 0, 0);

        ImageView bg = new ImageView(this);
        LayoutHelper.addBackgroundImage(rl, bg, true, true, false, false, appState.cardBackground, dp(330), dp(270), 0, 0, 0, 0, 9);

        ImageView logo = new ImageView(this);
        LayoutHelper.addAssetImage(rl, logo, "expensify.webp", dp(120), false, true, false, false, false, 0, dp(25), 0, 0);

        expensifyEmailField = new EmailField(rootView, rl, this, getString(R.string.email),
                true, false, false, 0, dp(60), 0, 0,
                getString(R.string.email_hint), false, true, false, false
        );
        expensifyEmailField.setText(appState.expenseProviders.getExpensify().getEmail());
        expensifyEmailField.setEnabled(false);

        expensifyOptIn = new OptInNotice(rl, this, getString(R.string.by_opting_in_all_future_receipts_will_be_sent_to_the_provider_with_value, "expensify.com"), dp(300),
                true, false, false, false, 0,  DensityUtils.toPx(145), 0, 0
        );
        expensifyOptIn.setChecked(true);
        expensifyOptIn.setEnabled(false);

        RelativeLayout divider1 = new RelativeLayout(this);
        LayoutHelper.addColoredLayout(rl,divider1,Color.WHITE,true,false,false,false,appState.screenWidth,dp(5),0,dp(190),0,0);

        expensifyDisconnectButton = new ActionButton(rl, this, ActionButton.ButtonStyle.simple_black_underline,
                getString(R.string.disconnect_expensify).toUpperCase(), true, false, false, false, 0, dp(223), 0, 0);
        expensifyDisconnectButton.clickAction = this::confirmDisconnectExpensify;
    }

    /**
     * Connected card for Concur. The layout is the same read-only one, except the logo uses the
     * dp(19) offset.
     */
    private void addConcurConnected() {
        RelativeLayout rl = new RelativeLayout(this);
        LayoutHelper.addSection(container, rl, 0, true, false, dp(350), dp(290), 0, dp(15), 0, 0);

        ImageView bg = new ImageView(this);
        LayoutHelper.addBackgroundImage(rl, bg, true, true, false, false, appState.cardBackground, dp(330), dp(270), 0, 0, 0, 0, 9);

        ImageView logo = new ImageView(this);
        LayoutHelper.addAssetImage(rl, logo, "concur.webp", dp(120), false, true, false, false, false, 0, dp(19), 0, 0);

        concurEmailField = new EmailField(rootView, rl, this, getString(R.string.email),
                true, false, false, 0, dp(60), 0, 0,
                getString(R.string.email_hint), false, true, false, false
        );
        concurEmailField.setText(appState.expenseProviders.getConcur().getEmail());
        concurEmailField.setEnabled(false);

        concurOptIn = new OptInNotice(rl, this, getString(R.string.by_opting_in_all_future_receipts_will_be_sent_to_the_provider_with_value, "concur.com"), dp(300),
                true, false, false, false, 0, DensityUtils.toPx(145), 0, 0
        );
        concurOptIn.setChecked(true);
        concurOptIn.setEnabled(false);

        RelativeLayout divider1 = new RelativeLayout(this);
        LayoutHelper.addColoredLayout(rl, divider1, Color.WHITE, true, false, false, false, appState.screenWidth, dp(5), 0, dp(190), 0, 0);

        concurDisconnectButton = new ActionButton(rl, this, ActionButton.ButtonStyle.simple_black_underline,
                getString(R.string.disconnect_concur).toUpperCase(), true, false, false, false, 0, dp(223), 0, 0);
        concurDisconnectButton.clickAction = this::confirmDisconnectConcur;
    }

    /**
     * Connected card for Chrome River. Its disconnect button uses the disconnect_chromeriver
     * string.
     */
    private void addChromeRiverConnected() {
        RelativeLayout rl = new RelativeLayout(this);
        LayoutHelper.addSection(container, rl, 0, true, false, dp(350), dp(290), 0, dp(15), 0, 0);

        ImageView bg = new ImageView(this);
        LayoutHelper.addBackgroundImage(rl, bg, true, true, false, false, appState.cardBackground, dp(330), dp(270), 0, 0, 0, 0, 9);

        ImageView logo = new ImageView(this);
        LayoutHelper.addAssetImage(rl, logo, "chromeriver_logo.webp", dp(120), false, true, false, false, false, 0, dp(25), 0, 0);

        chromeRiverEmailField = new EmailField(rootView, rl, this, getString(R.string.email),
                true, false, false, 0, dp(60), 0, 0,
                getString(R.string.email_hint), false, true, false, false
        );
        chromeRiverEmailField.setText(appState.expenseProviders.getChromeRiver().getEmail());
        chromeRiverEmailField.setEnabled(false);

        chromeRiverOptIn = new OptInNotice(rl, this, getString(R.string.by_opting_in_all_future_receipts_will_be_sent_to_the_provider_with_value, "chromeriver.com"), dp(300),
                true, false, false, false, 0, DensityUtils.toPx(145), 0, 0
        );
        chromeRiverOptIn.setChecked(true);
        chromeRiverOptIn.setEnabled(false);

        RelativeLayout divider1 = new RelativeLayout(this);
        LayoutHelper.addColoredLayout(rl, divider1, Color.WHITE, true, false, false, false, appState.screenWidth, dp(5), 0, dp(190), 0, 0);

        chromeRiverDisconnectButton = new ActionButton(rl, this, ActionButton.ButtonStyle.simple_black_underline,
                getString(R.string.disconnect_chromeriver).toUpperCase(), true, false, false, false, 0, dp(223), 0, 0);
        chromeRiverDisconnectButton.clickAction = this::confirmDisconnectChromeRiver;
    }

    /**
     * Runs on the main thread when the connect button is pressed. It hides the keyboard, then
     * checks the typed email with EmailValidator. An invalid address shows an error alert and
     * nothing is sent. A valid one is sent with provider code 1 on a worker thread.
     */
    private void connectCertify() {
        hideKeyboard();
        if (!EmailValidator.isValid(certifyEmailField.getText())) {
            showAlertRes(R.string.error, R.string.please_provide_email_address);
        } else {
            showProgress(R.string.connecting_dots);
            // The worker reads the email field again rather than using the value just checked. The
            // posted callback reads it a third time for the confirmation message.
            new Thread(() -> {
                lastError = null;
                try {
                    // lastError is a shared field written on this thread and read in the posted
                    // callback. It is cleared first, so if connect throws, no earlier value is reused.
                    lastError = ExpenseProviderApi.connect(appState.currentUser, 1, certifyEmailField.getText());
                } catch (Exception e) {
                    // Pass
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    hideProgress();
                    // Only CouponWalletError.NONE counts as success. Any other code, and null left
                    // after an exception, show the retry alert. On success, dialogState becomes
                    // connectionSuccessful, so confirming the alert leads to reloadDelayed(300).
                    // The error branch does not change dialogState.
                    if (lastError == CouponWalletError.NONE) {
                        showAlert(getString(R.string.almost_done).toUpperCase(),
                                getString(R.string.please_confirm_email_address_sent_to_with_value, certifyEmailField.getText())
                        );
                        dialogState = DialogState.connectionSuccessful;
                    } else {
                        showAlertRes(R.string.error, R.string.please_try_again);
                    }
                });
            }).start();
        }
    }

    /**
     * Same flow as connectCertify, using provider code 2 and the Expensify email field.
     */
    private void connectExpensify() {
        hideKeyboard();
        if (!EmailValidator.isValid(expensifyEmailField.getText())) {
            showAlertRes(R.string.error, R.string.please_provide_email_address);
        } else {
            showProgress(R.string.connecting_dots);
            new Thread(() -> {
                lastError = null;
                try {
                    // Code 2 is the same value onDialogConfirmed and disconnectProvider use for
                    // Expensify.
                    lastError = ExpenseProviderApi.connect(appState.currentUser, 2, expensifyEmailField.getText());
                } catch (Exception e) {
                    // Pass
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    hideProgress();
                    if (lastError == CouponWalletError.NONE) {
                        showAlert(getString(R.string.almost_done).toUpperCase(),
                                getString(R.string.please_confirm_email_address_sent_to_with_value, expensifyEmailField.getText())
                        );
                        dialogState = DialogState.connectionSuccessful;
                    } else {
                        showAlertRes(R.string.error, R.string.please_try_again);
                    }
                });
            }).start();
        }
    }

    /**
     * Same flow as connectCertify, using provider code 3 and the Concur email field.
     */
    private void connectConcur() {
        hideKeyboard();
        if (!EmailValidator.isValid(concurEmailField.getText())) {
            showAlertRes(R.string.error, R.string.please_provide_email_address);
        } else {
            showProgress(R.string.connecting_dots);
            new Thread(() -> {
                lastError = null;
                try {
                    lastError = ExpenseProviderApi.connect(appState.currentUser, 3, concurEmailField.getText());
                } catch (Exception e) {
                    // Pass
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    hideProgress();
                    if (lastError == CouponWalletError.NONE) {
                        showAlert(getString(R.string.almost_done).toUpperCase(),
                                getString(R.string.please_confirm_email_address_sent_to_with_value, concurEmailField.getText())
                        );
                        dialogState = DialogState.connectionSuccessful;
                    } else {
                        showAlertRes(R.string.error, R.string.please_try_again);
                    }
                });
            }).start();
        }
    }

    /**
     * Same flow as connectCertify, using provider code 4 and the Chrome River email field.
     */
    private void connectChromeRiver() {
        hideKeyboard();
        if (!EmailValidator.isValid(chromeRiverEmailField.getText())) {
            showAlertRes(R.string.error, R.string.please_provide_email_address);
        } else {
            showProgress(R.string.connecting_dots);
            new Thread(() -> {
                lastError = null;
                try {
                    lastError = ExpenseProviderApi.connect(appState.currentUser, 4, chromeRiverEmailField.getText());
                } catch (Exception e) {
                    // Pass
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    hideProgress();
                    if (lastError == CouponWalletError.NONE) {
                        showAlert(getString(R.string.almost_done).toUpperCase(),
                                getString(R.string.please_confirm_email_address_sent_to_with_value, chromeRiverEmailField.getText())
                        );
                        // A confirm press on this success alert then goes to the reload branch of
                        // onDialogConfirmed.
                        dialogState = DialogState.connectionSuccessful;
                    } else {
                        showAlertRes(R.string.error, R.string.please_try_again);
                    }
                });
            }).start();
        }
    }

    /**
     * dialogState is stored before the dialog is shown, because onDialogConfirmed uses only
     * dialogState to pick the provider code it passes to disconnectProvider.
     */
    private void confirmDisconnectCertify() {
        hideKeyboard();
        dialogState = DialogState.disconnectingCertify;
        showConfirmDialog(getString(R.string.are_you_sure),
                getString(R.string.disconnect_from_certify),
                getString(R.string.yes).toUpperCase(),
                getString(R.string.no).toUpperCase()
        );
    }

    /**
     * Same as confirmDisconnectCertify; disconnectingExpensify leads to disconnectProvider(2).
     */
    private void confirmDisconnectExpensify() {
        hideKeyboard();
        dialogState = DialogState.disconnectingExpensify;
        showConfirmDialog(
                getString(R.string.are_you_sure),
                getString(R.string.disconnect_from_expensify),
                getString(R.string.yes).toUpperCase(),
                getString(R.string.no).toUpperCase()
        );
    }

    /**
     * Same as confirmDisconnectCertify; disconnectingConcur leads to disconnectProvider(3).
     */
    private void confirmDisconnectConcur() {
        hideKeyboard();
        dialogState = DialogState.disconnectingConcur;
        showConfirmDialog(getString(R.string.are_you_sure),
                getString(R.string.disconnect_from_concur),
                getString(R.string.yes).toUpperCase(),
                getString(R.string.no).toUpperCase()
        );
    }

    /**
     * Same as confirmDisconnectCertify; disconnectingChromeRiver leads to disconnectProvider(4).
     */
    private void confirmDisconnectChromeRiver() {
        hideKeyboard();
        dialogState = DialogState.disconnectingChromeRiver;
        showConfirmDialog(getString(R.string.are_you_sure),
                getString(R.string.disconnect_from_chromeriver),
                getString(R.string.yes).toUpperCase(),
                getString(R.string.no).toUpperCase()
        );
    }

    /**
     * Sends the disconnect request for a provider code from 1 to 4 on a worker thread and reports
     * the result. The name chosen here is used only in the success message; a code outside 1 to 4
     * leaves it empty. On success, dialogState becomes disconnected, so confirming the alert calls
     * reloadDelayed(300). On failure, it becomes cancelledDialog, so confirming does nothing.
     */
    private void disconnectProvider(final int provider) {
        showProgress(R.string.connecting_dots);
        String name = "";
        if (provider == 4) {
            name = "Chrome River";
        } else if (provider == 3) {
            name = "Concur";
        } else if (provider == 2) {
            name = "Expensify";
        } else if (provider == 1) {
            name = "Certify";
        }
        // name is reassigned in the chain above, so it is not effectively final and the lambda
        // cannot capture it. finalName holds the chosen value for the lambda instead.
        String finalName = name;
        new Thread(() -> {
            // Cleared before the wait and the request, so a request that never runs leaves null.
            lastError = null;
            try {
                // Waits one second before the request, so the progress indicator shows for at
                // least that long. An interrupt here skips the request, and lastError stays
                // cleared.
                Thread.sleep(1000);
                lastError = ExpenseProviderApi.disconnect(appState.currentUser, provider);
                // The feedback client is refreshed only after a successful disconnect. If refresh
                // throws, lastError is already NONE, so the user still sees the success alert.
                if (lastError == CouponWalletError.NONE) {
                    FeedbackClient.refresh();
                }
            } catch (Exception e) {
                // Pass
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                hideProgress();
                // Null (from an exception or an interrupted wait) and any error code other than
                // NONE both show the server-error alert. Example: disconnectProvider(2) returning
                // NONE shows the success text filled with "Expensify".
                if (lastError == CouponWalletError.NONE) {
                    showAlert(
                            getString(R.string.success),
                            getString(
                                    R.string.disconnected_from_with_provider_value,
                                    finalName
                            )
                    );
                    dialogState = DialogState.disconnected;
                } else {
                    showAlertRes(R.string.error, R.string.server_error);
                    // cancelledDialog makes a confirm press on this error alert do nothing,
                    // instead of sending the disconnect again.
                    dialogState = DialogState.cancelledDialog;
                }
            });
        }).start();
    }
}
