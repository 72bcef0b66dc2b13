/*
 * Draws outlined text by rendering the same text twice in onDraw: first as a stroke in
 * strokeColor, then as ordinary filled text on top. The outline settings come from the XML
 * attributes or the two setters, which redraw at once, and the invalidate override keeps the
 * colour swaps inside onDraw from scheduling another draw.
 */
package com.zalvoria.kids.HijabGirls.Helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalvoria.kids.HijabGirls.R;

/**
 * A TextView that draws an outline of strokeWidth px in strokeColor around its text.
 */
public class StrokedTextView extends TextView {
    private float strokeWidth;
    private int strokeColor;
    private boolean drawingStroke;

    public StrokedTextView(Context context) {
        super(context);
    }

    public StrokedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokedTextAttrs);
        // Without the attribute the outline uses the text colour, so it thickens the letters
        // rather than contrasting with them.
        strokeColor = a.getColor(R.styleable.StrokedTextAttrs_textStrokeColor, getCurrentTextColor());
        strokeWidth = a.getDimension(R.styleable.StrokedTextAttrs_textStrokeWidth, 0);
        a.recycle();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    @Override
    public void invalidate() {
        // setTextColor below calls invalidate while the outline is drawn
        if (!drawingStroke) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A width of 0, the default for both constructors, skips the outline pass and draws plain
        // text.
        if (strokeWidth > 0) {
            drawingStroke = true;
            int textColor = getCurrentTextColor();
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // setTextColor would request a redraw; drawingStroke is set first, so invalidate
            // ignores it and onDraw does not loop.
            setTextColor(strokeColor);
            super.onDraw(canvas);
            // FILL and the saved colour are restored before the second pass, so the final draw is
            // the normal text over the outline.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColor);
            drawingStroke = false;
        }
        super.onDraw(canvas);
    }
}
