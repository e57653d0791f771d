// Stand-in for the AdMob SDK (an ad service, not served here and not rebuilt): no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }
}
