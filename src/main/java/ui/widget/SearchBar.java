/*
 * Builds in code a search bar with a cancel label at the end and a container holding a search
 * icon, input and clear button. A transparent overlay sits over the container while search is
 * closed, so a tap opens it. showSearch hides the overlay, slides icon and input in from
 * hiddenOffset, shows cancel, clears text, reports onSearchOpened and posts a delayed keyboard
 * task. hideSearch reverses these steps. setSearchResult must be called before opening, closing
 * with true, or typing while open, because callback is used without a null check.
 */
package ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import app.launcher.tasks.TaskRunnable;
import app.launcher.tasks.UiRunnable;

import util.ViewUtils;

/**
 * 定义一个用于可滑动和可搜索选择视图的自定义布局
 * <p>
 * 此程序代码用例：
 * 提供带有取消按钮的搜索栏，以及允许用户输入搜索查询的文本框。根据用户的交互，它处理布局更改和回调。
 */

@SuppressLint("WrongConstant")
public class SearchBar extends RelativeLayout {
    public final ImageView clearButton;
    public final EditText searchInput;
    // The keyboard tasks' name for searchInput.
    public final EditText editText;
    public final TextM cancelButton;
    public final View overlay;
    public final ImageView searchIcon;
    public final RelativeLayout searchContainer;
    /**
     * One fifth of the screen width, e.g. 216 px on a 1080 px screen; the icon and input rest this
     * far right while closed.
     */
    public final float hiddenOffset;
    public SearchBarCallback callback;
    /**
     * Bound to the looper of the thread that builds the view; the delayed keyboard tasks are
     * posted here.
     */
    public Handler handler = new Handler();

    @SuppressLint("ResourceType")
    public SearchBar(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setLayoutTransition(ViewUtils.createLayoutTransition());

        // All sizes scale with screen width: at 1080 px, height = 133 and margin = 75 after
        // truncation.
        int px = getResources().getDisplayMetrics().widthPixels;
        hiddenOffset = px / 5;
        int height = (int) ((float) px * 12.4F / 100);
        int margin = px * 7 / 100;

        cancelButton = new TextM(context);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        // Fixed ids let the RelativeLayout rules below refer to the cancel, clear and icon views.
        cancelButton.setId(1212);
        cancelButton.setGravity(Gravity.CENTER_VERTICAL);
        cancelButton.setText(R.string.cancel);
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) px * 4.2F / 100);
        cancelButton.setVisibility(View.GONE);
        LayoutParams cl = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        cl.setMargins(0, 0, margin, 0);
        cl.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(cancelButton, cl);

        searchContainer = new RelativeLayout(context);
        searchContainer.setLayoutTransition(ViewUtils.createLayoutTransition());
        LayoutParams sl = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        sl.addRule(RelativeLayout.START_OF, cancelButton.getId());
        sl.setMargins(margin, 0, margin, 0);
        addView(searchContainer, sl);

        // Same height and margins as the container, but added after it, so it lies on top and
        // receives taps while search is closed.
        overlay = new View(context);
        overlay.setOnClickListener(new SearchClickListener(this));
        LayoutParams ol = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        ol.setMargins(margin, 0, margin, 0);
        addView(overlay, ol);

        int iconPadding = (int) ((float) px * 3.9F / 100);
        clearButton = new ImageView(context);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchBar.this.searchInput.setText("");
            }
        });
        clearButton.setId(555);
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        clearButton.setImageResource(R.drawable.ic_del);
        // Square tap area, one bar height wide, pinned to the container's end.
        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(height, LayoutParams.MATCH_PARENT);
        deleteParams.addRule(ALIGN_PARENT_END);
        searchContainer.addView(clearButton, deleteParams);

        searchIcon = new ImageView(context);
        searchIcon.setId(556);
        searchIcon.setImageResource(R.drawable.ic_search);
        searchIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        searchContainer.addView(searchIcon, height, height);

        // editText and searchInput are the same object.
        searchInput = editText = new EditText(getContext());
        searchInput.setTextColor(Color.WHITE);
        searchInput.setHint(R.string.search_widgets);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            searchInput.setTextCursorDrawable(null);
        }
        searchInput.setMaxLines(1);
        searchInput.setHintTextColor(Color.parseColor("#eaffffff"));
        searchInput.setBackgroundColor(Color.TRANSPARENT);
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) px * 4.2F / 100);

        LayoutParams el = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        el.addRule(CENTER_VERTICAL);
        el.addRule(END_OF, searchIcon.getId()); // Align after the magnifier icon
        el.addRule(START_OF, clearButton.getId());
        searchContainer.addView(searchInput, el);


        searchInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int i) {
            }

            // The clear button appears only for non-empty text. Queries reach the callback only
            // while the cancel button is visible, i.e. while search is open.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearButton.setVisibility((s.toString().isEmpty()) ? View.INVISIBLE : View.VISIBLE);
                if (cancelButton.getVisibility() == View.VISIBLE) {
                    callback.onQueryChanged(s.toString());
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Initially shift the input and icon to the right
        searchInput.setTranslationX(hiddenOffset);
        searchIcon.setTranslationX(hiddenOffset);
    }

    public void showSearch() {
        overlay.setVisibility(GONE);
        searchInput.animate().translationX(0f).setDuration(250).start();
        searchIcon.animate().translationX(0f).setDuration(250).start();
        cancelButton.setVisibility(VISIBLE);

        // The cancel button is already visible here, so a change from this clearing reaches
        // onQueryChanged before onSearchOpened.
        searchInput.setText("");

        callback.onSearchOpened();
        searchInput.requestFocus();
        searchInput.setSelected(true);
        // A new Handler is made only if the field was set to null.
        if (handler == null) handler = new Handler();
        // Posted at 270 ms, just after the 250 ms slides finish: shows the keyboard.
        handler.postDelayed(new UiRunnable(this), 270);
    }

    /**
     * Passing false closes without calling onSearchClosed. The delayed TaskRunnable, which hides
     * the keyboard, is posted either way.
     */
    public void hideSearch(boolean isCallback) {
        overlay.setVisibility(View.VISIBLE);
        // Cleared before the cancel button is hidden, so a change from this clearing still reaches
        // onQueryChanged.
        searchInput.setText("");
        searchInput.animate().translationX(hiddenOffset).setDuration(250).start(); // Move back to the right
        searchIcon.animate().translationX(hiddenOffset).setDuration(250).start(); // Move back to the right
        cancelButton.setVisibility(View.GONE);

        searchInput.clearFocus();
        searchInput.setSelected(false);

        if (isCallback) {
            callback.onSearchClosed();
        }

        if (handler == null) handler = new Handler();
        handler.postDelayed(new TaskRunnable(this), 270);
    }

    /**
     * Leaving search while the bar is off screen: drops the focus and the keyboard.
     */
    public void setSearching(boolean searching) {
        // Only false does anything; true is ignored.
        if (!searching) {
            searchInput.clearFocus();
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    public void setHindEdt(int resId) {
        searchInput.setHint(resId);
    }

    /**
     * Sole setter of the callback used by the text watcher, showSearch and hideSearch.
     */
    public void setSearchResult(SearchBarCallback callback) {
        this.callback = callback;
    }

    public interface SearchBarCallback {
        void onSearchOpened();

        void onSearchClosed();

        void onQueryChanged(String query);
    }
}
