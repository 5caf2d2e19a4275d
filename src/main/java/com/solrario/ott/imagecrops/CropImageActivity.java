/*
 * Runs a one-shot crop flow. onCreate reads the shape, guidelines and title from the starting
 * intent, then either starts the system picker or, after recreation, shows the picture it had
 * before. The picker's reply goes through onActivityResult to showPicture, which decodes a reduced
 * bitmap into the CropImageView and only then enables the done button; cropAndFinish saves the
 * view's crop and finishes. pickedUri is the one piece of state kept across recreation. Every path
 * ends in one of three results for the caller: RESULT_OK with the file Uri, RESULT_CANCELED with
 * no data, or the CropImage error code with the exception as an extra.
 */
package com.solrario.ott.imagecrops;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.solrario.ott.R;
import com.solrario.ott.Utils.Tracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen started by CropImage.activity().start(activity): the user picks a picture
 * (ACTION_GET_CONTENT, image/*), sees it with the crop frame and confirms; the cropped square
 * (oval or rectangle) is written as a PNG to the cache directory and its file Uri is returned.
 */
public class CropImageActivity extends AppCompatActivity {

    private static final String TAG = "CropImageActivity";
    private static final int PICK_IMAGE_REQUEST_CODE = 200;
    private static final String STATE_PICKED_URI = "STATE_PICKED_URI";
    /**
     * Every cache file whose name starts with this prefix counts as an earlier crop and is deleted
     * before a new one is written.
     */
    private static final String CROPPED_FILE_PREFIX = "cropped_";
    // The longest side a picked picture is decoded at; larger pictures are subsampled.
    private static final int MAX_DECODE_SIZE = 2048;

    private CropImageView cropImageView;
    private Button doneButton;
    private Uri pickedUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Turns on the up arrow; a click on it reaches onOptionsItemSelected as android.R.id.home
        // and cancels.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CharSequence title = getIntent().getCharSequenceExtra(CropImage.CROP_IMAGE_EXTRA_TITLE);
        getSupportActionBar().setTitle(title == null ? "" : title);

        cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
        // A missing extra casts to null, and setCropShape and setGuidelines replace null with
        // RECTANGLE and ON_TOUCH.
        cropImageView.setCropShape((CropImageView.CropShape) getIntent().getSerializableExtra(CropImage.CROP_IMAGE_EXTRA_SHAPE));
        cropImageView.setGuidelines((CropImageView.Guidelines) getIntent().getSerializableExtra(CropImage.CROP_IMAGE_EXTRA_GUIDELINES));

        doneButton = (Button) findViewById(R.id.crop_image_done);
        // Stays disabled until showPicture has set a bitmap, so a tap before then cannot reach
        // cropAndFinish.
        doneButton.setEnabled(false);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndFinish();
            }
        });
        findViewById(R.id.crop_image_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        // There are three cases. On first creation the picker starts. On a recreation after a
        // picture was shown, the picture is shown again from its Uri. On a recreation with no
        // saved Uri, nothing is started and the activity waits for onActivityResult.
        Uri savedUri = savedInstanceState == null ? null : savedInstanceState.getParcelable(STATE_PICKED_URI);
        if (savedUri != null) {
            showPicture(savedUri);
        } else if (savedInstanceState == null) {
            pickPicture();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // pickedUri is null until a picture has been shown; the null is stored as it is and read
        // back as null, which sends onCreate into its branch that starts nothing.
        outState.putParcelable(STATE_PICKED_URI, pickedUri);
    }

    private void pickPicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // CATEGORY_OPENABLE limits the choice to content that the resolver can open as a stream,
        // which decodePicture needs.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            finishWithError(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST_CODE) {
            return;
        }
        // A back press in the picker, a failed pick and a reply without a Uri all end as a cancel.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            showPicture(data.getData());
        } else {
            cancel();
        }
    }

    private void showPicture(Uri uri) {
        try {
            Bitmap bitmap = decodePicture(uri);
            if (bitmap == null) {
                throw new IOException("Not a picture: " + uri);
            }
            // The Uri is kept only after a successful decode, so onSaveInstanceState never stores
            // a Uri that could not be shown.
            pickedUri = uri;
            cropImageView.setImageBitmap(bitmap);
            doneButton.setEnabled(true);
        } catch (Exception e) {
            finishWithError(e);
        }
    }

    /**
     * Decodes the picture at uri, subsampled so that its longer side is at most MAX_DECODE_SIZE.
     */
    private Bitmap decodePicture(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The picture is read twice, first only for its size and then for its pixels. Each pass
        // uses a freshly opened stream because the first pass consumes its stream.
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side divided by it fits. For 5000 x 3000,
        // 5000/1 and 5000/2 = 2500 both exceed 2048, but 5000/4 = 1250 does not, so the picture
        // decodes at 1250 x 750. If the bounds pass cannot read the picture, its sizes are -1, the
        // loop is skipped and the second decode returns null, which showPicture reports as an
        // error.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
            options.inSampleSize *= 2;
        }
        in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * Writes the cropped picture to a new file in the cache directory (earlier crops are deleted;
     * a new name each time keeps image caches from showing an old crop) and returns its Uri.
     */
    private void cropAndFinish() {
        // The crop is cut from the decoded bitmap, so its side is at most MAX_DECODE_SIZE pixels.
        // The result is null only when no bitmap is set; the click then does nothing and the
        // screen stays open.
        Bitmap cropped = cropImageView.getCroppedImage();
        if (cropped == null) {
            return;
        }
        // listFiles returns null when the directory cannot be listed; in that case no old crop is
        // removed, but the new one is still written.
        File[] oldFiles = getCacheDir().listFiles();
        if (oldFiles != null) {
            for (File oldFile : oldFiles) {
                if (oldFile.getName().startsWith(CROPPED_FILE_PREFIX)) {
                    oldFile.delete();
                }
            }
        }
        File file = new File(getCacheDir(), CROPPED_FILE_PREFIX + System.currentTimeMillis() + ".png");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect; a false return ends in
            // the error result.
            if (!cropped.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Cannot write " + file);
            }
            out.close();
            // Cleared after a successful close so that the finally block does not close the stream
            // again. If this close throws, out is still set, and the finally block tries once more
            // and only logs.
            out = null;
            Intent result = new Intent();
            // Uri.fromFile gives a file-scheme Uri that points into the app's own cache directory.
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_URI, Uri.fromFile(file));
            setResult(Activity.RESULT_OK, result);
            finish();
        } catch (IOException e) {
            finishWithError(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Tracer.error(TAG, "cropAndFinish: " + e.getMessage());
                }
            }
        }
    }

    private void finishWithError(Exception error) {
        Tracer.error(TAG, "finishWithError: " + error.getMessage());
        Intent result = new Intent();
        // Exception is Serializable, so it can travel as an intent extra.
        result.putExtra(CropImage.CROP_IMAGE_EXTRA_ERROR, error);
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        finish();
    }

    private void cancel() {
        // No intent is attached, so the caller gets null data with the cancel.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            cancel();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
