/*
 * Shows a three-column vertical grid of font samples, each drawn with the text "Aa", inflated from
 * the dialog_font layout. Window setup happens in the constructor, before any content exists. The
 * list is wired in onCreate, once rv_fonts can be found.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;

import theme.picker.FontAdapter;
import app.holder.ActivityHolder;

public class FontPickerDialog extends Dialog {
    public final FontAdapter.FontSelectListener callback;
    
    public FontPickerDialog(Context context, FontAdapter.FontSelectListener fontSelectListener) {
        super(context, android.R.style.Theme_Dialog);
        this.callback = fontSelectListener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Immersive sticky flags with a stable layout; FontUiListener sets flags again when the
        // system bars become visible.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new FontUiListener(decorView));
    }
    
    @SuppressLint({"WrongConstant"})
    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_font);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_fonts);
        // The adapter gets the sample text and this dialog wrapped in an ActivityHolder.
        recyclerView.setAdapter(new FontAdapter(getContext(), "Aa", new ActivityHolder(this)));
        // Three columns, scrolling vertically, not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
    }
}
