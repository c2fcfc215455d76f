// Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGAImageView), which no registry serves: a plain ImageView, it plays no SVGA file.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Image view for SVGA animations; stopping with clear removes what it shows. */
public class SVGAImageView extends ImageView {

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopAnimation(boolean clear) {
        if (clear) {
            setImageDrawable(null);
        }
    }
}
