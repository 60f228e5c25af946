/*
 * Binds a list of Exercise objects to rows of four text views, reading each exercise again
 * whenever a row is built or reused. The adapter keeps the caller's list itself, so its count and
 * items match that list at the moment of each call.
 */
package com.talsaria.kettlebell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talsaria.kettlebell.R;
import com.talsaria.kettlebell.data_objects.Exercise;

import java.util.ArrayList;

/**
 * The routine editor's list: one row per exercise with its name, sets, weight and rest. The list
 * is kept by reference, so the editor's changes show after notifyDataSetChanged.
 */
public class ExerciseAdapter_dumb extends BaseAdapter {

    ArrayList<Exercise> exercises;
    /**
     * Static and reassigned by every constructor, so all instances share the inflater from the
     * latest context.
     */
    private static LayoutInflater inflater=null;

    public ExerciseAdapter_dumb(Context context, ArrayList<Exercise> exercises) {
        this.exercises = exercises;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return exercises.size();
    }

    public Object getItem(int position) {
        return exercises.get(position);
    }

    public long getItemId(int position) {
        // The row id is the position, so ids shift when exercises are added or removed.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        final View vi;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.adapter_exercise_dumb, null);
        } else {
            // A recycled row gets all four texts set again below, so nothing from its earlier
            // exercise stays visible.
            vi = convertView;
        }
        Exercise exercise = exercises.get(position);

        ((TextView) vi.findViewById(R.id.textView_exerciseName)).setText(exercise.getName());
        ((TextView) vi.findViewById(R.id.textView_exerciseSets)).setText(exercise.getSets() + " Sets");
        ((TextView) vi.findViewById(R.id.textView_exerciseWeight)).setText(exercise.getWeight());
        ((TextView) vi.findViewById(R.id.textView_exerciseRest)).setText(exercise.getRest());

        return vi;
    }
}
