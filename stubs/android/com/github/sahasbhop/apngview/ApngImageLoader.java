// Stand-in for apng-view (com.github.sahasbhop.apngview.ApngImageLoader), which no registry serves:
// it shows the file's first frame (an APNG's first frame is a normal PNG) and does not animate.
package com.github.sahasbhop.apngview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** Shows an APNG from "assets://path", "file://path" or a file path in an ImageView. */
public class ApngImageLoader {
    private static final String ASSETS = "assets://";
    private static final String FILE = "file://";
    private static ApngImageLoader instance;

    /** How often to play and whether to start at once (this stand-in shows the first frame either way). */
    public static class ApngConfig {
        public ApngConfig(int numPlays, boolean autoPlay) {
        }
    }

    public static synchronized ApngImageLoader getInstance() {
        if (instance == null) {
            instance = new ApngImageLoader();
        }
        return instance;
    }

    public void displayApng(String uri, ImageView imageView, ApngConfig config) {
        Bitmap bitmap = null;
        if (uri.startsWith(ASSETS)) {
            try (InputStream in = imageView.getContext().getAssets().open(uri.substring(ASSETS.length()))) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            bitmap = BitmapFactory.decodeFile(uri.startsWith(FILE) ? uri.substring(FILE.length()) : uri);
        }
        imageView.setImageBitmap(bitmap);
    }
}
