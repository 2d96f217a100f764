/*
 * Keeps a path of its four corner areas, rebuilt in onSizeChanged from its size. dispatchDraw
 * paints that path in the corner colour after the children, only while the layout is enabled.
 * Setting the colour or the enabled state invalidates the view so the change shows.
 */
package com.norrevex.genesisapp.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Paints its four corners, outside a rounded rectangle, in the corner colour over its children,
 * so they look rounded against a background of that colour. Disabled, it paints nothing.
 */
public class RoundedCornerFrameLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path corners = new Path();
    /**
     * The radius is 8 dp in pixels, for example 16 px at density 2.
     */
    private final float radius = 8 * getResources().getDisplayMetrics().density;
    private int cornerColor = Color.WHITE;

    public RoundedCornerFrameLayout(Context context) {
        this(context, null);
    }

    public RoundedCornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(cornerColor);
        // With even-odd filling, the area covered by both the rectangle and the rounded rectangle
        // counts twice and stays empty, so only the corner slivers outside the curve are filled.
        corners.setFillType(Path.FillType.EVEN_ODD);
    }

    public int getCornerColor() {
        return cornerColor;
    }

    public void setCornerColor(int cornerColor) {
        this.cornerColor = cornerColor;
        paint.setColor(cornerColor);
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        corners.reset();
        corners.addRect(0, 0, w, h, Path.Direction.CW);
        corners.addRoundRect(0, 0, w, h, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children draw first, so the corner paint covers their square corners.
        super.dispatchDraw(canvas);
        if (isEnabled()) {
            canvas.drawPath(corners, paint);
        }
    }
}
