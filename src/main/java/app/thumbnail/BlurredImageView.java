/*
 * Builds a strip bitmap from the bottom band of a source bitmap, tinted with the app's theme
 * color, and posts it to a main-looper Handler as a message with what 1. setImageBm blurs the
 * source on a new thread and then calls drawThumbnail on that same thread, so the result reaches
 * the main thread only through the handler and ThumbnailCallback. setImageRes instead starts a
 * ResourceLoader thread with this view and a resource id. drawThumbnail needs the view's context
 * to be an Activity, and the application context must be a MyApp.
 */
package app.thumbnail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welrovan.themefree.ads.MyApp;

import helper.ThemeColors;
import loader.ResourceLoader;
import support.AccessibilityHelper;
import util.CircularRevealUtil;
import util.ViewUtils;

@SuppressLint("AppCompatCustomView")
public class BlurredImageView extends ImageView {
  public final MyApp app;
  public final Handler handler;

  public BlurredImageView(Context context) {
    super(context);

    // The handler is bound to the main looper, so a bitmap built on a worker thread is delivered
    // to the main thread through ThumbnailCallback.
    handler = new Handler(Looper.getMainLooper(), new ThumbnailCallback(this));

    ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    this.setScaleType(scaleType);

    float alpha = 0.98F;
    this.setAlpha(alpha);

    // The cast throws ClassCastException unless the application object is a MyApp.
    this.app = (MyApp) context.getApplicationContext();
  }

