/* Stand-in for MPAndroidChart's LineChart (the library is not served by any registry here). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private LineData data;
    private float visibleXRangeMax;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public LineData getData() {
        return data;
    }

    /**
     * Unlike MPAndroidChart, whose setData recomputes the data bounds and refreshes the chart,
     * this stub only stores the data and redraws. The bounds change only through calcMinMax,
     * addEntry or notifyDataSetChanged.
     */
    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    // The app turns touch off and draws no grid background, so these configure nothing here.
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    /** Shows at most this many x units, the newest ones. */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMax = range;
        invalidate();
    }

    /** Recomputes the data bounds and redraws. */
    public void notifyDataSetChanged() {
        // With no data this throws, whereas MPAndroidChart's notifyDataSetChanged returns without
        // doing anything.
        data.calcMinMax();
        invalidate();
    }

    /** The axis bounds the app set, else the data's. */
    private static float[] range(AxisBase axis, float dataMin, float dataMax) {
        float lo = Float.isNaN(axis.min) ? dataMin : axis.min;
        float hi = Float.isNaN(axis.max) ? dataMax : axis.max;
        return new float[] {lo, hi > lo ? hi : lo + 1f};
    }

    /**
     * Draws only the x labels and each set's straight line and fill. Unlike MPAndroidChart, it
     * draws no grid lines, y labels, legend, description, circles or values, and ignores the set's
     * mode, whatever those fields hold.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float[] x = range(xAxis, data.xMin, data.xMax);
        if (visibleXRangeMax > 0f && x[1] - x[0] > visibleXRangeMax) {
            x[0] = x[1] - visibleXRangeMax;
        }
        float[] y = range(axisLeft, data.yMin, data.yMax);
        textPaint.setTextSize(Utils.convertDpToPixel(10f));
        textPaint.setColor(xAxis.textColor);
        float inset = textPaint.measureText(xAxis.valueFormatter.getFormattedValue(x[1])) / 2f;
        float baseline = getHeight() - getPaddingBottom() - textPaint.descent();
        content.set(getPaddingLeft() + inset, getPaddingTop(), getWidth() - getPaddingRight() - inset,
                baseline + textPaint.ascent());
        // The x labels: labelCount evenly spaced values, at least the granularity apart.
        float step = (x[1] - x[0]) / (xAxis.labelCount - 1);
        if (xAxis.granularityEnabled && step < xAxis.granularity) {
            step = xAxis.granularity;
        }
        for (float v = x[0]; v <= x[1] + step / 1000f; v += step) {
            canvas.drawText(xAxis.valueFormatter.getFormattedValue(v), px(v, x), baseline, textPaint);
        }
        canvas.save();
        canvas.clipRect(content);
        for (LineDataSet set : data.dataSets) {
            drawSet(canvas, set, x, y);
        }
        canvas.restore();
    }

    private float px(float value, float[] x) {
        return content.left + (value - x[0]) / (x[1] - x[0]) * content.width();
    }

    private float py(float value, float[] y) {
        return content.bottom - (value - y[0]) / (y[1] - y[0]) * content.height();
    }

    /** The set as one line in its colour and width, with its fill drawable under it. */
    private void drawSet(Canvas canvas, LineDataSet set, float[] x, float[] y) {
        int n = set.entries.size();
        if (n == 0) {
            return;
        }
        Path line = new Path();
        line.moveTo(px(set.entries.get(0).getX(), x), py(set.entries.get(0).getY(), y));
        for (int k = 1; k < n; k++) {
            line.lineTo(px(set.entries.get(k).getX(), x), py(set.entries.get(k).getY(), y));
        }
        if (set.drawFilled && set.fillDrawable != null) {
            Path fill = new Path(line);
            fill.lineTo(px(set.entries.get(n - 1).getX(), x), content.bottom);
            fill.lineTo(px(set.entries.get(0).getX(), x), content.bottom);
            fill.close();
            canvas.save();
            canvas.clipPath(fill);
            set.fillDrawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
            set.fillDrawable.draw(canvas);
            canvas.restore();
        }
        linePaint.setColor(set.colors.get(0));
        linePaint.setStrokeWidth(set.lineWidth);
        canvas.drawPath(line, linePaint);
    }
}
