// Stand-in for the uCrop library's UCropActivity (not served by a registry): shows the input image and,
// on "Crop", writes the largest centred rectangle of the asked aspect ratio, scaled down to the max size,
// to the output Uri (PNG if it ends .png, else JPEG); result RESULT_OK with EXTRA_OUTPUT_URI, or UCrop.RESULT_ERROR.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    public Button cropButton;
    private Uri input, output;
    private float ratioX, ratioY;
    private int maxX, maxY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        maxX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        maxY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        try {
            int[] size = bounds();
            int sample = 1;
            while (Math.max(size[0], size[1]) / sample > 1440) sample *= 2;
            preview.setImageBitmap(decode(sample));
        } catch (Exception e) {
            e.printStackTrace(); // crop() reports the failure
        }
        root.addView(preview, new LinearLayout.LayoutParams(-1, 0, 1f));
        cropButton = new Button(this);
        cropButton.setText("Crop");
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        root.addView(cropButton, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }

    /** Crops, writes the output and finishes with the result. */
    public void crop() {
        try {
            int[] size = bounds();
            int w = size[0], h = size[1];
            // Largest centred rectangle with the asked ratio (the whole image when no ratio is given).
            float cw = w, ch = h;
            if (ratioX > 0 && ratioY > 0) {
                if (w * ratioY > h * ratioX) cw = h * ratioX / ratioY; else ch = w * ratioY / ratioX;
            }
            float scale = 1f;
            if (maxX > 0) scale = Math.min(scale, maxX / cw);
            if (maxY > 0) scale = Math.min(scale, maxY / ch);
            int outW = Math.max(1, Math.round(cw * scale)), outH = Math.max(1, Math.round(ch * scale));
            // Decode at the coarsest power-of-two sample that still covers the output size.
            int sample = 1;
            while (cw / (sample * 2) >= outW && ch / (sample * 2) >= outH) sample *= 2;
            Bitmap src = decode(sample);
            float f = src.getWidth() / (float) w;
            int sw = Math.max(1, Math.min(src.getWidth(), Math.round(cw * f)));
            int sh = Math.max(1, Math.min(src.getHeight(), Math.round(ch * f)));
            Bitmap cut = Bitmap.createBitmap(src, (src.getWidth() - sw) / 2, (src.getHeight() - sh) / 2, sw, sh);
            Bitmap out = Bitmap.createScaledBitmap(cut, outW, outH, true);
            boolean png = String.valueOf(output.getPath()).toLowerCase().endsWith(".png");
            try (OutputStream os = "file".equals(output.getScheme())
                    ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
                // The format comes from the output path's extension and the quality is fixed at
                // 90, whereas the library takes both from its options and ignores the extension.
                out.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os);
            }
            // Only the output Uri is returned; the library also puts the crop aspect ratio, the
            // output image's width and height and the crop offsets in the result.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            // No error extra is attached, unlike the library, which puts the Throwable in the
            // result under UCrop.EXTRA_ERROR.
            setResult(UCrop.RESULT_ERROR, new Intent());
        }
        finish();
    }

    private int[] bounds() throws Exception {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = open(input)) { BitmapFactory.decodeStream(in, null, o); }
        if (o.outWidth <= 0 || o.outHeight <= 0) throw new IllegalArgumentException("Cannot decode " + input);
        return new int[]{o.outWidth, o.outHeight};
    }

    private Bitmap decode(int sample) throws Exception {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        try (InputStream in = open(input)) { return BitmapFactory.decodeStream(in, null, o); }
    }

    private InputStream open(Uri uri) throws Exception {
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
    }
}
