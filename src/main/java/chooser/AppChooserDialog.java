/*
 * A title-less dialog for choosing one of an app's widgets. It shows a column with the app's label
 * above a two-column grid of the entry's widgets. The grid's WidgetAdapter gets a ChooserHost that
 * points back to this dialog, so its click handling can reach the dialog and, through it, the
 * entry and the selection listener. Padding and grid height are derived from the screen width.
 */
package chooser;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.custom.TextB;

import entries.AppWidgetEntry;
import theme.picker.WidgetAdapter;
import util.ViewUtils;

/** Lets the user choose one of an app's widgets from a grid of their previews. */
public class AppChooserDialog extends Dialog {
    public final AppWidgetEntry entry;
    public final SelectionListener selectionListener;

    public AppChooserDialog(Context context, AppWidgetEntry entry, SelectionListener selectionListener) {
        super(context);
        this.entry = entry;
        this.selectionListener = selectionListener;
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int w = context.getResources().getDisplayMetrics().widthPixels;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(ViewUtils.createBackground(context, Color.parseColor("#eaffffff")));
        // Padding is a 25th of the screen width on every side; e.g. 1080 px wide gives 43 px.
        root.setPadding(w / 25, w / 25, w / 25, w / 25);
        TextView title = new TextB(context);
        title.setText(entry.app.label);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        root.addView(title, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new GridLayoutManager(context, 2));
        rv.setAdapter(new WidgetAdapter(entry.widgets, new ChooserHost(this)));
        // The grid is as tall as the screen is wide; e.g. 1080 px on a 1080-px-wide screen.
        root.addView(rv, ViewGroup.LayoutParams.MATCH_PARENT, w);
        setContentView(root);
        // A transparent window background leaves only the root's own background visible instead of
        // the default dialog frame.
        if (getWindow() != null) getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /** Who opened the chooser; the grid's click listener reads it back. */
    public interface SelectionListener {
    }
}
