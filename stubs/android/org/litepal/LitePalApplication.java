// Stand-in for LitePal (org.litepal.LitePalApplication), which no registry serves: a plain Application base class.
package org.litepal;

import android.app.Application;

/** Application base class of apps that use the LitePal database. */
public class LitePalApplication extends Application {
}
