/*
 * Shows a single-choice list of categories as radio buttons on a rounded panel and keeps the pick
 * in selected. Each row's view id carries its category, so onCheckedChanged turns the checked id
 * straight back into a category value, with id 100 standing for any negative one. The Done label
 * fades the content out over 300 ms through onClick and then runs a TaskRunnable.
 * setCancelable(false) means the back key does not close it.
 */
package app.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;

import java.util.ArrayList;

import app.launcher.tasks.TaskRunnable;
import app.model.CategoryItem;
import util.ViewUtils;

public class ChoiceDialog extends Dialog implements RadioGroup.OnCheckedChangeListener {
    public final ChoiceCallback callback;
    public LinearLayout content;
    public final ArrayList<CategoryItem> items;
    /**
     * Holds a category value, not a list index; it starts at the caller's value and is rewritten
     * by onCheckedChanged.
     */
    public int selected;
    
    /**
     * selected is matched against each item's category value, not its list index.
     */
    public ChoiceDialog(Context context, ArrayList<CategoryItem> items, int selected, ChoiceCallback callback) {
        super(context);
        this.callback = callback;
        this.selected = selected;
        this.items = items;
        // It must be requested before setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        // Lets the content lay out under the navigation and status bars; ImmersiveUiListener sets
        // layout flags again when the system bars reappear.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new ImmersiveUiListener(decorView));
    }
    
    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // id 100 stands for an item with a negative category
        if (checkedId == 100) {
            this.selected = -1;
        } else {
            // Each row's id was set to its category, so the id is the category; for example a row
            // with category 3 sets selected to 3.
            this.selected = checkedId;
        }
    }
    
    public void onClick(View view) {
        // content is assigned in onCreate, so this works only after the layout is built. The whole
        // content view fades, and TaskRunnable runs when the 300 ms animation ends.
        this.content.animate().alpha(0.0f).setDuration(300).withEndAction(new TaskRunnable(this)).start();
    }
    
    @SuppressLint({"WrongConstant", "ResourceType"})
    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout linearLayout = new LinearLayout(getContext());
        this.content = linearLayout;
        linearLayout.setGravity(Gravity.CENTER);
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        // The panel takes 72% of the screen width, 777 px on a 1080 px screen, and wraps its
        // height.
        this.content.addView(panel, width * 72 / 100, WRAP_CONTENT);
        setContentView(this.content);
        panel.setBackground(ViewUtils.createBackground(getContext(), Color.parseColor("#eaffffff")));
        RadioGroup radioGroup = new RadioGroup(getContext());
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        panel.addView(radioGroup, MATCH_PARENT, WRAP_CONTENT);
        // At 1080 px wide each row is 129 px tall, with 21 px side padding and 38.88 px text.
        int rowHeight = (width * 12) / 100;
        for (CategoryItem categoryItem : this.items) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            radioButton.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProTextMedium.otf"));
            int padding = width / 50;
            radioButton.setPadding(padding, 0, padding, 0);
            radioButton.setText(categoryItem.name);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.6f / 100.0f);
            radioButton.setTextColor(Color.BLACK);
            // All negative categories share id 100, which onCheckedChanged maps back to -1, so
            // they cannot be told apart from one another.
            if (categoryItem.category >= 0) {
                radioButton.setId(categoryItem.category);
            } else {
                radioButton.setId(100);
            }
            // A row starts checked only when its category equals selected exactly.
            radioButton.setChecked(categoryItem.category == this.selected);
            RadioGroup.LayoutParams rowParams = new RadioGroup.LayoutParams(MATCH_PARENT, rowHeight);
            rowParams.setMargins(padding, 0, padding, 0);
            radioGroup.addView(radioButton, rowParams);
        }
        TextB textB = new TextB(getContext());
        textB.setTextColor(ContextCompat.getColor(getContext(), R.color.back_button));
        textB.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width * 4.3f) / 100.0f);
        textB.setText(R.string.done);
        // Done closes through onClick via DismissClickListener, not a direct dismiss, so the fade
        // plays first.
        textB.setOnClickListener(new DismissClickListener(this));
        textB.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = width / 50;
        textB.setPadding(padding, padding, padding, padding);
        panel.addView(textB, MATCH_PARENT, WRAP_CONTENT);
    }
    
    public interface ChoiceCallback {
    }
}
