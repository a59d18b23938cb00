/*
 * A text view that sets MyApp's font slot 1 in its constructor. Both constructors end in the
 * two-argument one, so views built in code and views inflated from XML get the same font.
 */
package com.welrovan.themefree.ui.main.meme;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.welrovan.themefree.ads.MyApp;

/** TextView in the applied theme's regular font (MyApp.loadTypeface(1), else the bundled one). */
public class TextViewCustomFont extends AppCompatTextView {
    public TextViewCustomFont(Context context) {
        this(context, null);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any other application leaves the typeface from attrs or the default.
        if (context.getApplicationContext() instanceof MyApp) {
            setTypeface(((MyApp) context.getApplicationContext()).loadTypeface(1));
        }
    }
}
