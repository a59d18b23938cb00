package base;

import androidx.appcompat.app.AppCompatActivity;

/** Common base of the store screens (splash policy, theme store, detail, wallpaper, custom theme). */
public class BaseActivity extends AppCompatActivity {
}
