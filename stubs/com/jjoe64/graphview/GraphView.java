package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the GraphView chart library, which no registry serves: a plain view with a title
 * that keeps its series and shows the whole range of their points, with the axis labels at the
 * ends of each axis from formatLabel. Subclasses draw the series.
 */
public abstract class GraphView extends View {

    public static class GraphViewData {
        final double valueX, valueY;

        public GraphViewData(double valueX, double valueY) {
            this.valueX = valueX;
            this.valueY = valueY;
        }
    }

    private final String title;
    final List<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final float LABEL_ROOM = 60;

    public GraphView(Context context, String title) {
        super(context);
        this.title = title;
        paint.setTextSize(24);
    }

    public void addSeries(GraphViewSeries s) {
        series.add(s);
        invalidate();
    }

    /**
     * The whole range always shows, so there is nothing to scroll.
     */
    public void setScrollable(boolean scrollable) {
    }

    /**
     * The whole range always shows, so there is nothing to scale.
     */
    public void setScalable(boolean scalable) {
    }

    protected String formatLabel(double value, boolean isValueX) {
        return String.format(Locale.US, "%.1f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (GraphViewSeries s : series) {
            for (GraphViewData d : s.values) {
                minX = Math.min(minX, d.valueX);
                maxX = Math.max(maxX, d.valueX);
                minY = Math.min(minY, d.valueY);
                maxY = Math.max(maxY, d.valueY);
            }
        }
        paint.setColor(Color.BLACK);
        canvas.drawText(title, LABEL_ROOM, paint.getTextSize(), paint);
        if (minX > maxX) {
            return;
        }
        float left = LABEL_ROOM, top = 2 * paint.getTextSize();
        float right = getWidth() - LABEL_ROOM, bottom = getHeight() - LABEL_ROOM;
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawText(formatLabel(minX, true), 0, bottom + LABEL_ROOM / 2, paint);
        String lastX = formatLabel(maxX, true);
        canvas.drawText(lastX, getWidth() - paint.measureText(lastX), bottom + LABEL_ROOM / 2, paint);
        canvas.drawText(formatLabel(maxY, false), 0, top, paint);
        canvas.drawText(formatLabel(minY, false), 0, bottom, paint);

        double spanX = maxX > minX ? maxX - minX : 1, spanY = maxY > minY ? maxY - minY : 1;
        for (GraphViewSeries s : series) {
            float[] xs = new float[s.values.length], ys = new float[s.values.length];
            for (int i = 0; i < s.values.length; i++) {
                xs[i] = (float) (left + (s.values[i].valueX - minX) / spanX * (right - left));
                ys[i] = (float) (bottom - (s.values[i].valueY - minY) / spanY * (bottom - top));
            }
            drawSeries(canvas, xs, ys);
        }
    }

    /**
     * Draws one series at the given view coordinates, in the order of its points.
     */
    abstract void drawSeries(Canvas canvas, float[] xs, float[] ys);
}
