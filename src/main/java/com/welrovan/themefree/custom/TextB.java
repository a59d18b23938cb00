/*
 * Gives a plain TextView the typeface that MyApp.loadTypeface returns for slot 3. It is set once
 * in the constructor and again whenever applyTheme gets a non-null MyApp.
 */
package com.welrovan.themefree.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.welrovan.themefree.ads.MyApp;

/** TextView in the theme's bold font (MyApp font slot 3). */
@SuppressLint("AppCompatCustomView")
public class TextB extends TextView {
    public TextB(Context context) {
        super(context);
        // Only when the application object is MyApp; in any other application the default typeface
        // stays.
        if (context.getApplicationContext() instanceof MyApp) {
            setTypeface(((MyApp) context.getApplicationContext()).loadTypeface(3));
        }
    }

    public void applyTheme(MyApp app) {
        if (app != null) setTypeface(app.loadTypeface(3));
    }
}
