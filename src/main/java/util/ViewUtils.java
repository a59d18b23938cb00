/*
 * Stateless helpers shared across screens: drawables and bitmaps sized from the screen width,
 * colour parsing and averaging, a separable box blur, icon binding for apps and folders, widget
 * sizes, date text, app-private folders and files, and a one-off location fix. Many public methods
 * are aliases that forward to one implementation, so changing that implementation affects every
 * alias. Folder getters create their directory on each call through dir, and the bitmap writers
 * create the parent folder before writing.
 */
package util;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.welrovan.themefree.ads.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import app.model2.FolderItem;
import app.model2.ThemeIcon;
import themedata.IconEntry;

/** Shared view, bitmap, colour and file helpers. */
public final class ViewUtils {
    /** One high-accuracy fix, asked every 10 s until the callback removes itself. */
    public static final LocationRequest locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000L).build();

    private ViewUtils() {
    }

    // ---- messages
    public static void showToast(Context c, int res) {
        Toast.makeText(c, res, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context c, int res) {
        showToast(c, res);
    }

    // ---- drawables
    public static GradientDrawable roundedBackground(int color, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    public static GradientDrawable createRoundedBackground(int color, int radius) {
        return roundedBackground(color, radius);
    }

    /** Dialog/card panel: corners of 4% of the screen width. */
    public static GradientDrawable createBackground(Context c, int color) {
        // On a 1080 px wide screen the radius is 1080 · 4 / 100 = 43.2 px; cardBackground below
        // uses 5%, which is 54 px.
        return roundedBackground(color, getScreenWidth(c) * 4 / 100f);
    }

    public static GradientDrawable cardBackground(Context c, int color) {
        return roundedBackground(color, getScreenWidth(c) * 5 / 100f);
    }

    /** Round badge (e.g. an icon's delete button). */
    public static GradientDrawable createBackground(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }

    public static GradientDrawable createColorDrawable(int color) {
        return createBackground(color);
    }

    /** Icon-shaped plain square: 15% of the screen width with 42/180 corners. */
    public static GradientDrawable createDefaultDrawable(int color) {
        // Uses the system display metrics instead of a context. At 1080 px, 15% is 162 px and the
        // radius is 162 · 42 / 180 = 37.8 px. createCalendarIcon and bindFolderIcon use the same
        // corner ratio.
        return roundedBackground(color, Resources.getSystem().getDisplayMetrics().widthPixels * 15 / 100f * 42f / 180f);
    }

    public static LayoutTransition createLayoutTransition() {
        LayoutTransition t = new LayoutTransition();
        // CHANGING is off by default in LayoutTransition. Enabling it also animates a container
        // whose children change size, not only when children are added or removed.
        t.enableTransitionType(LayoutTransition.CHANGING);
        t.setDuration(200);
        return t;
    }

    /** Fills the canvas with a vertical start→end gradient, or with color when both ends match. */
    public static void drawBackground(Canvas canvas, int w, int h, int color, int start, int end, Paint paint) {
        if (start != end) {
            // While the shader is set, it takes the place of the paint colour.
            paint.setShader(new LinearGradient(0, 0, 0, h, start, end, Shader.TileMode.CLAMP));
        } else {
            paint.setColor(color);
        }
        canvas.drawRect(0, 0, w, h, paint);
        // The caller's paint is reused, so the shader is cleared to keep later draws from picking
        // up the gradient.
        paint.setShader(null);
    }

    // ---- colours
    public static int withAlpha(String hex, int alpha) {
        int c = Color.parseColor(hex);
        // Only the RGB of hex is kept, so an alpha written in an #AARRGGBB string is replaced. For
        // example, "#80ff0000" with 255 gives opaque red. Color.parseColor throws on a malformed
        // string.
        return Color.argb(alpha, Color.red(c), Color.green(c), Color.blue(c));
    }

    public static int colorWithAlpha(String hex, int alpha) {
        return withAlpha(hex, alpha);
    }

    public static int parseColor(String hex, int alpha) {
        return withAlpha(hex, alpha);
    }

    public static boolean isTransparent(int color) {
        return Color.alpha(color) == 0;
    }

    /** A fully transparent colour leaves nothing to cast a shadow. */
    public static boolean hidesShadow(int color) {
        return isTransparent(color);
    }

    public static boolean isSystemLightMode() {
        // Anything other than night-mode-yes counts as light, including an undefined mode. This
        // reads the system configuration, not the app's.
        return (Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
    }

    /** Average colour of the opaque pixels, sampled on a 24×24 copy. */
    public static int getMainColor(Bitmap b) {
        // Downscaling to 24×24 caps the work at 576 pixels whatever the source size, and the
        // filtered copy blends neighbouring colours first.
        Bitmap s = Bitmap.createScaledBitmap(b, 24, 24, true);
        long r = 0, g = 0, bl = 0, n = 0;
        for (int x = 0; x < 24; x++) {
            for (int y = 0; y < 24; y++) {
                int p = s.getPixel(x, y);
                // Mostly transparent pixels, such as rounded icon corners, are left out of the
                // average.
                if (Color.alpha(p) < 128) continue;
                r += Color.red(p);
                g += Color.green(p);
                bl += Color.blue(p);
                n++;
            }
        }
        // When no pixel is opaque enough, n is 0 and white is returned instead of dividing by
        // zero. Otherwise each channel is the integer mean; reds of 200 and 100 give 150.
        return n == 0 ? Color.WHITE : Color.rgb((int) (r / n), (int) (g / n), (int) (bl / n));
    }

    // ---- bitmaps
    public static int getScreenWidth(Context c) {
        return c.getResources().getDisplayMetrics().widthPixels;
    }

    public static Bitmap drawableToBitmap(Drawable d) {
        // A BitmapDrawable's bitmap is returned directly, without drawing into a new one.
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) return ((BitmapDrawable) d).getBitmap();
        // Drawables with no intrinsic size get a 1×1 bitmap, so createBitmap never gets zero or
        // negative sizes.
        int w = Math.max(d.getIntrinsicWidth(), 1), h = Math.max(d.getIntrinsicHeight(), 1);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        d.setBounds(0, 0, w, h);
        d.draw(c);
        return b;
    }

    public static Bitmap toBitmap(View v) {
        // A view not yet laid out has width 0 and yields a 1×1 bitmap.
        Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    public static Bitmap loadAssetBitmap(Context c, String path) {
        try (InputStream in = c.getAssets().open(path)) {
            // Any failure, such as a missing asset, returns null instead of throwing.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** Calendar app icon: white rounded square, red weekday above today's date. */
    public static Bitmap createCalendarIcon(Context c, int size) {
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(0, 0, size, size), size * 42f / 180f, size * 42f / 180f, p);
        Date now = new Date();
        p.setTextAlign(Paint.Align.CENTER);
        p.setColor(Color.parseColor("#f5483b"));
        p.setTextSize(size * 0.18f);
        // The full weekday name in the default locale is drawn centred at 30% of the height. The
        // day of month below it has its baseline at 82%.
        canvas.drawText(new SimpleDateFormat("EEEE", Locale.getDefault()).format(now), size / 2f, size * 0.3f, p);
        p.setColor(Color.BLACK);
        p.setTypeface(Typeface.DEFAULT);
        p.setTextSize(size * 0.55f);
        canvas.drawText(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), size / 2f, size * 0.82f, p);
        return b;
    }

    public static Bitmap createIconBitmap(Context c, int size) {
        return createCalendarIcon(c, size);
    }

    public static Bitmap createPlaceholderBitmap(Context c, int size) {
        return createCalendarIcon(c, size);
    }

    public static Bitmap getIconBitmap(Context c, int size) {
        return createCalendarIcon(c, size);
    }

    /** Downscales by scale, box-blurs with the radius (3 passes), and returns the small copy. */
    public static Bitmap blur(Bitmap src, float scale, int radius) {
        // Each side is at least 1 px. For example, a 1080×1920 source at scale 0.25 becomes
        // 270×480.
        int w = Math.max(Math.round(src.getWidth() * scale), 1), h = Math.max(Math.round(src.getHeight() * scale), 1);
        // The copy is a mutable ARGB_8888 bitmap, so setPixels is allowed and each pixel packs
        // into one int.
        Bitmap b = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] px = new int[w * h], tmp = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        // Each pass blurs rows from px into tmp, then columns from tmp back into px, so the result
        // ends in px. Three box passes approximate a Gaussian.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(px, tmp, w, h, radius, true);
            boxBlur(tmp, px, w, h, radius, false);
        }
        b.setPixels(px, 0, w, 0, 0, w, h);
        return b;
    }

    public static Bitmap blurBitmap(Bitmap src, float scale, int radius) {
        return blur(src, scale, radius);
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, and n counts only the pixels actually
                // summed. With r = 2 at i = 0, only indexes 0..2 are used and n is 3.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = in[horizontal ? l * w + k : k * w + l];
                    a += p >>> 24;
                    rr += (p >> 16) & 255;
                    g += (p >> 8) & 255;
                    b += p & 255;
                    n++;
                }
                // Each channel is averaged on its own and packed back; the unsigned shift used for
                // alpha keeps it in 0..255.
                out[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    // ---- app icons
    public static void bindIcon(ImageView view, ThemeIcon item, int size) {
        Bitmap b = item.loadIcon(view.getContext());
        // A missing icon clears the image. Otherwise a size×size copy is set, which stretches
        // icons that are not square.
        view.setImageBitmap(b == null ? null : Bitmap.createScaledBitmap(b, size, size, true));
    }

    public static void loadIcon(ImageView view, ThemeIcon item, int size) {
        bindIcon(view, item, size);
    }

    public static void loadAppIcon(ImageView view, ThemeIcon item, int size) {
        bindIcon(view, item, size);
    }

    public static void bindThemeIcon(ImageView view, ThemeIcon item, int size, MyApp app) {
        updateIcon(app, item);
        bindIcon(view, item, size);
    }

    /** Re-reads the app's launcher icon and clears the cached stroke colour for the new theme. */
    public static void updateIcon(MyApp app, ThemeIcon item) {
        item.colorStroke = Color.WHITE;
        try {
            // A package that no longer resolves throws; the exception is caught and the previous
            // icon stays.
            if (item.pkg != null && !item.pkg.isEmpty()) item.icon = app.getPackageManager().getApplicationIcon(item.pkg);
        } catch (Exception ignored) {
        }
        // The applied theme's own icon for this app, if it has one.
        if (app.themeConfig != null && app.themeConfig.icons != null) {
            for (IconEntry e : app.themeConfig.icons) {
                // As the app's own icon: an icon the user picked (pathIcon) still wins.
                Bitmap b = (item.pkg + "/" + item.className).equals(e.component) ? BitmapFactory.decodeFile(app.themeDir + "/" + e.fileName) : null;
                if (b != null) item.icon = new BitmapDrawable(app.getResources(), b);
            }
        }
    }

    /** Folder cover: up to 9 of its apps in a 3×3 grid on a translucent rounded square. */
    public static void bindFolderIcon(ImageView view, FolderItem folder) {
        int size = getScreenWidth(view.getContext()) * 15 / 100;
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.parseColor("#66ffffff"));
        c.drawRoundRect(new RectF(0, 0, size, size), size * 42f / 180f, size * 42f / 180f, p);
        // Padding is size/9, there are three equal cells, and each cell has a gap of cell/8. At
        // size 162: pad is 18, cell is 42, gap is 5.25, so each icon is 31.5 px.
        float pad = size / 9f, cell = (size - pad * 2) / 3f, gap = cell / 8f;
        for (int i = 0; i < folder.items.size() && i < 9; i++) {
            Bitmap icon = folder.items.get(i).loadIcon(view.getContext());
            if (icon == null) continue;
            // Item i goes to column i % 3 and row i / 3, so i = 4 lands in the centre cell.
            float l = pad + (i % 3) * cell + gap, t = pad + (i / 3) * cell + gap;
            c.drawBitmap(icon, null, new RectF(l, t, l + cell - gap * 2, t + cell - gap * 2), p);
        }
        view.setImageBitmap(b);
    }

    /** AppWidget option size in dp for a size code (4 = 2×2, 8 = 4×2, 16 = 4×4). */
    public static int[] getWidgetSize(Context c, int size) {
        float d = c.getResources().getDisplayMetrics().density;
        int full = (int) (getScreenWidth(c) * 0.92f / d), half = (int) (getScreenWidth(c) * 0.44f / d);
        // Codes below 8 give half by half, 8 to 15 give full by half, and 16 and above give full
        // by full. At 1080 px and density 3, full is 331 dp and half is 158 dp.
        return new int[]{size >= 8 ? full : half, size >= 16 ? full : half};
    }

    // ---- text
    public static String formatInterval(int millis) {
        // Whole seconds, rounded down: 2500 gives "2s".
        return millis / 1000 + "s";
    }

    public static String formatDate(Context c, long time) {
        // The context is unused; the default locale and time zone apply.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(time));
    }

    public static String formatShortDate(Context c, long time) {
        return new SimpleDateFormat("dd/MM", Locale.getDefault()).format(new Date(time));
    }

    // ---- folders and files
    private static String dir(File f) {
        // The result of mkdirs is not checked, so the path is returned even when the folder could
        // not be created.
        f.mkdirs();
        return f.getAbsolutePath();
    }

    public static String getAppFolder(Context c) {
        return dir(c.getFilesDir());
    }

    public static String getStoragePath(Context c) {
        return getAppFolder(c);
    }

    /** Parent folder of all theme folders (downloaded and custom). */
    public static String getThemeFolder(Context c) {
        return dir(new File(c.getFilesDir(), "themes"));
    }

    public static String getThemeDir(Context c) {
        return getThemeFolder(c);
    }

    public static String getCurrentPackage(Context c) {
        return getThemeFolder(c);
    }

    public static String getTempFolderPath(Context c) {
        return dir(new File(c.getCacheDir(), "temp"));
    }

    public static String getImageDir(Context c) {
        return dir(new File(c.getFilesDir(), "images"));
    }

    public static String getIconDir(Context c) {
        return dir(new File(c.getFilesDir(), "icons"));
    }

    public static String getWeatherDir(Context c) {
        return dir(new File(c.getFilesDir(), "weather"));
    }

    public static String getPicturesDirectory(Context c) {
        File f = c.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable; a Pictures folder
        // in internal storage is used then.
        return dir(f != null ? f : new File(c.getFilesDir(), "Pictures"));
    }

    public static void deleteFile(String path) {
        if (path != null) new File(path).delete();
    }

    /** Deletes everything inside path, and path itself when self is true. */
    public static void deleteFolder(String path, boolean self) {
        File f = new File(path);
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                // Sub-folders are removed together with themselves, so with self false only the
                // contents go. Failed deletes are ignored.
                if (child.isDirectory()) deleteFolder(child.getAbsolutePath(), true);
                else child.delete();
            }
        }
        if (self) f.delete();
    }

    /** Marks a theme folder removed: its files go, and the folder too when flag is set. */
    public static void saveFlag(String path, boolean flag) {
        deleteFolder(path, flag);
    }

    public static boolean saveBitmap(String path, Bitmap b) {
        // PNG is lossless and ignores the quality value; saveJpeg uses 90.
        return save(path, b, Bitmap.CompressFormat.PNG, 100);
    }

    public static boolean savePng(String path, Bitmap b) {
        return save(path, b, Bitmap.CompressFormat.PNG, 100);
    }

    public static boolean saveJpeg(String path, Bitmap b) {
        return save(path, b, Bitmap.CompressFormat.JPEG, 90);
    }

    private static boolean save(String path, Bitmap b, Bitmap.CompressFormat format, int quality) {
        File f = new File(path);
        // Parent folders are created first. The result is compress's success flag, and any
        // exception while opening or writing gives false.
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            return b.compress(format, quality, out);
        } catch (Exception e) {
            return false;
        }
    }

    // ---- location
    @SuppressLint("MissingPermission")
    /** One current fix from the platform's GPS (else network) provider, handed to the callback as a LocationResult; none gives an empty result. */
    public static void fetchLocation(Activity a, LocationCallback callback) {
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        // GPS is chosen when it is enabled, otherwise the network provider.
        String provider = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        // No cancellation signal is passed. The consumer runs on the activity's main executor, so
        // the callback arrives on the main thread.
        LocationManagerCompat.getCurrentLocation(lm, provider, null, ContextCompat.getMainExecutor(a),
                new Consumer<Location>() {
                    @Override
                    public void accept(Location l) {
                        // A null fix becomes an empty LocationResult, so the callback must handle
                        // a null last location.
                        callback.onLocationResult(LocationResult.create(l == null ? new ArrayList<>() : Collections.singletonList(l)));
                    }
                });
    }
}
