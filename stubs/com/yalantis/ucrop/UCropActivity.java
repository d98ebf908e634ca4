/*
 * Stand-in for uCrop's crop screen (not served): writes the InputUri image to the OutputUri file
 * and answers RESULT_OK with OutputUri.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

import util.StreamUtils;

public class UCropActivity extends Activity {
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(EXTRA_INPUT_URI);
        Uri output = getIntent().getParcelableExtra(EXTRA_OUTPUT_URI);
        try {
            InputStream in = getContentResolver().openInputStream(input);
            OutputStream out = getContentResolver().openOutputStream(output);
            // Copies the image unchanged with no screen shown, where uCrop lets the user crop
            // first.
            StreamUtils.copyStream(in, out, true, 8192);
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
