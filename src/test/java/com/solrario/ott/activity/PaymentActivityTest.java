/*
 * Tests of PaymentActivity against the test backend, with master data loaded before each test. A
 * guest is sent to sign in. For a signed-in user, a package tap creates an order on the backend
 * and starts Razorpay checkout, and a success callback for an order still unpaid is turned down
 * without storing a subscription. Coupon redemption goes through the gift dialog, where a known
 * code stores its free days.
 */
package com.solrario.ott.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.razorpay.PaymentData;
import com.solrario.multitvcommonsdk.utils.Constant;
import com.solrario.ott.BackendTestCase;
import com.solrario.ott.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PaymentActivityTest extends BackendTestCase {

    @Before
    public void setUp() {
        loadMasterData();
    }

    /** A guest is asked to sign in, and the dialog's sign-in button opens the login screen. */
    @Test
    public void guestIsAskedToSignIn() {
        open(PaymentActivity.class, new Intent(app, PaymentActivity.class));
        // The sign-in prompt is the alert dialog shown as the activity opens.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.okBtn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** A signed-in user's package tap creates an unpaid order and opens Razorpay; the unpaid completion is refused. */
    @Test
    public void packageTapCreatesAnOrderOpensCheckoutAndAnUnpaidCompletionIsRefused() {
        logIn("viewer@example.com");
        // What the subscription refresh on home stored for this user.
        prefs.setPreferencesString(app, "free_days", "0");
        prefs.setPreferencesString(app, Constant.IS_SUBSCRIBED_USER, "0");
        PaymentActivity payment = open(PaymentActivity.class, new Intent(app, PaymentActivity.class));
        RecyclerView packages = (RecyclerView) payment.findViewById(R.id.subscription_recyclerivew);
        waitUntil(() -> packages.getAdapter() != null);
        // Robolectric reports no network country, so the app picks region 1: the INR packages and Razorpay.
        assertEquals(2, packages.getAdapter().getItemCount());
        // Measuring and laying out the list gives it a size, so that it creates child rows for
        // getChildAt to return.
        packages.measure(0, 0);
        packages.layout(0, 0, 1080, 1920);
        assertEquals("Monthly", text(packages.getChildAt(0), R.id.type_package));
        assertEquals("199", text(packages.getChildAt(0), R.id.cost));
        assertEquals("Yearly", text(packages.getChildAt(1), R.id.type_package));

        packages.getChildAt(0).findViewById(R.id.subscribed_list_content_row_ll).performClick();
        // The order reaches the backend asynchronously, and this test expects only one, so the
        // first value is taken.
        waitUntil(() -> !backend.orders.isEmpty());
        JsonObject order = backend.orders.values().iterator().next();
        // The tapped first package is sent as package_id 1, with Razorpay as the gateway.
        assertEquals("1", order.get("c_id").getAsString());
        assertEquals("1", order.get("package_id").getAsString());
        assertEquals("razorpay", order.get("paymentgateway").getAsString());
        Intent checkout = nextStartedActivity();
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        // The checkout options must carry the order's gateway reference, and the full options text
        // is printed if the check fails.
        assertTrue(checkout.getStringExtra("OPTIONS"), checkout.getStringExtra("OPTIONS").contains(order.get("gateway_ref_id").getAsString()));

        // The Razorpay success callback is called directly with an empty PaymentData, as if
        // checkout had returned, while the backend still holds the order as unpaid.
        payment.onPaymentSuccess("pay_1", new PaymentData());
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Payment for order " + order.get("id").getAsString() + " was not received", ShadowToast.getTextOfLatestToast());
        assertEquals("unpaid", order.get("status").getAsString());
        assertTrue(TextUtils.isEmpty(prefs.getPreferencesString(app, Constant.IS_SUBSCRIBED_USER)));
        assertTrue(TextUtils.isEmpty(prefs.getPreferencesString(app, "free_days")));
        // A refused completion leaves the payment screen open.
        assertFalse(payment.isFinishing());
    }

    /** A known coupon stores its free days; an unknown one is refused. */
    @Test
    public void knownCouponStoresFreeDaysAndUnknownOneIsRefused() {
        logIn("viewer@example.com");
        PaymentActivity payment = open(PaymentActivity.class, new Intent(app, PaymentActivity.class));
        // The gift button becomes visible only once the screen has loaded, so redeeming waits for
        // it.
        waitUntil(() -> payment.findViewById(R.id.giftSubscriptionLinearBg).getVisibility() == View.VISIBLE);

        redeem(payment, "NOSUCHCODE");
        // The message is compared word for word, including its spelling and trailing space.
        assertEquals("OOPS! Either Promo Code does not exits or it's redeemed already. ", ShadowToast.getTextOfLatestToast());
        assertTrue(TextUtils.isEmpty(prefs.getPreferencesString(app, "free_days")));

        redeem(payment, "WELCOME7");
        assertEquals("Promo Code applied successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("7", prefs.getPreferencesString(app, "free_days"));
    }

    private void redeem(PaymentActivity payment, String code) {
        // The toast is cleared first, so each redemption is judged only by its own toast.
        ShadowToast.reset();
        payment.findViewById(R.id.giftSubscriptionLinearBg).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.promoCodeEt)).setText(code);
        dialog.findViewById(R.id.submitButton).performClick();
        // The dialog closes once the backend has answered, so the toast is in place when the
        // caller checks it.
        waitUntil(() -> !dialog.isShowing());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
