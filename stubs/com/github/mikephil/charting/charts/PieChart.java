// Stand-in for the MPAndroidChart pie chart (a renderer, not served here and not rebuilt): a
// plain view that draws one slice per entry, its angle its share of the total, in the data
// set's colours in turn, and the centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private CharSequence centerText = "";
    private PieData data;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextSize(float size) {
        textPaint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCenterTextTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    /**
     * Ignored in this stub; the library chart draws a translucent ring of this radius around its
     * hole.
     */
    public void setTransparentCircleRadius(float percent) {
    }

    /**
     * Ignored in this stub; the library draws this text on the chart.
     */
    public void setDescription(String description) {
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Unlike the library chart, this draws full wedges with no centre hole and no slice values.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = data == null ? null : data.getDataSet();
        if (set != null) {
            float total = 0;
            for (Entry entry : set.getEntries()) {
                total += entry.getValue();
            }
            float size = Math.min(getWidth(), getHeight());
            RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2,
                    (getWidth() + size) / 2, (getHeight() + size) / 2);
            float start = -90;
            int[] colors = set.getColors();
            for (int i = 0; i < set.getEntries().size() && total > 0; i++) {
                float sweep = 360 * set.getEntries().get(i).getValue() / total;
                paint.setColor(colors.length == 0 ? Color.GRAY : colors[i % colors.length]);
                canvas.drawArc(oval, start, sweep, true, paint);
                start += sweep;
            }
        }
        canvas.drawText(centerText.toString(), getWidth() / 2f, getHeight() / 2f, textPaint);
    }
}
