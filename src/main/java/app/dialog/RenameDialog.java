/*
 * Asks for a text value in an editable field, with a title and a hint line above it and Cancel and
 * Save buttons below. The three constructors differ only in the resources they pass; -1 for
 * titleRes or hintRes selects the default rename strings in onCreate. Both buttons reach onClick
 * through RenameClickListener, which hides the soft keyboard, fades the content out over 300 ms
 * and then runs a BackgroundTask given the dialog and the clicked view. After the layout is built,
 * the field takes focus and a RenameDialogRunnable is posted 200 ms later.
 */
package app.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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

@SuppressLint({"WrongConstant"})
public class RenameDialog extends Dialog {
    public static final int DEFAULT = 0;
    // Text placed in the field at start; null leaves the field empty so its hint shows.
    public final String initialText;
    public EditText input;
    public final StringCallback listener;
    // String resource for the line above the field, or -1 for the default.
    public final int hintRes;
    // String resource for the title, or -1 for the default.
    public final int titleRes;
    // Root view kept so onClick can fade it; assigned in onCreate.
    public LinearLayout content;

    public void onClick(View view) {
        // Uses input and content from onCreate, so it works only once the layout is built.
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // The keyboard is hidden before the fade.
            inputMethodManager.hideSoftInputFromWindow(this.input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // The fade and its end action run only when the input method service is available. The
            // clicked view passed on carries id 123 for Save or 124 for Cancel.
            this.content.animate().alpha(0.0f).setDuration(300).withEndAction(new BackgroundTask(this, view)).start();
        }
    }
    
    // Window features must be requested before content is set, so each constructor calls this,
    // well before onCreate.
    public final void setupWindow() {
        // untitled dialog on a transparent window background
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
    }
    
    // Both resource ids are -1, so onCreate uses the default title and hint line.
    public RenameDialog(Context context, String initialText, StringCallback listener) {
        super(context, android.R.style.Theme_Dialog);
        this.listener = listener;
        this.initialText = initialText;
        this.hintRes = -1;
        this.titleRes = -1;
        setupWindow();
    }
    
    // The title stays default.
    public RenameDialog(Context context, String initialText, int hintRes, StringCallback listener) {
        super(context, android.R.style.Theme_Dialog);
        this.listener = listener;
        this.initialText = initialText;
        this.hintRes = hintRes;
        this.titleRes = -1;
        setupWindow();
    }
    
    // Pass -1 for either id to keep its default.
    public RenameDialog(Context context, String initialText, int titleRes, int hintRes, StringCallback listener) {
        super(context, android.R.style.Theme_Dialog);
        this.listener = listener;
        this.initialText = initialText;
        this.hintRes = hintRes;
        this.titleRes = titleRes;
        setupWindow();
    }
    
    @Override
    @SuppressLint({"ResourceType"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // At 1080 px wide: panel 777, margin 43, large margin 57, field padding and margin 21,
        // buttons 124 px.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout linearLayout = new LinearLayout(getContext());
        this.content = linearLayout;
        linearLayout.setGravity(Gravity.CENTER);
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        this.content.addView(panel, (width * 72) / 100, WRAP_CONTENT);
        setContentView(this.content);
        int margin = width / 25;
        panel.setBackground(ViewUtils.createBackground(getContext(), Color.parseColor("#eaffffff")));
        TextB textB = new TextB(getContext());
        textB.setTextColor(Color.BLACK);
        textB.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width * 4.3f) / 100.0f);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        int largeMargin = (margin * 4) / 3;
        titleParams.setMargins(margin, largeMargin, margin, margin / 6);
        panel.addView(textB, titleParams);
        // -1 falls back to R.string.rename, so both of the first two constructors land on this
        // default.
        int title = this.titleRes;
        if (title == -1) {
            title = R.string.rename;
        }
        textB.setText(title);
        textB.setMaxLines(1);
        textB.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textB.setSelected(true);
        TextM textM = new TextM(getContext());
        int hint = this.hintRes;
        if (hint == -1) {
            // The line above the field defaults to content_rename_widget. The field's own
            // placeholder is hind_rename, set separately below.
            hint = R.string.content_rename_widget;
        }
        textM.setText(hint);
        textM.setGravity(Gravity.CENTER_HORIZONTAL);
        textM.setTextColor(Color.BLACK);
        textM.setEllipsize(TextUtils.TruncateAt.END);
        textM.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3f * width / 100.0f);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        hintParams.setMargins(margin, 0, margin, largeMargin);
        panel.addView(textM, hintParams);
        EditText editText = new EditText(getContext());
        this.input = editText;
        String str = this.initialText;
        if (str != null) {
            editText.setText(str);
        }
        // A single line keeps the field one row tall. Its width fills the panel minus fieldMargin
        // on each side.
        this.input.setMaxLines(1);
        this.input.setTextColor(Color.BLACK);
        this.input.setHintTextColor(Color.parseColor("#afafaf"));
        this.input.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3f * width / 100.0f);
        this.input.setHint(R.string.hind_rename);
        // Half of margin, used for both the field padding and its side and bottom margins.
        int fieldMargin = margin / 2;
        this.input.setPadding(fieldMargin, fieldMargin, fieldMargin, fieldMargin);
        this.input.setBackgroundResource(R.drawable.bg_edt_rename);
        LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        // No top margin, because the hint line above already ends with largeMargin.
        fieldParams.setMargins(fieldMargin, 0, fieldMargin, fieldMargin);
        panel.addView(this.input, fieldParams);
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#30000000"));
        panel.addView(view, MATCH_PARENT, 1);
        LinearLayout buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        // The button row is 11.5% of the width tall. Cancel and Save each have width 0 and weight
        // 1, so they split the row around a 1 px divider.
        panel.addView(buttonRow, MATCH_PARENT, (int) (width * 11.5f / 100.0f));
        TextM cancelButton = new TextM(getContext());
        cancelButton.setId(124);
        cancelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.back_button));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width * 4.3f / 100.0f));
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(new RenameClickListener(this));
        cancelButton.setGravity(Gravity.CENTER);
        buttonRow.addView(cancelButton, new LinearLayout.LayoutParams(0, MATCH_PARENT, 1.0f));
        View buttonDivider = new View(getContext());
        buttonDivider.setBackgroundColor(Color.parseColor("#30000000"));
        buttonRow.addView(buttonDivider, 1, MATCH_PARENT);
        TextB saveButton = new TextB(getContext());
        // Ids 124 and 123 reach the BackgroundTask end action through the clicked view.
        saveButton.setId(123);
        saveButton.setTextColor(ContextCompat.getColor(getContext(), R.color.back_button));
        saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width * 4.3f / 100.0f));
        saveButton.setText(R.string.save);
        saveButton.setOnClickListener(new RenameClickListener(this));
        saveButton.setGravity(Gravity.CENTER);
        buttonRow.addView(saveButton, new LinearLayout.LayoutParams(0, MATCH_PARENT, 1.0f));
        // Set before focus is requested, so the initial text is already selected when the field
        // gains focus.
        this.input.setSelectAllOnFocus(true);
        this.input.requestFocus();
        this.input.setSelected(true);
        // The Handler binds to the looper of the thread running onCreate and runs
        // RenameDialogRunnable once, 200 ms after the layout is built.
        new Handler().postDelayed(new RenameDialogRunnable(this), 200);
    }
}
