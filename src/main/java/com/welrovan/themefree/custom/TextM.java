/*
 * Gives a plain TextView the slot 2 typeface from MyApp. The constructor goes through applyTheme,
 * so both paths set the font the same way.
 */
package com.welrovan.themefree.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.welrovan.themefree.ads.MyApp;

/** TextView in the theme's medium font (MyApp font slot 2). */
@SuppressLint("AppCompatCustomView")
public class TextM extends TextView {
    public TextM(Context context) {
        super(context);
        if (context.getApplicationContext() instanceof MyApp) {
            applyTheme((MyApp) context.getApplicationContext());
        }
    }

    public void applyTheme(MyApp app) {
        // A null app is ignored and the current typeface is kept.
        if (app != null) {
            setTypeface(app.loadTypeface(2));
        }
    }
}
