/*
 * Renders a day-counter widget into an 800-pixel-wide ARGB bitmap, which is 377 pixels tall when
 * size is 8 and 800 pixels tall otherwise. renderWidget paints the background, sets colour and
 * font on one Paint, works out the elapsed count, and draws one of twelve numbered layouts (style
 * 0 to 11) with the small static drawing helpers. It then clips the result to rounded corners. The
 * helpers change the paint's size, alignment, alpha and style as they draw and leave those changes
 * in place, so a layout sets again whatever it needs after a helper call. render and renderPreview
 * both forward to renderWidget with the style stored in the data, and loadCircleAvatar supplies
 * the circular photos that some layouts show.
 */
package widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.welrovan.themefree.R;

import java.util.Calendar;

import app.model.DayCounterData;

import format.NumberFormatter;

import java.util.TimeZone;
import layout.TextLayout;
import backgrounds.BackgroundFactory;
import util.ViewUtils;
import font.FontLoader;
import countdown.CountdownRenderer;
import text.TextConcat;

/**
 * Has no fields and every method is static, so all drawing state travels in the Canvas and Paint
 * that callers pass in.
 */
public class DayCounterRenderer {

    /**
     * Draws value centred on centerX with its baseline at bottomY, then draws label below it at a
     * third of the value's size. The label baseline sits half the value's measured height plus gap
     * below bottomY, and that y is returned so callers can align other marks with it. For example,
     * size 65, a 46-pixel-tall value, bottomY 288 and gap 5 give a 21-pixel label at 288 + 23 + 5
     * = 316. The paint is left centre-aligned at the label size.
     */
    public static int drawStackedText(Canvas canvas, String value, String label, int valueTextSize, int centerX, int bottomY, int gap, Paint paint) {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(valueTextSize);
        Rect bounds = new Rect();
        paint.getTextBounds(value, 0, value.length(), bounds);
        canvas.drawText(value, (float) centerX, (float) bottomY, paint);

        paint.setTextSize(valueTextSize / 3);
        int labelY = bottomY + bounds.height() / 2 + gap;
        canvas.drawText(label, (float) centerX, (float) labelY, paint);
        return labelY;
    }

    /**
     * Draws the count value with the given alignment and size, then a Day or Days label beside it.
     * The plural is chosen on the exact string, so only "0" and "1" take "Day". rightAligned only
     * sets the label's height: true lifts the label towards the top of the digits, and false puts
     * it at their bottom edge. Afterwards the paint stays left-aligned at the label size.
     */
    public static void drawUnitLabel(Canvas canvas, Paint paint, String value, int x, int y, int bigSize, boolean rightAligned, Paint.Align align) {
        paint.setTextSize(bigSize);
        paint.setTextAlign(align);
        Rect bounds = new Rect();
        paint.getTextBounds(value, 0, value.length(), bounds);
        canvas.drawText(value, (float) x, (float) y, paint);
        // Reset here because both label positions below are computed as left edges.
        paint.setTextAlign(Paint.Align.LEFT);

        int labelX;
        int labelY;
        if (align == Paint.Align.CENTER) {
            paint.setTextSize(bigSize / 2);
            // For a centred value, x + width / 2 is its right edge, so the label starts 20 pixels
            // past it. For example, x 400, bigSize 90 and a 100-pixel-wide "12" give a size-45
            // label starting at x 470.
            labelX = x + 20 + bounds.width() / 2;
        } else {
            // Any other alignment is handled as left-aligned: x + width is the right edge, and the
            // label, dimmed and at two fifths of bigSize, starts 40 pixels after it. This alpha of
            // 130 is still on the paint when the method returns.
            paint.setAlpha(130);
            paint.setTextSize((bigSize * 2) / 5);
            labelX = x + 40 + bounds.width();
        }
        // getTextBounds measures relative to the baseline, so bounds.top is negative. y + 10 +
        // bounds.top therefore lands just below the top of the digits, while y + bounds.bottom
        // lands at or just under the baseline.
        labelY = rightAligned ? y + 10 + bounds.top : y + bounds.bottom;
        String label = !value.equals("0") && !value.equals("1") ? "Days" : "Day";
        canvas.drawText(label, (float) labelX, (float) labelY, paint);
    }

    /**
     * Fits the drawable into a square centred on the point; note that centerY comes before centerX
     * in the arguments. Because half is rounded down, an odd size such as 75 gives a 74-pixel
     * square.
     */
    public static void drawIconCentered(Canvas canvas, Drawable drawable, int centerY, int centerX, int size) {
        int half = size / 2;
        drawable.setBounds(new Rect(centerX - half, centerY - half, centerX + half, centerY + half));
        drawable.draw(canvas);
    }

    /**
     * Scales the whole bitmap into a square of side size centred on the point, so a non-square
     * bitmap is stretched. The paint argument is null, so the caller's alpha, style and transfer
     * mode do not affect the bitmap.
     */
    public static void drawBitmapCentered(Canvas canvas, int size, int centerX, int centerY, Bitmap bitmap) {
        int half = size / 2;
        canvas.drawBitmap(bitmap, null, new Rect(centerX - half, centerY - half, centerX + half, centerY + half), null);
    }

