/*
 * Draws an animated round checkbox: a filled outer circle, an inner circle drawn over it, and a
 * check mark stroked in two segments. initAttrs reads colors and animation length from XML
 * attributes. onSizeChanged derives all geometry from the padded size, so it must run before the
 * first useful onDraw. setChecked resets state and runs ValueAnimators that change outerScale,
 * innerScale and currentColor; for a check it also arms markReady after animDuration.
 * drawCheckMark then grows the mark one step per frame, reposting invalidations every 10 ms. Taps
 * arrive through CheckBoxClickListener, which also writes the package-private markReady and
 * progress fields.
 */
package com.platform.zhongbao.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Checkable;

import com.platform.zhongbao.R;

public class CheckBoxView extends View implements Checkable{

    /**
     * 画笔
     */
    private Paint backgroundPaint;
    private Paint circlePaint;
    private Paint markPaint;

    private int circleColor;//内圈颜色
    private int checkedColor;
    private int uncheckedColor;
    private int markColor;//图标颜色
    private int currentColor;//背景颜色

    /**
     * 内外圈尺寸
     */
    private int contentWidth,contentHeight;
    private float radius;
    private float ringWidth;//内外圈间隔
    /**
     * Multiplies the outer circle radius; both animations pulse it 1 → 0.8 → 1.
     */
    private float outerScale = 1.0f;//缩放
    /**
     * Multiplies the inner circle radius; at 0 the inner circle vanishes and the outer color shows
     * as a full disc.
     */
    private float innerScale = 1.0f;
    private boolean checked = false;//是否选中
    /**
     * In milliseconds; the check pulse runs 1.5 times this and the mark appears after it.
     */
    private int animDuration = 100;

