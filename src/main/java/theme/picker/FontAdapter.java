/*
 * Reads the font file names from assets/fonts when constructed and shows one row per file, with
 * the given sample text drawn in that font. Taps report the file name through FontSelectListener.
 * An unreadable font folder leaves the grid empty.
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/** Grid of the fonts in assets/fonts, each showing the sample text in that font; a tap reports the file name. */
public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<String> fonts = new ArrayList<>();
    public final String sample;
    public final FontSelectListener listener;

    public FontAdapter(Context context, String sample, FontSelectListener listener) {
        this.sample = sample;
        this.listener = listener;
        try {
            String[] names = context.getAssets().list("fonts");
            if (names != null) fonts.addAll(Arrays.asList(names));
        } catch (IOException ignored) {
        }
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        int w = parent.getResources().getDisplayMetrics().widthPixels;
        // Row height is a fifth of the screen width, for example 216 px on a 1080 px screen.
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, w / 5));
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(tv) {
        };
        // The listener is attached once per holder and looks up the name by the holder's position
        // at tap time. A recycled row therefore reports the font it shows now. A -1 position and a
        // null listener are both skipped.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                if (pos >= 0 && listener != null) listener.onFontNameChanged(fonts.get(pos));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        tv.setText(sample);
        try {
            // A file that fails to load as a font falls back to the default typeface instead of
            // breaking the bind.
            tv.setTypeface(Typeface.createFromAsset(tv.getContext().getAssets(), "fonts/" + fonts.get(position)));
        } catch (RuntimeException e) {
            tv.setTypeface(Typeface.DEFAULT);
        }
    }

    public interface FontSelectListener {
        void onFontNameChanged(String name);
    }
}
