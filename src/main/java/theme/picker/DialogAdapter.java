/*
 * Lists the font files under assets/fonts once in the constructor. Each file is shown as an "Aa"
 * row drawn in that font, and tapping a row passes the file name to the Callback.
 */
package theme.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Font list of the widget editors: one "Aa" sample per font in assets/fonts; a tap hands the
 * font's file name to the callback.
 */
public class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.Holder> {
    public final Callback callback;
    public final ArrayList<String> fonts = new ArrayList<>();
    public final int cellHeight;

    public DialogAdapter(Context context, Callback callback) {
        this.callback = callback;
        // Row height is one eighth of the screen width, for example 135 px on a 1080 px screen,
        // and the sample text is half that height.
        this.cellHeight = context.getResources().getDisplayMetrics().widthPixels / 8;
        try {
            String[] names = context.getAssets().list("fonts");
            // A failed or empty listing leaves the list empty, so no rows are shown.
            if (names != null) fonts.addAll(Arrays.asList(names));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellHeight / 2f);
        view.setText("Aa");
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TextView view = (TextView) holder.itemView;
        String name = fonts.get(position);
        try {
            // The font is loaded from its asset path on every bind. A file that cannot be read as
            // a font falls back to the default typeface.
            view.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), "fonts/" + name));
        } catch (Exception e) {
            view.setTypeface(Typeface.DEFAULT);
        }
        // The listener captures this row's file name, so it is replaced on each bind to match what
        // the recycled view now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onFontChosen(name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }

    public interface Callback {
        void onFontChosen(String fontName);
    }
}