    /**
     * 对号
     */
    private Path path;
    private Point[] points;
    /**
     * Distance drawn along the mark so far, in content pixels, counted along the first segment and
     * then the second; 0 means nothing is drawn.
     */
    float progress;
    /**
     * Lengths of points[0]→points[1] and points[1]→points[2], computed in onSizeChanged.
     */
    private float firstSegmentLength, secondSegmentLength;
    /**
     * Pixels that progress advances per frame, never below 3.
     */
    private float stepSize;
    /**
     * Gate for drawing the mark; it stays false while the circles animate.
     */
    boolean markReady;

    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener
    {
        /**
         * Called when the checked state of a Checkbox has changed.
         *
         * @param widget The Checkbox view whose state has changed.
         * @param isChecked The new checked state of checkBox.
         */
        void onCheckedChanged(CheckBoxView widget, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public CheckBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    public CheckBoxView(Context context) {
        this(context, null);
    }

    public CheckBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttrs(Context context, AttributeSet attrs)
    {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckBoxView);
            markColor = a.getColor(R.styleable.CheckBoxView_markColor, Color.BLACK);
            // If the attribute refers to a color resource, its id is resolved through
            // ContextCompat and replaces the value read just above; an id of 0 means a literal
            // color was given.
            int markResourceId = a.getResourceId(R.styleable.CheckBoxView_markColor, 0);
            if (markResourceId != 0) {
                markColor = ContextCompat.getColor(context,markResourceId);
            }
            circleColor = a.getColor(R.styleable.CheckBoxView_circleColor, Color.WHITE);
            int circleResourceId = a.getResourceId(R.styleable.CheckBoxView_circleColor, 0);
            if (circleResourceId != 0) {
                circleColor = ContextCompat.getColor(context, circleResourceId);
            }
            checkedColor = a.getColor(R.styleable.CheckBoxView_checkedColor, 0xFF949495);
            int checkedResourceId = a.getResourceId(R.styleable.CheckBoxView_checkedColor, 0);
            if (checkedResourceId != 0) {
                checkedColor = ContextCompat.getColor(context, checkedResourceId);
            }
            uncheckedColor = a.getColor(R.styleable.CheckBoxView_uncheckedColor, 0xFFF53341);
            int uncheckedResourceId = a.getResourceId(R.styleable.CheckBoxView_uncheckedColor, 0);
            if (uncheckedResourceId != 0) {
                uncheckedColor = ContextCompat.getColor(context, uncheckedResourceId);
            }
            animDuration = a.getColor(R.styleable.CheckBoxView_animDuration,animDuration);
            a.recycle();
        }
        //初始化画笔
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        currentColor = checkedColor;
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);//实心
        markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint.setStyle(Paint.Style.STROKE);//空心
        markPaint.setStrokeCap(Paint.Cap.ROUND);//线条端点样式为圆弧
        markPaint.setColor(markColor);
        //初始化路径点
        points = new Point[3];
        points[0] = new Point();
        points[1] = new Point();
        points[2] = new Point();
        //初始化路径
        path = new Path();
        // The view installs its own click listener, so a later setOnClickListener call replaces
        // the throttled toggle.
        setOnClickListener(new CheckBoxClickListener(this));
    }

    /**
     * 当前View的大小发生变化时调用的函数
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        contentWidth = w - getPaddingStart() - getPaddingEnd();
        contentHeight = h - getPaddingTop() - getPaddingBottom();
        // For w = 44 with no padding this gives radius 22, ringWidth 2 and a stroke of 4; every
        // size scales with contentWidth, using 44 as the reference width.
        radius = contentWidth / 2f;
        ringWidth = contentWidth * 2 / 44f;

        float markStrokeWidth = contentWidth * 4 / 44f;
        markPaint.setStrokeWidth(markStrokeWidth);

        // For a 44 px width, 44/15 ≈ 2.93 is below 3, so stepSize becomes 3; a 150 px wide view
        // steps 10 px.
        stepSize = contentWidth / 15f < 3 ? 3 : contentWidth / 15f;

        // Integer arithmetic: a 44 × 44 content box gives points (10,25), (19,14) and (35,31)
        // before the vertical flip in drawCheckMark.
        points[0].set(contentWidth * 10 / 44, contentHeight * 25 / 44);
        points[1].set(contentWidth * 19 / 44, contentHeight * 14 / 44);
        points[2].set(contentWidth * 35 / 44, contentHeight * 31 / 44);

        // For those points, √(81+121) ≈ 14.21 and √(256+289) ≈ 23.35, so the full mark takes about
        // 37.56 px of progress.
        firstSegmentLength = (float) Math.sqrt(Math.pow(points[1].x - points[0].x, 2) + Math.pow(points[1].y - points[0].y, 2));
        secondSegmentLength = (float) Math.sqrt(Math.pow(points[2].x - points[1].x, 2) + Math.pow(points[2].y - points[1].y, 2));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.save();
        // Shifts to the content area so the circle and mark helpers work in padding-free
        // coordinates.
        canvas.translate(getPaddingStart(), getPaddingTop());
        drawOuterCircle(canvas);
        drawInnerCircle(canvas);
        drawCheckMark(canvas);
        canvas.restore();
    }

    private void drawOuterCircle(Canvas canvas) {
        canvas.save();
        // Centers the circle at (radius, radius), the middle of a square box contentWidth wide.
        canvas.translate(radius, radius);
        backgroundPaint.setColor(currentColor);
        canvas.drawCircle(0, 0, radius * outerScale, backgroundPaint);
        canvas.restore();
    }

    private void drawInnerCircle(Canvas canvas) {
        canvas.save();
        canvas.translate(radius, radius);
        circlePaint.setColor(circleColor);
        // The ring showing between the two circles is exactly ringWidth wide only when innerScale
        // is 1.
        canvas.drawCircle(0, 0, (radius - ringWidth) * innerScale, circlePaint);
        canvas.restore();
    }

    private void drawCheckMark(Canvas canvas)
    {
        // The path is rebuilt from scratch on each frame because progress changes between frames.
        if (markReady && isChecked()) {
            canvas.save();
            // The flip makes y count up from the bottom: in a 44 px view, (10,25) is drawn 44 − 25
            // = 19 px from the top.
            canvas.translate(0, contentHeight);
            canvas.scale(1, -1);//垂直翻转
            path.reset();
            // progress is advanced before interpolating, so the first frame already shows a stub
            // of stepSize length; progress 3 draws 3/14.21 of the first segment.
            if (progress < firstSegmentLength) {
                progress += stepSize;
                float lastX = points[0].x + (points[1].x - points[0].x) * (progress) / firstSegmentLength;
                float lastY = points[0].y + (points[1].y - points[0].y) * (progress) / firstSegmentLength;
                path.moveTo(points[0].x, points[0].y);
                path.lineTo(lastX, lastY);
            } else if (progress < firstSegmentLength + secondSegmentLength) {
                progress += stepSize;
                // Fraction along the second segment; progress 21 gives (21 − 14.21)/23.35 ≈ 0.29.
                float lastX = points[1].x + (points[2].x - points[1].x) * (progress - firstSegmentLength) / secondSegmentLength;
                float lastY = points[1].y + (points[2].y - points[1].y) * (progress - firstSegmentLength) / secondSegmentLength;
                path.moveTo(points[0].x, points[0].y); //必须再次move,否则所有步都画
                path.lineTo(points[1].x, points[1].y);
                path.lineTo(lastX, lastY);
            } else {
                // Once progress reaches the total length, the complete mark is drawn and no
                // further frame is requested.
                path.reset();
                path.moveTo(points[0].x, points[0].y);
                path.lineTo(points[1].x, points[1].y);
                path.lineTo(points[2].x, points[2].y);
            }
            canvas.drawPath(path, markPaint);
            canvas.restore();
            // Reposts only while the mark is incomplete; with stepSize 3 and a total of 37.56 that
            // is 13 steps, each 10 ms plus drawing time.
            if (progress < firstSegmentLength + secondSegmentLength) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        postInvalidate();
                    }
                },10);
            }
        }
    }

    //-----------------------Checkable函数-----------------------//

    @Override
    public void setChecked(boolean checked)
    {
        // Setting the current state again does nothing, so the listener never fires for a repeated
        // value.
        if (checked == this.checked) {
            return;
        }
        // Runs before this.checked is assigned, so resetState sees the previous state.
        resetState();
        if (checked) {
            animateCheck();
        } else {
            animateUncheck();
        }
        // The state is updated after the animations start, and the listener then receives the new
        // value.
        this.checked = checked;
        if (listener != null) {
            listener.onCheckedChanged(this, this.checked);
        }
    }

    /**
     * 重置当前状态
     */
    private void resetState() {
        markReady = false;
        progress = 0;
        outerScale = 1.0f;
        // isChecked() still returns the old value here, so going from unchecked to checked starts
        // from innerScale 1 and uncheckedColor.
        innerScale = isChecked() ? 0.0f : 1.0f;
        currentColor = isChecked() ? checkedColor : uncheckedColor;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    final void animateCheck()
    {
        // The outer pulse lasts animDuration * 3 / 2 ms with integer division, so 100 gives 150.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(animDuration * 3 / 2);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                outerScale = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        valueAnimator.start();

        // The inner circle shrinks 1 → 0 while currentColor moves from checkedColor (ratio 1) to
        // uncheckedColor (ratio 0).
        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(1f, 0f);
        valueAnimator2.setInterpolator(new LinearInterpolator());
        valueAnimator2.setDuration(animDuration);
        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                innerScale = (float) animation.getAnimatedValue();
                currentColor = blendColor(checkedColor, uncheckedColor, (float) animation.getAnimatedValue());
                postInvalidate();
            }
        });
        valueAnimator2.start();
        // Mark drawing starts after animDuration, when the inner circle has finished shrinking.
        scheduleMarkReady();
    }

    private void scheduleMarkReady() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs later on the UI thread, and drawCheckMark also requires isChecked(), so a
                // state flipped in the meantime draws no mark.
                markReady = true;
                postInvalidate();
            }
        }, animDuration);
    }

    final void animateUncheck()
    {
        // Here the pulse lasts animDuration, shorter than the 1.5× pulse in animateCheck.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f,0.8f,1.0f);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(animDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                outerScale = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        valueAnimator.start();

        // The inner circle grows back and currentColor returns from uncheckedColor to
        // checkedColor; markReady is not rearmed, so the mark stays hidden.
        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0f,1f);
        valueAnimator2.setInterpolator(new LinearInterpolator());
        valueAnimator2.setDuration(animDuration);
        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                innerScale = (float) animation.getAnimatedValue();
                currentColor = blendColor(checkedColor, uncheckedColor, (float) animation.getAnimatedValue());
                postInvalidate();
            }
        });
        valueAnimator2.start();
    }

    /**
     * 渐变
     * @param color1 颜色1
     * @param color2 颜色2
     * @param ratio 渐变
     */
    private int blendColor(int color1, int color2, float ratio)
    {
        int a1 = Color.alpha(color1);
        int r1 = Color.red(color1);
        int g1 = Color.green(color1);
        int b1 = Color.blue(color1);

        int a2 = Color.alpha(color2);
        int r2 = Color.red(color2);
        int g2 = Color.green(color2);
        int b2 = Color.blue(color2);
        // Mixes each channel linearly and truncates by the int cast: a channel of 200 in color1
        // and 100 in color2 at ratio 0.25 gives 200·0.25 + 100·0.75 = 125.
        return Color.argb(
                (int) (a1 * ratio + a2 * (1.0f - ratio)),
                (int) (r1 * ratio + r2 * (1.0f - ratio)),
                (int) (g1 * ratio + g2 * (1.0f - ratio)),
                (int) (b1 * ratio + b2 * (1.0f - ratio))
        );
    }
}
