/*
 * Computes a point on a quadratic Bezier curve through one fixed control point, so Point values
 * can be animated along a curve.
 */
package com.prinorex.myclock.view.and.bubble;

import android.animation.TypeEvaluator;
import android.graphics.Point;

/*
* 动画计算值Point展开值的方式
* */
public class PointEvaluator implements
        TypeEvaluator<Object> {

    private Point controlPoint;//贝塞尔曲线的控制点

    /**
     * 传入自定义的贝塞尔曲线的控制点
     */
    public PointEvaluator(Point controlPoint) {
        this.controlPoint = controlPoint;
    }

    /**
     * 计算当前点
     */
    public Point interpolate(float t, Point startValue,
                             Point endValue) {
        final float mT = 1 - t;
        // At t = 0.5 the weights are 0.25 for the start, 0.5 for the control point and 0.25 for
        // the end. The sums are truncated to int.
        float pointX = mT * mT * startValue.x + 2 * t * mT * controlPoint.x + t * t * endValue.x;
        float pointY = mT * mT * startValue.y + 2 * t * mT * controlPoint.y + t * t * endValue.y;
        return new Point((int) pointX, (int) pointY);
    }

    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {
        return interpolate(t, (Point) startValue, (Point) endValue);
    }
}
