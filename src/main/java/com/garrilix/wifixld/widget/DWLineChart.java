/*
 * Draws a seven-point line chart of integer values, with horizontal grid lines labelled with their
 * values on the left and text labels under the points. setData stores the lists and triggers a
 * redraw; onMeasure records the view size. Each onDraw recomputes the axis maximum, the scales and
 * the point positions in that order before drawing the baseline, the grid and then the line with
 * its labels. The value and label lists are held by reference, and findMaxValue writes clamped
 * values back into the caller's value list.
 */
package com.garrilix.wifixld.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.garrilix.wifixld.R;

import java.util.ArrayList;
import java.util.List;

public class DWLineChart extends View {
    private Paint linePaint;
    private Paint gridPaint;
    private Path curvePath;
    private List<Integer> values;
    private List<String> labels;
    private List<PointF> points;
    private List<PointF> smoothPoints;

    /**
     * Pixel height kept free at the bottom for the x-axis labels; every y position is shifted up
     * by it.
     */
    private float bottomOffset;
    private Paint dotPaint, outlinePaint, dotFillPaint;
    private Paint valuePaint;
    private float viewHeight;
    private float viewWidth;
    private Paint labelPaint;
    private Paint fillPaint;
    /**
     * Axis top, always 1000 or 3000 after findMaxValue.
     */
    private float maxValue;
    /**
     * Pixels per value unit on the y axis.
     */
    private float yScale;
    /**
     * One 28th of the width; each point sits four steps from the previous one.
     */
    private float xStep;
    /**
     * Six divisions produce grid lines at one to five fifths of the maximum, with zero drawn
     * separately.
     */
    int gridCount = 6;


    public DWLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        valuePaint = new Paint();
        valuePaint.setColor(Color.parseColor("#B1B1B1"));
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(dpToPx(getContext(), 12f));
        valuePaint.setStrokeWidth(dpToPx(getContext(), 1f));

        dotPaint = new Paint();
        dotPaint.setColor(Color.parseColor("#FFBABA"));
        dotPaint.setAntiAlias(true);

        labelPaint = new Paint();
        labelPaint.setColor(Color.parseColor("#989898"));
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(dpToPx(getContext(), 11f));

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(Color.parseColor("#8BE4D4"));
        outlinePaint.setStrokeWidth(dpToPx(getContext(), 2f));
        outlinePaint.setStyle(Paint.Style.STROKE);

        dotFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotFillPaint.setColor(Color.WHITE);
        dotFillPaint.setStyle(Paint.Style.FILL);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(0x50FFFFFF);
        fillPaint.setStyle(Paint.Style.FILL);

