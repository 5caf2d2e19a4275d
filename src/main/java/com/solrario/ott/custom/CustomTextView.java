package com.solrario.ott.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solrario.ott.Utils.Tracer;

/**
 * A TextView drawn in the app font (assets fonts/app_customfonts.ttf). When the font cannot be
 * loaded (layout preview, missing asset) the view keeps the default typeface.
 */
public class CustomTextView extends TextView {

    static final String FONT_PATH = "fonts/app_customfonts.ttf";
    private static Typeface appTypeface;

    public CustomTextView(Context context) {
        super(context);
        applyAppFont(this);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAppFont(this);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAppFont(this);
    }

    /**
     * Sets the app font on the given view, keeping the style (bold/italic) the view already has.
     * The font is read from the assets once and shared by every custom text view.
     */
    static void applyAppFont(TextView textView) {
        if (textView.isInEditMode()) {
            return;
        }
        try {
            if (appTypeface == null) {
                appTypeface = Typeface.createFromAsset(textView.getContext().getAssets(), FONT_PATH);
            }
            Typeface current = textView.getTypeface();
            textView.setTypeface(appTypeface, current != null ? current.getStyle() : Typeface.NORMAL);
        } catch (Exception e) {
            Tracer.error("CustomTextView", "applyAppFont: " + e.getMessage());
        }
    }
}
