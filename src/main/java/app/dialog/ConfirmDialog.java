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
 * Title, message and a row of two equal-width buttons: cancel (124) on the left and confirmText
 * (123) on the right.
 */
public class ConfirmDialog extends BaseDialog {
    public final String confirmText;
    public final ClickCallback listener;
    public final String message;
    public final String title;
    
    public ConfirmDialog(Context context, String str, String str2, String str3, ClickCallback clickCallback) {
        super(context);
        this.listener = clickCallback;
        this.title = str;
        this.message = str2;
        this.confirmText = str3;
    }
    
    /**
     * listener must be non-null. It is called without a check when id 123 is clicked.
     */
    @SuppressLint({"ResourceType"})
    public void onClick(View view) {
        // 123 is the confirm button, 124 the cancel button
        if (view.getId() == 123) {
            this.listener.onConfirm();
        }
        // The dialog closes on either button.
        cancel();
    }
    
    @Override
    @SuppressLint({"WrongConstant", "ResourceType"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // At 1080 px wide: panel 777, i2 43, i3 57, gap under title 7, button row 124 px.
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
        linearLayout2.addView(view, -1, 1);
        LinearLayout linearLayout3 = new LinearLayout(getContext());
        linearLayout3.setOrientation(0);
        // The button row is 11.5% of the screen width tall, truncated.
        linearLayout2.addView(linearLayout3, -1, (int) (f * 11.5f / 100.0f));
        TextM textM2 = new TextM(getContext());
        textM2.setId(124);
        textM2.setTextColor(ContextCompat.getColor(getContext(), R.color.back_button));
        textM2.setTextSize(0, (f * 4.3f / 100.0f));
        textM2.setText(R.string.cancel);
        textM2.setOnClickListener(new ConfirmClickListener(this));
        textM2.setGravity(17);
        // Width 0 with weight 1 on both buttons splits the row evenly around the divider.
        linearLayout3.addView(textM2, new LinearLayout.LayoutParams(0, -1, 1.0f));
        View view2 = new View(getContext());
        view2.setBackgroundColor(Color.parseColor("#30000000"));
        // A 1 px vertical divider between the two buttons.
        linearLayout3.addView(view2, 1, -1);
        TextB textB2 = new TextB(getContext());
        textB2.setId(123);
        // Only this button takes red_button. Cancel uses back_button.
        textB2.setTextColor(ContextCompat.getColor(getContext(), R.color.red_button));
        textB2.setTextSize(0, (f * 4.3f / 100.0f));
        textB2.setText(this.confirmText);
        textB2.setOnClickListener(new ConfirmClickListener(this));
        textB2.setGravity(17);
        linearLayout3.addView(textB2, new LinearLayout.LayoutParams(0, -1, 1.0f));
    }
}
