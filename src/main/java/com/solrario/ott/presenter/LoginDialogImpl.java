/*
 * Shows a sign-in prompt dialog that cannot be cancelled by going back. Its OK button dismisses
 * the dialog, reopens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes the current
 * activity. Cancel only dismisses the dialog.
 */
package com.solrario.ott.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.solrario.ott.R;
import com.solrario.ott.activity.LoginActivity;
import com.solrario.ott.custom.CustomTextView;

public class LoginDialogImpl {

    private Activity activity;
    /**
     * The dialog is assigned just before it is shown, so both button listeners can read it by the
     * time a click arrives.
     */
    private AlertDialog signInDialog;

    public LoginDialogImpl(Activity activity) {
        this.activity = activity;
    }

    public void showSignInDialog() {
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_sign_in, null);
        final CustomTextView btnSignIn = (CustomTextView) dialogView.findViewById(R.id.okBtn);
        CustomTextView btnCancel = (CustomTextView) dialogView.findViewById(R.id.cancelBtn);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInDialog.dismiss();
            }
        });
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signInDialog.dismiss();
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
        });
        // With cancelable off, back presses and outside touches do not close the dialog; only the
        // two buttons do.
        dialogBuilder.setCancelable(false);
        signInDialog = dialogBuilder.create();
        signInDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        signInDialog.show();
    }
}
