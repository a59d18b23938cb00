/*
 * Base activity that slides screens in from the right when they open and out to the right when
 * they finish, and that places every content layout inside a shared frame layout. Subclasses call
 * setContentView with their own layout as usual, and it ends up in the frame's body container.
 */
package app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.welrovan.themefree.R;

import androidx.appcompat.app.AppCompatActivity;

public class BaseLayoutActivity extends AppCompatActivity {

    @Override
    public void finish() {
        super.finish();
        // The exit transition is set after super.finish() so that it applies to the closing
        // animation of this activity.
        overridePendingTransition(R.anim.left_to_right_enter, R.anim.left_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The same enter transition pair is set both before and after super.onCreate.
        overridePendingTransition(R.anim.right_to_left, R.anim.right_to_left_exit);
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.right_to_left, R.anim.right_to_left_exit);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is re-applied on every focus change, whether focus was gained or lost.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    // Wraps the given layout inside the shared base layout's body container.
    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.getApplicationContext());
        // The frame is built with the application context's inflater, and its root is cast to
        // ViewGroup.
        ViewGroup root = (ViewGroup) layoutInflater.inflate(R.layout.activity_base_layout, (ViewGroup) null, false);
        // The shared layout must hold a FrameLayout with this id, or the cast throws.
        FrameLayout body = (FrameLayout) root.findViewById(R.id.body);
        // Inflated with a null parent, the child root's layout_ attributes are not applied, so
        // addView gives it the FrameLayout's default parameters.
        body.addView(this.getLayoutInflater().inflate(layoutResID, (ViewGroup) null));
        super.setContentView(root);
    }

}
