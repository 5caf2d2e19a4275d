/*
 * Shows the user's subscription status and the packages they can buy, takes a one-time payment for
 * a chosen package through Razorpay or through PayPal via Braintree, and redeems promo codes.
 * onCreate picks a status message from stored preferences. When a user id or the stored "through"
 * value exists, it loads packages from the cache manager or the network into
 * availableSubscription, and displayData hands that list to SubscriptionListMainAdapter. Choosing
 * a package routes on regionType: "2" creates a PayPal order whose client token opens a Braintree
 * PayPal flow, and any other value creates a Razorpay order and starts checkout. Each gateway's
 * success callback then completes the order through its presenter, using the packageId and orderId
 * fields set earlier in the same flow.
 */
package com.solrario.ott.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.BraintreeError;
import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.BraintreePaymentResultListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.BraintreePaymentResult;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.gson.reflect.TypeToken;
import com.solrario.multitvcommonsdk.utils.Constant;
import com.solrario.ott.R;
import com.solrario.ott.Utils.CustomToast;
import com.solrario.ott.Utils.Json;
import com.solrario.ott.Utils.StartActivityUttils;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.Utils.VersionUtils;
import com.solrario.ott.adapter.SubscriptionListMainAdapter;
import com.solrario.ott.api.ApiRequest;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.custom.CustomTextView;
import com.solrario.ott.firebase.PreferenceData;
import com.solrario.ott.interfaces.onPaymentGatewaySelection;
import com.solrario.ott.listeners.PayPalCreateOrderImpl;
import com.solrario.ott.listeners.RazorPayCraeteOrderImpl;
import com.solrario.ott.models.subscription.SubscriptionItem;
import com.solrario.ott.models.subscription.SubscriptionPackageItem;
import com.solrario.ott.models.subscription.SubscriptionResult;
import com.solrario.ott.presenter.LoginDialogImpl;
import com.solrario.ott.presenter.PaypalPaymentPresenter;
import com.solrario.ott.presenter.RazorPayPaymentOrderPresenter;
import com.solrario.ott.presenter.StartPaymentRaazorPayPresenter;
import com.solrario.ott.sharedpreference.SharedPreference;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity itself is the listener for package selection, both presenters' create-order
 * results, Razorpay checkout results and the Braintree nonce, cancel and error events, so every
 * step of a payment comes back through methods of this class.
 */
