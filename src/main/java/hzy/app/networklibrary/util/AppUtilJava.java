package hzy.app.networklibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

/** Bitmap helpers. */
public class AppUtilJava {

    /** A nine-patch drawable of a bitmap that carries a nine-patch chunk (a compiled .9.png), else null. */
    public static Drawable getNinePatchDrawable(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk == null || !NinePatch.isNinePatchChunk(chunk)) {
            return null;
        }
        return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
    }
}
