package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;

import app.events.BackgroundTask;
import util.ViewUtils;

/**
 * A text entry dialog with title, hint, an edit field, and cancel (124) and save (123) buttons.
 */
@SuppressLint({"WrongConstant"})
public class RenameDialog extends Dialog {
    public static final int DEFAULT = 0;
    public final String initialText;
    public EditText input;
    public final StringCallback listener;
    // -1 means R.string.content_rename_widget is used instead.
    public final int hintRes;
    // -1 means R.string.rename is used instead.
    public final int titleRes;
    public LinearLayout content;

    // When no InputMethodManager is returned, the click has no effect and the dialog stays open.
    public void onClick(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService("input_method");
        if (inputMethodManager != null) {
            // The keyboard is hidden before the fade. Flag 2 is HIDE_NOT_ALWAYS.
            inputMethodManager.hideSoftInputFromWindow(this.input.getWindowToken(), 2);
            // BackgroundTask receives the clicked view and runs after the 300 ms fade.
            this.content.animate().alpha(0.0f).setDuration(300).withEndAction(new BackgroundTask(this, view)).start();
        }
    }
    
    // Called from every constructor, so the no-title feature is in place before onCreate's
    // setContentView.
    public final void setupWindow() {
        // untitled dialog on a transparent window background
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
    }
    
    // Uses the default title and hint.
    public RenameDialog(Context context, String str, StringCallback stringCallback) {
        super(context, android.R.style.Theme_Dialog);
        this.listener = stringCallback;
        this.initialText = str;
        this.hintRes = -1;
        this.titleRes = -1;
        setupWindow();
    }
    
    // i is the hint resource. The title stays default.
    public RenameDialog(Context context, String str, int i, StringCallback stringCallback) {
        super(context, android.R.style.Theme_Dialog);
        this.listener = stringCallback;
        this.initialText = str;
        this.hintRes = i;
        this.titleRes = -1;
        setupWindow();
    }
    
    // Argument order is title then hint, while hintRes is assigned first.
    public RenameDialog(Context context, String str, int i, int i2, StringCallback stringCallback) {
        super(context, android.R.style.Theme_Dialog);
        this.listener = stringCallback;
        this.initialText = str;
        this.hintRes = i2;
        this.titleRes = i;
        setupWindow();
    }
    
    @Override
    @SuppressLint({"ResourceType"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // At 1080 px wide: panel 777, i2 43, i3 57, field padding and margin 21, buttons 124 px.
        int i = getContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout linearLayout = new LinearLayout(getContext());
        this.content = linearLayout;
        linearLayout.setGravity(17);
        LinearLayout linearLayout2 = new LinearLayout(getContext());
        linearLayout2.setOrientation(1);
        linearLayout2.setGravity(1);
        this.content.addView(linearLayout2, (i * 72) / 100, -2);
        setContentView(this.content);
        int i2 = i / 25;
        linearLayout2.setBackground(ViewUtils.createBackground(getContext(), Color.parseColor("#eaffffff")));
        TextB textB = new TextB(getContext());
        textB.setTextColor(-16777216);
        textB.setTextSize(0, (((float) i) * 4.3f) / 100.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        int i3 = (i2 * 4) / 3;
        layoutParams.setMargins(i2, i3, i2, i2 / 6);
        linearLayout2.addView(textB, layoutParams);
        int i4 = this.titleRes;
        if (i4 == -1) {
            i4 = R.string.rename;
        }
        textB.setText(i4);
        textB.setMaxLines(1);
        textB.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textB.setSelected(true);
        TextM textM = new TextM(getContext());
        int i5 = this.hintRes;
        if (i5 == -1) {
            i5 = R.string.content_rename_widget;
        }
        textM.setText(i5);
        textM.setGravity(1);
        textM.setTextColor(-16777216);
        textM.setEllipsize(TextUtils.TruncateAt.END);
        float f = (float) i;
        textM.setTextSize(0, 3.3f * f / 100.0f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.setMargins(i2, 0, i2, i3);
        linearLayout2.addView(textM, layoutParams2);
        EditText editText = new EditText(getContext());
        this.input = editText;
        String str = this.initialText;
        // A null initial text leaves the field empty, so the hint shows.
        if (str != null) {
            editText.setText(str);
        }
        this.input.setMaxLines(1);
        this.input.setTextColor(-16777216);
        this.input.setHintTextColor(Color.parseColor("#afafaf"));
        this.input.setTextSize(0, 3.3f * f / 100.0f);
        this.input.setHint(R.string.hind_rename);
        // Half of i2, used for both the field padding and its side and bottom margins.
        int i6 = i2 / 2;
        this.input.setPadding(i6, i6, i6, i6);
        this.input.setBackgroundResource(R.drawable.bg_edt_rename);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams3.setMargins(i6, 0, i6, i6);
        linearLayout2.addView(this.input, layoutParams3);
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#30000000"));
        linearLayout2.addView(view, -1, 1);
        LinearLayout linearLayout3 = new LinearLayout(getContext());
        linearLayout3.setOrientation(0);
        linearLayout2.addView(linearLayout3, -1, (int) (f * 11.5f / 100.0f));
        TextM textM2 = new TextM(getContext());
        textM2.setId(124);
        textM2.setTextColor(ContextCompat.getColor(getContext(), R.color.back_button));
        textM2.setTextSize(0, (f * 4.3f / 100.0f));
        textM2.setText(R.string.cancel);
        textM2.setOnClickListener(new RenameClickListener(this));
        textM2.setGravity(17);
        linearLayout3.addView(textM2, new LinearLayout.LayoutParams(0, -1, 1.0f));
        View view2 = new View(getContext());
        view2.setBackgroundColor(Color.parseColor("#30000000"));
        linearLayout3.addView(view2, 1, -1);
        TextB textB2 = new TextB(getContext());
        textB2.setId(123);
        textB2.setTextColor(ContextCompat.getColor(getContext(), R.color.back_button));
        textB2.setTextSize(0, (f * 4.3f / 100.0f));
        textB2.setText(R.string.save);
        textB2.setOnClickListener(new RenameClickListener(this));
        textB2.setGravity(17);
        linearLayout3.addView(textB2, new LinearLayout.LayoutParams(0, -1, 1.0f));
        // Select-all on focus lets typing replace the old text at once.
        this.input.setSelectAllOnFocus(true);
        this.input.requestFocus();
        this.input.setSelected(true);
        // Runs 200 ms later on the looper of the thread calling onCreate, after the window has had
        // time to appear.
        new Handler().postDelayed(new RenameDialogRunnable(this), 200);
    }
}