  @SuppressLint("WrongConstant")
  public void drawThumbnail(Bitmap sourceBitmap) {
    DisplayMetrics displayMetrics = new DisplayMetrics();

    // The cast throws ClassCastException unless the view was created with an Activity context;
    // getRealMetrics reports the full display size, including system decoration areas.
    Activity activity = (Activity) this.getContext();
    WindowManager windowManager = activity.getWindowManager();
    Display display = windowManager.getDefaultDisplay();
    display.getRealMetrics(displayMetrics);

    int screenWidth = displayMetrics.widthPixels;
    int screenHeight = displayMetrics.heightPixels;

    boolean isTablet = CircularRevealUtil.isTablet(this.getContext());
    boolean hasNavBar = CircularRevealUtil.hasNavigationBar(this.getContext());

    int cropWidth;
    // On a phone the strip is 94.6% of screen width, so 1080 gives (int) 1021.68 = 1021; on a
    // tablet it spans the full width.
    if (!isTablet) {
      float ratio = 0.946F;
      cropWidth = (int) ((float) screenWidth * ratio);
    } else {
      cropWidth = screenWidth;
    }

    float ratio = 0.241F;
    // The height comes from screen width, not height: 1080 * 0.241 = 260.28, so 260.
    int cropHeight = (int) ((float) screenWidth * ratio);

    float scaleRatio = 1.0F;
    int cropLeft = 0;
    int cropBottom = 0;
    int cropTop = 0;
    if (sourceBitmap != null) {
      // scaleRatio converts screen pixels to source pixels; a 480-pixel-tall source on a 1920
      // screen gives 0.25, and a null source keeps 1.0 with all offsets at 0.
      scaleRatio = (float) sourceBitmap.getHeight() / (float) screenHeight;
      float bitmapRatio = 0.027F;
      // With 1080 and 0.25: 1080 * 0.25 * 0.027 = 7.29, so 7.
      cropLeft = (int) ((float) screenWidth * scaleRatio * bitmapRatio);

      // The bottom edge of the source rectangle starts at the bitmap's bottom.
      cropBottom = sourceBitmap.getHeight();
      // The band is cropHeight screen pixels tall in source units: 480 - 260 * 0.25 = 415.
      cropTop = (int) ((float) sourceBitmap.getHeight() - (float) cropHeight * scaleRatio);

      if (hasNavBar) {
        int navBarHeight = CircularRevealUtil.getNavBarHeight(this.getContext());
        navBarHeight = (int) ((float) navBarHeight * scaleRatio);

        // A raw height of 0, or one that truncates to 0 after scaling, falls back to the scaled
        // status-bar height.
        if (navBarHeight == 0) {
          int statusBarHeight = AccessibilityHelper.getStatusBarHeight(this.getContext());
          navBarHeight = (int) ((float) statusBarHeight * scaleRatio);
        }

        // Both edges move up by the same amount, so the band keeps its height.
        cropBottom -= navBarHeight;
        cropTop -= navBarHeight;
      } else {
        // Without a navigation bar the band moves up by cropLeft, keeping its height.
        cropBottom -= cropLeft;
        cropTop -= cropLeft;
      }
    }

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // White is the default; a theme color string that Color.parseColor cannot read throws
    // IllegalArgumentException.
    int color = Color.parseColor("#FFFFFF");
    if (this.app != null && this.app.themeConfig != null) {
      ThemeColors themeColors = this.app.themeConfig.themeColors;
      if (themeColors != null && themeColors.color != null) {
        String themeColor = themeColors.color;
        color = Color.parseColor(themeColor);
      }
    }

    paint.setColor(color);

    Bitmap targetBitmap = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(targetBitmap);

    if (!isTablet) {
      // Integer division, so 1021 / 11 gives a radius of 92.
      float cornerRadius = (float) (cropWidth / 11);
      RectF rect;
      if (sourceBitmap != null) {
        rect = new RectF(0.0F, 0.0F, (float) cropWidth, (float) cropHeight);
        // The opaque rounded rect acts as a mask: with SRC_IN the bitmap is drawn only where the
        // mask has pixels, which clips the corners.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        paint.setXfermode(xfermode);
        // The source rect is cropWidth * scaleRatio wide (1021 * 0.25 = 255, plus left 7 gives
        // 262), and it is stretched to fill the whole strip.
        canvas.drawBitmap(sourceBitmap,
            new Rect(cropLeft, cropTop, (int) ((float) cropWidth * scaleRatio) + cropLeft, cropBottom),
            new Rect(0, 0, cropWidth, cropHeight),
            paint);
        // After the xfermode is cleared, the same rounded rect is drawn again at alpha 76 of 255
        // as a tint over the image.
        paint.setAlpha(76);
        paint.setXfermode(null);
        rect = new RectF(0.0F, 0.0F, (float) cropWidth, (float) cropHeight);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
      } else {
        // With no source bitmap, only the tinted rounded rect at alpha 90 is drawn.
        paint.setAlpha(90);
        rect = new RectF(0.0F, 0.0F, (float) cropWidth, (float) cropHeight);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
      }
    } else if (sourceBitmap != null) {
      // On a tablet there is no rounding and no mask; the band is drawn directly and then tinted
      // across the full rectangle.
      canvas.drawBitmap(sourceBitmap,
          new Rect(cropLeft, cropTop, (int) ((float) cropWidth * scaleRatio) + cropLeft, cropBottom),
          new Rect(0, 0, cropWidth, cropHeight),
          paint);
      paint.setAlpha(76);
      RectF rect = new RectF(0.0F, 0.0F, (float) cropWidth, (float) cropHeight);
      canvas.drawRect(rect, paint);
    } else {
      paint.setAlpha(90);
      // drawPaint fills the whole canvas with the tint.
      canvas.drawPaint(paint);
    }

    // The finished bitmap travels in obj under what 1, and the handler delivers it on the main
    // thread.
    Message message = new Message();
    message.what = 1;
    message.obj = targetBitmap;
    handler.sendMessage(message);
  }

  /**
   * The blur and drawing run on a new thread for each call; a null source skips the blur and
   * produces a tint-only strip.
   */
  public void setImageBm(Bitmap source) {
    (new Thread(new Runnable() {
      @Override
      public void run() {
        if (source != null) {
          Bitmap blurBm = ViewUtils.blur(source, 0.3F, 25);
          BlurredImageView.this.drawThumbnail(blurBm);
        } else {
          BlurredImageView.this.drawThumbnail((Bitmap) null);
        }
      }
    })).start();
  }

  /**
   * Each call starts a new thread running a ResourceLoader built with this view and the resource
   * id.
   */
  public void setImageRes(int res) {
    (new Thread(new ResourceLoader(this, res))).start();
  }

}
