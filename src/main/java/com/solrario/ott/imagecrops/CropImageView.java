/*
 * Draws a fixed crop frame; nothing lets the user move or resize it. The setters store the
 * picture, the shape or the guideline mode and invalidate. onDraw recomputes the fitted picture
 * rectangle and the frame from the current size on every draw. onTouchEvent only flips touched,
 * and only in ON_TOUCH mode. getCroppedImage applies in bitmap pixels the same centred-square rule
 * that onDraw applies in view pixels, which keeps the crop equal to the framed area.
 */
package com.solrario.ott.imagecrops;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted in the view with the crop frame over it: the largest square centred on
 * the picture, drawn as a rectangle or an oval, with the outside dimmed and, as set, guidelines
 * dividing the frame in thirds. {@link #getCroppedImage()} cuts that square out of the picture.
 */
public class CropImageView extends View {

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    public enum Guidelines {
        /** Never shown. */
        OFF,
        /** Shown while the view is touched. */
        ON_TOUCH,
        /** Always shown. */
        ON
    }

    /**
     * FILTER_BITMAP_FLAG smooths the picture when drawBitmap scales it into imageRect.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw, so onDraw allocates no rectangles.
     */
    private final RectF imageRect = new RectF();
    private final RectF frameRect = new RectF();
    private final Path dimPath = new Path();

    private Bitmap bitmap;
    private CropShape cropShape = CropShape.RECTANGLE;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL; it is read only when guidelines is
     * ON_TOUCH.
     */
    private boolean touched;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dimPaint.setStyle(Paint.Style.FILL);
        // Black at alpha 0xAA, so the picture still shows through the dimmed area outside the
        // frame.
        dimPaint.setColor(0xAA000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Stroke widths are in pixels, so multiplying by density gives 2 dp for the border and 1
        // dp for the guidelines.
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        guidelinePaint.setStyle(Paint.Style.STROKE);
        guidelinePaint.setStrokeWidth(density);
        guidelinePaint.setColor(0xAAFFFFFF);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape == null ? CropShape.RECTANGLE : cropShape;
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines == null ? Guidelines.ON_TOUCH : guidelines;
        invalidate();
    }

    /**
     * The centred square of the picture at full resolution; for an oval shape the corners outside
     * the oval are transparent. Null when there is no picture.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        // A 3000 x 2000 picture gives side 2000, left 500 and top 0. A 3001 x 2000 picture still
        // gives left 500 through integer division, which leaves the extra column on the right.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - side) / 2;
        int top = (bitmap.getHeight() - side) / 2;
        Bitmap square = Bitmap.createBitmap(bitmap, left, top, side, side);
        if (cropShape != CropShape.OVAL) {
            return square;
        }
        // ARGB_8888 carries alpha, so the pixels that the oval does not cover stay fully
        // transparent.
        Bitmap oval = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(oval);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints each pixel of the square at the same position; CLAMP only matters
        // outside the bitmap, which the oval never reaches.
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawOval(new RectF(0, 0, side, side), paint);
        return oval;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (guidelines != Guidelines.ON_TOUCH || bitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            // Consuming ACTION_DOWN is what lets the view receive the later UP or CANCEL of the
            // same gesture.
            case MotionEvent.ACTION_DOWN:
                touched = true;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // The picture fitted inside the view, keeping its proportions.
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout, or when the padding is larger than the view, there is no room, so nothing
        // more is drawn.
        if (availableWidth <= 0 || availableHeight <= 0) {
            return;
        }
        // Fits the picture inside the view. A 2000 x 1000 bitmap in a 1000 x 800 view without
        // padding gets min(0.5, 0.8) = 0.5, so imageRect is 1000 x 500 with its top at 150.
        float scale = Math.min(availableWidth / bitmap.getWidth(), availableHeight / bitmap.getHeight());
        float imageWidth = bitmap.getWidth() * scale;
        float imageHeight = bitmap.getHeight() * scale;
        float imageLeft = getPaddingLeft() + (availableWidth - imageWidth) / 2f;
        float imageTop = getPaddingTop() + (availableHeight - imageHeight) / 2f;
        imageRect.set(imageLeft, imageTop, imageLeft + imageWidth, imageTop + imageHeight);
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);

        // The frame: the centred square that getCroppedImage cuts out.
        float side = Math.min(imageWidth, imageHeight);
        float frameLeft = imageRect.centerX() - side / 2f;
        float frameTop = imageRect.centerY() - side / 2f;
        frameRect.set(frameLeft, frameTop, frameLeft + side, frameTop + side);

        dimPath.reset();
        // With EVEN_ODD, points that lie inside both the picture rectangle and the frame cancel
        // out, so dimPaint fills only the part of the picture outside the frame.
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(imageRect, Path.Direction.CW);
        if (cropShape == CropShape.OVAL) {
            dimPath.addOval(frameRect, Path.Direction.CW);
        } else {
            dimPath.addRect(frameRect, Path.Direction.CW);
        }
        canvas.drawPath(dimPath, dimPaint);

        if (cropShape == CropShape.OVAL) {
            canvas.drawOval(frameRect, borderPaint);
        } else {
            canvas.drawRect(frameRect, borderPaint);
        }

        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touched)) {
            // The loop draws two vertical and two horizontal lines, at one third and two thirds of
            // the side.
            float third = side / 3f;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(frameRect.left + i * third, frameRect.top, frameRect.left + i * third, frameRect.bottom, guidelinePaint);
                canvas.drawLine(frameRect.left, frameRect.top + i * third, frameRect.right, frameRect.top + i * third, guidelinePaint);
            }
        }
    }
}
