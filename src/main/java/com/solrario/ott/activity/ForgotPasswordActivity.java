/*
 * Lets a user ask for a password-reset email. A button click hides the keyboard and checks the
 * typed address against the platform email pattern, then posts it with a device id through the
 * app's shared Volley queue to an endpoint URL read from preferences. A progress bar shows while
 * the request is in flight, and every reply path hides it again. A success code sends the user
 * back to the login screen with a confirmation toast. Other codes, unparseable replies and
 * transport errors keep the user here with a field error or a toast, and the back arrow also
 * returns to login.
 */
package com.solrario.ott.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrario.ott.R;
import com.solrario.ott.Utils.AppNetworkAlertDialog;
import com.solrario.ott.Utils.AppSessionUtil;
import com.solrario.ott.Utils.CustomToast;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.controller.AppUtils;
import com.solrario.ott.custom.CustomButton;
import com.solrario.ott.custom.CustomEditText;
import com.solrario.ott.firebase.PreferenceData;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgotPasswordActivity extends AppCompatActivity {

    private CustomButton sendEmailClick;
    private CustomToast customToast;
    private SharedPreference sharedPreference;
    private CustomEditText emailField;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21. It also needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set on the window before the toolbar colour shows
        // behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.toolbar_color));
        }
        setContentView(R.layout.forgot_password_activity);
        customToast = new CustomToast();
        sharedPreference = new SharedPreference();
        emailField = (CustomEditText) findViewById(R.id.email_id);
        progressBar = (ProgressBar) findViewById(R.id.progress_signin);
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        sendEmailClick = (CustomButton) findViewById(R.id.sendEmailClick);
        sendEmailClick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The keyboard is hidden before validation, so a field error set by validate is
                // not covered by the soft keyboard.
                hideKeyboard(v);

                if (validate()) {
                    String email = emailField.getText().toString();
                    if (!TextUtils.isEmpty(email)) {
                        sendPasswordOnMail(email.trim());
                    } else {
                        customToast.showToastMessage(ForgotPasswordActivity.this, getResources().getString(R.string.email_forgot_passowrd));
                    }
                }
            }

        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
                    // With CLEAR_TOP, a LoginActivity already in the back stack is brought to the
                    // front and anything above it is dropped. finish() then removes this screen so
                    // back does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
            }
        });
    }

    private boolean validate() {
        sharedPreference.getEmailID(ForgotPasswordActivity.this, "email_id");
        String email = emailField.getText().toString();
        int valid = 1;


        // The match runs on the trimmed text. Empty text also fails the pattern, so an empty field
        // gets the same error from both checks.
        if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            emailField.setError("Please enter a registered Email Id");
            valid = 0;
        }


        if (TextUtils.isEmpty(email)) {
            emailField.setError("Please enter a registered Email Id");
            valid = 0;
        }
        // Either failed check sets valid to 0, so the method returns true only when both checks
        // pass.
        return valid != 0;
    }

    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        // A flags value of 0 hides the keyboard unconditionally, using the window token of the
        // clicked view.
        inputMethodManager.hideSoftInputFromWindow(
                view.getWindowToken(), 0);
    }

    private void sendPasswordOnMail(final String emailID) {
        // Connectivity is checked before the spinner is shown, so an offline tap only shows a
        // toast and sends nothing.
        if (!AppNetworkAlertDialog.isNetworkConnected(this)) {
            customToast.showToastMessage(this, getString(R.string.network_error));
            progressBar.setVisibility(View.GONE);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // The endpoint is not fixed in code. It is the string stored under the key "forgot_pass",
        // so that value must be saved before this screen is used.
        String URLStr=PreferenceData.getStringAPI(this, "forgot_pass");
        StringRequest forgotPasswordRequest = new StringRequest(Request.Method.POST,URLStr,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response))
                        {
                            Tracer.error("LoginActivity", "FORGOT-URL_:_"+response);
                        }

                        // The spinner is hidden before parsing, so it is gone whichever branch
                        // below runs.
                        progressBar.setVisibility(View.GONE);

                        try {

                            // A body that is not a JSON object throws here and ends in the catch
                            // block, which shows the network error toast.
                            JSONObject jsonObject = new JSONObject(response);

                            // optInt returns 0 when "code" is missing or not numeric, so only an
                            // explicit code of 1 counts as success.
                            if (jsonObject.optInt("code") == 1) {
                                // The decoded value is used only for the log line below and does
                                // not affect navigation.
                                String result= AppUtils.getApiResponse(ForgotPasswordActivity.this, jsonObject, "is_forgot_pass_enc");

                                Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                                customToast.showToastMessage(ForgotPasswordActivity.this, getResources().getString(R.string.forgot_password_successful_message));
                                if (!TextUtils.isEmpty(result))
                                {
                                    Tracer.error("LOGINACTIVITY", "***FORGOT-URL-RESPONCE**"+result);
                                }


                            } else {
                                // The toast appears only when the reply carries a non-empty
                                // "result". The field error below is set in every non-success
                                // case.
                                if (!TextUtils.isEmpty(jsonObject.optString("result"))) {
                                    customToast.showToastMessage(ForgotPasswordActivity.this, "Please enter a registered Email Id");
                                }
                                progressBar.setVisibility(View.GONE);
                                emailField.setError("Please enter a registered Email Id");
                            }


                        } catch (Exception e) {
                            Tracer.error("LoginActivity", "FORGOT---****--Error" + e.getMessage());
                            progressBar.setVisibility(View.GONE);
                            customToast.showToastMessage(ForgotPasswordActivity.this, getResources().getString(R.string.network_error));
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Tracer.error("LoginActivity", "FORGOT-Error: " + error.getMessage());
                        // Transport failures hide the spinner and tell the user, as a bad reply does.
                        progressBar.setVisibility(View.GONE);
                        customToast.showToastMessage(ForgotPasswordActivity.this, getResources().getString(R.string.network_error));
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams()
            {
                // Posting parameters
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the form-encoded POST body, so the device
                // id is read at send time, not when the request is created.
                params.put("email", emailID);

                // An empty, null or unreadable device id is sent as an empty string.
                String device_id = AppSessionUtil.getDeviceId(ForgotPasswordActivity.this);

                if (TextUtils.isEmpty(device_id)) {
                    device_id = "";
                }

                params.put("device_unique_id", device_id);
                return params;
            }
        };

        // The request uses a 20000 ms timeout, 3 retries and the default backoff multiplier of 1.
        // The timeout doubles on each retry (20 s, 40 s, 80 s, 160 s), so the server can receive
        // up to four attempts of the same POST.
        forgotPasswordRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is queued on the app-wide singleton queue, and its listeners run later on
        // the main thread.
        AppController.getInstance().addToRequestQueue(forgotPasswordRequest);
    }

}
