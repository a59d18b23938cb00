/*
 * Folder title bar that stacks a display TextView and an EditText on top of each other, with a
 * clear button at the end. setStatus switches between them: edit mode shows the editor on a
 * rounded dark background, and display mode copies a non-empty edited title into the TextView. The
 * clear button shows only while the editor is visible and holds text, and it is rechecked on every
 * text change. applyFont loads the theme font, falling back to sans-serif-light.
 */
package app.folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.themefree.R;
import com.welrovan.themefree.ads.MyApp;

import util.ViewUtils;

@SuppressLint("WrongConstant")
public class FolderTitleBar extends RelativeLayout {

    public final EditText titleEdit;
    public final View titleClear;
    public final TextView titleText;

    public FolderTitleBar(Context context) {
        super(context);
        final int widthPixels = getResources().getDisplayMetrics().widthPixels;
        final int margin = widthPixels / 20;
        // The arithmetic is done in integers before the float conversion, so a 1080 px screen
        // gives 86 px text and a 54 px margin.
        final float titleSize = widthPixels * 8 / 100;
        titleText = new TextView(context);
        titleText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleText.setGravity(Gravity.CENTER);
        titleText.setMaxLines(1);
        addView(titleText, -1, -1);

        titleEdit = new EditText(context);
        titleEdit.setBackgroundColor(Color.TRANSPARENT);
        titleEdit.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        titleEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleEdit.setGravity(Gravity.CENTER);
        titleEdit.setTextColor(Color.WHITE);
        titleEdit.setMaxLines(1);
        titleEdit.setVisibility(GONE);
        titleEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        LayoutParams lps = new LayoutParams(-1, -1);
        // The editor keeps twice the margin on each side, 108 px on a 1080 px screen. The clear
        // button is a margin-sized square at the end, with margins of width/26.
        lps.setMargins(2 * margin, 0, 2 * margin, 0);
        addView(titleEdit, lps);

        titleClear = new View(context);
        titleClear.setBackgroundResource(R.drawable.ic_del);

        lps = new LayoutParams(margin, margin);
        lps.setMargins(widthPixels / 26, 0, widthPixels / 26, 0);
        lps.addRule(CENTER_VERTICAL);
        lps.addRule(ALIGN_PARENT_END);
        addView(titleClear, lps);

        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change re-evaluates whether the clear button shows for the new text.
                setVisibilityDel(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        titleClear.setOnClickListener(new TitleClearListener(this));

        // The bar starts in edit mode.
        setStatus(true);
    }

    public void applyFont(MyApp app) {
        Typeface typeface = null;
        if (app != null
                && app.themeConfig != null
                && app.themeConfig.fonts != null
                && app.themeConfig.fonts.b != null
                && !((String) app.themeConfig.fonts.b).isEmpty()) {
            String fontDir = (String) app.themeConfig.fonts.b;
            try {
                // A path whose first segment is fonts is read from the APK assets, and anything
                // else as a file under themeDir. For example, fonts/a.ttf is loaded as an asset,
                // while t/a.ttf becomes themeDir/t/a.ttf. A path with no slash makes substring
                // throw, and any failure leaves typeface null for the fallback.
                String path = fontDir.substring(0, fontDir.indexOf("/"));
                if (path.equals("fonts")) {
                    typeface = Typeface.createFromAsset(getContext().getAssets(), fontDir);
                } else {
                    typeface = Typeface.createFromFile(app.themeDir + "/" + fontDir);
                }
            } catch (Exception e) {
            }
        }
        if (typeface == null) {
            typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        }
        this.titleText.setTypeface(typeface);
        titleEdit.setTypeface(typeface);
    }

    public EditText getEdtTitle() {
        return titleEdit;
    }

    public String getTitle() {
        return titleEdit.getText().toString();
    }

    public void setStatus(boolean edt) {
        // The editor is made visible before setVisibilityDel runs, because setVisibilityDel hides
        // the clear button while the editor is gone.
        if (edt) {
            setBackground(ViewUtils.roundedBackground(Color.parseColor("#8a333333"),
                    getResources().getDisplayMetrics().widthPixels * 3 / 100));
            titleText.setVisibility(GONE);
            titleEdit.setVisibility(VISIBLE);
            setVisibilityDel(titleEdit.getText().toString());
        } else {
            this.setBackgroundColor(Color.TRANSPARENT);
            titleEdit.setVisibility(GONE);
            setVisibilityDel("");
            String s = titleEdit.getText().toString();
            // An empty edited title leaves the previous display text in place.
            if (!s.isEmpty()) {
                titleText.setText(s);
            }
            titleText.setVisibility(VISIBLE);
        }
    }

    /**
     * Writes both views, so either mode shows the same title.
     */
    public void setTextTitle(String title) {
        titleText.setText(title);
        titleEdit.setText(title);
    }

    public void setVisibilityDel(String title) {
        if (titleEdit.getVisibility() == GONE || title.isEmpty()) {
            titleClear.setVisibility(GONE);
        } else {
            titleClear.setVisibility(VISIBLE);
        }
    }
}
