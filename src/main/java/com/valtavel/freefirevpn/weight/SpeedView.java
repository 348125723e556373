/*
 * Draws a half-ring gauge: a thick grey upper semicircle with a thinner blue arc over it, whose
 * sweep in degrees is the animated progress. startAnim runs three linear ValueAnimators one after
 * another, each setting progress and calling postInvalidate. stopAnim cancels all three and sets a
 * flag so the end listeners do not chain on. Detaching from the window stops the animation.
 */
package com.valtavel.freefirevpn.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.valtavel.freefirevpn.util.DisplayUtil;

public class SpeedView extends View {

    //背景paint
    private Paint mBackgroundPaint;
    //蓝色进度 paint
    private Paint mProgressPaint;
    //圆弧范围
    private RectF mRectF = new RectF();
    private int progressStrokeWidth;

    private int backgroundStrokeWidth;
    private int progress = 0;

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        // The progress stroke is half the background stroke, rounded down by integer division, so
        // the blue arc sits inside the grey track.
        backgroundStrokeWidth = DisplayUtil.Companion.dp2px(context, 20);

        progressStrokeWidth = backgroundStrokeWidth / 2;

        mBackgroundPaint = new Paint();
        //#E7E8EB
        mBackgroundPaint.setColor(Color.parseColor("#E7E8EB"));
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(backgroundStrokeWidth);
        mBackgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackgroundPaint.setAntiAlias(true);
        mProgressPaint = new Paint();
        //#556DF4
        mProgressPaint.setColor(Color.parseColor("#556DF4"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(progressStrokeWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setAntiAlias(true);


        // Chained stages: 0 to 110 over 2s, then 110 to 90 over 2s, then 90 to 170 over 12s. The
        // peak of 170 stays below 180, so the arc never closes. The first stage is kept in
        // startAnimator. The later stages are started from the end listeners unless stopAnim ran.
        ValueAnimator speedValueAnimator = ValueAnimator.ofInt(0, 110);
        startAnimator = speedValueAnimator;
        fallAnimator = ValueAnimator.ofInt(110, 90);
        riseAnimator = ValueAnimator.ofInt(90, 170);
        speedValueAnimator.setInterpolator(new LinearInterpolator());
        speedValueAnimator.setDuration(2000);
        speedValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // ofInt yields Integer values, which unbox to the sweep in degrees read by onDraw;
                // postInvalidate can be called from any thread.
                progress = (int) animator.getAnimatedValue();
                postInvalidate();
            }
        });
        speedValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator.cancel also delivers onAnimationEnd, so this check is what keeps
                // stopAnim from starting the next stage.
                if (!isStopped) fallAnimator.start();
            }
        });

        fallAnimator.setInterpolator(new LinearInterpolator());
        fallAnimator.setDuration(2000);
        fallAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animator) {
                progress = (int) animator.getAnimatedValue();
                postInvalidate();
            }
        });
        fallAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isStopped) riseAnimator.start();
            }
        });
        riseAnimator.setInterpolator(new LinearInterpolator());
        // The last stage has no end listener, so the gauge holds at 170 until stopAnim or the next
        // startAnim.
        riseAnimator.setDuration(12000);
        riseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                progress = (int) animator.getAnimatedValue();
                postInvalidate();
            }
        });
    }

    private ValueAnimator startAnimator;
    private ValueAnimator fallAnimator;
    private ValueAnimator riseAnimator;
    // Set by stopAnim so that cancelling a stage does not start the next one.
    private boolean isStopped = false;

    public void startAnim() {
        // Cancelling first makes a call mid-run restart from 0; isStopped is cleared only after
        // the cancels, since their end callbacks read it.
        stopAnim();
        isStopped = false;
        startAnimator.start();
    }

    public void stopAnim() {
        isStopped = true;
        startAnimator.cancel();
        fallAnimator.cancel();
        riseAnimator.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The inset equals half the grey stroke width, so the grey stroke's outer edge meets the
        // view's edges.
        mRectF.left = progressStrokeWidth;
        mRectF.top = progressStrokeWidth;
        mRectF.right = w - progressStrokeWidth;
        // The oval is twice the view height, so its centre lies on the bottom edge and only the
        // upper half shows; a 200px-tall view gives an oval bottom of 400 minus the inset.
        mRectF.bottom = h * 2 - progressStrokeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawProgress(canvas);
    }

    /**
     * Sweeping -180 from 0 degrees runs counterclockwise from the right end over the top to the
     * left end, the upper half of the oval.
     */
    private void drawBackground(Canvas canvas) {
        //画弧形
        canvas.drawArc(mRectF, 0, -180, false, mBackgroundPaint);
    }

    /**
     * Starts at 180 degrees, the left end, and sweeps clockwise by progress degrees: 90 reaches
     * the top, and 180 would reach the right end.
     */
    private void drawProgress(Canvas canvas) {
        //画当前进度
        canvas.drawArc(mRectF, 180, progress, false, mProgressPaint);
    }
}
