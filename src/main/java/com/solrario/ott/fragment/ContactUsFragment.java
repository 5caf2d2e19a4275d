/*
 * Collects an email address and a message, checks them, and posts them to a contact endpoint with
 * a fixed "feedback" subject. The send button runs validate, then sendContactUsMessage. That
 * method checks the network, shows the progress bar, and queues a Volley POST whose URL comes from
 * stored preferences under "contact_us_api". The response listener hides the bar, shows a toast,
 * and clears both fields only when the JSON code is 1. Parse failures and Volley errors show a
 * generic failure toast.
 */
package com.solrario.ott.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrario.ott.R;
import com.solrario.ott.Utils.AppNetworkAlertDialog;
import com.solrario.ott.Utils.CustomToast;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.custom.CustomButton;
import com.solrario.ott.firebase.PreferenceData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends a feedback message to the contact-us endpoint.
 */
public class ContactUsFragment extends Fragment {


    /**
     * Read again on each tap, so validation and the request see the current text.
     */
    private EditText emailField, messageField;

    private CustomButton sendEmailButton;

    private CustomToast customToast;
    private RelativeLayout contantUsBgMainParentLayout;
    /**
     * Shown only while a request is in flight. The offline path and each listener path hide it
     * again.
     */
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.contact_us_fragment, container, false);

        customToast = new CustomToast();

        emailField = view.findViewById(R.id.emailField);
        messageField = view.findViewById(R.id.messageField);
        progressBar = view.findViewById(R.id.progress_signin);

        sendEmailButton = view.findViewById(R.id.sendEmailButton);
        contantUsBgMainParentLayout = view.findViewById(R.id.contantUsBgMainParentLayout);

        // The host must be an AppCompatActivity for this cast.
        AppCompatActivity appCompatActivity = ((AppCompatActivity) getActivity());

        if (appCompatActivity.getSupportActionBar() != null) {
            Toolbar actionbarView = (Toolbar) appCompatActivity.getSupportActionBar()
                    .getCustomView();
            Toolbar toolbar = (Toolbar) appCompatActivity.findViewById(R.id.toolbar);
            // While this screen shows, the toolbar shows the logo and hides the category title.
            if (toolbar != null) {
                toolbar.findViewById(R.id.logo_img).setVisibility(View.VISIBLE);
                toolbar.findViewById(R.id.categoryNameMain).setVisibility(View.GONE);
            }
        }

        // Tapping outside the fields dismisses the soft keyboard.
        contantUsBgMainParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
            }
        });

        sendEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                if (validate()) {
                    String email = emailField.getText().toString();
                    String message = messageField.getText().toString();
                    if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(message)) {
                        // Only the email is trimmed; the message goes out as typed, spaces
                        // included.
                        sendContactUsMessage(email.trim(), message);
                    } else {
                        customToast.showToastMessage(getActivity(), getResources().getString(R.string.email_forgot_passowrd));
                    }
                }
            }
        });
        return view;
    }

    private void hideKeyboard(View v) {
        // The keyboard is hidden through the window token of whichever view was tapped.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private boolean validate() {
        String email = emailField.getText().toString();
        String message = messageField.getText().toString();


        if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            emailField.requestFocus();
            emailField.setError("Please enter a valid Email Id");
            return false;
        }

        if (TextUtils.isEmpty(email.trim())) {
            emailField.requestFocus();
            emailField.setError("Please enter a registered Email Id");
            return false;
        }

        if (TextUtils.isEmpty(message.trim())) {
            messageField.requestFocus();
            messageField.setError("Please enter a message");
            return false;
        }


        return true;
    }

    private void sendContactUsMessage(final String email, final String message) {
        // Offline, only a toast is shown and no request is built.
        if (!AppNetworkAlertDialog.isNetworkConnected(getActivity())) {
            customToast.showToastMessage(getActivity(), getString(R.string.network_error));
            progressBar.setVisibility(View.GONE);
            return;
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

         /*Send Request*/
        final String endpointUrl = PreferenceData.getStringAPI(getContext(), "contact_us_api");
        StringRequest contactUsRequest = new StringRequest(Request.Method.POST, endpointUrl
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Tracer.error("LoginActivity", "FORGOT-URL_:_" + s);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject json_object = new JSONObject(s);
                    // optInt yields 0 when "code" is absent or not a number, so only a code of 1
                    // counts as success.
                    int responceCOde = json_object.optInt("code");
                    if (responceCOde == 1) {
                        // The result text is only logged; the user sees a fixed message.
                        String result = json_object.optString("result");
                        customToast.showToastMessage(getActivity(), "We have received your message and will get back to you shortly.");
                        Tracer.error("LOGINACTIVITY", "***FORGOT-URL-RESPONCE**" + result);
                        emailField.setText("");
                        messageField.setText("");
                    } else {
                        customToast.showToastMessage(getActivity(),"Oops! Something went wrong, please try again.");
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Tracer.error("LoginActivity", "FORGOT---****--Error" + e.getMessage());
                    progressBar.setVisibility(View.GONE);
                    customToast.showToastMessage(getActivity(),"Oops! Something went wrong, please try again.");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Tracer.error("LoginActivity", "FORGOT-Error: " + volleyError.getMessage());
                progressBar.setVisibility(View.GONE);
                customToast.showToastMessage(getActivity(),"Oops! Something went wrong, please try again.");
            }
        }

        ) {


            // Volley form-encodes this map as the POST body, with email, subject and message.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> mParams = new HashMap<>();
                mParams.put("email", email);
                mParams.put("subject", "feedback");
                mParams.put("message", message);
                return mParams;
            }
        };

        // The first attempt waits 20000 ms. With 3 retries and the default multiplier of 1, the
        // timeout doubles on each retry: 20 s, 40 s, 80 s, 160 s, over up to four attempts.
        contactUsRequest.setRetryPolicy(
                new DefaultRetryPolicy(20000, 3,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Volley delivers the listeners on the main thread, so they can touch views directly.
        AppController.getInstance()
                .addToRequestQueue(contactUsRequest);
    }
}
