// Stand-in for the TwinklingRefreshLayout library's header view, written for this app.
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.widget.ProgressBar;

/** The spinning refresh header. */
public class ProgressLayout extends ProgressBar {
    public ProgressLayout(Context context) {
        super(context);
    }
}