public class PaymentActivity extends AppCompatActivity implements onPaymentGatewaySelection, PayPalCreateOrderImpl,
        RazorPayCraeteOrderImpl, PaymentResultWithDataListener, PaymentMethodNonceCreatedListener, BraintreePaymentResultListener, BraintreeCancelListener, BraintreeErrorListener {

    /**
     * Views injected by ButterKnife.bind in onCreate; they stay null until that call has run.
     */
    @BindView(R.id.tvNoRecord)
    TextView tvNoRecord;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.toolbar_close)
    ImageView ToolBarBackButton;
    /**
     * Same view id that onCreate also looks up into signUpFreeTrial, so both fields refer to one
     * layout row.
     */
    @BindView(R.id.subscribed_list_content_row_ll)
    LinearLayout subscribed_list_content_row_ll;
    @BindView(R.id.subscribed_plan_tv)
    TextView subscribedPlanTextView;
    @BindView(R.id.freeTrialSubscribeLinear)
    TextView freeTrialsSelectedTextView;
    private final String TAG = PaymentActivity.class.getSimpleName();
    private RecyclerView subscription_recyclerivew;
    private List<SubscriptionItem> subscribedList = new ArrayList<>();
    /**
     * Packages shown in the grid; refilled from the cache or the network reply and handed to each
     * new adapter that displayData builds.
     */
    private List<SubscriptionItem> availableSubscription = new ArrayList<>();
    private SharedPreference sharedPreference;
    private RazorPayPaymentOrderPresenter paymentMethodPresenter;
    private PaypalPaymentPresenter payPalMethodPresenter;
    /**
     * Set when a package is tapped and read again in the Braintree nonce callback, so it must keep
     * its value through the whole PayPal round trip.
     */
    private String packageId;
    /**
     * Amount string from the PayPal create-order reply, used as the PayPalRequest amount in
     * onBraintreeSubmit.
     */
    private String payPalAmount;
    /**
     * Server order id from whichever create-order step ran last; the Razorpay and PayPal
     * completion calls both send it back.
     */
    private String orderId;
    /**
     * Either "1" or "2", set from the network country; "2" selects PayPal, any other value selects
     * Razorpay.
     */
    private String regionType;
    /**
     * Current promo-code dialog, kept so the redeem callbacks and onDestroy can dismiss it.
     */
    private AlertDialog contentNotPlayDialog;
    private String user_id;
    private String statusVeqta;
    private CustomTextView veqtaTxt;
    private LinearLayout signUpFreeTrial;
    /**
     * Read from the "critical" preference; decides whether back and close go to the More screen or
     * the home screen.
     */
    private boolean isNotificationTypeCritical = false;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar tinting needs the Lollipop window API; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.toolbar_color));
        }
        setContentView(R.layout.payment_activity);
        // Preloads Razorpay Checkout resources ahead of a possible payment.
        Checkout.preload(getApplicationContext());
        // Must follow setContentView, because binding finds the annotated ids in the inflated
        // layout.
        ButterKnife.bind(this);
        sharedPreference = new SharedPreference();
        isNotificationTypeCritical = sharedPreference.getPreferenceBoolean(PaymentActivity.this, "critical");
        // The key includes ApiRequest.TOKEN, so the user id is looked up under that token's key.
        user_id = sharedPreference.getPreferencesString(PaymentActivity.this, "user_id_" + ApiRequest.TOKEN);
        statusVeqta = sharedPreference.getUserIfLoginVeqta(PaymentActivity.this, "through");
        payPalMethodPresenter = new PaypalPaymentPresenter(this, this);
        paymentMethodPresenter = new RazorPayPaymentOrderPresenter(this, this);
        veqtaTxt = (CustomTextView) findViewById(R.id.veqtaTxt);
        signUpFreeTrial = (LinearLayout) findViewById(R.id.subscribed_list_content_row_ll);
        subscription_recyclerivew = (RecyclerView) findViewById(R.id.subscription_recyclerivew);
        String paidPackageId = sharedPreference.getsubscriptionPackageIdPaidUser(PaymentActivity.this, "paid_package_id");
        String packageName = sharedPreference.getsubscriptionPackageName(PaymentActivity.this, "subs_package_name");
        if (!TextUtils.isEmpty("")) {
            subscribed_list_content_row_ll.setVisibility(View.GONE);
            freeTrialsSelectedTextView.setVisibility(View.VISIBLE);
            freeTrialsSelectedTextView.setText(Html.fromHtml("Hi there, you are on your 30-day Free Trial. <br /> <br /> To keep watching beyond the trial period pick a package below."));
        } else {
            freeTrialsSelectedTextView.setVisibility(View.GONE);
        }
        // A value of "1" shows a status line. A paid package named Monthly, in any case, gives the
        // monthly text and any other name the yearly text. No paid package but a last order gives
        // the expired text, and neither hides the line.
        String isUserPaidFree = sharedPreference.getPreferencesString(PaymentActivity.this, Constant.IS_SUBSCRIBED_USER);
        if (!TextUtils.isEmpty(isUserPaidFree) && isUserPaidFree.equalsIgnoreCase("1")) {
            freeTrialsSelectedTextView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(paidPackageId)) {
                if (packageName.equalsIgnoreCase("Monthly")) {
                    freeTrialsSelectedTextView.setText(getResources().getString(R.string.month_paid_msg));
                } else {
                    freeTrialsSelectedTextView.setText(getResources().getString(R.string.year_paid_msg));
                }
            } else {
                String lastOrderId = sharedPreference.getsubscriptionLastOrder(PaymentActivity.this, "subs_last_order");
                if (!TextUtils.isEmpty(lastOrderId)) {
                    freeTrialsSelectedTextView.setText(getResources().getString(R.string.package_expired_msg));
                } else {
                    freeTrialsSelectedTextView.setVisibility(View.GONE);
                }
            }
        }
        // Underlines the whole label so it reads as a link; tapping it calls openUrl.
        SpannableString itemText = new SpannableString("tvhub.example");
        itemText.setSpan(new UnderlineSpan(), 0, itemText.length(), 0);
        veqtaTxt.setText(itemText);
        veqtaTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl();
            }
        });
        // Opens sign-up in free mode and finishes this activity, so back from sign-up does not
        // return here.
        signUpFreeTrial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent reg = new Intent(PaymentActivity.this, SignUpActivity.class);
                reg.putExtra("subscription_mode", "free");
                startActivity(reg);
                finish();
            }
        });
        // Same routing as onBackPressed, but this listener does not call finish or the default
        // back handling.
        ToolBarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNotificationTypeCritical) {
                    StartActivityUttils.startMoreActivity(PaymentActivity.this);
                } else {
                    StartActivityUttils.startHomeScreenExtraHomeOpenTag(PaymentActivity.this);
                }
            }
        });
        findViewById(R.id.giftSubscriptionLinearBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReedemDailog(v);
            }
        });

        // Packages load when either the user id or the stored "through" value is present; only
        // when both are empty does the sign-in dialog show. Example: empty user id with a
        // non-empty "through" value still loads packages.
        if (!(TextUtils.isEmpty(user_id) && TextUtils.isEmpty(statusVeqta))) {
            getSubscribeAndAvailablePackages();
        } else {
            new LoginDialogImpl(this).showSignInDialog();
        }
    }

    /**
     * Any failure to start a viewer, such as no app handling ACTION_VIEW, is caught and only
     * printed, so the tap then does nothing.
     */
    private void openUrl() {
        try {
            Intent zopoIntent = new Intent(Intent.ACTION_VIEW);
            zopoIntent.setData(Uri.parse("http://tvhub.example/#/"));
            startActivity(zopoIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the More or home screen by the critical flag, then lets the default handling finish
     * this activity.
     */
    @Override
    public void onBackPressed() {
        if (isNotificationTypeCritical) {
            StartActivityUttils.startMoreActivity(PaymentActivity.this);
        } else {
            StartActivityUttils.startHomeScreenExtraHomeOpenTag(PaymentActivity.this);
        }
        super.onBackPressed();
    }

    /**
     * Sets the region first, because both the network URL and the later gateway choice depend on
     * it. It then serves the list from the cache when an entry exists and its version is current,
     * and otherwise from the network.
     */
    private void getSubscribeAndAvailablePackages() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = tm.getNetworkCountryIso();
        Tracer.error("COUNTRY NAME==", "" + countryCode);
        Tracer.error("COUNTRY NAME==", "" + countryCode);
        // Example: "us" gives "2"; "IN" or an empty country code gives "1".
        if (!TextUtils.isEmpty(countryCode) && !countryCode.trim().equalsIgnoreCase("in")) {
            regionType = "2";
        } else {
            regionType = "1";
        }
        final String key = "UserPackageList";
        // TypeToken carries the full type so the cache manager can rebuild a SubscriptionResult.
        Type type = new TypeToken<SubscriptionResult>() {
        }.getType();
        SubscriptionResult getSubscriptionCache = (SubscriptionResult) AppController.getInstance().getCacheManager().get(key, SubscriptionResult.class, type);
        // A changed list version discards the cached result, forcing the network fetch below.
        boolean isPackageListVersionChanged = VersionUtils.getIsPackageListVersionChanged(PaymentActivity.this, getSubscriptionCache, key);
        if (isPackageListVersionChanged) {
            getSubscriptionCache = null;
        }
        // Cache hit: the list shows at once and the gift and "or" layouts become visible, matching
        // the network success path.
        if (getSubscriptionCache != null) {
            findViewById(R.id.OrParentLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.giftSubscriptionLinearBg).setVisibility(View.VISIBLE);
            Tracer.error("get subscription data from cache manager===", getSubscriptionCache.toString());
            availableSubscription.clear();
            availableSubscription.addAll(getSubscriptionCache.getPackage_list());
            displayData();
            progressBar.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(regionType))
            getSubscriptionPackage(key);
    }

    /**
     * GET request with the user id and region in the path; the progress bar shows until one of the
     * outcome branches hides it.
     */
    private void getSubscriptionPackage(final String key) {
        progressBar.setVisibility(View.VISIBLE);
        final StringBuffer subscriptionPackageListUrl = new StringBuffer(PreferenceData.getStringAPI(PaymentActivity.this, "subs_package_list"));
        subscriptionPackageListUrl.append("/device/android/uid/" + user_id);
        subscriptionPackageListUrl.append("/region_type/" + regionType);
        Tracer.error("subscriptionPackageListUrl===URL===", "" + subscriptionPackageListUrl);
        StringRequest getRequest = new StringRequest(Request.Method.GET, subscriptionPackageListUrl.toString(), new Response.Listener<String>() {
            public void onResponse(final String response) {
                // Volley calls this listener on the main thread. Parsing moves to a worker thread,
                // and every view change is posted back with runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Tracer.error("getSubscribeAndAvailablePackages()" + "===>>>" + "RESPONCE===", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 1 counts as success; any other code, or an exception while
                            // parsing, hides the progress bar, gift and "or" layouts without
                            // showing a list.
                            if (jsonObject.optInt("code") == 1) {
                                SubscriptionResult result = Json.parse(jsonObject.optString("result").trim(), SubscriptionResult.class);
                                // The list is refilled and cached before displayData is posted, so
                                // the UI thread reads the new contents. A null result still posts
                                // displayData, which then shows whatever the list held before.
                                if (result != null) {
                                    Tracer.error(TAG, "" + result.toString());
                                    availableSubscription.clear();
                                    availableSubscription.addAll(result.getPackage_list());
                                    AppController.getInstance().getCacheManager().put(key, result);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        displayData();
                                        progressBar.setVisibility(View.GONE);
                                        findViewById(R.id.giftSubscriptionLinearBg).setVisibility(View.VISIBLE);
                                        findViewById(R.id.OrParentLayout).setVisibility(View.VISIBLE);
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        findViewById(R.id.giftSubscriptionLinearBg).setVisibility(View.GONE);
                                        findViewById(R.id.OrParentLayout).setVisibility(View.GONE);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Tracer.error("VIDEO", "Error: " + e.getMessage());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    findViewById(R.id.giftSubscriptionLinearBg).setVisibility(View.GONE);
                                    findViewById(R.id.OrParentLayout).setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }).start();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure: a toast, then the same hiding of progress, gift and "or"
                // layouts as a failed reply.
                Tracer.error("Video", "Error: " + error.getMessage());
                CustomToast toast = new CustomToast();
                toast.showToastMessage(PaymentActivity.this, getString(R.string.network_error));
                progressBar.setVisibility(View.GONE);
                findViewById(R.id.giftSubscriptionLinearBg).setVisibility(View.GONE);
                findViewById(R.id.OrParentLayout).setVisibility(View.GONE);
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", user_id);
                return params;
            }
        };
        // 20-second initial timeout with up to 3 retries, each timeout growing by Volley's default
        // backoff multiplier.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(getRequest);
    }

    /**
     * Builds a new adapter over availableSubscription on every call and picks a layout from the
     * package count.
     */
    private void displayData() {
        subscription_recyclerivew.setNestedScrollingEnabled(true);
        // The no-record text shows only when both lists are empty.
        if (!(subscribedList.size() == 0 && availableSubscription.size() == 0)) {
            tvNoRecord.setVisibility(View.GONE);
            subscription_recyclerivew.setVisibility(View.VISIBLE);
            SubscriptionListMainAdapter adapter = new SubscriptionListMainAdapter(this, availableSubscription, this);
            RecyclerView.LayoutManager layoutManager;
            // Two or more packages use a two-column grid with 5 dp spacing. One package uses a
            // plain vertical list with side margins, which setMargins takes in pixels.
            if (availableSubscription != null && availableSubscription.size() > 1) {
                layoutManager = new GridLayoutManager(this, 2, LinearLayout.VERTICAL, false);
                subscription_recyclerivew.setLayoutManager(layoutManager);
                if (availableSubscription != null && availableSubscription.size() <= 1) {
                    subscription_recyclerivew.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(5), true));
                } else {
                    subscription_recyclerivew.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(5), true));
                }
            } else {
                layoutManager = new LinearLayoutManager(this);
                subscription_recyclerivew.setLayoutManager(layoutManager);
                ((ViewGroup.MarginLayoutParams) subscription_recyclerivew.getLayoutParams()).setMargins(130, 0, 130, 0);
            }
            subscription_recyclerivew.setItemAnimator(new DefaultItemAnimator());
            subscription_recyclerivew.setAdapter(adapter);
            subscription_recyclerivew.setNestedScrollingEnabled(false);
        } else {
            tvNoRecord.setVisibility(View.VISIBLE);
            subscription_recyclerivew.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the adapter with the tapped package; a null package or an empty package id does
     * nothing. The presenter reports back through the matching create-order callback below.
     */
    @Override
    public void paymentGatewaySelected(SubscriptionPackageItem packageItem) {
        if (packageItem != null) {
            packageId = packageItem.getPackage_id();
            if (!TextUtils.isEmpty(packageId)) {
                if (!TextUtils.isEmpty(regionType) && regionType.equalsIgnoreCase("2")) {
                    payPalMethodPresenter.paypaCreateOrder(packageId, progressBar, regionType);
                } else {
                    paymentMethodPresenter.razorPayCreateOrder(packageId, progressBar);
                }
            }
        }
    }

    /**
     * Reads the list as Razorpay key, order id, then amount. An amount of "499" is parsed and
     * passed as "499.0" with the flag true; empty or exactly "0" passes "0" with false. "0.0" does
     * not equal "0", so it takes the parsed path.
     */
    @Override
    public void onSuccessRazorPayCreateOrder(List<String> orderDetailList) {
        Log.e("PaymentSelection", ">>>>>>>" + "ORDER_CREATED startPayment() calling");
        if (orderDetailList != null && orderDetailList.size() > 0) {
            String key = orderDetailList.get(0);
            // Kept in the field because onPaymentSuccess sends it with the completion request.
            orderId = orderDetailList.get(1);
            String amount = orderDetailList.get(2);
            if (!TextUtils.isEmpty(amount) && !amount.equalsIgnoreCase("0")) {
                double fAMM = Double.parseDouble(amount);
                new StartPaymentRaazorPayPresenter(this).startPayment(key, "" + fAMM, true);
            } else {
                new StartPaymentRaazorPayPresenter(this).startPayment(key, "" + 0, false);
            }
        }
    }

    @Override
    public void onFailRazorPayPaymentCreateOrder() {
        Toast.makeText(this, "Payment Failed, please try again.!!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Razorpay success: sends Razorpay's order id, payment id and signature to the presenter,
     * together with the server order id saved in onSuccessRazorPayCreateOrder.
     */
    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        Log.e(this.getClass().getName(), "transaction data=====>>> " + paymentData.getSignature());
        Log.e(this.getClass().getName(), "transaction id success=====>>> " + paymentData.getPaymentId());
        String transactionId = paymentData.getOrderId();
        String paymentId = paymentData.getPaymentId();
        String signature = paymentData.getSignature();
        paymentMethodPresenter.razorPayCompleteOntimeOrder(transactionId, paymentId, "1", signature, orderId, progressBar);
    }

    /**
     * Any Razorpay error code only shows a toast; no server call follows.
     */
    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        Toast.makeText(this, "Payment Failed, please try again.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves the order id and amount before starting Braintree, because the PayPalRequest and the
     * later nonce callback read them from fields.
     */
    @Override
    public void onPaypalSuccessCreateOrder(String clientToken, String orderIDCreated, String amount) {
        orderId = orderIDCreated;
        payPalAmount = amount;
        onBraintreeSubmit(clientToken);
    }

    @Override
    public void onPaypalFailCreateOrder() {
        Toast.makeText(AppController.getInstance(), "Payment Failed, please try again.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Braintree delivers the PayPal nonce here. A non-empty nonce completes the order with the
     * stored packageId and orderId; an empty one stops with a toast.
     */
    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        String nonceToken = paymentMethodNonce.getNonce();
        if (!TextUtils.isEmpty(nonceToken)) {
            payPalMethodPresenter.payPalCompleteOrder(packageId, "", "1", nonceToken, orderId, progressBar);
        } else {
            Toast.makeText(this, "Please enter a valid amount.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates a BraintreeFragment bound to this activity with the server's client token and
     * registers this activity for its callbacks. An invalid token ends with a toast and no PayPal
     * flow. The one-time request asks for the saved amount in USD with authorize intent.
     */
    public void onBraintreeSubmit(String clientToken) {
        BraintreeFragment mBraintreeFragment = null;
        try {
            mBraintreeFragment = BraintreeFragment.newInstance(this, clientToken);
            mBraintreeFragment.addListener(this);
        } catch (InvalidArgumentException e) {
            Toast.makeText(this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
            return;
        }
        PayPalRequest request = new PayPalRequest(payPalAmount)
                .currencyCode("USD")
                .intent(PayPalRequest.INTENT_AUTHORIZE);
        PayPal.requestOneTimePayment(mBraintreeFragment, request);
    }

    /**
     * A cancelled PayPal flow is reported to the user the same way as a failure.
     */
    @Override
    public void onCancel(int requestCode) {
        Toast.makeText(this, "Payment Failed, please try again.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Logs any credit card field errors from a response error; every error ends with the same
     * failure toast.
     */
    @Override
    public void onError(Exception error) {
        if (error instanceof ErrorWithResponse) {
            ErrorWithResponse errorWithResponse = (ErrorWithResponse) error;
            BraintreeError cardErrors = errorWithResponse.errorFor("creditCard");
            Tracer.error("BraintreeError", "" + cardErrors);
            if (cardErrors != null) {
                BraintreeError expirationMonthError = cardErrors.errorFor("expirationMonth");
            }
        }
        Toast.makeText(this, "Payment Failed, please try again.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBraintreePaymentResult(BraintreePaymentResult braintreePaymentResult) {

    }


    /**
     * Pads each grid cell by its column. With includeEdge, spacing 10 and two columns, column 0
     * gets left 10 and right 5, and column 1 gets left 5 and right 10. The outer edges and the
     * middle gap therefore each come to 10. The first row also gets top spacing, and every item
     * gets bottom spacing.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;


        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * At a screen density of 2.0, 5 dp gives 10 px; the result is rounded to the nearest whole
     * pixel.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Builds the promo-code dialog. Submit rejects an empty code with a toast; otherwise it starts
     * the redeem request with the dialog's own progress bar.
     */
    private void showReedemDailog(final View anchorView) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.VideoCannotPlayDialogTheme);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.reedem_dailog, null);
        final EditText promoCodeEt = (EditText) dialogView.findViewById(R.id.promoCodeEt);
        // This local progress bar hides the activity's field of the same name, so redeem progress
        // shows inside the dialog.
        final ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.redeemProgressBar);
        promoCodeEt.setHint("Enter Promo code");
        dialogView.findViewById(R.id.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden using the window token of the dialog's own field.
                hideKeyboard(promoCodeEt);
                String promo = promoCodeEt.getText().toString();
                if (!TextUtils.isEmpty(promo)) {
                    redeemGiftRequest(promo, progressBar);
                } else {
                    Toast.makeText(PaymentActivity.this, "Please enter promo code.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(true);
        // Stored in the field so the response handlers and onDestroy can reach it.
        contentNotPlayDialog = alertDialog.create();
        contentNotPlayDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        contentNotPlayDialog.show();
    }

    /**
     * POSTs the coupon with the user's id, email and phone from preferences. The "" prefix turns a
     * null stored value into the text "null"; the phone value is passed as read.
     */
    private void redeemGiftRequest(final String promo, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        String content_id = sharedPreference.getPreferencesString(this, "user_id_" + ApiRequest.TOKEN);
        String emailId = sharedPreference.getEmailID(this, "email_id");
        String phone = sharedPreference.getPhoneNumber(this, "phone");
        String submitRequestUrl = PreferenceData.getStringAPI(PaymentActivity.this, "subs_redeem_coupon");
        submitRequestUrl = submitRequestUrl + "/device/android";
        Tracer.error("redeem subscription url==>>>>>", submitRequestUrl);
        final String finalSubmitRequestUrl = submitRequestUrl;
        StringRequest redeemRequest = new StringRequest(Request.Method.POST, finalSubmitRequestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Tracer.error("response for redeem subscription====>>>>", response);
                // The dialog closes and progress hides before parsing, whatever the reply holds.
                contentNotPlayDialog.dismiss();
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int jsonCode = jsonObject.optInt("code");
                    // Code 1 saves free_days to preferences and confirms; any other code is shown
                    // as a coupon that does not exist or was already used.
                    if (jsonCode == 1) {
                        Tracer.error("special coupon ====", "" + jsonObject.optString("special_coupon"));
                        sharedPreference.setPreferencesString(PaymentActivity.this, "free_days", jsonObject.optString("free_days"));
                        Tracer.error("{Promo Code====", "free days count" + jsonObject.optString("free_days"));
                        Tracer.error("{Promo Code====", "special coupon code" + jsonObject.optString("special_coupon"));
                        Toast.makeText(PaymentActivity.this, "Promo Code applied successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PaymentActivity.this, "OOPS! Either Promo Code does not exits or it's redeemed already. ", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    contentNotPlayDialog.dismiss();
                    Toast.makeText(PaymentActivity.this, "Something went wrong, while redeem promo code subscription.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                contentNotPlayDialog.dismiss();
                Toast.makeText(PaymentActivity.this, "Something went wrong, while redeem promo code subscription.", Toast.LENGTH_SHORT).show();
                Tracer.error("redeemRequest", "Error for redeem subscription====>>>>" + error.getMessage());
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("c_id", "" + content_id);
                params.put("coupon_code", "" + promo);
                params.put("c_email", "" + emailId);
                params.put("c_phone", phone);
                // Logs only the parameter names, not their values.
                for (String key : params.keySet()) {
                    Log.e(getClass().getName(), "Redeem subscription param " + key);
                }
                return params;
            }
        };
        AppController app = AppController.getInstance();
        app.addToRequestQueue(redeemRequest);
    }

    /**
     * Dismisses a promo dialog that is still showing, so its window is not left attached to a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (contentNotPlayDialog != null && contentNotPlayDialog.isShowing()) {
            contentNotPlayDialog.dismiss();
        }
    }
}
