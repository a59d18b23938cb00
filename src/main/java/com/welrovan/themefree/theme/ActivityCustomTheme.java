/*
 * Builds a custom-theme editor screen in code and sends picked images through a crop step back
 * into it. onCreate creates an empty ThemeData, makes sure the cache folder exists and empties it,
 * and then sets a CustomThemeView as the content. A pick with request code 3 is cropped square
 * into a timestamped file under tempFolder and returns as UCrop.REQUEST_CROP, which sets the
 * selected icon's path. A pick with request code 4 is cropped to the screen's shape and returns as
 * 52, which sets the background. outputPath is the one piece of state that links each crop request
 * to its result, so only the most recent crop's path is kept.
 */
package com.welrovan.themefree.theme;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import app.adapter.ColorAdapter;
import app.adapter.IconAdapter;
import app.adapter.ImageAdapter;
import base.BaseActivity;
import themedata.ThemeData;
import app.util.MultiWrapper;
import app.holder.ActivityHolder;
import app.model2.ThemeIcon;
import app.permissionguide.BasePage;
import app.dialog.ProgressDialog;
import util.CircularRevealUtil;
import util.IconLoader;
import util.ViewUtils;
import widget.FontPicker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Screen for building a custom theme. It hosts a CustomThemeView and feeds image-pick and crop
 * results back into it. Crop output goes under tempFolder, which is cleared on every create.
 */
public class ActivityCustomTheme extends BaseActivity {

    public String tempFolder;

    /**
     * Path the current crop was told to write to. It is set when a crop starts and read when its
     * result arrives, so a second pick made before the first result returns overwrites it.
     */
    public String outputPath;

    /** theme.json content of the theme being made. */
    public ThemeData themeData;

    /**
     * Editor view whose selectedItem, icons, iconAdapter, backgroundPath and wallpaperView
     * onActivityResult reads and changes directly.
     */
    public CustomThemeView customView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results return here, leaving outputPath and the view untouched.
        if (resultCode != RESULT_OK) return;

        // A result with RESULT_OK is still dropped if it carries no Intent.
        if (data == null) return;

