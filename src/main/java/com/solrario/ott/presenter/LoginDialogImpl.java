package com.solrario.ott.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.solrario.ott.R;
import com.solrario.ott.activity.LoginActivity;
import com.solrario.ott.custom.CustomTextView;

public class LoginDialogImpl {

    private Activity appContext;
    private AlertDialog signInDialog;

    public LoginDialogImpl(Activity appContext) {
        this.appContext = appContext;
    }

    public void showSignInDialog() {
        View dialogView = appContext.getLayoutInflater().inflate(R.layout.dialog_sign_in, null);
        final CustomTextView btnSignIn = (CustomTextView) dialogView.findViewById(R.id.okBtn);
        CustomTextView btnCancel = (CustomTextView) dialogView.findViewById(R.id.cancelBtn);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(appContext);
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
                Intent intent = new Intent(appContext, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                appContext.startActivity(intent);
                appContext.finish();
            }
        });
        dialogBuilder.setCancelable(false);
        signInDialog = dialogBuilder.create();
        signInDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        signInDialog.show();
    }
}
