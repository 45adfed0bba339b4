/* Stand-in for uCrop (not served): UCrop.of(...).withAspectRatio(x, y).start(activity) opens UCropActivity, which crops at once. */
package com.yalantis.ucrop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

/** Cuts the largest centred rectangle of the asked ratio out of the picture and returns it. */
public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ratioX = getIntent().getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = getIntent().getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        // Decodes only a plain file path, whereas uCrop also opens content URIs.
        Bitmap picture = BitmapFactory.decodeFile(input.getPath());
        if (picture == null || ratioX <= 0 || ratioY <= 0) {
            setResult(UCrop.RESULT_ERROR);
            finish();
            return;
        }
        int width = picture.getWidth(), height = picture.getHeight();
        if (width * ratioY > height * ratioX) width = Math.round(height * ratioX / ratioY);
        else height = Math.round(width * ratioY / ratioX);
        Bitmap crop = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2,
                Math.max(width, 1), Math.max(height, 1));
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            // Writes PNG whatever the output name is, whereas uCrop defaults to JPEG.
            crop.compress(Bitmap.CompressFormat.PNG, 100, out);
            setResult(RESULT_OK, getIntent());
        } catch (IOException e) {
            setResult(UCrop.RESULT_ERROR);
        }
        finish();
    }
}
