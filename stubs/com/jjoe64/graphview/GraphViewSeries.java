package com.jjoe64.graphview;

/**
 * Stand-in for a GraphView series: the points of one line, in the order given.
 */
public class GraphViewSeries {

    final GraphView.GraphViewData[] values;

    public GraphViewSeries(GraphView.GraphViewData[] values) {
        this.values = values;
    }
}
