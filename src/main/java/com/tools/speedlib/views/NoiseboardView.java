/*
 * Draws a dial gauge: an arc spanning sweepAngle degrees from startAngle, labelled major ticks,
 * shorter minor ticks, a needle coloured by the current value, and the value as text with its
 * unit. The constructor reads the XML attributes and builds the labels and paints. onMeasure fixes
 * the width and, when the height is not given exactly, derives it from the arc. onSizeChanged then
 * sets the centre, radii and tick steps that onDraw reads. polarToPoint places points around
 * centerX/centerY, so every drawing step depends on onSizeChanged having run first, while
 * setRealTimeValue moves the needle and asks for a redraw.
 */
package com.tools.speedlib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.tools.speedlib.R;

/**
 * Angles are in degrees, clockwise from the positive x axis, because screen y grows downward; with
 * the defaults the scale starts at 135 (lower left) and ends at 405, the lower right.
 */
public class NoiseboardView extends View {

    /**
     * Degrees between neighbouring minor ticks, sweepAngle / minorTickCount, set in onSizeChanged.
     */
    private float minorTickStep;
    /**
     * Number of intervals between major ticks, one less than the attribute, so there are
     * majorTickCount + 1 major ticks and labels.
     */
    private int majorTickCount;
    private int textSize;
    private int lowColor;
    private int normalColor;
    private int warningColor;
    private int alertColor;
    private Paint tickPaint;
    /**
     * Total minor intervals over the sweep, majorTickCount * minorTicksPerMajor.
     */
    private int minorTickCount;
    private Paint textPaint;
    private Paint valuePaint;
    private String[] measureLabels;
    private String unit;
    private int minValue;
    private int maxValue;
    private float realTimeValue;
    private int minorTicksPerMajor;
    /**
     * Degrees between neighbouring major ticks; the defaults give 270 / 11 ≈ 24.55.
     */
    private float majorTickStep;
    private RectF arcBounds;
    private Rect textBounds;
    private Paint arcPaint;
    private int startAngle;
    private int sweepAngle;
    private int majorTickRadius;
    private int minorTickRadius;
    private int scaleRadius;
    private int labelRadius;
    private int needleLength;//指针长度
    private Path needlePath;
    private Paint needlePaint;
    private float pointerAngle;//指针角度
    private int pointerRadius;//指针半径
    private float centerX;//view中心点X轴坐标
    private float centerY;//view中心点Y轴坐标
    /**
     * Kept across measure passes: onMeasure keeps or narrows the width from earlier passes, and
     * onSizeChanged builds the geometry from it rather than from w directly.
     */
    private int measuredWidth;
    private int measuredHeight;

    public NoiseboardView(Context context) {
        this(context, null);
    }

