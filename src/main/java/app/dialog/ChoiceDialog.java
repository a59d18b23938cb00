package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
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

/**
 * A single-choice list of CategoryItems shown as radio buttons. selected holds the checked
 * category, with -1 standing for any negative one.
 */
public class ChoiceDialog extends Dialog implements RadioGroup.OnCheckedChangeListener {
    public final ChoiceCallback callback;
    public LinearLayout content;
    public final ArrayList<CategoryItem> items;
    public int selected;
    
    /**
     * i is matched against each item's category value, not its list index.
     */
    public ChoiceDialog(Context context, ArrayList<CategoryItem> arrayList, int i, ChoiceCallback choiceCallback) {
        super(context);
        this.callback = choiceCallback;
        this.selected = i;
        this.items = arrayList;
        // 1 is FEATURE_NO_TITLE. It must be requested before setContentView in onCreate.
        requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancellable, so only Done closes it.
        setCancelable(false);
        getWindow().getDecorView().setSystemUiVisibility(1536);
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new ImmersiveUiListener(decorView));
    }
    
    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // id 100 stands for an item with a negative category
        if (i == 100) {
            // Every negative category shares id 100, so any of them is reported as -1.
            this.selected = -1;
        } else {
            this.selected = i;
        }
    }
    
    /**
     * Fades the panel out over 300 ms, then TaskRunnable runs. content exists only after onCreate.
     */
    public void onClick(View view) {
        this.content.animate().alpha(0.0f).setDuration(300).withEndAction(new TaskRunnable(this)).start();
    }
    
    @SuppressLint({"WrongConstant", "ResourceType"})
    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // All sizes scale with screen width. At 1080 px: panel 777, rows 129, padding 21, text
        // 38.88 px.
        int i = getContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout linearLayout = new LinearLayout(getContext());
        this.content = linearLayout;
        linearLayout.setGravity(17);
        LinearLayout linearLayout2 = new LinearLayout(getContext());
        linearLayout2.setOrientation(1);
        linearLayout2.setGravity(1);
        this.content.addView(linearLayout2, i * 72 / 100, -2);
        setContentView(this.content);
        linearLayout2.setBackground(ViewUtils.createBackground(getContext(), Color.parseColor("#eaffffff")));
        RadioGroup radioGroup = new RadioGroup(getContext());
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.setOrientation(1);
        linearLayout2.addView(radioGroup, -1, -2);
        int i2 = (i * 12) / 100;
        for (CategoryItem categoryItem : this.items) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setGravity(16);
            // The font is loaded from assets once per button.
            radioButton.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProTextMedium.otf"));
            int i3 = i / 50;
            radioButton.setPadding(i3, 0, i3, 0);
            radioButton.setText(categoryItem.name);
            // Unit 0 is raw pixels.
            radioButton.setTextSize(0, ((float) i) * 3.6f / 100.0f);
            radioButton.setTextColor(-16777216);
            if (categoryItem.category >= 0) {
                // The category doubles as the view id, so onCheckedChanged receives it directly.
                radioButton.setId(categoryItem.category);
            } else {
                radioButton.setId(100);
            }
            // The change listener is already attached, so adding a checked button calls
            // onCheckedChanged. selected is therefore normalised during the build too.
            radioButton.setChecked(categoryItem.category == this.selected);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(-1, i2);
            layoutParams.setMargins(i3, 0, i3, 0);
            radioGroup.addView(radioButton, layoutParams);
        }
        TextB textB = new TextB(getContext());
        textB.setTextColor(ContextCompat.getColor(getContext(), R.color.back_button));
        textB.setTextSize(0, (((float) i) * 4.3f) / 100.0f);
        textB.setText(R.string.done);
        textB.setOnClickListener(new DismissClickListener(this));
        textB.setGravity(1);
        int i4 = i / 50;
        textB.setPadding(i4, i4, i4, i4);
        linearLayout2.addView(textB, -1, -2);
    }
    
    public interface ChoiceCallback {
    }
}
