package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;

import util.ViewUtils;

/**
 * Title, message and a cancel button. The five-argument constructor adds a second button labelled
 * confirmText.
 */
public class MessageDialog extends BaseDialog {
    public final ClickCallback listener;
    public final String message;
    public final String title;
    /**
     * true only from the constructor that takes confirmText. It decides whether button 123 is
     * built.
     */
    public final boolean hasExtraButton;
    public String confirmText;
    
    public MessageDialog(Context context, String str, String str2, ClickCallback clickCallback) {
        super(context);
        this.hasExtraButton = false;
        this.listener = clickCallback;
        this.title = str;
        this.message = str2;
    }
    
    public MessageDialog(Context context, String str, String str2, String str3, ClickCallback clickCallback) {
        super(context);
        this.hasExtraButton = true;
        this.listener = clickCallback;
        this.title = str;
        this.message = str2;
        this.confirmText = str3;
    }
    
    /**
     * listener may be null, in which case the click only closes the dialog.
     */
    @SuppressLint({"ResourceType"})
    public void onClick(View view) {
        if (this.listener != null) {
            // 123 is the extra (action) button, 124 the cancel button
            if (view.getId() == 123) {
                this.listener.onConfirm();
            } else {
                this.listener.onCancel();
            }
        }
        // Runs after the callback, whichever button was pressed.
        cancel();
    }
    
    @Override
    @SuppressLint({"ResourceType"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // At 1080 px wide: panel 777, i2 43, i3 57, gap under title 7, button height 124 px.
        int i = getContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(17);
        LinearLayout linearLayout2 = new LinearLayout(getContext());
        linearLayout2.setOrientation(1);
        linearLayout2.setGravity(1);
        linearLayout.addView(linearLayout2, (i * 72) / 100, -2);
        setContentView(linearLayout);
        int i2 = i / 25;
        linearLayout2.setBackground(ViewUtils.createBackground(getContext(), Color.parseColor("#eaffffff")));
        TextB textB = new TextB(getContext());
        textB.setTextColor(-16777216);
        textB.setTextSize(0, (((float) i) * 4.3f) / 100.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        int i3 = (i2 * 4) / 3;
        layoutParams.setMargins(i2, i3, i2, i2 / 6);
        linearLayout2.addView(textB, layoutParams);
        textB.setText(this.title);
        // One scrolling line. setSelected(true) is what lets the marquee run.
        textB.setMaxLines(1);
        textB.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textB.setSelected(true);
        TextM textM = new TextM(getContext());
        textM.setText(this.message);
        textM.setGravity(1);
        textM.setTextColor(-16777216);
        textM.setEllipsize(TextUtils.TruncateAt.END);
        float f = (float) i;
        textM.setTextSize(0, 3.3f * f / 100.0f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.setMargins(i2, 0, i2, i3);
        linearLayout2.addView(textM, layoutParams2);
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#30000000"));
        // A full-width 1 px divider.
        linearLayout2.addView(view, -1, 1);
        if (this.hasExtraButton) {
            TextB textB2 = new TextB(getContext());
            // Ids 123 and 124 are the only values onClick reads back.
            textB2.setId(123);
            textB2.setTextColor(ContextCompat.getColor(getContext(), R.color.back_button));
            textB2.setTextSize(0, (f * 4.3f / 100.0f));
            textB2.setText(this.confirmText);
            textB2.setOnClickListener(new MessageClickListener(this));
            textB2.setGravity(17);
            // The button height is 11.5% of the screen width, truncated to whole pixels.
            linearLayout2.addView(textB2, -1, (int) ((f * 11.5f / 100.0f)));
            View view2 = new View(getContext());
            view2.setBackgroundColor(Color.parseColor("#30000000"));
            linearLayout2.addView(view2, -1, 1);
        }
        TextM textM2 = new TextM(getContext());
        textM2.setId(124);
        textM2.setTextColor(ContextCompat.getColor(getContext(), R.color.back_button));
        textM2.setTextSize(0, (f * 4.3f / 100.0f));
        textM2.setText(R.string.cancel);
        textM2.setOnClickListener(new MessageClickListener(this));
        textM2.setGravity(17);
        linearLayout2.addView(textM2, -1, (int) ((f * 11.5f / 100.0f)));
    }
}
