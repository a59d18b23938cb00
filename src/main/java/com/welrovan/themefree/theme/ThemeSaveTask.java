/*
 * Saves a custom theme into a new folder named by themeName, run on its own thread by
 * SaveThemeClickListener. It copies the background, renders a 400×483 thumbnail and a 700-wide
 * preview, saves the mask, fills the owner's ThemeData with colors, fonts and masked icons, and
 * writes theme.json. The mask is loaded before the first icon pass and recycled after the last, so
 * every use of it must sit between those points. It sends code 3 with a status text, then 1 on
 * success; a failed JSON write sends 2 before 3.
 */
package com.welrovan.themefree.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Message;

import themedata.ColorImageStyle;
import themedata.ThemeFonts;

import com.welrovan.themefree.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Objects;

import colors.HexColor;

import themedata.ColorConfig;
import themedata.ColorScheme;
import themedata.IconEntry;
import themedata.ThemeData;

import app.model2.ThemeIcon;

import com.google.gson.Gson;

import strings.StringConcat;

import util.CircularRevealUtil;
import util.ViewUtils;

public final class ThemeSaveTask implements Runnable {
    public final ActivityCustomTheme.CustomThemeView activity;

    public ThemeSaveTask(ActivityCustomTheme.CustomThemeView activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ActivityCustomTheme.CustomThemeView activity = this.activity;
        // Relies on themeName already carrying its time suffix; the path is kept on the view so
        // CustomThemeHandler can delete it on error.
        activity.themeFolder = ViewUtils.getThemeFolder(activity.getContext()) + "/" + activity.themeName;
        File folder = new File(activity.themeFolder);
        // mkdir creates only the last level, so the parent theme folder must already exist.
        if (!folder.exists()) {
            folder.mkdir();
        }
        // 复制背景图片到主题目录
        if (activity.backgroundPath != null) {
            File backgroundFile = new File(StringConcat.join(new StringBuilder(), activity.themeFolder, "/imageBg.jpg"));
            try {
                // The bitmap is decoded first so that the thumbnail and preview can draw it; any
                // failure here recycles it and deletes the partial file, leaving both images on
                // the solid fill.
                activity.background = BitmapFactory.decodeFile(activity.backgroundPath);
                backgroundFile.createNewFile();
                File sourceFile = new File(activity.backgroundPath);
                try (FileInputStream input = new FileInputStream(sourceFile);
                     FileOutputStream output = new FileOutputStream(backgroundFile)) {
                    // Copies raw bytes in 4 KB chunks until read returns -1, so the saved file is
                    // the original image rather than a re-encoded one.
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int read = input.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        output.write(buffer, 0, read);
                    }
                    output.flush();
                }
                // The file name is recorded only after the copy has finished.
                activity.owner.themeData.backgroundImage = "imageBg.jpg";
            } catch (Exception e) {
                Bitmap background = activity.background;
                if (background != null) {
                    background.recycle();
                    activity.background = null;
                }
                if (backgroundFile.exists()) {
                    backgroundFile.delete();
                }
            }
        }
        // 生成缩略图：背景上绘制 4x4 图标
        Bitmap thumb = Bitmap.createBitmap(400, 483, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumb);
        Bitmap background = activity.background;
        if (background != null && background.getHeight() > activity.background.getWidth() * 483 / 400) {
            canvas.drawBitmap(activity.background, new Rect(0, 0, activity.background.getWidth(), activity.background.getWidth() * 483 / 400),
                    new Rect(0, 0, 400, 483), null);
        } else {
            canvas.drawColor(Color.parseColor("#5396FF"));
        }
        // Strips the asset URI prefix so maskPath can be read as a plain asset path.
        activity.mask = ViewUtils.loadAssetBitmap(activity.getContext(), activity.maskPath.replace("file:///android_asset/", ""));
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // DST_IN is passed to composeOverlay together with the mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Up to 16 icons go in a 4×4 grid of 60 px cells with 32 px gaps. Column or row n starts
        // at n×60+(n+1)×32, giving 32, 124, 216 and 308, which leaves a 32 px right edge and 115
        // px below the last row.
        for (int index = 0; index < activity.icons.size() && index < 16; index++) {
            int column = index % 4;
            int row = index / 4;
            Bitmap icon = activity.icons.get(index).composeOverlay(activity.mask, null, paint);
            int left = column * 60 + (column + 1) * 32;
            int top = row * 60 + (row + 1) * 32;
            canvas.drawBitmap(icon, null, new Rect(left, top, left + 60, top + 60), null);
            // Each composed icon is recycled right after drawing.
            icon.recycle();
        }
        ViewUtils.saveJpeg(activity.themeFolder + "/thumb.jpg", thumb);
        Objects.requireNonNull(activity.owner.themeData);
        thumb.recycle();
        // 生成预览图：底部 Dock 与图标网格
        Bitmap source = activity.background;
        Canvas previewCanvas;
        Bitmap preview;
        if (source != null) {
            // The preview is 700 px wide with the background's aspect ratio, so 1080×1920 gives
            // 700×1244; without a background, the screen's ratio is used over a flat fill.
            preview = Bitmap.createBitmap(700, source.getHeight() * 700 / activity.background.getWidth(), Bitmap.Config.ARGB_8888);
            previewCanvas = new Canvas(preview);
            previewCanvas.drawBitmap(activity.background, null, new RectF(0.0F, 0.0F, preview.getWidth(), preview.getHeight()), null);
        } else {
            int[] screenSize = CircularRevealUtil.getScreenSize(activity.getContext());
            preview = Bitmap.createBitmap(700, screenSize[1] * 700 / screenSize[0], Bitmap.Config.ARGB_8888);
            previewCanvas = new Canvas(preview);
            previewCanvas.drawColor(Color.parseColor("#5396FF"));
        }
        Paint previewPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        previewPaint.setStyle(Paint.Style.FILL);
        int dockColor = activity.color;
        if (dockColor == 0) {
            previewPaint.setColor(Color.parseColor("#bbbbbb"));
        } else {
            previewPaint.setColor(dockColor);
        }
        previewPaint.setAlpha(90);
        // The dock is a rounded rectangle 18 px in from the sides and bottom and 169 px tall,
        // drawn at alpha 90 in the chosen color, or #bbbbbb when color is 0.
        previewCanvas.drawRoundRect(new RectF(18.0F, preview.getHeight() - 187, preview.getWidth() - 18,
                preview.getHeight() - 18), 63.636364F, 63.636364F, previewPaint);
        // Alpha goes back to 255 for the icons and labels, which use the chosen color, or white
        // when it is 0.
        previewPaint.setAlpha(255);
        int iconColor = activity.color;
        if (iconColor == 0) {
            previewPaint.setColor(Color.WHITE);
        } else {
            previewPaint.setColor(iconColor);
        }
        String medium = activity.font.getMedium();
        // Up to 24 icons: the first 4 go in the dock and the rest in a 4-column grid of up to 5
        // rows.
        for (int index = 0; index < activity.icons.size() && index < 24; index++) {
            ThemeIcon themeIcon = activity.icons.get(index);
            // The xfermode is set again each round because label drawing clears it.
            previewPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            Bitmap icon = themeIcon.composeOverlay(activity.mask, null, previewPaint);
            if (index < 4) {
                int next = index + 1;
                // Dock slot i spans i×105+(i+1)×56 to (i+1)×161, so the slots sit at 56–161,
                // 217–322, 378–483 and 539–644, from 155 to 50 px above the bottom.
                previewCanvas.drawBitmap(icon, null,
                        new RectF(index * 105 + next * 56, preview.getHeight() - 155, next * 161, preview.getHeight() - 50),
                        null);
            } else {
                int gridIndex = index - 4;
                int column = gridIndex % 4;
                // Grid cell n sits at column n%4 and row n/4, 105 px wide at the same x as the
                // dock slots; the icon starts 140 px below the row top, and rows are 170 px apart.
                int left = column * 161 + 56;
                int top = gridIndex / 4 * 170;
                int right = (column + 1) * 161;
                previewCanvas.drawBitmap(icon, null, new RectF(left, top + 140, right, top + 245), null);
                previewPaint.setXfermode(null);
                Context context = activity.getContext();
                String label = themeIcon.label;
                // The font file is the text after the first "/" in the medium font path; with no
                // "/", indexOf gives -1 and the whole string is used.
                String fontName = medium.substring(medium.indexOf("/") + 1);
                Rect labelRect = new Rect(left, top + 255, right, top + 285);
                if (fontName != null && !fontName.isEmpty()) {
                    previewPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
                }
                previewPaint.setTextSize(19.25F);
                previewPaint.setTextAlign(Paint.Align.CENTER);
                Rect textBounds = new Rect();
                previewPaint.getTextBounds(label, 0, label.length(), textBounds);
                float centerX = labelRect.exactCenterX();
                float rectTop = labelRect.top;
                int height = labelRect.height();
                // The baseline sits at the label box top plus half of the 30 px box height plus
                // the text height, so text 14 px high lands at top+22.
                previewCanvas.drawText(label, centerX, (textBounds.height() + height) / 2.0F + rectTop, previewPaint);
            }
            icon.recycle();
        }
        ViewUtils.saveJpeg(activity.themeFolder + "/im_preview.jpg", preview);
        new ArrayList<>().add("im_preview.jpg");
        Objects.requireNonNull(activity.owner.themeData);
        preview.recycle();
        ViewUtils.savePng(StringConcat.join(new StringBuilder(), activity.themeFolder, "/im_mark.png"), activity.mask);
        ThemeData themeData = activity.owner.themeData;
        themeData.markImage = "im_mark.png";
        // Color 0 means only colorHex is set, to white. Otherwise the alpha is dropped for the hex
        // string, so 0xFF3366CC becomes "#3366CC", which feeds the accent style, color scheme,
        // color config, colorHex and textColor.
        int textColor = activity.color;
        if (textColor == 0) {
            themeData.colorHex = "#ffffff";
        } else {
            String hex = String.format("#%06X", Integer.valueOf(textColor & 0xffffff));
            activity.owner.themeData.accentStyle = new ColorImageStyle(hex, 9);
            activity.owner.themeData.colorScheme = new ColorScheme(hex);
            new ColorImageStyle(hex, 9);
            Objects.requireNonNull(activity.owner.themeData);
            Objects.requireNonNull(activity.owner.themeData);
            ThemeData data = activity.owner.themeData;
            data.colorConfig = new ColorConfig(hex);
            data.colorHex = hex;
            data.textColor = new HexColor(hex);
        }
        ThemeFonts fonts = new ThemeFonts(4);
        fonts.b = activity.font.getLight();
        fonts.c = activity.font.getMedium();
        fonts.a = activity.font.getBold();
        activity.owner.themeData.fonts = fonts;
        // 用遮罩裁剪自定义图标并保存
        ArrayList<IconEntry> entries = new ArrayList<>();
        // Only icons with a custom image path are saved. The mask is stretched to the image's
        // size, and the image drawn over it with SRC_IN keeps only pixels where the mask is
        // opaque. A failure for one icon is ignored, and that icon gets no entry.
        for (ThemeIcon themeIcon : activity.icons) {
            String iconPath = themeIcon.pathIcon;
            if (iconPath != null && !iconPath.isEmpty()) {
                // The file name is the label plus the current millis, which keeps repeated labels
                // apart unless two are saved within the same millisecond.
                String fileName = themeIcon.label + System.currentTimeMillis() + ".png";
                try {
                    Bitmap custom = BitmapFactory.decodeFile(themeIcon.pathIcon);
                    if (custom != null) {
                        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                        Bitmap masked = Bitmap.createBitmap(custom.getWidth(), custom.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas maskCanvas = new Canvas(masked);
                        maskCanvas.drawBitmap(activity.mask, null, new Rect(0, 0, masked.getWidth(), masked.getHeight()), null);
                        maskCanvas.drawBitmap(custom, null, new Rect(0, 0, masked.getWidth(), masked.getHeight()),
                                maskPaint);
                        ViewUtils.savePng(activity.themeFolder + "/" + fileName, masked);
                        masked.recycle();
                        // The entry key is the package and class joined by "/".
                        entries.add(new IconEntry(themeIcon.pkg + "/" + themeIcon.className, fileName));
                    }
                } catch (Exception e) {}
            }
        }
        activity.mask.recycle();
        // The icon list is replaced only when at least one custom icon was saved; otherwise
        // ThemeData keeps what it already held.
        if (entries.size() > 0) {
            activity.owner.themeData.icons = entries;
        }
        // 写入 theme.json
        String json = new Gson().toJson(activity.owner.themeData);
        int saved;
        try {
            File jsonFile = new File(activity.themeFolder + "/theme.json");
            jsonFile.createNewFile();
            try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(jsonFile))) {
                writer.write(json);
            }
            saved = 1;
        } catch (IOException e) {
            // A failure sends 2 at once; the status message and temp-folder cleanup still follow,
            // but 1 is sent only when saved is 1.
            activity.handler.sendEmptyMessage(2);
            saved = 0;
        }
        // Code 3 falls through to the handler's else branch, which shows this string in the
        // progress dialog.
        Message message = new Message();
        message.what = 3;
        message.obj = activity.owner.getString(R.string.clear_memory);
        activity.handler.sendMessage(message);
        // The owner's temp folder is cleared with false only after theme.json has been attempted.
        ViewUtils.deleteFolder(activity.owner.tempFolder, false);
        if (saved != 0) {
            activity.handler.sendEmptyMessage(1);
        }
    }
}
