package theme.home;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ads.NativeAdHolder;
import app.libversion.CallbackHandler;
import app.themedata.ThemeItem2;

/** State of the downloaded-themes page: its items and the adapter showing them (item 0 = ad). */
public class ThemePageState {
    public ArrayList<ThemeItem2> items = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    public NativeAdHolder nativeAdHolder;
    public CallbackHandler callbackHandler;
}
