// Stand-in for PictureSelector's uCrop (io.github.lucksiege:ucrop, not served by the registries here): no crop screen;
// the picked image is handed back whole, as the crop result, to the fragment that asked.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private final Uri source;
    private final Uri destination;
    private Options options = new Options();
    private UCropImageEngine imageEngine;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void setImageEngine(UCropImageEngine engine) {
        this.imageEngine = engine;
    }

    /**
     * uCrop starts its crop screen for a result; here the copy runs on the calling thread and the
     * result goes straight to fragment.onActivityResult.
     */
    public void start(Activity activity, Fragment fragment, int requestCode) {
        Uri output = destination;
        if (options.cropOutputPathDir != null && destination.getLastPathSegment() != null) {
            output = Uri.fromFile(new File(options.cropOutputPathDir, destination.getLastPathSegment()));
        }
        final Uri result = output;
        final Intent data = new Intent();
        int code = Activity.RESULT_OK;
        try (InputStream in = activity.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(new File(result.getPath()))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            // uCrop also returns the crop's aspect ratio, size and offsets; only the output URI is
            // set here.
            data.putExtra(EXTRA_OUTPUT_URI, result);
        } catch (Exception e) {
            code = 96; // the crop error result code
            data.putExtra("com.yalantis.ucrop.Error", e);
        }
        final int resultCode = code;
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(requestCode, resultCode, data));
    }

    public void startEdit(Activity activity, Fragment fragment, int requestCode) {
        start(activity, fragment, requestCode);
    }

    public static class Options {
        String cropOutputPathDir;

        public void setHideBottomControls(boolean hide) {}

        public void setFreeStyleCropEnabled(boolean enabled) {}

        public void setShowCropFrame(boolean show) {}

        public void setShowCropGrid(boolean show) {}

        public void setMaxScaleMultiplier(float multiplier) {}

        public void setCropOutputPathDir(String dir) {
            cropOutputPathDir = dir;
        }
    }
}
