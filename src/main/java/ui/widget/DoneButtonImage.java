/*
 * Image view for a done button whose look depends on an app's theme. setImageDefault stores the
 * fallback resource that bindApp later reads. With no app, bindApp shows that resource on the
 * stock selector background. With an app, it keeps the add icon or draws the done string into a
 * bitmap, and tints the background from the theme color when one exists.
 */
package ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatImageView;

import app.config.AppConfig;
import theme.ThemeInfo;

import com.welrovan.themefree.R;
import com.welrovan.themefree.ads.MyApp;

import util.ViewUtils;

public class DoneButtonImage extends AppCompatImageView {


    public int defImg;

    public DoneButtonImage(Context context) {
        super(context, null);
    }

    public void bindApp(MyApp app) {
        if (app == null) {
            setImageResource(defImg);
            setBackgroundResource(R.drawable.sel_tv_done);
        } else {
            AppConfig themeConfig = app.themeConfig;
            String bgColor = null;
            if (themeConfig != null && themeConfig.themeInfo != null) {
                ThemeInfo themeInfo = themeConfig.themeInfo;
                bgColor = themeInfo.color;
            }
            // Only the add icon keeps its resource image; any other default is replaced by
            // rendered text.
            if (defImg == R.drawable.ic_add) {
                setImageResource(defImg);
            } else {
                // A 150 by 64 bitmap: centered alignment at x 75, half the width, puts the text
                // mid-bitmap, with its baseline at y 44.
                Bitmap dst = Bitmap.createBitmap(150, 64, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.parseColor("#161717"));
                paint.setTextSize(33.0f);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTypeface(app.loadTypeface(2));
                new Canvas(dst).drawText(getContext().getString(R.string.done), 75.0f, 44.0f, paint);
                setImageBitmap(dst);
            }
            // bgColor stays null when the config or its theme info is missing, which falls back to
            // the stock selector.
            if (bgColor != null) {
                setBackground(ViewUtils.createBackground(getContext(), Color.parseColor(bgColor)));
            } else {
                setBackgroundResource(R.drawable.sel_tv_done);
            }
        }
    }

    public void setImageDefault(int resId) {
        this.defImg = resId;
        setImageResource(resId);
        setBackgroundResource(R.drawable.sel_tv_done);
    }
}
