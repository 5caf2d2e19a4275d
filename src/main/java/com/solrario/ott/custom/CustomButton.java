package com.solrario.ott.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button drawn in the app font (assets fonts/app_customfonts.ttf); the default typeface stays
 * when the font cannot be loaded.
 */
public class CustomButton extends Button {

    public CustomButton(Context context) {
        super(context);
        CustomTextView.applyAppFont(this);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomTextView.applyAppFont(this);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomTextView.applyAppFont(this);
    }
}
