/*
 * Shows the user's profile and subscription details, all read from SharedPreference values.
 * onCreate finds the views, sets an italic font and underlined section titles, and wires the back
 * button to HomeActivity. It then calls setSubscriptionDetaails, which reads the stored package
 * fields and hands them to updateInformartion to fill or hide each row. onNewIntent repeats that
 * read. The sharedPreference field and every view field must be assigned in onCreate before either
 * method runs.
 */
package com.solrario.ott.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrario.multitvcommonsdk.utils.Constant;
import com.solrario.ott.R;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.api.ApiRequest;
import com.solrario.ott.controller.AppUtils;
import com.solrario.ott.custom.CustomTextView;
import com.solrario.ott.sharedpreference.SharedPreference;

/**
 * Shows saved profile and subscription details of the user like name, email, phone no etc
 */

public class SavedProfileActivity extends AppCompatActivity {
private String formattedPublishDate;
    //declaration of sharedPreference
    private SharedPreference sharedPreference;
    private  TextView orderDateTextView;
    private TextView phone_number;
    private TextView paymentStatusTextView;
    private TextView expTextView;
    private TextView email_address;
    private TextView subscription_info_days;
    private CustomTextView aboutTextview;
    private TextView gender;
    private LinearLayout aboutMeLinearBg;
    private TextView subsTextView;
    private TextView subsPlanTextView;
    private TextView subscriptionStatus;
    private TextView genderHint;
    private CustomTextView username;
    private LinearLayout paid_user_bg;
    private LinearLayout date_bg;
    private LinearLayout payment_status_bg;
    private TextView profile_informationTextView;
    private String TAG = "SavedProfileActivity";
    private LinearLayout subs_plan_hint;
    private LinearLayout subsExpDate;
    private LinearLayout freeUserLinearLayout;
    private SimpleDraweeView profileImage;
    private ImageView toolBarButton;
    private String userId;
    private Typeface tf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the status bar color needs API 21. Older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.toolbar_color));
        }
        setContentView(R.layout.activity_saved_profile);
        // initialize of sharedPreference
        sharedPreference = new SharedPreference();
        // The font is loaded from the APK assets folder, and createFromAsset throws if that path
        // is not found.
        tf=Typeface.createFromAsset(getAssets(),
                "fonts/ubuntu.italic.ttf");
        // The key joins a prefix with ApiRequest.TOKEN, so the stored id depends on the current
        // token value.
        userId = new SharedPreference().getPreferencesString(this, "user_id_" + ApiRequest.TOKEN);
        email_address = (TextView)findViewById(R.id.email_address);
        username = (CustomTextView)findViewById(R.id.username);
        aboutTextview = (CustomTextView)findViewById(R.id.aboutTextview);
        subscription_info_days = (TextView)findViewById(R.id.subscription_info_days);
        subscriptionStatus = (TextView)findViewById(R.id.subscription_info);
        paid_user_bg = (LinearLayout)findViewById(R.id.paid_user_bg);
        date_bg = (LinearLayout)findViewById(R.id.date_bg);
        payment_status_bg = (LinearLayout)findViewById(R.id.payment_status_bg);
        subs_plan_hint = (LinearLayout)findViewById(R.id.subs_plan_hint);
        subsExpDate = (LinearLayout)findViewById(R.id.subsExpDate);
        freeUserLinearLayout = (LinearLayout)findViewById(R.id.freeUserLinearLayout);
        subsTextView = (TextView) findViewById(R.id.subscription_hint);
        subsPlanTextView = (TextView) findViewById(R.id.subsPlanTextView);
        expTextView = (TextView) findViewById(R.id.expTextView);
        profile_informationTextView = (TextView) findViewById(R.id.profile_information);
        orderDateTextView = (TextView)findViewById(R.id.orderDate);
        paymentStatusTextView = (TextView)findViewById(R.id.payment_status);
        phone_number = (TextView)findViewById(R.id.phone_number);
        aboutMeLinearBg = (LinearLayout) findViewById(R.id.aboutMeLinearBg);
        gender = (TextView)findViewById(R.id.gender);
        genderHint = (TextView)findViewById(R.id.gender_hint);
        profileImage = (SimpleDraweeView)findViewById(R.id.profile_image);
        toolBarButton =(ImageView)findViewById(R.id.toolbar_back_btn);
        // Only these eight value views get the italic typeface.
        subscription_info_days.setTypeface(tf);
        orderDateTextView.setTypeface(tf);
        phone_number.setTypeface(tf);
        paymentStatusTextView.setTypeface(tf);
        expTextView.setTypeface(tf);
        subsPlanTextView.setTypeface(tf);
        gender.setTypeface(tf);
        email_address.setTypeface(tf);
        SpannableString subscriptionTitle = new SpannableString("SUBSCRIPTION DETAILS");
        // The span end 20 equals the length of "SUBSCRIPTION DETAILS", so the whole title is
        // underlined. If the text changes, the end must change with it, or setSpan throws when the
        // end passes the text length.
        subscriptionTitle.setSpan(new UnderlineSpan(), 0, 20, 0);
        subsTextView.setText(subscriptionTitle);
        SpannableString profileTitle = new SpannableString("PROFILE INFORMATION");
        // Here 19 is the length of "PROFILE INFORMATION", so the full title is underlined.
        profileTitle.setSpan(new UnderlineSpan(), 0,19, 0);
        profile_informationTextView.setText(profileTitle);
        toolBarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity in the task forward and
                // closes the activities above it. The boolean extra is passed under
                // EXTRA_OPEN_HOME_SCREEN, and finish() removes this screen as well.
                Intent intent=new Intent(SavedProfileActivity.this,HomeActivity.class);
                intent.putExtra("EXTRA_OPEN_HOME_SCREEN",true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        // This must come last, because updateInformartion uses every view found above without null
        // checks.
        setSubscriptionDetaails();

    }

    /**
     * This screen is not finished here, so it stays under EditProfileActivity.
     */
    public void editProfileClick(View view) {
        Intent  intent=new Intent(this,EditProfileActivity.class);
        startActivity(intent);
    }
    /*
    * Sets profile and subscription data in the views
    * */
    private void updateInformartion(String planName, String startDate, String expireDate, String price) {
        //shared Preference
        String firstName = sharedPreference.getUSerName(this, "first_name");
        String lastName = sharedPreference.getUSerLastName(this, "last_name");
        String email_id = sharedPreference.getEmailID(this, "email_id");
        String dob = sharedPreference.getDob(this, "dob");
        String phone_no = sharedPreference.getPhoneNumber(this, "phone");
        String imgUrl = sharedPreference.getImageUrl(this, "imgUrl");
        String genderId = sharedPreference.getGender(this, "gender_id");
        String about = sharedPreference.getAbout(this, "about");
        // A genderId of "0" shows Male and "1" shows Female. Any other non-empty value leaves the
        // view's layout text and keeps both gender views visible.
        if (!TextUtils.isEmpty(genderId)) {
            if(genderId.equalsIgnoreCase("0")){
                gender.setText("Male");
            }else if (genderId.equalsIgnoreCase("1")){
                gender.setText("Female");
            }
        } else {
            gender.setVisibility(View.GONE);
            genderHint.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(firstName)) {
            username.setVisibility(View.VISIBLE);
            username.setText(firstName);
        } else
        {
            username.setVisibility(View.GONE);
        }
        // This runs after the first-name check and overwrites it; with only a last name set, the
        // last name alone is shown.
        if (!TextUtils.isEmpty(lastName)) {
            username.setVisibility(View.VISIBLE);
            // For example, first name "Ann" and last name "Lee" give "Ann Lee".
            username.setText(TextUtils.isEmpty(firstName) ? lastName : firstName + " " + lastName);
        } else if (TextUtils.isEmpty(firstName))
        {
            username.setVisibility(View.GONE);
        }
        // An empty email does not hide the row; it shows the notAvailable string instead.
        if (!TextUtils.isEmpty(email_id)) {
            email_address.setVisibility(View.VISIBLE);
            email_address.setText( email_id);
        } else
        {
            email_address.setText(getResources().getString(R.string.notAvailable));
        }
        // An empty phone value shows notAvailable. A stored "0" touches the view not at all, so it
        // keeps whatever text and visibility the layout gives it.
        if (!TextUtils.isEmpty(phone_no)) {
            // "0" means no phone number was saved
            if (!phone_no.equalsIgnoreCase("0")) {
                phone_number.setVisibility(View.VISIBLE);
                phone_number.setText(phone_no);

            }
        }else
        {
            phone_number.setText(getResources().getString(R.string.notAvailable));
        }
        // The subscription flag is read from preferences here instead of being passed in. "0" is a
        // free-trial user and "1" a paid one. Any other non-empty value changes neither panel.
        String isSubscribed = sharedPreference.getPreferencesString(this, Constant.IS_SUBSCRIBED_USER);
        String free_days = sharedPreference.getsubscriptionFreeDays(this, "free_days");
        if (!TextUtils.isEmpty(isSubscribed)) {
            if(isSubscribed.equalsIgnoreCase("0")) {
                paid_user_bg.setVisibility(View.GONE);
                freeUserLinearLayout.setVisibility(View.VISIBLE);
                subscriptionStatus.setText("Subscription  - ");
                // With free_days "7" the line reads "Free Trial  7 Days Left". With no stored
                // count, only the status label is hidden, and subscription_info_days keeps its
                // layout text.
                if (!TextUtils.isEmpty(free_days)) {
                    subscription_info_days.setText("Free Trial  " + free_days + " Days Left");
                } else {
                    subscriptionStatus.setVisibility(View.GONE);

                }
            } else if (isSubscribed.equalsIgnoreCase("1")){
                paid_user_bg.setVisibility(View.VISIBLE);
                freeUserLinearLayout.setVisibility(View.GONE);
                // In the paid branch, plan, start date, expiry and price each control their own
                // row, so a missing value hides just that row.
                if (!TextUtils.isEmpty(planName)) {
                    subs_plan_hint.setVisibility(View.VISIBLE);
                    subsPlanTextView.setText( planName);
                } else
                {
                    subs_plan_hint.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(startDate)) {
                    date_bg.setVisibility(View.VISIBLE);
                    // The formatted start date is also kept in the formattedPublishDate field. The
                    // expiry date is formatted only for display.
                    formattedPublishDate= AppUtils.getFormattedDate(startDate);
                    orderDateTextView.setText(formattedPublishDate);
                } else
                {
                    date_bg.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(expireDate)) {
                    subsExpDate.setVisibility(View.VISIBLE);
                    expTextView.setText(AppUtils.getFormattedDate(expireDate));
                } else
                {
                    subsExpDate.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(price)) {
                    payment_status_bg.setVisibility(View.VISIBLE);
                    // The status wording is fixed. A price of "99" shows " Successful (99)".
                    paymentStatusTextView.setText(" Successful ("+price +")");
                } else
                {
                    payment_status_bg.setVisibility(View.GONE);
                }

            }
        }
        else
        {
            // With no stored flag, both the status label and the paid panel are hidden.
            // freeUserLinearLayout keeps its layout visibility.
            subscriptionStatus.setVisibility(View.GONE);
            paid_user_bg.setVisibility(View.GONE);
        }
        // setImageURI on a SimpleDraweeView loads the URL through Fresco. Without a stored URL,
        // the bundled placeholder image is shown.
        if (!TextUtils.isEmpty(imgUrl)) {
            profileImage.setImageURI(imgUrl);

        }else {
            profileImage.setImageResource(R.mipmap.intex_profile);
        }
        if (!TextUtils.isEmpty(about)) {
            aboutMeLinearBg.setVisibility(View.VISIBLE);
            aboutTextview.setText(about);

        } else
        {
            aboutMeLinearBg.setVisibility(View.GONE);

        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        // The stored values are read again so that a reused instance shows current data. The new
        // intent's contents are not read.
        super.onNewIntent(intent);
        setSubscriptionDetaails();
        Tracer.error(TAG,"onNewIntentmethod calling");
    }

    @Override
    public void onBackPressed() {
        // Back just closes this screen, unlike the toolbar button, which routes to HomeActivity.
        super.onBackPressed();
        finish();
    }

    /**
     * Subscription details
     */
    private void setSubscriptionDetaails() {
        // These key strings must match the ones used when the values were saved, including
        // "package_expriy-date" exactly as written.
        String isSubscribedUser = sharedPreference.getPreferencesString(SavedProfileActivity.this,
                Constant.IS_SUBSCRIBED_USER);
        String subsPackageStartDate =  sharedPreference.getPreferencesString(SavedProfileActivity.this,
                "subscription_package_start_date");
        String subsPackagePrice =  sharedPreference.getPreferencesString(SavedProfileActivity.this,
                "subscription_package_price");
        String subsPackageId =  sharedPreference.getPreferencesString(SavedProfileActivity.this,
                "subscription_package_id");
        String subsPackageName =  sharedPreference.getPreferencesString(SavedProfileActivity.this,
                "subscription_package_name");
        String subsPackageExpiryDate =  sharedPreference.getPreferencesString(SavedProfileActivity.this,
                "package_expriy-date");
        // The argument order is name, start date, expiry date, price, matching
        // updateInformartion's parameters.
        updateInformartion(subsPackageName,subsPackageStartDate,subsPackageExpiryDate,subsPackagePrice);
    }
}
