/*
 * Full-size page that stacks a white title above an AppGridView in a vertically centred column.
 * Clicks on the page itself, plus the onAppClick and onCloseClicked entry points, all cast the
 * listener to LibraryHost.ThemeActionListener and call onClose. setOnShowLibraryResult must
 * therefore supply such an object before any click; a null listener or one of another type throws.
 */
package app.widget2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.dialog.SwitchClickListener;
import app.library.LibraryHost;

import com.welrovan.themefree.custom.TextB;

@SuppressLint({"WrongConstant"})
public class AppPageView extends FrameLayout implements View.OnClickListener, AppGridView.OnAppClickListener {
    public LibraryResultListener listener;
    public final TextB titleView;
    public final AppGridView gridView;

    public AppPageView(Context context) {
        super(context);
        setOnClickListener(this);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams param = new LayoutParams(-1, -2);
        param.gravity = Gravity.CENTER_VERTICAL;
        addView(layout, param);
        this.titleView = new TextB(context);
        // The title's clicks go to a SwitchClickListener built on this page, not to the page's own
        // onClick.
        this.titleView.setOnClickListener(new SwitchClickListener(this));
        // Sizes scale with the screen width. At 1080 px, the sides get 86 px of padding, the top
        // 194 and the bottom 43, and the text is 72 px (1080 / 15 in integer division).
        int widthpx = this.getResources().getDisplayMetrics().widthPixels;
        int padding = (int) (widthpx * 0.08F);
        this.titleView.setPadding(padding, (int) (0.18F * widthpx)
                , padding, (int) (0.04F * widthpx));
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthpx / 15);
        this.titleView.setTextColor(Color.WHITE);

        layout.addView(this.titleView, -1, -2);
        this.gridView = new AppGridView(context);
        this.gridView.setItemAppClick(this);
        layout.addView(this.gridView, -1, -1);
    }

    public void onAppClick() {
        ((LibraryHost.ThemeActionListener) this.listener).onClose();
    }

    public void onCloseClicked() {
        ((LibraryHost.ThemeActionListener) this.listener).onClose();
    }

    public void setOnShowLibraryResult(LibraryResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        ((LibraryHost.ThemeActionListener) this.listener).onClose();
    }
}
