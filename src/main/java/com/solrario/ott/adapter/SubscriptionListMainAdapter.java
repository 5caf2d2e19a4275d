/*
 * Shows subscription packages in a RecyclerView, one row per SubscriptionItem, and routes a tap on
 * a row either to sign-up or to a payment-gateway callback. onBindViewHolder reads the package's
 * name, currency, id and price. When the stored subscribed flag is "1", it compares the package id
 * with the stored subscription_package_id to mark the current package. On a tap, a missing stored
 * login type or user id sends the package to startLoginActivity, which opens SignUpActivity with
 * the package details and finishes the host activity. Otherwise the package goes to the
 * onPaymentGatewaySelection listener.
 */
package com.solrario.ott.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrario.multitvcommonsdk.utils.Constant;
import com.solrario.ott.R;
import com.solrario.ott.activity.SignUpActivity;
import com.solrario.ott.api.ApiRequest;
import com.solrario.ott.custom.CustomTextView;
import com.solrario.ott.interfaces.onPaymentGatewaySelection;
import com.solrario.ott.models.subscription.SubscriptionItem;
import com.solrario.ott.models.subscription.SubscriptionPackageItem;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionListMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SubscriptionItem> subscribedList = new ArrayList<>();
    private Activity mContext;
    private SharedPreference sharedPreference;
    private onPaymentGatewaySelection onPaymentGatewaySelection;
    /**
     * Held as a field, not a local, and overwritten on each bind whose split returns at least one
     * element.
     */
    private String splitPackageName;

    /**
     * The caller's list is stored by reference, replacing the empty initial list, so later changes
     * to it show once the adapter is notified.
     */
    public SubscriptionListMainAdapter(Activity context, List<SubscriptionItem> subscribedList, onPaymentGatewaySelection onPaymentGatewaySelection) {
        this.mContext = context;
        this.subscribedList = subscribedList;
        sharedPreference = new SharedPreference();
        this.onPaymentGatewaySelection = onPaymentGatewaySelection;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscription_new_list_activity, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes subscribedList directly, and the package item supplies every value
        // shown in the row.
        final SubscriptionPackageItem subscriptionPackageItem = subscribedList.get(position).getS_package();
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        if (!TextUtils.isEmpty(subscriptionPackageItem.getP_name())) {
            itemHolder.type_package.setText(subscriptionPackageItem.getP_name());
        }
        String is_subscribed = sharedPreference.getPreferencesString(mContext, Constant.IS_SUBSCRIBED_USER);
        String paid_package_id = sharedPreference.getPreferencesString(mContext, "subscription_package_id");
        String packageName = subscriptionPackageItem.getP_name();
        // Only the part before '@' is shown as the package name
        String[] nameArray = packageName.split("@");
        if (nameArray != null && nameArray.length > 0) {
            splitPackageName = nameArray[0];
        }

        // For "Gold@Annual" the row shows "Gold"; for "@Annual" the first segment is empty, so the
        // full name "@Annual" is shown instead.
        if (!TextUtils.isEmpty(splitPackageName)) {
            itemHolder.type_package.setText(splitPackageName);
        } else {
            itemHolder.type_package.setText(packageName);
        }
        // Only a currency equal to "$" gets the dollar icon; any other value, including empty or
        // null, gets the rs icon.
        if (!TextUtils.isEmpty(subscriptionPackageItem.p_currency) && subscriptionPackageItem.p_currency.equalsIgnoreCase("$")) {
            itemHolder.currencyImageView.setImageResource(R.mipmap.dollor);
        } else {
            itemHolder.currencyImageView.setImageResource(R.mipmap.rs);
        }

        String package_id = subscriptionPackageItem.getPackage_id();
        // Both views' visibility is set on every branch because holders are reused across rows.
        // The tick shows only when the user is flagged subscribed and the stored paid id matches
        // this package id, ignoring case.
        if (!TextUtils.isEmpty(is_subscribed) && is_subscribed.equalsIgnoreCase("1")) {
            if (!TextUtils.isEmpty(paid_package_id) && paid_package_id.equalsIgnoreCase(package_id)) {
                itemHolder.selected_item.setVisibility(View.VISIBLE);
                itemHolder.clickHereView.setVisibility(View.GONE);
            } else {
                itemHolder.selected_item.setVisibility(View.GONE);
                itemHolder.clickHereView.setVisibility(View.VISIBLE);
            }
        } else {
            itemHolder.selected_item.setVisibility(View.GONE);
            itemHolder.clickHereView.setVisibility(View.VISIBLE);
        }
        String price = subscriptionPackageItem.getP_price();
        // Concatenating with "" turns a null price into the text "null" instead of passing null.
        itemHolder.tvCost.setText("" + price);
        // The listener is replaced on every bind and captures this row's package item.
        itemHolder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences are read at tap time, so a login that happens after binding is seen;
                // the user-id key includes ApiRequest.TOKEN.
                String user_id = new SharedPreference().getPreferencesString(mContext, "user_id_" + ApiRequest.TOKEN);
                String login_type = sharedPreference.getUserIfLoginVeqta(mContext, "through");
                // An empty value in either field counts as not logged in.
                if (TextUtils.isEmpty(login_type) || TextUtils.isEmpty(user_id)) {
                    // Start Login activity
                    startLoginActivity("", subscriptionPackageItem, login_type);
                } else {
                    // Start Payment int. activity
                    onPaymentGatewaySelection.paymentGatewaySelected(subscriptionPackageItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return subscribedList.size();
    }

    /**
     * The only call shown passes "" as gateway_name. Nothing happens unless item is non-null and
     * login_type is empty, so a tap with a stored login type but no user id has no effect.
     */
    private void startLoginActivity(String gateway_name, SubscriptionPackageItem item, String login_type) {
        try {
            if (item != null && TextUtils.isEmpty(login_type)) {
                Intent in = new Intent(mContext, SignUpActivity.class);
                in.putExtra("subscription_mode", "paid");
                if (!TextUtils.isEmpty(item.getP_name())) {
                    in.putExtra("package_name", item.getP_name());
                }
                if (!TextUtils.isEmpty(item.getPackage_id())) {
                    in.putExtra("package_id", item.getPackage_id());
                }
                in.putExtra("package_price", "" + item.getP_price());
                in.putExtra("payment_gateway", gateway_name);
                // The price is also stored in preferences under the key "price" before the
                // activity starts.
                sharedPreference.setsubscriptionPrice(mContext, "price", "" + item.getP_price());
                mContext.startActivity(in);
                // Finishing the host activity removes the package list from the back stack, so
                // pressing back from sign-up does not return here.
                mContext.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife.bind fills the annotated fields by id through the matching _ViewBinding class,
     * which is why the fields are not private.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.subscribed_list_content_row_ll)
        LinearLayout card_view;
        @BindView(R.id.type_package)
        CustomTextView type_package;
        @BindView(R.id.selected_item)
        ImageView selected_item;
        @BindView(R.id.click_here_view)
        TextView clickHereView;
        @BindView(R.id.cost)
        CustomTextView tvCost;
        @BindView(R.id.cost_old)
        CustomTextView tvCostOld;
        @BindView(R.id.logo_img)
        ImageView currencyImageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
