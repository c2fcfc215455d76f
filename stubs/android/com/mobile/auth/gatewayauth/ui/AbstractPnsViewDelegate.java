// Stand-in for the one-key sign-in SDK (com.mobile.auth.gatewayauth): the delegate of a registered custom layout.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

/** Told when the registered custom layout has been inflated on the sign-in page. */
public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