        if (requestCode == 3) {
            // icon image picked: crop it to a square
            outputPath = tempFolder + "/" + System.currentTimeMillis() + ".jpg";

            Uri input = data.getData();
            // The crop writes to this file URI, and the result branches read the same path back
            // from outputPath, not from the returned Intent.
            Uri output = Uri.fromFile(new File(outputPath));

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable(UCrop.EXTRA_INPUT_URI, input);
            bundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, output);
            // pass aspect ratio
            float w = 256.0F;
            float h = 256.0F;
            // Equal X and Y ratios force a square crop: 256 by 256 is a 1:1 ratio.
            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, w);
            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, h);
            // Pass maxsize to uCrop
            int maxX = (int) w, maxY = (int) h;
            // Caps the crop output at 256 by 256 pixels.
            bundle.putInt(UCrop.EXTRA_MAX_SIZE_X, maxX);
            bundle.putInt(UCrop.EXTRA_MAX_SIZE_Y, maxY);

            intent.setClass(this, UCropActivity.class);
            intent.putExtras(bundle);
            // Using UCrop.REQUEST_CROP as the request code sends the result to the icon branch
            // below.
            startActivityForResult(intent, UCrop.REQUEST_CROP);
        } else if (requestCode == 4) {
            // background image picked: crop it to the screen's proportions
            outputPath = tempFolder + "/" + System.currentTimeMillis() + ".jpg";

            // Index 0 is used as the width and index 1 as the height, both for the crop ratio and
            // for the size cap.
            int[] scr = CircularRevealUtil.getScreenSize(this);
            int maxX = (int) scr[0], maxY = (int) scr[1];

            Uri input = data.getData();
            Uri output = Uri.fromFile(new File(outputPath));

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable(UCrop.EXTRA_INPUT_URI, input);
            bundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, output);

            float w = (float) scr[0];
            float h = (float) scr[1];
            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, w);
            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, h);

            // Makes the size cap at least 10 pixels per side; the aspect ratio set above is left
            // as it is.
            if (maxX < 10) maxX = 10;
            if (maxY < 10) maxY = 10;

            bundle.putInt(UCrop.EXTRA_MAX_SIZE_X, maxX);
            bundle.putInt(UCrop.EXTRA_MAX_SIZE_Y, maxY);

            intent.setClass(this, UCropActivity.class);
            intent.putExtras(bundle);
            // Request code 52 keeps this result apart from the icon crop, so it is handled as a
            // background.
            startActivityForResult(intent, 52);
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // outputPath is null only if no crop was started in this activity instance; in that
            // case an error toast is shown instead.
            String path = outputPath;
            if (path != null) {
                CustomThemeView view = customView;
                // selectedItem has to be set before the crop result arrives, because it is
                // dereferenced here without a check.
                String oldIcon = view.selectedItem.pathIcon;
                // Deletes the previous icon file before the new path replaces it, so cropping the
                // same icon again leaves one file; a null or empty path has nothing to delete.
                if (oldIcon != null && !oldIcon.isEmpty()) {
                    ViewUtils.deleteFile(view.selectedItem.pathIcon);
                }
                ThemeIcon theme = view.selectedItem;
                theme.pathIcon = path;
                // indexOf finds the item in icons, and only that one grid cell is redrawn.
                view.iconAdapter.notifyItemChanged(view.icons.indexOf(theme));
            } else {
                ViewUtils.showToast(this, R.string.error);
            }
        } else if (requestCode == 52) {
            String path = outputPath;
            if (path != null) {
                CustomThemeView view = customView;
                String background = view.backgroundPath;
                // Deletes the old background file before the new path is stored.
                if (background != null) {
                    ViewUtils.deleteFile(background);
                }
                view.backgroundPath = path;
                // Glide loads the cropped file into the preview card.
                Glide.with(view.getContext()).asDrawable().load(path).into(view.wallpaperView);
            } else {
                ViewUtils.showToast(this, R.string.error);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        themeData = new ThemeData();

        String cache = ViewUtils.getAppFolder(this) + "/theme_remi/cache";
        File file = new File(cache);
        // mkdirs also creates any missing parent folders.
        if (!file.exists()) file.mkdirs();
        tempFolder = cache;
        ViewUtils.deleteFolder(tempFolder, false);

        // The whole layout is built in code by the view's constructor; no XML layout is inflated.
        customView = new CustomThemeView(this);
        setContentView(customView);
    }

    /**
     * Inner page class, so the listeners it creates can reach the activity. Its fields are public
     * because onActivityResult reads and writes them.
     */
    public class CustomThemeView extends BasePage {

        public final IconAdapter iconAdapter;
        public final ArrayList<ThemeIcon> icons;
        public final FontPicker font;
        public final EditText nameEdit;
        public final ScrollView scrollView;
        public final ProgressDialog progressDialog;
        public int iconIndex = 0;
        public final ImageView wallpaperView;
        public String backgroundPath;
        /**
         * Icon that a finished crop is applied to.
         */
        public ThemeIcon selectedItem;
        public String themeName;
        public String themeFolder;
        public Bitmap background;
        public Bitmap mask;
        public int color;
        public final Handler handler;
        public Bitmap previewBitmap;
        public Bitmap thumbBitmap;

        /**
         * Default mask asset URL; it is also passed to IconAdapter.
         */
        public String defaultMark = "file:///android_asset/mark/circu.png";
        /** Mask chosen in the mask grid; the default one until another is picked. */
        public String maskPath = defaultMark;

        /**
         * Reference to the outer activity, used by onBackClick.
         */
        public ActivityCustomTheme owner = ActivityCustomTheme.this;

        @SuppressLint("ResourceType")
        public CustomThemeView(Context context) {
            super(context);

            progressDialog = new ProgressDialog(context, getString(R.string.init_data));

            icons = new ArrayList<>();

            setTitle(R.string.custom);

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int screenWidth = metrics.widthPixels;
            // Sizes come from the screen width. On a 1080-pixel-wide screen the padding is 4 *
            // 1080 / 100 = 43 with integer division.
            int padding = 4 * screenWidth / 100;
            TextView btnFinish = new TextB(context);
            {
                btnFinish.setGravity(Gravity.CENTER);
                // Fixed id, so the scroll view can be placed ABOVE this button in the
                // RelativeLayout.
                int id = 6546;
                btnFinish.setId(id);
                btnFinish.setText(R.string.ok_creative);
                btnFinish.setTextColor(Color.WHITE);
                // Text size is 4.4% of the width in pixels, for example 47.52 px at 1080 wide.
                float textSize = 4.4f * screenWidth / 100;
                btnFinish.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                btnFinish.setBackgroundResource(R.drawable.sel_tv_apply);
                btnFinish.setOnClickListener(new SaveThemeClickListener(this));

                // Button height is 11% of the width: 118 px at 1080 wide.
                int h = 11 * screenWidth / 100;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MATCH_PARENT, h);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // The bottom margin adds the navigation bar height, keeping the button clear of
                // that bar.
                int bottom = padding + CircularRevealUtil.getNavigationBarHeight(context);
                lp.setMargins(padding, padding, padding, bottom);

                rootLayout.addView(btnFinish, lp);
            }

            scrollView = new ScrollView(context);
            {
                // setFillViewport stretches the content to fill the viewport when it is shorter
                // than the screen.
                scrollView.setFillViewport(true);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
                // Needs btnFinish's id to be set first; otherwise the rule has no anchor and the
                // scroll area overlaps the button.
                lp.addRule(RelativeLayout.ABOVE, btnFinish.getId());

                rootLayout.addView(scrollView, lp);
            }

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            {
                scrollView.addView(content, MATCH_PARENT, WRAP_CONTENT);
            }

            addSectionTitle(R.string.name_theme, content);

            {
                nameEdit = new EditText(context);
                nameEdit.setHint(R.string.hint_name_theme);
                nameEdit.setHintTextColor(Color.parseColor("#afafaf"));
                float textSize = 4.1f * screenWidth / 100;
                nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // Padding is a twenty-fifth of the width: 43 px at 1080.
                int pad = screenWidth / 25;
                nameEdit.setPadding(pad, pad, pad, pad);
                nameEdit.setBackgroundColor(Color.TRANSPARENT);
                nameEdit.setTextColor(Color.BLACK);
                nameEdit.setTypeface(nameEdit.getTypeface(), Typeface.BOLD);
                // A single line, with a trailing ellipsis when a long name overflows.
                nameEdit.setSingleLine();
                nameEdit.setEllipsize(TextUtils.TruncateAt.END);

                content.addView(nameEdit, MATCH_PARENT, WRAP_CONTENT);
            }

            addSectionTitle(R.string.icons, content);

            {
                RecyclerView listView = new RecyclerView(context, null);
                // The adapter holds the same icons list that the loader thread fills, so both work
                // on one list.
                iconAdapter = new IconAdapter(icons, defaultMark, new CustomThemeDialogListener(this));
                listView.setAdapter(iconAdapter);
                // Two rows that scroll sideways.
                listView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false));
                content.addView(listView, MATCH_PARENT, WRAP_CONTENT);

                MultiWrapper listener = new MultiWrapper(iconAdapter);
                // Icons are loaded on a separate thread, with the adapter wrapped in MultiWrapper
                // as the loader's listener.
                new Thread(new IconLoader(icons, getContext(), listener)).start();
            }

            addSectionTitle(R.string.mark, content);
            {
                ArrayList<String> marks = new ArrayList<>();
                try {
                    AssetManager manager = getContext().getAssets();
                    String[] filenames = manager.list("mark");
                    if (filenames != null && filenames.length > 0) {
                        for (String file : filenames) {
                            String icon = "file:///android_asset/mark/" + file;
                            marks.add(icon);
                        }
                    }
                } catch (IOException ignored) {
                }

                RecyclerView listView = new RecyclerView(context, null);
                ImageAdapter adapter = new ImageAdapter(marks, false, new ActivityHolder(this));
                listView.setAdapter(adapter);
                listView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false));
                content.addView(listView, MATCH_PARENT, WRAP_CONTENT);
            }

            addSectionTitle(R.string.background, content);
            {
                CardView wallpapers = new CardView(context, null);
                wallpapers.setCardBackgroundColor(Color.WHITE);
                // Elevation and corner radius scale with the width: 21.6 and about 15.4 px at 1080
                // wide.
                wallpapers.setCardElevation(screenWidth / 50f);
                wallpapers.setRadius(screenWidth / 70f);

                wallpaperView = new ImageView(context);
                wallpaperView.setImageResource(R.drawable.im_place_wallpaper);
                wallpaperView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                wallpaperView.setOnClickListener(new ClearFocusClickListener(this));

                // Square preview a third of the width wide (360 px at 1080), aligned to the end of
                // the row.
                int w = screenWidth / 3;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
                lp.gravity = Gravity.END;
                lp.setMargins(padding, padding, padding, padding);
                content.addView(wallpapers, lp);

                wallpapers.addView(wallpaperView, MATCH_PARENT, MATCH_PARENT);
            }

            addSectionTitle(R.string.font, content);
            {
                font = new FontPicker(context);
                font.setEdtName(nameEdit);
                content.addView(font, MATCH_PARENT, WRAP_CONTENT);
            }

            addSectionTitle(R.string.color, content);
            {
                RecyclerView colorView = new RecyclerView(context, null);
                CustomThemeCallback callback = new CustomThemeCallback(this);
                ColorAdapter adapter = new ColorAdapter(context, callback);
                colorView.setAdapter(adapter);
                // Three rows of colours that scroll sideways; picks are passed to
                // CustomThemeCallback.
                colorView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.HORIZONTAL, false));
                content.addView(colorView, MATCH_PARENT, WRAP_CONTENT);
            }

            View space = new View(context);
            {
                // Blank spacer a twentieth of the width tall, so the last row is not flush with
                // the bottom.
                int h = screenWidth / 20;
                content.addView(space, MATCH_PARENT, h);
            }

            // Assigned last, after every view exists.
            this.handler = new Handler(new CustomThemeHandler(this));
        }

        @Override
        public void onBackClick(View view) {
            // Goes through the activity's back handling.
            owner.onBackPressed();
        }

        /**
         * Adds a grey section header sized from the screen width. Headers appear in the order they
         * are added, so each call has to come before the views of its section.
         */
        public final void addSectionTitle(@StringRes int id, LinearLayout content) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int screenWidth = metrics.widthPixels;
            TextView txt = new TextM(getContext());
            txt.setTextColor(Color.parseColor("#797979"));
            txt.setBackgroundColor(Color.parseColor("#F5F7FA"));
            int pad = screenWidth / 25;
            txt.setPadding(pad, pad, pad, screenWidth / 45);
            txt.setText(id);
            float textSize = 3.9f * screenWidth / 100;
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            content.addView(txt, MATCH_PARENT, WRAP_CONTENT);
        }
    }
}
