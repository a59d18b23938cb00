/*
 * Draws a filled circle in the current colour with a grey outline, centred in the view; setColor
 * stores the colour and requests a redraw.
 */
package app.permissionguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** A round colour swatch with a thin grey ring. */
public class ColorPreview extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int color = Color.WHITE;

    public ColorPreview(Context context) {
        super(context);
    }

    public void setColor(int c) {
        color = c;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is a third of the shorter side, so a 90 by 60 view gets a 20 px circle
        // centred at (45, 30).
        float r = Math.min(getWidth(), getHeight()) / 3f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The shared paint ends each draw in stroke mode, so the fill style and colour are set
        // again first.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.parseColor("#797979"));
        canvas.drawCircle(cx, cy, r, paint);
    }
}