        bottomOffset = dpToPx(35);



        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(getContext().getColor(R.color.colorPrimary));
        linePaint.setStrokeWidth(dpToPx(getContext(),3f));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.ROUND);
        gridPaint.setColor(Color.parseColor("#DDDDDD"));
        gridPaint.setStrokeWidth(dpToPx(0.5f));

        curvePath = new Path();
    }

    /**
     * Expects at least seven values and runs after computeScale. Example: width 280 gives xStep
     * 10, so at density 3 (offset 39) the x positions are 49, 89, 129 through 289.
     */
    private void computePoints() {
        int offsetX = dpToPx(13f);

        if (points == null) {
            points = new ArrayList<>();
        } else {
            points.clear();
        }
        for (int i = 0; i < 7; i++) {
            float x = xStep + (i) * 4 * xStep + offsetX;
            // Example: height 400, yScale 0.26 and value 500 give 270, and after subtracting a 100
            // px bottomOffset the point lands at 170.
            float y = viewHeight - values.get(i) * yScale;
            points.add(new PointF(x, y - bottomOffset));
        }
    }

    /**
     * Example: height 400, bottomOffset 100, text height 20 and maximum 1000 give yScale (400 -
     * 100 - 40) / 1000 = 0.26, which leaves two text heights of headroom above the top value.
     */
    private void computeScale() {
        Rect textRect = new Rect();
        labelPaint.getTextBounds("分", 0, 1, textRect);

        yScale = (viewHeight - bottomOffset - textRect.height() *2 ) / maxValue;
        xStep = viewWidth / 28f;
    }

    private void drawGrid(Canvas canvas) {
        Rect rect = new Rect();
        gridPaint.getTextBounds("0", 0, 1, rect);
        for (int i = 1; i < gridCount; i++) {
            float value = maxValue / (gridCount - 1) * i;
            float y = viewHeight - value * yScale;
            // Each label is drawn at the left edge, half a digit height above its line; with a
            // maximum of 1000 the labels read 200, 400, 600, 800 and 1000.
            canvas.drawText((int) value + "", 0, y - bottomOffset - rect.height() / 2, labelPaint);

            canvas.drawLine(0, y - bottomOffset, viewWidth, y - bottomOffset, gridPaint);
        }
    }

    /**
     * Draws the zero label and the baseline at bottomOffset above the view bottom.
     */
    private void drawYAxisLabels(Canvas canvas) {
        Rect rect = new Rect();
        gridPaint.getTextBounds("0", 0, 1, rect);
        canvas.drawText("0", 0, viewHeight - bottomOffset - rect.height() / 2, labelPaint);
        canvas.drawLine(0, viewHeight - bottomOffset, viewWidth, viewHeight - bottomOffset, gridPaint);

    }

    private void drawCurveAndLabels(Canvas canvas) {
        if (points == null || points.size() == 0) {
            return;
        }

        if (smoothPoints == null) {
            smoothPoints = new ArrayList<>();
        } else {
            smoothPoints.clear();
        }
        smoothPoints.addAll(points);

        curvePath.reset();
        curvePath.moveTo(smoothPoints.get(0).x, smoothPoints.get(0).y);
        for (int i = 1; i < smoothPoints.size(); i++) {
            PointF currentPoint = smoothPoints.get(i);
            PointF lastPoint = smoothPoints.get(i - 1);

            // Both control points coincide with the segment's endpoints, and both branches below
            // give currentPoint.y, so each cubicTo draws a straight segment.
            float controlPointX = lastPoint.x + 0;
            float controlPointY = lastPoint.y + 0;

            float controlPointX2 = currentPoint.x;
            float controlPointY2 = currentPoint.y;
            float controlPointX3;
            float controlPointY3;

            PointF nextPoint = smoothPoints.get(i + 1 < smoothPoints.size() ? i + 1 : i);

            controlPointX2 = currentPoint.x - 0;
            controlPointX3 = currentPoint.x;
            if(controlPointY == currentPoint.y) {
                controlPointY2 = controlPointY;
            } else {
                controlPointY2 = currentPoint.y - 0;
            }
            controlPointY3 = currentPoint.y;

            curvePath.cubicTo(controlPointX, controlPointY, controlPointX2, controlPointY2, controlPointX3, controlPointY3);
        }

        canvas.drawPath(curvePath, linePaint);

        // 画横轴标签
        for (int i = 0; i < smoothPoints.size(); i++) {
            float x = smoothPoints.get(i).x;
            float y = smoothPoints.get(i).y;
            // 测量数值文字
            String valueStr = String.valueOf(values.get(i));
            Rect bounds = new Rect();
            valuePaint.getTextBounds(valueStr, 0, valueStr.length(), bounds);

            // 绘制标签
            Rect labelRect = new Rect();
            labelPaint.getTextBounds(labels.get(i), 0, labels.get(i).length(), labelRect);
            // Centres each label under its point, with the baseline 2 dp above the view bottom;
            // labels must hold at least as many entries as there are points.
            canvas.drawText(labels.get(i), x - labelRect.width() / 2, viewHeight - dpToPx(2), labelPaint);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until setData has supplied both lists.
        if (values == null || labels == null) {
            return;
        }

        maxValue = findMaxValue(values);
        computeScale();
        computePoints();

        drawYAxisLabels(canvas);
        drawGrid(canvas);
        drawCurveAndLabels(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
    }

    /**
     * Reads the first seven values. Example: a maximum of 800 gives 1000, 1200 gives 3000, and
     * 4000 gives 3000 while the 4000 entry is replaced by 3000 in the list.
     */
    public float findMaxValue(List<Integer> values) {
        maxValue = 0;
        for (int i = 0; i < 7; i++) {
            Integer value = values.get(i);
            if (maxValue < value) {
                maxValue = value;
            }
            if (value > 3000) {
                values.set(i, 3000);
            }
        }
        // Any maximum above 1000 becomes 3000; a maximum exactly 1000 stays 1000.
        if (maxValue <= 1000) {
            maxValue = 1000;
        } else {
            maxValue = 3000;
        }
        return maxValue;
    }

    /**
     * dp转px
     */
    public int dpToPx(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel; at density 3, 13 dp gives 39.
        return (int) (dpValue * scale + 0.5f);
    }

    public int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setData(List<Integer> values, List<String> labels) {
        this.values = values;
        this.labels = labels;
        // A redraw is requested only when both lists are non-empty; otherwise the chart keeps its
        // current drawing until the view is invalidated another way.
        if (values != null && values.size() > 0) {
            if (labels != null && labels.size() > 0) {
                invalidate();
            }
        }
    }

}
