package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Stand-in for GraphView's line chart: each series is a line through its points, with a dot on
 * each point when data points are drawn.
 */
public class LineGraphView extends GraphView {

    private boolean drawDataPoints;
    private float dataPointsRadius = 10f;

    public LineGraphView(Context context, String title) {
        super(context, title);
    }

    public void setDrawDataPoints(boolean drawDataPoints) {
        this.drawDataPoints = drawDataPoints;
    }

    public void setDataPointsRadius(float dataPointsRadius) {
        this.dataPointsRadius = dataPointsRadius;
    }

    @Override
    void drawSeries(Canvas canvas, float[] xs, float[] ys) {
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(3);
        for (int i = 0; i < xs.length; i++) {
            if (i > 0) {
                canvas.drawLine(xs[i - 1], ys[i - 1], xs[i], ys[i], paint);
            }
            if (drawDataPoints) {
                canvas.drawCircle(xs[i], ys[i], dataPointsRadius, paint);
            }
        }
    }
}