    /**
     * Centres the text on x 400, the middle of the 800-pixel-wide widget, whatever the canvas
     * width. The baseline ends up at y + 2 × offset + the text's measured height; for example, y
     * 340, offset 60 and a 62-pixel-tall title put it at 522.
     */
    public static void drawTitleText(Canvas canvas, Paint paint, String text, int y, int textSize, int offset) {
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int textHeight = bounds.height();
        // save and restore keep the translation from shifting anything drawn later on the shared
        // canvas.
        canvas.save();
        canvas.translate(0.0f, (float) ((offset * 2) + textHeight));
        canvas.drawText(text, 400.0f, (float) y, paint);
        canvas.restore();
    }

    /**
     * Leaves the paint left-aligned at textSize for whatever is drawn next.
     */
    public static void drawLeftText(Canvas canvas, Paint paint, String text, int x, int y, int textSize) {
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(text, (float) x, (float) y, paint);
    }

    /**
     * Builds a new bitmap for one layout on each call. size 8 selects the compact 800 × 377 canvas
     * and any other value selects 800 × 800, and every layout has its own coordinates for both
     * sizes. A style outside 0 to 11 matches no case, so only the background and the corner mask
     * are drawn.
     */
    public static Bitmap renderWidget(Context context, int size, int style, DayCounterData data) {
        int widgetHeight;
        String daysLabel;
        Bitmap bitmap;
        Canvas canvas;
        Drawable bgDrawable;

        if (size == 8) {
            widgetHeight = 377;
        } else {
            widgetHeight = 800;
        }
        bitmap = Bitmap.createBitmap(800, widgetHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas = new Canvas(bitmap);

        // A background path that is null, empty or cannot be decoded falls back to the colour or
        // gradient background. A decoded image is scaled to fill the whole canvas, ignoring its
        // aspect ratio.
        Bitmap backgroundBitmap = data.backgroundImage != null && !data.backgroundImage.isEmpty() ? BitmapFactory.decodeFile(data.backgroundImage) : null;
        if (backgroundBitmap == null) {
            ViewUtils.drawBackground(canvas, 800, widgetHeight, data.bgColor, data.bgStartColor, data.bgEndColor, paint);
        } else {
            canvas.drawBitmap(backgroundBitmap, null, new Rect(0, 0, 800, widgetHeight), null);
        }

        // Sets the base text colour for all layouts; some layouts switch to white or black for
        // particular passes.
        paint.setColor(data.textColor);

        // A font is applied only when the name is non-empty, and it is passed with the "fonts/"
        // asset prefix and the app's AssetManager.
        if (data.font != null && !data.font.isEmpty()) {
            AssetManager assets = context.getAssets();
            FontLoader.applyFont(new StringBuilder("fonts/"), data.font, assets, paint);
        }

        // Uses the drawable built from data.icon, or the default drawable when there is no icon or
        // the factory returns null.
        bgDrawable = null;
        if (data.icon != null) {
            bgDrawable = BackgroundFactory.createDrawable(context, data.icon, data.textColor);
        }
        if (bgDrawable == null) {
            bgDrawable = BackgroundFactory.createDefaultDrawable(context, data.textColor);
        }

        // Only a null title is replaced by the day_counter string resource; an empty title is kept
        // as it is.
        String title = data.title != null ? data.title : context.getString(R.string.day_counter);
        // Counts whole 24-hour periods since startTime, truncated, so a start 36 hours ago gives
        // 1. A future start makes the value negative, and the next line passes 0 instead. This
        // count can differ from elapsedCalendar, which counts changes of calendar date.
        long daysSinceStart = (System.currentTimeMillis() - data.startTime) / 86400000L;
        daysLabel = NumberFormatter.format(new StringBuilder(), daysSinceStart <= 0L ? 0 : (int) daysSinceStart, "");

        switch (style) {
            case 0:
                // Layout 0 draws the icon at the top, the count with its label centred, and the
                // title below; the compact values replace these defaults when size is 8.
                // rightAligned is true here, so the Days label sits level with the top of the
                // digits.
                int iconCenterX = 400;
                int iconCenterY = 85;
                int unitY = 330;
                int unitSize = 90;
                int titleY = 340;
                int titleSize = 85;
                int titleOffset = 60;
                if (size == 8) {
                    iconCenterX = 189;
                    iconCenterY = 75;
                    unitY = 140;
                    unitSize = 60;
                    titleY = 149;
                    titleSize = 60;
                    titleOffset = 40;
                }
                CountdownRenderer.drawIcon(canvas, paint, bgDrawable, iconCenterX, iconCenterY);
                drawUnitLabel(canvas, paint, daysLabel, 400, unitY, unitSize, true, Paint.Align.CENTER);
                drawTitleText(canvas, paint, title, titleY, titleSize, titleOffset);
                break;

            case 1:
                // Layout 1 places two circular avatars on either side, with the icon, title and
                // count between them. Both are loaded every time, and a missing photo is replaced
                // by the bundled avatar.
                Bitmap leftBitmap = loadCircleAvatar(context, data.avatarPath);
                Bitmap rightBitmap = loadCircleAvatar(context, data.secondAvatarPath);
                if (size == 8) {
                    drawIconCentered(canvas, bgDrawable, 125, 400, 75);
                    drawTitleText(canvas, paint, title, 200, 60, 40);
                    drawUnitLabel(canvas, paint, daysLabel, 400, 248, 60, false, Paint.Align.CENTER);
                    drawBitmapCentered(canvas, 180, 180, 125, leftBitmap);
                    drawBitmapCentered(canvas, 180, 620, 125, rightBitmap);
                    // Each ring has a radius of half the avatar side (90 for 180, 150 for 300), so
                    // it traces the avatar's edge. The stroke style stays on the paint until the
                    // corner mask resets it.
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(5.0f);
                    canvas.drawCircle(180.0f, 125.0f, 90.0f, paint);
                    canvas.drawCircle(620.0f, 125.0f, 90.0f, paint);
                } else {
                    drawIconCentered(canvas, bgDrawable, 450, 400, 95);
                    drawTitleText(canvas, paint, title, 540, 85, 60);
                    drawUnitLabel(canvas, paint, daysLabel, 400, 608, 90, false, Paint.Align.CENTER);
                    drawBitmapCentered(canvas, 300, 216, 225, leftBitmap);
                    drawBitmapCentered(canvas, 300, 584, 225, rightBitmap);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(7.0f);
                    canvas.drawCircle(216.0f, 225.0f, 150.0f, paint);
                    canvas.drawCircle(584.0f, 225.0f, 150.0f, paint);
                }
                break;

            case 2:
                // Elapsed time since the start, expressed as a date offset from the epoch.
                Calendar startCal = elapsedCalendar(data.startTime);
                // Read from the elapsed date: 400 days lands 35 days into 1971, so years is 1,
                // MONTH is 1 (it is zero-based) and DAY_OF_MONTH is 5, which gives days 4. Months
                // therefore follow the month lengths of 1970 and 1971. years is never negative
                // because elapsedCalendar clamps the day count to zero or more.
                int years = (startCal.get(Calendar.YEAR) - 1970) >= 0 ? startCal.get(Calendar.YEAR) - 1970 : 0;
                int months = startCal.get(Calendar.MONTH);
                int totalDays = startCal.get(Calendar.DAY_OF_MONTH) - 1;
                // Each unit takes the plural suffix only when its count is above 1, so 0 and 1
                // both use the singular. In both sizes the rows get smaller from years down to
                // days.
                if (size == 8) {
                    if (years > 1) {
                        drawLeftText(canvas, paint, NumberFormatter.format(new StringBuilder(), years, " years"), 35, 98, 80);
                    } else {
                        drawLeftText(canvas, paint, NumberFormatter.format(new StringBuilder(), years, " year"), 35, 98, 80);
                    }
                    if (months > 1) {
                        drawLeftText(canvas, paint, NumberFormatter.format(new StringBuilder(), months, " months"), 42, 176, 55);
                    } else {
                        drawLeftText(canvas, paint, NumberFormatter.format(new StringBuilder(), months, " month"), 42, 176, 55);
                    }
                    if (totalDays > 1) {
                        drawLeftText(canvas, paint, NumberFormatter.format(new StringBuilder(), totalDays, " days"), 47, 240, 35);
                    } else {
                        drawLeftText(canvas, paint, NumberFormatter.format(new StringBuilder(), totalDays, " day"), 47, 240, 35);
                    }
                } else {
                    if (years > 1) {
                        drawLeftText(canvas, paint, NumberFormatter.format(new StringBuilder(), years, " years"), 40, 120, 105);
                    } else {
                        drawLeftText(canvas, paint, NumberFormatter.format(new StringBuilder(), years, " year"), 40, 120, 105);
                    }
                    if (months > 1) {
                        drawLeftText(canvas, paint, NumberFormatter.format(new StringBuilder(), months, " months"), 43, 232, 80);
                    } else {
                        drawLeftText(canvas, paint, NumberFormatter.format(new StringBuilder(), months, " month"), 43, 232, 80);
                    }
                    if (totalDays > 1) {
                        drawLeftText(canvas, paint, NumberFormatter.format(new StringBuilder(), totalDays, " days"), 48, 330, 60);
                    } else {
                        drawLeftText(canvas, paint, NumberFormatter.format(new StringBuilder(), totalDays, " day"), 48, 330, 60);
                    }
                }
                break;
            case 3:
                Calendar startCal2 = elapsedCalendar(data.startTime);
                int totalYears = (startCal2.get(Calendar.YEAR) - 1970) >= 0 ? startCal2.get(Calendar.YEAR) - 1970 : 0;
                // Layout 3 folds whole years into months, so the 400-day example reads 12 + 1 = 13
                // months and 4 days.
                int totalMonths = (startCal2.get(Calendar.MONTH) + (totalYears * 12));
                int totalDaysRemaining = startCal2.get(Calendar.DAY_OF_MONTH) - 1;
                if (size == 8) {
                    if (totalMonths > 1) {
                        drawLeftText(canvas, paint, NumberFormatter.format(new StringBuilder(), totalMonths, " months"), 35, 98, 80);
                    } else {
                        drawLeftText(canvas, paint, NumberFormatter.format(new StringBuilder(), totalMonths, " month"), 35, 98, 80);
                    }
                    if (totalDaysRemaining > 1) {
                        drawLeftText(canvas, paint, NumberFormatter.format(new StringBuilder(), totalDaysRemaining, " days"), 42, 176, 55);
                    } else {
                        drawLeftText(canvas, paint, NumberFormatter.format(new StringBuilder(), totalDaysRemaining, " day"), 42, 176, 55);
                    }
                } else {
                    if (totalMonths > 1) {
                        drawLeftText(canvas, paint, NumberFormatter.format(new StringBuilder(), totalMonths, " months"), 40, 120, 105);
                    } else {
                        drawLeftText(canvas, paint, NumberFormatter.format(new StringBuilder(), totalMonths, " month"), 40, 120, 105);
                    }
                    if (totalDaysRemaining > 1) {
                        drawLeftText(canvas, paint, NumberFormatter.format(new StringBuilder(), totalDaysRemaining, " days"), 43, 232, 80);
                    } else {
                        drawLeftText(canvas, paint, NumberFormatter.format(new StringBuilder(), totalDaysRemaining, " day"), 43, 232, 80);
                    }
                }
                break;
            case 4:
                if (size == 8) {
                    // Layout 4 reuses widgetHeight as the side of a square heart image (320
                    // compact, 640 full). The main bitmap already exists, so its size is
                    // unchanged, and the code below reads the canvas size where it needs it.
                    widgetHeight = 320;
                } else {
                    widgetHeight = 640;
                }
                Bitmap heartBitmap = Bitmap.createBitmap(widgetHeight, widgetHeight, Bitmap.Config.ARGB_8888);
                Canvas heartCanvas = new Canvas(heartBitmap);
                Drawable heartDrawableRes = context.getDrawable(R.drawable.ic_heart);
                int center = widgetHeight / 2;
                // The heart resource fills the whole square, because it is centred in the square
                // at the square's full side.
                drawIconCentered(heartCanvas, heartDrawableRes, center, center, widgetHeight);
                // Both gradient stops are the same colour, so the shader paints solid data.textColor.
                // While the shader is set, it takes precedence over the paint colour.
                int[] colors2 = {data.textColor, data.textColor};
                paint.setShadowLayer(15.0f, 0.0f, 0.0f, colors2[0]);
                paint.setShader(new LinearGradient(0.0f, 0.0f, (float) widgetHeight, (float) widgetHeight, colors2, null, Shader.TileMode.CLAMP));
                BlurMaskFilter blurMaskFilter = new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.OUTER);
                Paint blurPaint = new Paint();
                blurPaint.setMaskFilter(blurMaskFilter);
                // extractAlpha with an OUTER blur gives an alpha-only image of a glow around the
                // heart's outline. The draw below centres it by its own width and height. Drawn
                // with this paint, the alpha image takes its colour from the shader, so the glow
                // is in data.textColor.
                Bitmap glowBitmap = heartBitmap.extractAlpha(blurPaint, null);
                canvas.drawBitmap(glowBitmap, (float) ((canvas.getWidth() - glowBitmap.getWidth()) / 2), (float) ((canvas.getHeight() - glowBitmap.getHeight()) / 2), paint);
                // A second pass at alpha 50 adds a fainter layer over the first glow, and alpha
                // goes back to 255 before the text is drawn.
                paint.setAlpha(50);
                canvas.drawBitmap(glowBitmap, (float) ((canvas.getWidth() - glowBitmap.getWidth()) / 2), (float) ((canvas.getHeight() - glowBitmap.getHeight()) / 2), paint);
                paint.setAlpha(255);
                // The count and its label are each drawn twice: first with the glow shader and
                // shadow, then in plain white on top, which gives white text with a coloured halo.
                // The sizes are 160 and 100 (160 × 5 / 8) full, or 90 and 56 compact, with the
                // label 120 or 66 pixels below the count.
                paint.setTextAlign(Paint.Align.CENTER);
                int textSize = 160;
                int labelYPosition = 366;
                int labelOffset = 120;
                if (size == 8) {
                    textSize = 90;
                    labelYPosition = 174;
                    labelOffset = 66;
                }
                paint.setTextSize(textSize);
                canvas.drawText(daysLabel, (float) (canvas.getWidth() / 2), (float) labelYPosition, paint);
                paint.setTextSize((textSize * 5) / 8);
                if (!daysLabel.equals("0") && !daysLabel.equals("1")) {
                    canvas.drawText("Days", (float) (canvas.getWidth() / 2), (float) (labelYPosition + labelOffset), paint);
                } else {
                    canvas.drawText("Day", (float) (canvas.getWidth() / 2), (float) (labelYPosition + labelOffset), paint);
                }
                // Clearing the shader and shadow and setting white is what makes the second pass
                // plain.
                paint.setShader(null);
                paint.clearShadowLayer();
                paint.setColor(Color.WHITE);
                paint.setTextSize(textSize);
                canvas.drawText(daysLabel, (float) (canvas.getWidth() / 2), (float) labelYPosition, paint);
                paint.setTextSize((textSize * 5) / 8);
                if (!daysLabel.equals("0") && !daysLabel.equals("1")) {
                    canvas.drawText("Days", (float) (canvas.getWidth() / 2), (float) (labelYPosition + labelOffset), paint);
                } else {
                    canvas.drawText("Day", (float) (canvas.getWidth() / 2), (float) (labelYPosition + labelOffset), paint);
                }
                // The heart outline is drawn last, over the glow and the text, centred on the
                // canvas at the same side as the square image.
                drawIconCentered(canvas, heartDrawableRes, canvas.getHeight() / 2, canvas.getWidth() / 2, widgetHeight);
                break;
            case 5:
                // Layout 5 shows both avatars with rings and the count, without icon or title.
                // Compact places the avatars at the vertical centre on either side of the count.
                // Full places them on a diagonal, top-left and bottom-right, with the count at the
                // top-right and its label at the bottom-left.
                Bitmap leftBitmap2 = loadCircleAvatar(context, data.avatarPath);
                Bitmap rightBitmap2 = loadCircleAvatar(context, data.secondAvatarPath);
                paint.setTextAlign(Paint.Align.CENTER);
                if (size == 8) {
                    paint.setTextSize(70.0f);
                    canvas.drawText(daysLabel, (float) (canvas.getWidth() / 2), 200.0f, paint);
                    paint.setTextSize(40.0f);
                    if (!daysLabel.equals("0") && !daysLabel.equals("1")) {
                        canvas.drawText("Days", (float) (canvas.getWidth() / 2), 270.0f, paint);
                    } else {
                        canvas.drawText("Day", (float) (canvas.getWidth() / 2), 270.0f, paint);
                    }
                    drawBitmapCentered(canvas, 180, 180, canvas.getHeight() / 2, leftBitmap2);
                    drawBitmapCentered(canvas, 180, 620, canvas.getHeight() / 2, rightBitmap2);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(5.0f);
                    canvas.drawCircle(180.0f, (float) (canvas.getHeight() / 2), 90.0f, paint);
                    canvas.drawCircle(620.0f, (float) (canvas.getHeight() / 2), 90.0f, paint);
                } else {
                    paint.setTextSize(105.0f);
                    canvas.drawText(daysLabel, 600.0f, 250.0f, paint);
                    paint.setTextSize(85.0f);
                    if (!daysLabel.equals("0") && !daysLabel.equals("1")) {
                        canvas.drawText("Days", 200.0f, 610.0f, paint);
                    } else {
                        canvas.drawText("Day", 200.0f, 610.0f, paint);
                    }
                    drawBitmapCentered(canvas, 300, 216, 225, leftBitmap2);
                    drawBitmapCentered(canvas, 300, 584, 575, rightBitmap2);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(7.0f);
                    canvas.drawCircle(216.0f, 225.0f, 150.0f, paint);
                    canvas.drawCircle(584.0f, 575.0f, 150.0f, paint);
                }
                break;

            case 6:
                Bitmap centeredBitmap = loadCircleAvatar(context, data.avatarPath);
                String formattedDate = ViewUtils.formatDate(context, data.startTime);
                paint.setTextAlign(Paint.Align.LEFT);
                // Layout 6 sizes the avatar from a third of the canvas height. Compact gives 377 /
                // 3 = 125, so textX is 31 and the avatar centre is at (93, 93). Full gives 800 / 3
                // = 266, so textX is 53 and the centre is at (186, 186). The ring radius is half
                // that third, which matches the avatar.
                int thirdHeight = canvas.getHeight() / 3;
                int circleSize = thirdHeight;
                if (size == 8) {
                    int textX = thirdHeight / 4;
                    int circleOffset = thirdHeight / 2 + textX;
                    int textOffsetY = 200;
                    paint.setTextSize(33.0f);
                    paint.setAlpha(255);
                    canvas.drawText(title, (float) textX, -50.0f + 250.0f, paint);
                    drawUnitLabel(canvas, paint, daysLabel, textX, 345, 90, false, Paint.Align.LEFT);
                    paint.setTextSize(29.0f);
                    // Drawn after drawUnitLabel, so the date inherits that call's alpha of 130 and
                    // left alignment. Its compact baseline is 236.
                    canvas.drawText(formattedDate, (float) textX, (float) ((textOffsetY + 36) + 0), paint);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(5.0f);
                    // The stroke style and alpha 200 affect only the ring; the avatar is drawn
                    // without the paint.
                    paint.setAlpha(200);
                    drawBitmapCentered(canvas, circleSize, circleOffset, circleOffset, centeredBitmap);
                    canvas.drawCircle((float) circleOffset, (float) circleOffset, (float) (thirdHeight / 2), paint);
                } else {
                    int textX = thirdHeight / 5;
                    int circleOffset = thirdHeight / 2 + textX;
                    int textOffsetY = 400;
                    paint.setTextSize(67.0f);
                    paint.setAlpha(255);
                    canvas.drawText(title, (float) textX, (float) textOffsetY, paint);
                    drawUnitLabel(canvas, paint, daysLabel, textX, 736, 160, false, Paint.Align.LEFT);
                    paint.setTextSize(59.0f);
                    canvas.drawText(formattedDate, (float) textX, (float) (textOffsetY + 75), paint);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(7.0f);
                    paint.setAlpha(200);
                    drawBitmapCentered(canvas, circleSize, circleOffset, circleOffset, centeredBitmap);
                    canvas.drawCircle((float) circleOffset, (float) circleOffset, (float) (thirdHeight / 2), paint);
                }
                break;

            case 7:
                String formattedDate2 = ViewUtils.formatDate(context, data.startTime);
                // Layout 7 puts the title and date right-aligned near the top-right, and the count
                // and label at the bottom-left.
                paint.setTextAlign(Paint.Align.RIGHT);
                if (size == 8) {
                    paint.setTextSize(33.0f);
                    paint.setAlpha(255);
                    canvas.drawText(title, 760.0f, 60.0f, paint);
                    drawUnitLabel(canvas, paint, daysLabel, 30, 345, 90, false, Paint.Align.LEFT);
                    // Set back to RIGHT because drawUnitLabel leaves the paint left-aligned; the
                    // date also inherits that call's alpha of 130.
                    paint.setTextAlign(Paint.Align.RIGHT);
                    paint.setTextSize(29.0f);
                    canvas.drawText(formattedDate2, 760.0f, 105.0f, paint);
                } else {
                    paint.setTextSize(67.0f);
                    paint.setAlpha(255);
                    canvas.drawText(title, 750.0f, 100.0f, paint);
                    drawUnitLabel(canvas, paint, daysLabel, 50, 736, 160, false, Paint.Align.LEFT);
                    paint.setTextAlign(Paint.Align.RIGHT);
                    paint.setTextSize(59.0f);
                    canvas.drawText(formattedDate2, 750.0f, 183.0f, paint);
                }
                break;

            case 8:
                // Layout 8 shows a ringed avatar, the title and a dimmed date at the top, then a
                // coloured band holding years, months and days as stacked numbers with short
                // dividers, and a total-days line at the bottom.
                Bitmap squareBitmap = loadCircleAvatar(context, data.avatarPath);
                String dateString = ViewUtils.formatDate(context, data.startTime);
                paint.setTextAlign(Paint.Align.CENTER);
                // STROKE is set first so that the circle around the avatar is only outlined; FILL
                // is restored before any text is drawn.
                paint.setStyle(Paint.Style.STROKE);
                Calendar calendar = elapsedCalendar(data.startTime);
                int yearDiff = (calendar.get(Calendar.YEAR) - 1970) >= 0 ? calendar.get(Calendar.YEAR) - 1970 : 0;
                int monthDiff = calendar.get(Calendar.MONTH);
                int dayDiff = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                // Math.max leaves the value unchanged, since yearDiff is already zero or more.
                int yearCount = Math.max(yearDiff, 0);
                if (size == 8) {
                    paint.setStrokeWidth(4.0f);
                    drawBitmapCentered(canvas, 120, 400, 82, squareBitmap);
                    canvas.drawCircle(400.0f, 82.0f, 60.0f, paint);
                    paint.setColor(Color.WHITE);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextSize(25.0f);
                    canvas.drawText(title, 400.0f, 178.0f, paint);
                    // Only the date is dimmed to 190; alpha is back to 255 before the band colour
                    // is set.
                    paint.setAlpha(190);
                    paint.setTextSize(22.0f);
                    canvas.drawText(dateString, 400.0f, 210.0f, paint);
                    paint.setAlpha(255);
                    paint.setColor(data.textColor);
                    // A band in data.textColor fills the lower part of the canvas, and the counts are
                    // drawn in black on top of it.
                    canvas.drawRect(0.0f, 225.0f, 800.0f, 377.0f, paint);
                    paint.setColor(Color.BLACK);
                    if (monthDiff > 1) {
                        drawStackedText(canvas, String.valueOf(monthDiff), "months", 65, 400, 288, 5, paint);
                    } else {
                        drawStackedText(canvas, String.valueOf(monthDiff), "month", 65, 400, 288, 5, paint);
                    }
                    // Compact puts years at x 200, months at 400 and days at 600, all with the
                    // value baseline at 288.
                    int yearTextX = 200;
                    int yearLabelY;
                    if (yearCount > 1) {
                        yearLabelY = drawStackedText(canvas, String.valueOf(yearCount), "years", 65, yearTextX, 288, 5, paint);
                    } else {
                        yearLabelY = drawStackedText(canvas, String.valueOf(yearCount), "year", 65, 200, 288, 5, paint);
                    }
                    if (dayDiff > 1) {
                        drawStackedText(canvas, String.valueOf(dayDiff), "days", 65, 600, 288, 5, paint);
                    } else {
                        drawStackedText(canvas, String.valueOf(dayDiff), "day", 65, 600, 288, 5, paint);
                    }
                    // The two 16-pixel dividers at x 300 and 500 sit between the columns, ending
                    // at the year label's baseline returned by drawStackedText.
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(2.0f);
                    canvas.drawLine(300.0f, (float) (yearLabelY - 16), 300.0f, (float) yearLabelY, paint);
                    canvas.drawLine(500.0f, (float) (yearLabelY - 16), 500.0f, (float) yearLabelY, paint);
                    paint.setStyle(Paint.Style.FILL);
                    // Drawn after drawStackedText, so this line uses that call's label size (65 /
                    // 3 = 21 compact, 150 / 3 = 50 full), black colour and centred alignment. The
                    // plural test again looks only for "0" and "1".
                    if (!daysLabel.equals("0") && !daysLabel.equals("1")) {
                        canvas.drawText(TextConcat.concat(daysLabel, " days since"), 400.0f, 360.0f, paint);
                    } else {
                        canvas.drawText(TextConcat.concat(daysLabel, " day since"), 400.0f, 360.0f, paint);
                    }
                } else {
                    paint.setStrokeWidth(7.0f);
                    drawBitmapCentered(canvas, 260, 400, 170, squareBitmap);
                    canvas.drawCircle(400.0f, 170.0f, 130.0f, paint);
                    paint.setColor(Color.WHITE);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextSize(50.0f);
                    canvas.drawText(title, 400.0f, 370.0f, paint);
                    paint.setAlpha(190);
                    paint.setTextSize(40.0f);
                    canvas.drawText(dateString, 400.0f, 430.0f, paint);
                    paint.setAlpha(255);
                    paint.setColor(data.textColor);
                    canvas.drawRect(0.0f, 455.0f, 800.0f, 800.0f, paint);
                    paint.setColor(Color.BLACK);
                    if (monthDiff > 1) {
                        drawStackedText(canvas, String.valueOf(monthDiff), "months", 150, 400, 600, 10, paint);
                    } else {
                        drawStackedText(canvas, String.valueOf(monthDiff), "month", 150, 400, 600, 10, paint);
                    }
                    // Full size puts years at x 170 (yearTextY is passed as the centre x), months
                    // at 400 and days at 630, with dividers at 275 and 525.
                    int yearTextY = 170;
                    int yearLabelY;
                    if (yearCount > 1) {
                        yearLabelY = drawStackedText(canvas, String.valueOf(yearCount), "years", 150, yearTextY, 600, 10, paint);
                    } else {
                        yearLabelY = drawStackedText(canvas, String.valueOf(yearCount), "year", 150, yearTextY, 600, 10, paint);
                    }
                    if (dayDiff > 1) {
                        drawStackedText(canvas, String.valueOf(dayDiff), "days", 150, 630, 600, 10, paint);
                    } else {
                        drawStackedText(canvas, String.valueOf(dayDiff), "day", 150, 630, 600, 10, paint);
                    }
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(4.0f);
                    canvas.drawLine(275.0f, (float) (yearLabelY - 16), 275.0f, (float) yearLabelY, paint);
                    canvas.drawLine(525.0f, (float) (yearLabelY - 16), 525.0f, (float) yearLabelY, paint);
                    paint.setStyle(Paint.Style.FILL);
                    if (!daysLabel.equals("0") && !daysLabel.equals("1")) {
                        canvas.drawText(TextConcat.concat(daysLabel, " days since"), 400.0f, 760.0f, paint);
                    } else {
                        canvas.drawText(TextConcat.concat(daysLabel, " day since"), 400.0f, 760.0f, paint);
                    }
                }
                break;

            case 9:
                // Layout 9 draws the count alone at size 250: a glow pass with the shader and
                // shadow, then a plain white pass at the same point. Both passes use the bounds
                // measured at size 250, so their vertical positions match.
                int[] colors3 = {data.textColor, data.textColor};
                Rect textBounds = new Rect();
                paint.setTextSize(250.0f);
                paint.getTextBounds(daysLabel, 0, daysLabel.length(), textBounds);
                paint.setShadowLayer(15.0f, 0.0f, 0.0f, colors3[0]);
                paint.setShader(new LinearGradient(0.0f, 0.0f, 800.0f, 800.0f, colors3, null, Shader.TileMode.CLAMP));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(daysLabel, (float) (canvas.getWidth() / 2), TextLayout.verticalCenter(textBounds, 2, canvas.getHeight() / 2), paint);
                paint.setColor(Color.WHITE);
                paint.setShader(null);
                paint.clearShadowLayer();
                canvas.drawText(daysLabel, (float) (canvas.getWidth() / 2), TextLayout.verticalCenter(textBounds, 2, canvas.getHeight() / 2), paint);
                break;

            case 10:
                // Layout 10 draws the count at size 240 with its baseline 30 pixels above the
                // bottom edge, then the title at the top-left. Each is drawn as a glow pass
                // followed by a white pass. The title is size 30 compact or 40 full, with its
                // baseline at 60 or 75.
                int[] colors4 = {data.textColor, data.textColor};
                paint.setTextSize(240.0f);
                paint.setShadowLayer(15.0f, 0.0f, 0.0f, colors4[0]);
                paint.setShader(new LinearGradient(0.0f, 0.0f, 800.0f, 800.0f, colors4, null, Shader.TileMode.CLAMP));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(daysLabel, (float) (canvas.getWidth() / 2), (float) (canvas.getHeight() - 30), paint);
                paint.setColor(Color.WHITE);
                paint.setShader(null);
                paint.clearShadowLayer();
                canvas.drawText(daysLabel, (float) (canvas.getWidth() / 2), (float) (canvas.getHeight() - 30), paint);
                paint.setTextSize(40.0f);
                int strokeWidth = 5;
                int textYOffset = 60;
                if (size == 8) {
                    paint.setTextSize(30.0f);
                    strokeWidth = 5;
                    textYOffset = 60;
                } else {
                    strokeWidth = 7;
                    textYOffset = 75;
                }
                // strokeWidth is used only as the blur radius of the title's shadow, 5 compact or
                // 7 full.
                paint.setShadowLayer((float) strokeWidth, 0.0f, 0.0f, colors4[0]);
                paint.setShader(new LinearGradient(0.0f, 0.0f, 800.0f, 800.0f, colors4, null, Shader.TileMode.CLAMP));
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(title, 40.0f, (float) textYOffset, paint);
                paint.setColor(Color.WHITE);
                paint.setShader(null);
                paint.clearShadowLayer();
                canvas.drawText(title, 40.0f, (float) textYOffset, paint);
                break;

            case 11:
                // Layout 11 places the icon at the top-right, the title at the top-left, and the
                // short date (bottom-right) and count (bottom-left) 40 pixels above the bottom
                // edge. iconTopMargin is the title's baseline; each branch sets the icon centre
                // directly.
                paint.setTextSize(40.0f);
                int iconTopMargin = 60;
                int textSize2 = 120;
                if (size == 8) {
                    paint.setTextSize(30.0f);
                    iconTopMargin = 60;
                    textSize2 = 60;
                    drawIconCentered(canvas, bgDrawable, 50, 750, 50);
                } else {
                    iconTopMargin = 75;
                    textSize2 = 120;
                    drawIconCentered(canvas, bgDrawable, 60, 740, 75);
                }
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(title, 40.0f, (float) iconTopMargin, paint);
                paint.setTextAlign(Paint.Align.RIGHT);
                String formattedDate3 = ViewUtils.formatShortDate(context, data.startTime);
                canvas.drawText(formattedDate3, 760.0f, (float) (canvas.getHeight() - 40), paint);
                // drawUnitLabel sets its own size, so the count is 60 compact or 120 full, while
                // the date keeps the 30 or 40 size set above.
                drawUnitLabel(canvas, paint, daysLabel, 40, canvas.getHeight() - 40, textSize2, false, Paint.Align.LEFT);
                break;
        }

        // Clip the finished widget to rounded corners
        paint.setStyle(Paint.Style.FILL);
        // FILL, no transfer mode and full alpha are restored because several layouts leave the
        // paint stroked or dimmed. A stroked or translucent rectangle here would make DST_IN erase
        // or fade the widget's interior.
        paint.setXfermode(null);
        paint.setAlpha(255);
        // The mask only needs alpha: it is opaque inside the rounded rectangle and transparent in
        // the corners.
        Bitmap maskBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        float borderRadius = 51.2f;
        if (size == 8) {
            // Compact corners use a tenth of the height, 377 / 10 = 37 pixels with integer
            // division; full size uses 51.2.
            borderRadius = (float) (maskBitmap.getHeight() / 10);
        } else {
            borderRadius = 51.2f;
        }
        Canvas maskCanvas = new Canvas(maskBitmap);
        maskCanvas.drawRoundRect(0.0f, 0.0f, (float) maskBitmap.getWidth(), (float) maskBitmap.getHeight(), borderRadius, borderRadius, paint);
        // DST_IN scales each widget pixel by the mask's alpha at that point, so the corners
        // outside the rounded rectangle become transparent. The transfer mode is cleared again
        // afterwards.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
        paint.setXfermode(null);

        return bitmap;
    }

