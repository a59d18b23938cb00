/*
 * Reusable settings row that inflates settings_item into itself and configures it from four custom
 * XML attributes: icon, text, a hidden divider and a hidden arrow. Without an attribute set, the
 * inflated defaults stay untouched. The row is then made clickable and focusable over a white
 * background, with the theme's selectable-item drawable as a foreground on Marshmallow and above.
 */
package com.welrovan.themefree.ui.main.meme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrovan.themefree.R;

/**
 * 设置项视图
 * 功能：显示设置项（图标、文本、箭头）
 * 说明：可复用的设置列表项组件
 */
public class SettingsItem extends ConstraintLayout {
    public SettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.settings_item, this, true);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{
                    R.attr.hideArrow,
                    R.attr.hideDivider,
                    R.attr.settingIcon,
                    R.attr.settingText
            });

            // Indices follow the order of the array above: 0 hideArrow, 1 hideDivider, 2
            // settingIcon, 3 settingText. A missing icon falls back to the launcher mipmap, so the
            // icon is replaced even when none is given.
            int iconRes = ta.getResourceId(2, R.mipmap.ic_launcher);
            // 设置图标
            if (iconRes > 0) {
                AppCompatImageView icon = findViewById(R.id.settings_icon);
                icon.setImageResource(iconRes);
            }

            // A null string means no settingText was given, so the layout's own text is kept.
            String settingText = ta.getString(3);
            if (settingText != null) {
                TextViewCustomFont text = findViewById(R.id.settings_text);
                text.setText(settingText);
            }

            if (ta.getBoolean(1, false)) {
                // INVISIBLE hides the divider line but keeps its space, so rows with and without a
                // divider have the same height.
                findViewById(R.id.divider_line).setVisibility(View.INVISIBLE);
            }

            // The arrow stays visible unless hideArrow is true; GONE also removes it from layout.
            findViewById(R.id.appCompatImageView2).setVisibility(ta.getBoolean(0, false) ? View.GONE : View.VISIBLE);

            ta.recycle();
        }

        setClickable(true);
        setFocusable(true);

        int[] attrs2 = new int[] { android.R.attr.selectableItemBackground };

        TypedArray ta2 = getContext().obtainStyledAttributes(attrs2);
        // View.setForeground is only called from API 23 on, so older devices get no selectable
        // foreground; ta2 is recycled on either path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setForeground(ta2.getDrawable(0));
        }
        setBackgroundColor(Color.WHITE);
        ta2.recycle();
    }
}
