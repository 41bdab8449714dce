/* Stand-in for MPAndroidChart's LineChart (the library is not served by any registry here): a View
   that draws each data set of its LineData as a line (linear, stepped or cubic) scaled to the axis
   bounds or the data bounds, with optional fill, points, values, grid, axis labels, legend and
   description. Touch drags the visible x window and pinches zoom it. d() is notifyDataSetChanged. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import com.github.mikephil.charting.data.Entry;
import f.c_2;
import g.f_2;
import g.g_2;
import java.util.List;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private c_2 description = new c_2();
    private f_2 data;

    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private float visibleXRangeMax;

    /** How far, in x units, the visible window sits left of the newest x. */
    private float panX;
    private float zoomX = 1f;
    private float lastTouchX;
    private float lastContentWidth = 1f;
    private float lastVisibleWidth = 1f;
    private ScaleGestureDetector scaleDetector;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.GRAY);
    }

    public f_2 getData() {
        return data;
    }

    public void setData(f_2 data) {
        this.data = data;
        panX = 0f;
        zoomX = 1f;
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

    public c_2 getDescription() {
        return description;
    }

    public void setDescription(c_2 description) {
        this.description = description;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** True zooms by the pinch as a whole; false zooms by its horizontal spread only. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /** Shows at most this many x units at once, the newest ones first. */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMax = range;
        invalidate();
    }

    /** notifyDataSetChanged: recompute the data bounds and redraw. */
    public void d() {
        if (data != null) {
            data.b();
        }
        invalidate();
    }

    private boolean hasEntries() {
        return data != null && data.c >= data.d;
    }

    /** The visible x window: axis bounds (or data bounds), cut by zoom, visible range and pan. */
    private float[] xRange() {
        float lo = hasEntries() ? data.d : 0f;
        float hi = hasEntries() ? data.c : 1f;
        if (xAxis.hasMin) {
            lo = xAxis.min;
        }
        if (xAxis.hasMax) {
            hi = xAxis.max;
        }
        if (!(hi > lo)) {
            hi = lo + 1f;
        }
        float full = hi - lo;
        float width = full / zoomX;
        if (visibleXRangeMax > 0f && width > visibleXRangeMax) {
            width = visibleXRangeMax;
        }
        panX = Math.max(0f, Math.min(panX, full - width));
        return new float[] {hi - panX - width, hi - panX};
    }

    /** The y range of an axis: its fixed bounds, else the data bounds with 10% head room. */
    private float[] yRange(YAxis axis) {
        float lo = hasEntries() ? data.b : 0f;
        float hi = hasEntries() ? data.a : 1f;
        float room = hi > lo ? (hi - lo) * 0.1f : 1f;
        lo = axis.hasMin ? axis.min : lo - room;
        hi = axis.hasMax ? axis.max : hi + room;
        if (!(hi > lo)) {
            hi = lo + 1f;
        }
        return new float[] {lo, hi};
    }

    private float px(float x, float[] xr) {
        return content.left + (x - xr[0]) / (xr[1] - xr[0]) * content.width();
    }

    private float py(float y, float[] yr) {
        return content.bottom - (y - yr[0]) / (yr[1] - yr[0]) * content.height();
    }

    private static int colorOf(g_2 set) {
        return set.a != null && !set.a.isEmpty() ? set.a.get(0) : Color.BLACK;
    }

    private float labelWidth(YAxis axis, List<Float> values) {
        if (!axis.a || !axis.s) {
            return 0f;
        }
        float w = 0f;
        for (float v : values) {
            w = Math.max(w, textPaint.measureText(axis.label(v)));
        }
        return w + o.g_2.c(4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = o.g_2.c(1f);
        textPaint.setTextSize(10f * dp);
        textPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float lineH = fm.descent - fm.ascent;

        float[] xr = xRange();
        float[] yl = yRange(axisLeft);
        float[] yrr = yRange(axisRight);
        List<Float> xValues = xAxis.values(xr[0], xr[1]);
        List<Float> leftValues = axisLeft.values(yl[0], yl[1]);
        List<Float> rightValues = axisRight.values(yrr[0], yrr[1]);

        boolean xLabels = xAxis.a && xAxis.s;
        float halfX = 0f;
        for (float v : xValues) {
            halfX = xLabels ? Math.max(halfX, textPaint.measureText(xAxis.label(v)) / 2f) : 0f;
        }
        float left = getPaddingLeft() + Math.max(halfX, labelWidth(axisLeft, leftValues));
        float right = getWidth() - getPaddingRight() - Math.max(halfX, labelWidth(axisRight, rightValues));
        float top = getPaddingTop() + lineH / 2f;
        float footer = getHeight() - getPaddingBottom();
        boolean showLegend = legend.a && legend.k != 1 && data != null && !data.i.isEmpty();
        boolean showDescription = description != null && description.a
                && description.f != null && !description.f.isEmpty();
        float bottom = footer - (showLegend || showDescription ? lineH + 4f * dp : 0f) - lineH / 2f;
        boolean xTop = xLabels && (xAxis.C == 1 || xAxis.C == 3);
        boolean xBottom = xLabels && (xAxis.C == 2 || xAxis.C == 3);
        if (xTop) {
            top += lineH + 2f * dp;
        }
        if (xBottom) {
            bottom -= lineH + 2f * dp;
        }
        content.set(left, top, Math.max(left + 1f, right), Math.max(top + 1f, bottom));
        lastContentWidth = content.width();
        lastVisibleWidth = xr[1] - xr[0];

        if (drawGridBackground) {
            fillPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, fillPaint);
        }
        drawXAxis(canvas, xValues, xr, xTop, xBottom, lineH, fm, dp);
        drawYAxis(canvas, axisLeft, leftValues, yl, true, fm);
        drawYAxis(canvas, axisRight, rightValues, yrr, false, fm);

        if (data != null && data.i != null) {
            canvas.save();
            canvas.clipRect(content);
            for (g_2 set : data.i) {
                drawSet(canvas, set, xr, yl, dp);
            }
            canvas.restore();
        }

        float baseline = footer - 2f * dp - fm.descent;
        if (showLegend) {
            drawLegend(canvas, baseline, lineH, dp);
        }
        if (showDescription) {
            textPaint.setColor(description.e);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.f, getWidth() - getPaddingRight(), baseline, textPaint);
            textPaint.setTextAlign(Paint.Align.LEFT);
        }
    }

    private void drawXAxis(Canvas canvas, List<Float> values, float[] xr, boolean top, boolean bottom,
            float lineH, Paint.FontMetrics fm, float dp) {
        if (!xAxis.a) {
            return;
        }
        gridPaint.setPathEffect(xAxis.t);
        textPaint.setColor(xAxis.e);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (float v : values) {
            float x = px(v, xr);
            if (xAxis.q) {
                canvas.drawLine(x, content.top, x, content.bottom, gridPaint);
            }
            String text = xAxis.label(v);
            if (top) {
                canvas.drawText(text, x, content.top - 2f * dp - fm.descent, textPaint);
            }
            if (bottom) {
                canvas.drawText(text, x, content.bottom + 2f * dp - fm.ascent, textPaint);
            }
            if (xAxis.s && xAxis.C == 4) {
                canvas.drawText(text, x, content.top - fm.ascent, textPaint);
            }
            if (xAxis.s && xAxis.C == 5) {
                canvas.drawText(text, x, content.bottom - fm.descent, textPaint);
            }
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, List<Float> values, float[] yr, boolean leftSide,
            Paint.FontMetrics fm) {
        if (!axis.a) {
            return;
        }
        gridPaint.setPathEffect(axis.t);
        textPaint.setColor(axis.e);
        textPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float gap = o.g_2.c(2f);
        for (float v : values) {
            float y = py(v, yr);
            if (axis.q) {
                canvas.drawLine(content.left, y, content.right, y, gridPaint);
            }
            if (axis.s) {
                float x = leftSide ? content.left - gap : content.right + gap;
                canvas.drawText(axis.label(v), x, y - (fm.ascent + fm.descent) / 2f, textPaint);
            }
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawSet(Canvas canvas, g_2 set, float[] xr, float[] yr, float dp) {
        List<Entry> entries = set.o_3;
        int n = entries == null ? 0 : entries.size();
        if (n == 0) {
            return;
        }
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int k = 0; k < n; k++) {
            xs[k] = px(entries.get(k).getX(), xr);
            ys[k] = py(entries.get(k).getY(), yr);
        }
        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        for (int k = 1; k < n; k++) {
            if (set.C == 2) {
                path.lineTo(xs[k], ys[k - 1]);
                path.lineTo(xs[k], ys[k]);
            } else if (set.C == 3) {
                int before = Math.max(0, k - 2);
                int after = Math.min(n - 1, k + 1);
                path.cubicTo(xs[k - 1] + (xs[k] - xs[before]) * set.H, ys[k - 1] + (ys[k] - ys[before]) * set.H,
                        xs[k] - (xs[after] - xs[k - 1]) * set.H, ys[k] - (ys[after] - ys[k - 1]) * set.H,
                        xs[k], ys[k]);
            } else if (set.C == 4) {
                float mid = (xs[k - 1] + xs[k]) / 2f;
                path.cubicTo(mid, ys[k - 1], mid, ys[k], xs[k], ys[k]);
            } else {
                path.lineTo(xs[k], ys[k]);
            }
        }
        int color = colorOf(set);
        if (set.B) {
            Path fill = new Path(path);
            fill.lineTo(xs[n - 1], content.bottom);
            fill.lineTo(xs[0], content.bottom);
            fill.close();
            if (set.y != null) {
                canvas.save();
                canvas.clipPath(fill);
                set.y.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                set.y.draw(canvas);
                canvas.restore();
            } else {
                fillPaint.setColor(color);
                fillPaint.setAlpha(set.z);
                canvas.drawPath(fill, fillPaint);
            }
        }
        linePaint.setColor(color);
        linePaint.setStrokeWidth(set.A);
        canvas.drawPath(path, linePaint);
        fillPaint.setColor(color);
        textPaint.setColor(color);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int k = 0; k < n; k++) {
            if (set.J) {
                canvas.drawCircle(xs[k], ys[k], 3f * dp, fillPaint);
            }
            if (set.j) {
                String text = (set.c != null ? set.c : AxisBase.DEFAULT_FORMATTER)
                        .getFormattedValue(entries.get(k).getY());
                canvas.drawText(text, xs[k], ys[k] - 5f * dp, textPaint);
            }
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawLegend(Canvas canvas, float baseline, float lineH, float dp) {
        float x = getPaddingLeft();
        float size = 8f * dp;
        float centerY = baseline - lineH / 3f;
        for (g_2 set : data.i) {
            String label = set.getLabel();
            if (label == null || label.isEmpty()) {
                continue;
            }
            int color = colorOf(set);
            fillPaint.setColor(color);
            linePaint.setColor(color);
            linePaint.setStrokeWidth(3f * dp);
            if (legend.k == 3 || legend.k == 4) {
                canvas.drawRect(x, centerY - size / 2f, x + size, centerY + size / 2f, fillPaint);
            } else if (legend.k == 5) {
                canvas.drawCircle(x + size / 2f, centerY, size / 2f, fillPaint);
            } else if (legend.k == 6) {
                canvas.drawLine(x, centerY, x + size, centerY, linePaint);
            }
            x += size + 4f * dp;
            textPaint.setColor(legend.e);
            canvas.drawText(label, x, baseline, textPaint);
            x += textPaint.measureText(label) + 10f * dp;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        if (scaleEnabled) {
            if (scaleDetector == null) {
                scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = pinchZoom || detector.getPreviousSpanX() <= 0f
                                ? detector.getScaleFactor()
                                : detector.getCurrentSpanX() / detector.getPreviousSpanX();
                        zoomX = Math.max(1f, Math.min(50f, zoomX * factor));
                        invalidate();
                        return true;
                    }
                });
            }
            scaleDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                boolean scaling = scaleDetector != null && scaleDetector.isInProgress();
                if (dragEnabled && !scaling && event.getPointerCount() == 1) {
                    panX += (event.getX() - lastTouchX) / lastContentWidth * lastVisibleWidth;
                    invalidate();
                }
                lastTouchX = event.getX();
                break;
            default:
                break;
        }
        return true;
    }
}
