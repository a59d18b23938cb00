/*
 * Shows a spinning icon with a status text that can change while the dialog is up. Text set before
 * the layout exists is held in message and applied in onCreate. showMessage also shows the dialog,
 * while setProgress and setMessage change only a view that is built and showing.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.themefree.R;

import util.ViewUtils;

public class ProgressDialog extends BaseDialog {
    public ImageView icon;
    public String message;
    public TextView messageView;
    
    public ProgressDialog(Context context) {
        super(context);
    }
    
    /**
     * Starting a new animation on the view replaces any one already running, so repeated calls do
     * not stack spins.
     */
    public final void spin(ImageView imageView) {
        // A full turn about the icon's own centre, relative to its own size with pivot 0.5 on
        // both axes.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(2000);
        // Repeats without end, one turn every 2000 ms.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(rotateAnimation);
    }
    
    /**
     * Takes a string resource id. It restarts the spin if the icon exists, then shows the dialog
     * if hidden, and the first show builds the layout.
     */
    public void showMessage(int i) {
        ImageView imageView = this.icon;
        if (imageView != null) {
            spin(imageView);
        }
        TextView textView = this.messageView;
        if (textView != null) {
            textView.setText(i);
        } else {
            // kept until the view exists in onCreate
            this.message = getContext().getString(i);
        }
        if (!isShowing()) {
            show();
        }
    }
    
    public void setProgress(int i) {
        TextView textView = this.messageView;
        if (textView != null && isShowing()) {
            // Shows the number with a percent sign, so 45 gives "45%". Nothing happens before the
            // dialog is built and showing.
            this.messageView.setText(String.valueOf(i) + "%");
        }
    }
    
    public void setMessage(String str) {
        TextView textView = this.messageView;
        if (textView != null && isShowing()) {
            // Unlike showMessage, this drops the text rather than storing it when the view is
            // missing or the dialog is hidden.
            this.messageView.setText(str);
        }
    }
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_load);
        ((LinearLayout) findViewById(R.id.ll)).setBackground(ViewUtils.createBackground(getContext(), Color.parseColor("#eaffffff")));
        this.messageView = (TextView) findViewById(R.id.tv_loading);
        ImageView imageView = (ImageView) findViewById(R.id.im_load);
        this.icon = imageView;
        // The spin starts as soon as the layout is built; showMessage restarts it later.
        spin(imageView);
        String str = this.message;
        // Applies text stored earlier by showMessage, setThemeName or the string constructor.
        if (str != null) {
            this.messageView.setText(str);
        }
    }
    
    /** Names the theme being downloaded; shown now if the view exists, else when it is built. */
    public void setThemeName(String name) {
        this.message = name;
        if (messageView != null) messageView.setText(name);
    }

    /**
     * Presets the text that onCreate shows when the dialog is first displayed.
     */
    public ProgressDialog(Context context, String str) {
        super(context);
        this.message = str;
    }
}
