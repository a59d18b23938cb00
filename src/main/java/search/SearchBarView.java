/*
 * Builds a search row in code: a Cancel label pinned to the end, and a grey rounded box holding an
 * icon and a SearchInput. Whether Cancel is visible is the open/closed state of the search. Focus
 * shows Cancel and fires onSearchOpened once. Text changes are reported only while Cancel is
 * visible. setActive(false) hides Cancel and clears the text. The callback may be null, and every
 * call site checks it.
 */
package search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.themefree.R;

import ui.widget.SearchBar;

/**
 * Light search bar of the widget picker: a rounded box with the search icon and the input, and a
 * Cancel text while searching. Focusing the input opens the search, typing reports the query,
 * Cancel closes it; all through SearchBar's callback.
 */
public class SearchBarView extends RelativeLayout {
    public final SearchInput searchInput;
    public final TextView cancelView;
    public SearchBar.SearchBarCallback callback;

    public SearchBarView(Context context) {
        super(context);
        int w = getResources().getDisplayMetrics().widthPixels;
        // Bar height is 10% and side margin 5% of screen width; on a 1080 px screen that is 108 px
        // and 54 px, and the icon padding is 108/4 = 27 px.
        int height = w * 10 / 100, margin = w * 5 / 100;

        searchInput = new SearchInput(context);
        cancelView = new TextView(context);
        // Id 1 lets the box use START_OF 1, so the box ends where Cancel begins.
        cancelView.setId(1);
        cancelView.setText(R.string.cancel);
        cancelView.setTextColor(Color.parseColor("#158FE1"));
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 4.2f / 100);
        cancelView.setGravity(Gravity.CENTER_VERTICAL);
        // Starts GONE, so it takes no space until a search opens.
        cancelView.setVisibility(GONE);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through setActive(false) and only then reports onSearchClosed, so the
                // callback sees the text already empty.
                searchInput.setActive(false);
                if (callback != null) callback.onSearchClosed();
            }
        });
        // -2 is WRAP_CONTENT, so Cancel is as wide as its text and as tall as the bar.
        LayoutParams cancelParams = new LayoutParams(-2, height);
        cancelParams.addRule(ALIGN_PARENT_END);
        cancelParams.addRule(CENTER_VERTICAL);
        cancelParams.setMargins(0, 0, margin, 0);
        addView(cancelView, cancelParams);

        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#e3e3e8"));
        bg.setCornerRadius(height / 4f);
        box.setBackground(bg);
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.ic_search);
        icon.setColorFilter(Color.GRAY);
        int pad = height / 4;
        icon.setPadding(pad, pad, pad, pad);
        box.addView(icon, height, height);
        searchInput.setHint(R.string.search_widgets);
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 4.2f / 100);
        searchInput.setBackgroundColor(0);
        searchInput.setMaxLines(1);
        searchInput.setSingleLine(true);
        // A width of -1 is MATCH_PARENT, so the input fills the box width left after the square
        // icon.
        box.addView(searchInput, new LinearLayout.LayoutParams(-1, -2));
        LayoutParams boxParams = new LayoutParams(-1, height);
        boxParams.addRule(CENTER_VERTICAL);
        boxParams.addRule(START_OF, 1);
        boxParams.setMargins(margin, 0, margin, 0);
        addView(box, boxParams);

        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The visibility check makes onSearchOpened fire once per open search, not on
                // every focus regain; losing focus does not close the search.
                if (hasFocus && cancelView.getVisibility() != VISIBLE) {
                    cancelView.setVisibility(VISIBLE);
                    if (callback != null) callback.onSearchOpened();
                }
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Changes made while the search is closed, such as the clear in setActive, are not
                // reported.
                if (cancelView.getVisibility() == VISIBLE && callback != null) callback.onQueryChanged(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setSearchResult(SearchBar.SearchBarCallback callback) {
        this.callback = callback;
    }

    public class SearchInput extends EditText {
        public SearchInput(Context context) {
            super(context);
        }

        /**
         * Active: focus and keyboard. Inactive: text cleared, Cancel hidden, focus and keyboard gone.
         */
        public void setActive(boolean active) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (active) {
                // Focusing also triggers the focus listener, which opens the search if Cancel is
                // still hidden.
                requestFocus();
                imm.showSoftInput(this, 0);
            } else {
                // Cancel is hidden before setText(""), so clearing the text does not reach
                // onQueryChanged.
                cancelView.setVisibility(GONE);
                setText("");
                clearFocus();
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }
}
