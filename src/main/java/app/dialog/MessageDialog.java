/*
 * Shows a title and a message above a column of full-width buttons: an optional action button over
 * a cancel button. The four-argument constructor leaves hasExtraButton false and builds only
 * cancel; the five-argument one adds the action button labelled confirmText. Both buttons send
 * clicks through MessageClickListener to onClick, which reports to the ClickCallback and then
 * cancels the dialog. The layout is built in code in onCreate and sized as fractions of the screen
 * width.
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

public class MessageDialog extends BaseDialog {
    public final ClickCallback listener;
    public final String message;
    public final String title;
    /**
     * Fixed by whichever constructor is used; onCreate reads it to decide whether to add the
     * action button and its divider.
     */
    public final boolean hasExtraButton;
    /**
     * The four-argument constructor leaves this null; it is read only when hasExtraButton is true.
     */
    public String confirmText;
    
    public MessageDialog(Context context, String title, String message, ClickCallback listener) {
        super(context);
        this.hasExtraButton = false;
        this.listener = listener;
        this.title = title;
        this.message = message;
    }
    
    public MessageDialog(Context context, String title, String message, String confirmText, ClickCallback listener) {
        super(context);
        this.hasExtraButton = true;
        this.listener = listener;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
    }
    
    @SuppressLint({"ResourceType"})
    public void onClick(View view) {
        // A null listener is allowed; the dialog then just cancels.
        if (this.listener != null) {
            // 123 is the extra (action) button, 124 the cancel button
            if (view.getId() == 123) {
                this.listener.onConfirm();
            } else {
                // Every id other than 123 reports onCancel, which in this layout means the cancel
                // button.
                this.listener.onCancel();
            }
        }
        // Runs after the callback whichever button was pressed. Closing with the back key does not
        // go through onClick.
        cancel();
    }
    
    @Override
    @SuppressLint({"ResourceType"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // At 1080 px wide: panel 777, margin 43, large margin 57, gap under title 7, button height
        // 124 px.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(Gravity.CENTER);
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        // The panel is 72% of the screen width and wraps its height.
        linearLayout.addView(panel, (width * 72) / 100, WRAP_CONTENT);
        setContentView(linearLayout);
        int margin = width / 25;
        panel.setBackground(ViewUtils.createBackground(getContext(), Color.parseColor("#eaffffff")));
        TextB textB = new TextB(getContext());
        textB.setTextColor(Color.BLACK);
        textB.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width * 4.3f) / 100.0f);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        int largeMargin = (margin * 4) / 3;
        titleParams.setMargins(margin, largeMargin, margin, margin / 6);
        panel.addView(textB, titleParams);
        textB.setText(this.title);
        textB.setMaxLines(1);
        textB.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // The selected state lets the one-line title run its marquee.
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
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#30000000"));
        panel.addView(view, MATCH_PARENT, 1);
        // The action button is added first so it sits above cancel, with its own divider between
        // them.
        if (this.hasExtraButton) {
            TextB confirmButton = new TextB(getContext());
            confirmButton.setId(123);
            confirmButton.setTextColor(ContextCompat.getColor(getContext(), R.color.back_button));
            confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width * 4.3f / 100.0f));
            confirmButton.setText(this.confirmText);
            confirmButton.setOnClickListener(new MessageClickListener(this));
            confirmButton.setGravity(Gravity.CENTER);
            // A full-width row 11.5% of the screen width tall, 124 px at 1080; the cancel button
            // below has the same height.
            panel.addView(confirmButton, MATCH_PARENT, (int) ((width * 11.5f / 100.0f)));
            View confirmDivider = new View(getContext());
            confirmDivider.setBackgroundColor(Color.parseColor("#30000000"));
            panel.addView(confirmDivider, MATCH_PARENT, 1);
        }
        TextM cancelButton = new TextM(getContext());
        cancelButton.setId(124);
        cancelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.back_button));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width * 4.3f / 100.0f));
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(new MessageClickListener(this));
        cancelButton.setGravity(Gravity.CENTER);
        panel.addView(cancelButton, MATCH_PARENT, (int) ((width * 11.5f / 100.0f)));
    }
}