    /**
     * A UTC calendar at the epoch plus the whole days from the start's date to today's date, so
     * its date fields read as elapsed years, months and days whatever the time zone or DST.
     */
    static Calendar elapsedCalendar(long startTime) {
        // Both calendars use the default time zone, so dates are compared as local calendar days.
        Calendar today = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startTime);
        // Moves the start to today's date while keeping its time of day, so the difference is a
        // whole number of local days, give or take an hour across a DST change; rounding removes
        // that hour. For example, a start at 21:00 two dates ago, read at 08:00 today, gives 2
        // even though only 35 hours have passed and daysSinceStart gives 1.
        start.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // A start date later than today gives a negative difference, which is clamped to 0.
        long days = Math.max(0L, Math.round((start.getTimeInMillis() - startTime) / 86400000d));
        // UTC has no offset or DST, so the epoch plus days reads as midnight on the date days
        // after the epoch.
        Calendar elapsed = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        elapsed.setTimeInMillis(days * 86400000L);
        return elapsed;
    }

    /**
     * Takes the style from data and passes size through unchanged.
     */
    public static Bitmap render(Context context, int size, DayCounterData data) {
        return renderWidget(context, size, data.style, data);
    }

    /**
     * Makes the same call as render.
     */
    public static Bitmap renderPreview(Context context, int size, DayCounterData data) {
        return renderWidget(context, size, data.style, data);
    }

    /**
     * Returns the image at the path cropped to a circle, or the bundled avatar asset when the path
     * is null or empty or the file cannot be decoded. That fallback is returned as loadAssetBitmap
     * gives it, without the crop below.
     */
    public static Bitmap loadCircleAvatar(Context context, String image) {
        Bitmap bitmap = image != null && !image.isEmpty() ? BitmapFactory.decodeFile(image) : null;
        if (bitmap == null) {
            return ViewUtils.loadAssetBitmap(context, "image/im_avatar.png");
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // The circle's diameter is the image width. On a tall image the circle loses the top and
        // bottom; on a wide image it runs past the top and bottom edges and is cut flat there.
        canvas.drawCircle(output.getWidth() / 2, output.getHeight() / 2, output.getWidth() / 2, paint);
        // SRC_IN keeps the photo only where the black circle was drawn and leaves the rest
        // transparent. The photo is drawn at its own size, without scaling.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return output;
    }
}
