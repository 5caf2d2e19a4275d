/*
 * Lets the signed-in user edit profile details and picture, then posts them to an update endpoint.
 * onCreate binds the views, fills them from shared preferences through updateInformartion, and
 * wires the gender popup, the date picker listener, the crop-image launcher and the save button. A
 * cropped picture comes back through onActivityResult, which keeps it as a Base64 JPEG string in a
 * field that a later save reads. Saving runs validate, then putInformationToServer writes the
 * accepted values to preferences and copies them into string fields. userEditProfile sends those
 * fields as POST params and, on a success code, stores the returned image URL and opens
 * SavedProfileActivity.
 */
package com.solrario.ott.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solrario.ott.R;
import com.solrario.ott.Utils.CustomToast;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.api.ApiRequest;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.controller.AppUtils;
import com.solrario.ott.custom.CustomEditText;
import com.solrario.ott.custom.CustomTextView;
import com.solrario.ott.firebase.PreferenceData;
import com.solrario.ott.imagecrops.CropImage;
import com.solrario.ott.imagecrops.CropImageView;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>EditProfileActivity.</h1>
 * This Activity contain for Edit,Update Profile.
 */

public class EditProfileActivity extends AppCompatActivity {
    /**
     * Log tag passed to the Tracer calls in this class.
     */
    private String TAG=EditProfileActivity.class.getSimpleName();
    private SharedPreference sharedPreference;
    private RelativeLayout progressRelativeLayout1;
    /**
     * user_id is read once in onCreate and sent as the "id" param of every update; selectedDate
     * only records the last picked date for logging.
     */
    private String user_id,selectedDate;
    private SimpleDraweeView profile_image;
    private CustomEditText userAboutTxt,userfirstName, userlastName, email_address, phone_number;
    private LinearLayout genderLinearLayout;
    private CustomTextView genderType, date_of_birth;
    private CustomToast customToast;
    private ImageView toolbar_save_btn, camera_bg;
    private ImageView toolbar_back_btn;
    /**
     * Built by setDate in onCreate, so it exists before selectBirthday can open a picker with it.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    /**
     * Current picker position: it starts at today's month and day twenty years back, then follows
     * the last date the user chose.
     */
    private int mYear, mMonth, mDay;
    /**
     * Filled by putInformationToServer and passed to userEditProfile;
     * encodedImageSendToServerFromLocal stays null until a crop succeeds, so no picture is sent
     * before then.
     */
    private String useraboutmeStr,userFirstNameStr,userMobileNumberStr,userLastNameStr,userDataOfBirthStr,userGernderStr,userEmailAdddressStr,encodedImageSendToServerFromLocal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the status bar colour needs Lollipop or later, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.toolbar_color));
        }
        setContentView(R.layout.activity_edit_profile_screen);
        sharedPreference = new SharedPreference();
        customToast = new CustomToast();
        // The stored id is looked up under a key that joins "user_id_" with ApiRequest.TOKEN.
        user_id = sharedPreference.getPreferencesString(EditProfileActivity.this, "user_id_" + ApiRequest.TOKEN);

        profile_image = (SimpleDraweeView) findViewById(R.id.profile_image);
        userAboutTxt = (CustomEditText) findViewById(R.id.userAboutTxt);
        userfirstName = (CustomEditText) findViewById(R.id.userFirstName);
        userlastName = (CustomEditText) findViewById(R.id.userLastName);
        email_address = (CustomEditText) findViewById(R.id.emailId);
        phone_number = (CustomEditText) findViewById(R.id.phone);
        genderLinearLayout = (LinearLayout) findViewById(R.id.info);
        genderType = (CustomTextView) findViewById(R.id.genderType);
        toolbar_save_btn = (ImageView) findViewById(R.id.toolbar_save_btn);
        date_of_birth = (CustomTextView) findViewById(R.id.subscription_info);
        camera_bg = (ImageView) findViewById(R.id.camera_bg);
        progressRelativeLayout1 = (RelativeLayout) findViewById(R.id.progressRelativeLayout1);
        toolbar_back_btn = (ImageView) findViewById(R.id.toolbar_back_btn);
        // Back in the toolbar opens SavedProfileActivity with extras and finishes this screen, so
        // it does not stay on the stack.
        toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(EditProfileActivity.this,SavedProfileActivity.class);
                in.putExtra("home_activity", "profile_activity");
                in.putExtra("EXTRA_OPEN_HOME_SCREEN",true);
                startActivity(in);
                finish();
            }
        });

        // The chosen menu title becomes the gender text, which putInformationToServer later maps
        // to the stored id "0" or "1" when it reads "male" or "female".
        genderLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // create a Popup Menu, giving it the clicked view for an anchor
                android.widget.PopupMenu popup = new android.widget.PopupMenu(EditProfileActivity.this, genderLinearLayout);

                // get the menu from xml
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.popup_menu, popup.getMenu());

                // add a listener for menu item clicks
                popup.setOnMenuItemClickListener(new android.widget.PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        genderType.setVisibility(View.VISIBLE);
                        genderType.setText(item.getTitle());
                        return true;
                    }
                });
                popup.show();
            }
        });

        // setDate must run before the user can open the birthday picker, and updateInformartion
        // fills the form from values saved by earlier edits.
        setDate();
        updateInformartion();
        camera_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                startCaptureImage();
            }
        });

        // Nothing is sent unless validate passes; on failure validate has already focused the
        // first bad field and set its error.
        toolbar_save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    putInformationToServer();
                }
            }
        });
    }


    /**
     * Hides the soft keyboard for the window of the tapped view before the crop screen opens.
     */
    private void hideKeyboard(View v){
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Takes a View so it fits the click-handler form, and opens the picker at the stored year,
     * month and day.
     */
    public void selectBirthday(View view) {
        new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay).show();
    }

    /**
     * Java's Calendar and DatePicker count months from 0, so the listener adds one for display:
     * picking 5 March 2001 yields month 2 and the text "2001-3-5", with no zero padding.
     */
    private void setDate() {
        final Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR)-20;
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                mYear = year;
                mMonth = month;
                mDay = dayOfMonth;
                date_of_birth.setVisibility(View.VISIBLE);
                // The shown text is also what putInformationToServer later reads and sends as
                // "dob".
                date_of_birth.setText(new StringBuilder().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay));

                if (!TextUtils.isEmpty(date_of_birth.getText())) {
                    selectedDate = date_of_birth.getText().toString();
                    if (!TextUtils.isEmpty(selectedDate)) {
                        Tracer.error(TAG, "DateFromPicker:_:" + selectedDate);
                    }
                } else {
                    Tracer.error(TAG, "DateFromPicker:_:Data is empty");
                }
            }
        };
    }


    /**
     * The cropper opens with an oval crop and guidelines, and its result returns through
     * onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCaptureImage() {
        // start picker to get image for cropping and then use the image in cropping activity
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON).setCropShape(CropImageView.CropShape.OVAL).setActivityTitle("User Profile")
                .start(this);
    }

    /**
     * When the permission request with code 123 is granted, the crop flow is started again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCaptureImage();
        }
    }

    /**
     * Handles only the crop result; any other request code is left to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 203: crop activity request, 204: crop activity error result
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is read before the result code is checked because both the success and
            // the error branch use it.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                if (resultUri != null) {
                    // The preview shows the cropped file at once, before any upload.
                    profile_image.setImageURI(resultUri);
                }
                Bitmap bitmap = null;
                try {
                    // If decoding fails, the bitmap stays null and the encoded field keeps the
                    // value from any earlier crop.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byte_arr = stream.toByteArray();
                    // Full-quality JPEG bytes are Base64 encoded; this string is sent later as the
                    // "pic" param.
                    encodedImageSendToServerFromLocal = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error is only printed; the form and the encoded image are left unchanged.
                Exception error = result.getError();
                error.printStackTrace();
            }
        }
    }

    /**
     * Shows the progress overlay, then queues a Volley POST whose params come from the arguments
     * given here. On a response with code 1, it decodes the payload, stores the new image URL,
     * shows the saved message and moves to SavedProfileActivity. Any other outcome only hides the
     * overlay and, for request errors, shows a message.
     */
    private void userEditProfile(final String aboutus, final String firistName, final String mobNumber, final String lastName, final String dob, final String gender, final String email,final String encodedImage) {
        progressRelativeLayout1.setVisibility(View.VISIBLE);
        // The runnable only builds and queues the request. Volley delivers the listener callbacks
        // on the main thread by default, so they can update views.
        AsyncTask.execute(new Runnable() {
            public void run() {
                // The endpoint URL is read from the stored API map under "update_profile".
                final String userEditUrl = PreferenceData.getStringAPI(EditProfileActivity.this, "update_profile");
                StringRequest postRequest = new StringRequest(Request.Method.POST, userEditUrl,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String editResponce) {
                                if (!TextUtils.isEmpty(editResponce)) {
                                    Tracer.error("api_responce---", "" + editResponce);
                                }
                                progressRelativeLayout1.setVisibility(View.GONE);
                                try {
                                    JSONObject responceObject = new JSONObject(editResponce);
                                    int status_code = responceObject.optInt("code");
                                    // Only code 1 counts as success; any other code leaves the
                                    // user on this screen with the overlay already hidden and no
                                    // message.
                                    if (status_code == 1) {
                                        // The helper extracts the payload from the response object
                                        // under "is_update_profile_enc"; the result is then parsed
                                        // as a JSON object.
                                        String resultString = AppUtils.getApiResponse(EditProfileActivity.this, responceObject, "is_update_profile_enc");
                                        if (!TextUtils.isEmpty(resultString)) {
                                            Tracer.error("***user_data***", "" + resultString);
                                        }

                                        try {
                                            JSONObject userResponces = new JSONObject(resultString);
                                            // getString throws if "contact_no" is absent, so a
                                            // payload without it drops into the catch below and
                                            // skips navigation.
                                            userResponces.getString("contact_no");
                                            String image_url = userResponces.getString("image");

                                            if (!TextUtils.isEmpty(image_url)) {
                                                Tracer.error(TAG, "***image_url***" + image_url);
                                            }
                                            // Stored under "imgUrl", the key that
                                            // updateInformartion reads to show the picture the
                                            // next time this screen opens.
                                            sharedPreference.setImageUrl(EditProfileActivity.this, "imgUrl", image_url);
                                            String responces = userResponces.toString();

                                            Tracer.error(TAG, "***userResponces***" + responces);

                                            progressRelativeLayout1.setVisibility(View.GONE);
                                            customToast.showToastMessage(EditProfileActivity.this, getString(R.string.profile_save_msg));
                                            Intent intent = new Intent(EditProfileActivity.this, SavedProfileActivity.class);
                                            startActivity(intent);
                                            finish();

                                        } catch (JSONException e) {
                                            Tracer.error(TAG, "***edit fail***JSONException" + e.getMessage());
                                            progressRelativeLayout1.setVisibility(View.GONE);
                                        }
                                    }

                                } catch (Exception e) {
                                    Tracer.error("***editFragment***", "Exception" + e.getMessage());
                                    progressRelativeLayout1.setVisibility(View.GONE);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Covers both server error codes and failed connections: the overlay is
                        // hidden and the network error message is shown.
                        String errorMsg = error.getMessage();
                        try {
                            if (error.networkResponse != null) {
                                Tracer.error("etworkResponse", "" + error.networkResponse);
                                customToast.showToastMessage(EditProfileActivity.this,getString(R.string.network_error));

                            }
                            Tracer.error("user_edit_fail", "" + errorMsg);
                            progressRelativeLayout1.setVisibility(View.GONE);
                            customToast.showToastMessage(EditProfileActivity.this,getString(R.string.network_error));
                        } catch (Exception e) {
                            Tracer.error("EditProfileFragment", e.getMessage());
                        }
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("id", user_id);
                        if (dob != null && !dob.equals("") && !dob.isEmpty()) {
                            params.put("dob", dob);
                            if (!TextUtils.isEmpty(dob)) {
                                Tracer.error("****date***", "" + dob);
                            }
                        }
                        if (email != null && !email.equals("") && !email.isEmpty()) {
                            params.put("email", email);
                        }


                        if (aboutus != null && !aboutus.equals("") && !aboutus.isEmpty()) {
                            params.put("about_me", aboutus);
                        }
                        if (gender != null && !gender.equals("") && !gender.isEmpty()) {
                            params.put("gender", gender);
                        }
                        if (mobNumber != null && !mobNumber.equals("") && !mobNumber.isEmpty()) {
                            params.put("contact_no", mobNumber);
                        }
                        if (lastName != null && !lastName.equals("") && !lastName.isEmpty()) {
                            params.put("last_name", lastName);
                        }
                        if (firistName != null && !firistName.equals("") && !firistName.isEmpty()) {
                            params.put("first_name", firistName);
                        }

                        // The picture and its "jpg" extension are sent only when a crop produced
                        // an encoded image.
                        if(!TextUtils.isEmpty(encodedImage)) {
                            params.put("pic", encodedImage);
                            params.put("ext", "jpg");
                        }

                        // Each param, including the Base64 picture, is written to the log.
                        for(String key : params.keySet()) {
                            Tracer.error(TAG, "userEditProfile().getParams: " + key + "      " + params.get(key));
                        }
                        return params;
                    }

                };
                // Each attempt gets a 20-second timeout, with up to 3 retries; Volley grows the
                // timeout by the default multiplier of 1 on each retry, giving 20, 40, 80 and 160
                // seconds.
                postRequest.setRetryPolicy(new DefaultRetryPolicy(
                        20000,
                        3,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // The request goes on the app-wide Volley queue held by AppController.
                AppController.getInstance().addToRequestQueue(postRequest);
            }
        });
    }

    /**
     * Fills the form from values stored by earlier saves. An empty text field is left unchanged,
     * while the date and gender views are hidden when nothing is stored.
     */
    private void updateInformartion(){
        String first_name = sharedPreference.getUSerName(EditProfileActivity.this, "first_name");
        String last_name = sharedPreference.getUSerLastName(EditProfileActivity.this, "last_name");
        String email_id = sharedPreference.getEmailID(EditProfileActivity.this, "email_id");
        String dob = sharedPreference.getDob(EditProfileActivity.this, "dob");
        String phone = sharedPreference.getPhoneNumber(EditProfileActivity.this, "phone");
        String uri = sharedPreference.getImageUrl(EditProfileActivity.this, "imgUrl");
        String gendertxt = sharedPreference.getGender(EditProfileActivity.this, "gender_id");
        String aboutTxt = sharedPreference.getAbout(EditProfileActivity.this,"about");
        if(!TextUtils.isEmpty(first_name)){
            userfirstName.setText(first_name);
        }
         if(!TextUtils.isEmpty(aboutTxt)){
            userAboutTxt.setText(aboutTxt);
        }
        if(!TextUtils.isEmpty(last_name)){
            userlastName.setText(last_name);
        }
        if(!TextUtils.isEmpty(email_id)){
            email_address.setText(email_id);
        }
        if(!TextUtils.isEmpty(phone)){
            phone_number.setText(phone);
        }
        if(!TextUtils.isEmpty(dob)){
            date_of_birth.setVisibility(View.VISIBLE);
            date_of_birth.setText(dob);
        }else {
            date_of_birth.setVisibility(View.GONE);
        }
        // Gender is stored as an id, "0" for male and "1" for female; any other stored value
        // leaves the view visible with its layout text.
        if(!TextUtils.isEmpty(gendertxt)){
            genderType.setVisibility(View.VISIBLE);
            if(gendertxt.equalsIgnoreCase("0")) {
                genderType.setText("Male");
            }else if(gendertxt.equalsIgnoreCase("1")){
                genderType.setText("Female");
            }
        }else {
            genderType.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(uri)) {
            // The URI is kept as the view's tag and loaded into the Fresco view.
            profile_image.setTag(uri);
            profile_image.setImageURI(uri);
        }
    }
    /**
     * Checks fields in a fixed order: first name, last name, phone, then email. It returns false
     * at the first failure after focusing that field and setting its error. An empty phone or
     * email passes; only non-empty values are checked for format.
     */
    private boolean validate() {
        String edit_text_username = userfirstName.getText().toString();
        String edit_text_last_username = userlastName.getText().toString();
        String edit_text_phone = phone_number.getText().toString();
        String edit_text_email = email_address.getText().toString();

        if(!TextUtils.isEmpty(edit_text_username) && edit_text_username.length()>=0){
        }else {
            userfirstName.requestFocus();
            userfirstName.setError("Enter first name");
            return false;
        }

        if (TextUtils.isEmpty(edit_text_last_username)) {
            userlastName.requestFocus();
            userlastName.setError("Enter lastName");
            return false;
        }

        // Users whose stored sign-in source is "google" or "facebook" skip the phone check.
        String getLogedin=sharedPreference.getFromLogedIn(this,"fromLogedin");
        if(!TextUtils.isEmpty(getLogedin) && (getLogedin.equals("google") || getLogedin.equals("facebook"))){
        }else {
            if(!TextUtils.isEmpty(edit_text_phone) && edit_text_phone.length()>0) {
                if (AppUtils.isValidMobile(edit_text_phone)) {
                } else {
                    phone_number.setError("Invalid phone number");
                    phone_number.requestFocus();
                    return false;
                }
            }
        }

        // An empty email is accepted; a non-empty one must match the platform email pattern.
        if (TextUtils.isEmpty(edit_text_email)) {
        }else {
            if (Patterns.EMAIL_ADDRESS.matcher(edit_text_email).matches()) {
            } else {
                email_address.setError("Invalid email id");
                email_address.requestFocus();
                return false;
            }
        }

        return true;
    }

    /**
     * Reads the form, saves each accepted value to preferences, copies it into the matching string
     * field, then calls userEditProfile. The fields are not reset between saves, so a rejected
     * value keeps whatever an earlier save stored. For example, an invalid phone on the first save
     * leaves userMobileNumberStr null, and "contact_no" is left out of the request.
     */
    private void putInformationToServer() {
        String date = date_of_birth.getText().toString();
        String number = phone_number.getText().toString();
        String emailAddress = email_address.getText().toString();
        String lastName = userlastName.getText().toString();
        String firstName = userlastName.getText().toString();
        String gender = genderType.getText().toString();
        String aboutTxt = userAboutTxt.getText().toString();
        if(!TextUtils.isEmpty(firstName)){
            userFirstNameStr = userfirstName.getText().toString();
            sharedPreference.setUserName(EditProfileActivity.this,"first_name", userFirstNameStr);
        }else {
            userlastName.setError("UserName Should not be blank");
        }

        // Empty about text becomes "", so the "about_me" param is skipped.
        if(!TextUtils.isEmpty(aboutTxt)){
            useraboutmeStr = userAboutTxt.getText().toString();
            sharedPreference.setAbout(this,"about",useraboutmeStr);
        }else {
            useraboutmeStr = "";
        }

        if(!TextUtils.isEmpty(lastName)){
            userLastNameStr = userlastName.getText().toString();
            sharedPreference.setUserLastName(EditProfileActivity.this, "last_name", userLastNameStr);
        }else {
            userlastName.setError("UserName Should not be blank");
        }

       if(!TextUtils.isEmpty(date)) {
           userDataOfBirthStr = date_of_birth.getText().toString();
           sharedPreference.setDob(EditProfileActivity.this, "dob", date);
       }else {
           userGernderStr = "";
       }
        // The phone is stored and copied only when it passes AppUtils.isValidMobile.
        if(!TextUtils.isEmpty(number) && AppUtils.isValidMobile(number)){
            userMobileNumberStr = phone_number.getText().toString();
            sharedPreference.setPhoneNumber(EditProfileActivity.this,"phone", userMobileNumberStr);
        }
        if (!TextUtils.isEmpty(emailAddress) && Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
           userEmailAdddressStr = email_address.getText().toString();
           sharedPreference.setEmailId(EditProfileActivity.this, "email_id", userEmailAdddressStr);
        }
        // The gender text is lowercased and compared case-insensitively; "male" saves id "0" and
        // "female" saves id "1". The text itself, not the id, is what is sent.
        if (!TextUtils.isEmpty(gender)) {
            userGernderStr = genderType.getText().toString();
            String lowerGender = userGernderStr.toLowerCase();
            if(lowerGender.equalsIgnoreCase("male")){
                sharedPreference.setGender(EditProfileActivity.this, "gender_id", "0");
            }else if(lowerGender.equalsIgnoreCase("female")){
                sharedPreference.setGender(EditProfileActivity.this, "gender_id", "1");
            }
        }else {
            userGernderStr = "";
        }

        // The image argument is whatever the last successful crop encoded, or null if none.
        userEditProfile(aboutTxt,userFirstNameStr,userMobileNumberStr,userLastNameStr,userDataOfBirthStr,userGernderStr, userEmailAdddressStr,encodedImageSendToServerFromLocal);
    }
    /**
     * Encodes the given bitmap into the image field, but passes an empty image argument to
     * userEditProfile, so this call adds no "pic" param.
     */
    private void updateUserImage(Bitmap bitmap, String editTexStatus) {
        if (bitmap != null) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            byte[] byteArray = outputStream.toByteArray();
            encodedImageSendToServerFromLocal = Base64.encodeToString(byteArray, Base64.DEFAULT);
        }
        userEditProfile(editTexStatus,userFirstNameStr,userMobileNumberStr,userLastNameStr,userDataOfBirthStr,userGernderStr, userEmailAdddressStr,"");
    }

    /**
     * Back opens SavedProfileActivity and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, SavedProfileActivity.class));
        finish();
        super.onBackPressed();
    }
}