    public NoiseboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoiseboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //属性获取
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SpeedometerView, defStyleAttr, 0);
        try {
            // The defaults give a 40..160 scale; the needle colour bands in onDraw use fixed
            // numbers and do not follow these bounds.
            minValue = array.getInt(R.styleable.SpeedometerView_minValue, 40);
            maxValue = array.getInt(R.styleable.SpeedometerView_maxValue, 160);
            realTimeValue = array.getFloat(R.styleable.SpeedometerView_curValue, 0f);
            unit = array.getString(R.styleable.SpeedometerView_speedUnit);
            if (TextUtils.isEmpty(unit)) {
                unit = "db";
            }
            startAngle = array.getInt(R.styleable.SpeedometerView_fanStartAngle, 135);
            // Only values of 360 or more are reduced; a negative angle is kept as given.
            if (startAngle >= 360) {
                startAngle %= 360;
            }
            sweepAngle = array.getInt(R.styleable.SpeedometerView_fanSweepAngle, 270);
            if (sweepAngle >= 360) {
                sweepAngle %= 360;
            }
            // The attribute counts ticks, the field counts intervals: the default 12 ticks become
            // 11 intervals.
            majorTickCount = array.getInt(R.styleable.SpeedometerView_majorTickCount, 12) - 1;
            minorTicksPerMajor = array.getInt(R.styleable.SpeedometerView_minorTicksPerMajor, 4);
            // A sweep above 300 degrees widens both counts by half, using integer division: 11
            // intervals become 16, and 4 minor ticks per major become 6.
            if (sweepAngle > 300) {
                majorTickCount += majorTickCount / 2;
                minorTicksPerMajor += minorTicksPerMajor / 2;
            }
            String labels = array.getString(R.styleable.SpeedometerView_scaleLabels);
            if (!TextUtils.isEmpty(labels)) {
                // Custom labels are split on "|". Fewer than majorTickCount + 1 of them (e.g. a wide
                // sweep raised the count) give way to the numbers, as onDraw labels every tick.
                measureLabels = labels.split("\\|");
            }
            if (measureLabels == null || measureLabels.length <= majorTickCount) {
                measureLabels = getMeasureNumbers();
            }
        } finally {
            array.recycle();
        }
        // With the default current value 0, below minValue 40, the needle starts at startAngle.
        pointerAngle = valueToAngle(realTimeValue);

        textBounds = new Rect();
        arcBounds = new RectF();
        needlePath = new Path();

        textSize = dpToPx(12);
        lowColor = 0xff01ecf8;
        normalColor = 0xff01ec72;
        warningColor = 0xffff9a01;
        alertColor = Color.RED;

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        arcPaint.setColor(0xff24292b);
        arcPaint.setStyle(Paint.Style.STROKE);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        tickPaint.setColor(0x88888888);
        tickPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        valuePaint.setTextSize(dpToPx(25));
        valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        needlePaint.setColor(Color.RED);
    }

    private String[] getMeasureNumbers() {
        String[] numbers = new String[majorTickCount + 1];
        for (int i = 0; i <= majorTickCount; i++) {
            // The end labels use minValue and maxValue exactly, so they never show a rounded
            // value.
            if (i == 0) {
                numbers[i] = String.valueOf(minValue);
            } else if (i == majorTickCount) {
                numbers[i] = String.valueOf(maxValue);
            } else {
                // Each label is its tick's value rounded: with 40..160 over 11 intervals, i = 10
                // gives 149.09, shown as 149.
                numbers[i] = String.valueOf(Math.round(minValue + (float) (maxValue - minValue) * i / majorTickCount));
            }
        }
        return numbers;
    }

    /**
     * dp转px
     */
    private int dpToPx(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }


    /**
     * Formats the indicated {@code value}. Cuts the &quot;.0&quot; for complete
     * numbers to show only the integer part.
     *
     * @return formated value
     */
    public static String formatValue(float value) {
        // Math.round gives the nearest whole number; when it equals value, the cast to long drops
        // the ".0": 85f gives "85", while 85.5f keeps "85.5".
        float roundedValue = Math.round(value);
        float substraction = roundedValue - value;
        if (substraction == 0) {
            return String.valueOf((long) value);
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Lays out concentric radii inward from the arc: at 1 dp = 1 px and width 400 they are
     * scaleRadius 180, labelRadius 165, majorTickRadius 155, minorTickRadius 160, pointerRadius 90
     * and needleLength 155. Major ticks thus run 25 px inward from the arc and minor ticks 20 px.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        //初始化数据
        if (measuredWidth < w) {
            // measuredWidth only grows here, so a smaller new w keeps the wider geometry from
            // onMeasure.
            measuredWidth = w;
        }

        // This is integer division, so an odd width such as 401 puts the centre at 200.
        centerX = measuredWidth / 2;

        scaleRadius = measuredWidth / 2 - dpToPx(20);

        labelRadius = scaleRadius - dpToPx(15);

        majorTickRadius = labelRadius - dpToPx(10);

        minorTickRadius = majorTickRadius + dpToPx(5);

        // For example, height 311 with majorTickRadius 155 at 1 dp = 1 px gives centerY = 155 +
        // 155 - 30 = 280.
        centerY = measuredHeight / 2 + majorTickRadius - dpToPx(30);

        pointerRadius = scaleRadius / 2;

        needleLength = scaleRadius - dpToPx(25);

        // With the defaults, 11 * 4 = 44 minor intervals, so minorTickStep = 270 / 44 ≈ 6.14
        // degrees.
        minorTickCount = majorTickCount * minorTicksPerMajor;

        minorTickStep = (float) sweepAngle / minorTickCount;

        majorTickStep = (float) sweepAngle / majorTickCount;

        // The arc box is the square around the scale's centre with scaleRadius.
        arcBounds.set(centerX - scaleRadius, centerY - scaleRadius, centerX + scaleRadius, centerY + scaleRadius);
    }

    /**
     * Maps a value linearly onto the sweep: 100 on the default 40..160 scale gives 135 + 270 * 60
     * / 120 = 270, pointing straight up.
     */
    private float valueToAngle(float value) {
        // Above maxValue the result is a fixed 360 degrees, pointing right, rather than a value
        // computed from the sweep.
        if (value > maxValue) {
            return 360;
        }
        // A value below minValue rests at startAngle, the start of the scale.
        if (value < minValue) {
            return startAngle;
        }
        return startAngle + (sweepAngle * (value - minValue) / (maxValue - minValue));
    }

    public float getRealTimeValue() {
        return realTimeValue;
    }

    /**
     * The arc and ticks are drawn first, then the hub ring, needle, base disc and value text on
     * top of them.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        float[] point = null;
        float[] projection = null;
        String label = null;

        //画外部弧形
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
        //绘制刻度
        tickPaint.setStrokeWidth(dpToPx(2));
        // Major ticks run from the arc at scaleRadius inward to majorTickRadius, one at each
        // interval boundary including both ends.
        for (int i = 0; i <= majorTickCount; i++) {
            float angle = startAngle + i * majorTickStep;
            point = polarToPoint(scaleRadius, angle);
            projection = polarToPoint(majorTickRadius, angle);
            canvas.drawLine(point[0], point[1], projection[0], projection[1], tickPaint);
            // 绘制标签
            textPaint.setTextSize(textSize);
            label = measureLabels[i];
            textPaint.getTextBounds(label, 0, label.length(), textBounds);

            // Labels on the left (135..215 degrees) are left-aligned and those on the right (below
            // 45 or above 325) right-aligned, so the text extends from its anchor toward the
            // centre; all others are centred. With the defaults, the first label at 135 and the
            // last at 405 % 360 = 45 are both centred.
            float normalizedAngle = angle % 360;
            if (normalizedAngle > 135 && normalizedAngle < 215) {
                textPaint.setTextAlign(Paint.Align.LEFT);
            } else if ((normalizedAngle >= 0 && normalizedAngle < 45) || (normalizedAngle > 325 && normalizedAngle <= 360)) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
            point = polarToPoint(labelRadius, angle);
            // Measured down from the point on labelRadius, the end labels drop by half their text
            // height and the inner labels by a full height.
            if (i == 0 || i == majorTickCount) {
                canvas.drawText(label, point[0], point[1] + textBounds.height() / 2, textPaint);
            } else {
                canvas.drawText(label, point[0], point[1] + textBounds.height(), textPaint);
            }
        }
        //调整刻度宽度 绘制小刻度
        tickPaint.setStrokeWidth(dpToPx(1));
        // Indices that are multiples of minorTicksPerMajor sit on major ticks and are skipped.
        // With the defaults, 44 positions minus 11 skipped (0, 4, …, 40) leaves 33 minor ticks,
        // and index 44, the last major tick, is never reached.
        for (int i = 0; i < minorTickCount; i++) {
            if (i % minorTicksPerMajor == 0) {
                continue;
            }
            float angle = startAngle + i * minorTickStep;
            point = polarToPoint(scaleRadius, angle);
            projection = polarToPoint(minorTickRadius, angle);

            tickPaint.setStrokeWidth(dpToPx(1));
            canvas.drawLine(point[0], point[1], projection[0], projection[1], tickPaint);
        }

        //小于40：蓝色 ；小于90：绿色 ；小于120：黄色 ；其他：红色
        if (realTimeValue <= 40) {
            // The bands test realTimeValue against fixed numbers regardless of minValue and
            // maxValue, so for example 95 is drawn in warningColor.
            valuePaint.setColor(lowColor);
            needlePaint.setColor(lowColor);
        } else if (realTimeValue > 40 && realTimeValue <= 90) {
            valuePaint.setColor(normalColor);
            needlePaint.setColor(normalColor);
        } else if (realTimeValue > 90 && realTimeValue <= 120) {
            valuePaint.setColor(warningColor);
            needlePaint.setColor(warningColor);
        } else {
            valuePaint.setColor(alertColor);
            needlePaint.setColor(alertColor);
        }

        //绘制圆心
        needlePaint.setStyle(Paint.Style.STROKE);
        // The hub ring is stroked 4 dp wide at radius pointerRadius + 3 dp.
        needlePaint.setStrokeWidth(dpToPx(4));
        canvas.drawCircle(centerX, centerY, pointerRadius + dpToPx(3), needlePaint);

        //指针的创建
        needlePath.reset();

        //Style为填充
        needlePaint.setStyle(Paint.Style.FILL);

        // The needle is a triangle: its base reaches pointerRadius / 2 to either side of the
        // centre, perpendicular to pointerAngle, and its tip lies needleLength out along
        // pointerAngle.
        float[] needleBaseStart = polarToPoint(pointerRadius / 2, pointerAngle + 90);
        needlePath.moveTo(needleBaseStart[0], needleBaseStart[1]);
        float[] needleBaseEnd = polarToPoint(pointerRadius / 2, pointerAngle - 90);
        needlePath.lineTo(needleBaseEnd[0], needleBaseEnd[1]);
        point = polarToPoint(needleLength, pointerAngle);
        needlePath.lineTo(point[0], point[1]);
        needlePath.close();

        canvas.drawPath(needlePath, needlePaint);
        // A filled disc at the midpoint of the base, which is the centre, rounds off the needle's
        // base.
        canvas.drawCircle((needleBaseStart[0] + needleBaseEnd[0]) / 2, (needleBaseStart[1] + needleBaseEnd[1]) / 2, pointerRadius / 2, needlePaint);
        // The reading, such as "85 db", is centred horizontally a third of scaleRadius above the
        // centre.
        canvas.drawText(formatValue(realTimeValue) + " " + unit, centerX, centerY - scaleRadius / 3, valuePaint);
    }

    /**
     * Under EXACTLY the height is taken as given. Otherwise it is the larger of the arc ends' drop
     * below the centre and the hub's clearance, plus scaleRadius above the centre, the padding and
     * 2 dp at top and bottom, capped by the spec under AT_MOST.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);


        if (widthMode == MeasureSpec.EXACTLY || this.measuredWidth == 0) {
            this.measuredWidth = specWidth;
        }

        if (widthMode == MeasureSpec.AT_MOST) {
            // After a first pass, which takes the size given, under AT_MOST the width can only
            // shrink from the value kept from earlier passes. Under UNSPECIFIED it stays unchanged.
            this.measuredWidth = Math.min(this.measuredWidth, specWidth);
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            this.measuredHeight = specHeight;
        } else {
            float[] scaleStart = null;
            float[] scaleEnd = null;
            int correction = dpToPx(2);
            // The radii follow the width as in onSizeChanged, which has not run before the first
            // pass. centerY is the one from the last onSizeChanged.
            scaleRadius = this.measuredWidth / 2 - dpToPx(20);
            pointerRadius = scaleRadius / 2;
            scaleStart = polarToPoint(scaleRadius, startAngle);
            scaleEnd = polarToPoint(scaleRadius, startAngle + sweepAngle);
            // Example at 1 dp = 1 px and width 400: scaleRadius is 180, and both default ends (135
            // and 405 degrees) lie 180 * sin 45 ≈ 127.3 below the centre. That exceeds the hub's 2
            // + 90 + 25 = 117, so with no padding the height is 127.3 + 180 + 4 ≈ 311.
            float belowCentre = Math.abs(scaleStart[1]) - centerY;
            float endBelowCentre = Math.abs(scaleEnd[1]) - centerY;
            belowCentre = Math.max(belowCentre, endBelowCentre);
            belowCentre = Math.max(belowCentre, dpToPx(2) + pointerRadius + dpToPx(25));
            this.measuredHeight = (int) (belowCentre + scaleRadius + getPaddingTop() + getPaddingBottom() + correction * 2);

            if (heightMode == MeasureSpec.AT_MOST) {
                this.measuredHeight = Math.min(this.measuredHeight, specHeight);
            }
        }

        setMeasuredDimension(this.measuredWidth, this.measuredHeight);
    }

    /**
     * Values above maxValue are ignored and leave the needle where it is; values below minValue
     * are stored and shown in the text, while the needle rests at startAngle.
     */
    public void setRealTimeValue(float value) {
        if (value > maxValue) {
            return;
        }
        this.realTimeValue = value;
        pointerAngle = valueToAngle(value);
        invalidate();
    }

    /**
     * Every branch works out to (centerX + r·cos θ, centerY + r·sin θ). Angles of 360 or more,
     * such as the default end at 405, fall to the last branch and still land on the same point,
     * since cos and sin repeat every 360 degrees.
     */
    public float[] polarToPoint(int circleRadius, float cirAngle) {
        float[] point = new float[2];
        double radians = Math.toRadians(cirAngle);
        if (cirAngle < 90) {
            point[0] = (float) (centerX + Math.cos(radians) * circleRadius);
            point[1] = (float) (centerY + (Math.sin(radians) * circleRadius));
        } else if (cirAngle == 90) {
            point[0] = centerX;
            point[1] = centerY + circleRadius;
        } else if (cirAngle > 90 && cirAngle < 180) {
            double innerAngle = Math.PI * (180 - cirAngle) / 180.0;//    计算出内角的小大
            point[0] = (float) (centerX - Math.cos(innerAngle) * circleRadius);
            point[1] = (float) (centerY + Math.sin(innerAngle) * circleRadius);

        } else if (cirAngle == 180) {
            point[0] = centerX - circleRadius;
            point[1] = centerY;
        } else if (cirAngle > 180 && cirAngle < 270) {
            double innerAngle = Math.PI * (cirAngle - 180) / 180.0;
            point[0] = (float) (centerX - Math.cos(innerAngle) * circleRadius);
            point[1] = (float) (centerY - Math.sin(innerAngle) * circleRadius);
        } else if (cirAngle == 270) {
            point[0] = centerX;
            point[1] = centerY - circleRadius;
        } else {
            double innerAngle = Math.PI * (360 - cirAngle) / 180.0;
            point[0] = (float) (centerX + Math.cos(innerAngle) * circleRadius);
            point[1] = (float) (centerY - Math.sin(innerAngle) * circleRadius);
        }
        // Each call writes an error-level log entry with its inputs and result, which happens
        // several times per tick on every onDraw.
        Log.e("getCoordinatePoint", "radius=" + circleRadius + ",cirAngle=" + cirAngle + ",point[0]=" + point[0] + ",point[1]=" + point[1]);
        return point;
    }
}
