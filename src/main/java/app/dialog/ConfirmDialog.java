/*
 * Builds a title, a message and a row with cancel and confirm buttons on a rounded panel, and
 * reports only the confirm choice to its ClickCallback. Both buttons use the same click path,
 * through ConfirmClickListener into onClick, which calls onConfirm for id 123 and then cancels the
 * dialog whichever button was pressed. The layout is made in code in onCreate and sized as
 * fractions of the screen width, so it scales with the display width.
 */
package app.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;

import util.ViewUtils;

public class ConfirmDialog extends BaseDialog {
    public final String confirmText;
    public final ClickCallback listener;
    public final String message;
    public final String title;
    
    public ConfirmDialog(Context context, String title, String message, String confirmText, ClickCallback listener) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
    }
    
    @SuppressLint({"ResourceType"})
    public void onClick(View view) {
        // 123 is the confirm button, 124 the cancel button
        if (view.getId() == 123) {
            // The callback runs while the dialog is still showing. cancel() then runs any cancel
            // listener and dismisses the dialog.
            this.listener.onConfirm();
        }
        // Id 124 and any other id only reach this step.
        cancel();
    }
    
    @Override
    @SuppressLint({"WrongConstant", "ResourceType"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // At 1080 px wide: panel 777, margin 43, large margin 57, gap under title 7, button row
        // 124 px.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(Gravity.CENTER);
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        // The panel is 72% of the screen width; its height wraps the texts and the button row.
        linearLayout.addView(panel, (width * 72) / 100, WRAP_CONTENT);
        setContentView(linearLayout);
        int margin = width / 25;
        panel.setBackground(ViewUtils.createBackground(getContext(), Color.parseColor("#eaffffff")));
        TextB textB = new TextB(getContext());
        textB.setTextColor(Color.BLACK);
        // Title text is 4.3% of the width, 46.44 px at 1080; the message below uses 3.3%, 35.64
        // px.
        textB.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width * 4.3f) / 100.0f);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        int largeMargin = (margin * 4) / 3;
        titleParams.setMargins(margin, largeMargin, margin, margin / 6);
        panel.addView(textB, titleParams);
        textB.setText(this.title);
        // Limited to one line. A long title scrolls as a marquee, which needs the view selected.
        textB.setMaxLines(1);
        textB.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textB.setSelected(true);
        TextM textM = new TextM(getContext());
        textM.setText(this.message);
        textM.setGravity(Gravity.CENTER_HORIZONTAL);
        textM.setTextColor(Color.BLACK);
        textM.setEllipsize(TextUtils.TruncateAt.END);
        textM.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3f * width / 100.0f);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        messageParams.setMargins(margin, 0, margin, largeMargin);
        panel.addView(textM, messageParams);
        // A one-pixel translucent black divider between the message and the buttons.
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#30000000"));
        panel.addView(view, MATCH_PARENT, 1);
        LinearLayout buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        // The button row is 11.5% of the width tall. Each button has width 0 and weight 1, so the
        // two split the row evenly around a 1 px divider.
        panel.addView(buttonRow, MATCH_PARENT, (int) (width * 11.5f / 100.0f));
        TextM cancelButton = new TextM(getContext());
        cancelButton.setId(124);
        cancelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.back_button));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width * 4.3f / 100.0f));
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton.setGravity(Gravity.CENTER);
        buttonRow.addView(cancelButton, new LinearLayout.LayoutParams(0, MATCH_PARENT, 1.0f));
        View buttonDivider = new View(getContext());
        buttonDivider.setBackgroundColor(Color.parseColor("#30000000"));
        buttonRow.addView(buttonDivider, 1, MATCH_PARENT);
        TextB confirmButton = new TextB(getContext());
        // Id 123 must match the check in onClick, otherwise confirm would only cancel.
        confirmButton.setId(123);
        // The red_button colour and the bold TextB set confirm apart from cancel.
        confirmButton.setTextColor(ContextCompat.getColor(getContext(), R.color.red_button));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width * 4.3f / 100.0f));
        confirmButton.setText(this.confirmText);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        confirmButton.setGravity(Gravity.CENTER);
        buttonRow.addView(confirmButton, new LinearLayout.LayoutParams(0, MATCH_PARENT, 1.0f));
    }
}
