/*
 * Shows one row per exercise in a routine: the exercise name, plus two text columns listing the
 * weight and the reps of every set. getView builds each column as a heading line followed by one
 * line per set. It then sizes each TextView to exactly that many lines. The routine is only read
 * here, never changed.
 */
package com.talsaria.kettlebell.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talsaria.kettlebell.R;
import com.talsaria.kettlebell.data_objects.Routine;
import com.talsaria.kettlebell.data_objects.Set;

import java.util.List;

public class WorkoutSummaryAdapter extends BaseAdapter {
    private static LayoutInflater inflater=null;
    private Context mContext;
    private Routine mRoutine;
    private TextView textViewExerciseName;
    private TextView textViewWeight;
    private TextView textViewReps;

    public WorkoutSummaryAdapter(Context context, Routine routine) {

        mContext = context;
        mRoutine = routine;

        // The inflater is static and shared by every instance, and each constructor replaces it.
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return mRoutine.getListofExercises().size();
    }

    public Object getItem(int position) {
        return mRoutine.getExercise(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        final View vi;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.adapter_workout_summary_list_view, null);
        } else {
            vi = convertView;
        }
        // These fields hold only the views of the row bound most recently.
        textViewExerciseName = (TextView) vi.findViewById(R.id.textView_WorkoutSummary_Name);
        textViewExerciseName.setText(mRoutine.getExercise(position).getName());
        textViewWeight = (TextView) vi.findViewById(R.id.textView_WorkoutSummary_Weight);
        textViewReps = (TextView) vi.findViewById(R.id.textView_WorkoutSummary_Reps);

        // Sets (20.0, 10) and (22.5, 8) give "Weight", "20.0", "22.5" and "Reps", "10", "8", three
        // lines each, joined by the platform line separator.
        StringBuilder sbWeight = new StringBuilder("Weight" + System.getProperty("line.separator"));
        StringBuilder sbReps = new StringBuilder("Reps" + System.getProperty("line.separator"));
        List<Set> setList = mRoutine.getExercise(position).getSetList();
        Log.i("Workout Summary", "Set list size = " + setList.size());
        Log.i("Workout Summary", "Exercise " + mRoutine.getExercise(position).getName());
        for (int i = 0; i<setList.size(); i++) {
            Log.i("Workout Summary", "i = " + i);
            sbWeight.append(setList.get(i).getWeight());
            sbReps.append(setList.get(i).getReps());
            // A separator goes only between sets, so neither column ends with an empty line.
            if (i < setList.size()-1) {
                sbWeight.append(System.getProperty("line.separator"));
                sbReps.append(System.getProperty("line.separator"));
            }
        }

        // With ellipsizing and horizontal scrolling off, the text breaks across lines instead of
        // being cut short on a single line.
        textViewWeight.setEllipsize(null);
        textViewWeight.setHorizontallyScrolling(false);
        textViewWeight.setMinLines(0);
        // The line count is the heading plus one line per set; an exercise with no sets shows only
        // the heading, on one line.
        textViewWeight.setMaxLines(setList.size()+1);
        textViewWeight.setLines(setList.size()+1);
        textViewWeight.setText(sbWeight);

        textViewReps.setEllipsize(null);
        textViewReps.setMinLines(0);
        textViewReps.setMaxLines(setList.size()+1);
        textViewReps.setLines(setList.size()+1);
        textViewReps.setHorizontallyScrolling(false);
        textViewReps.setText(sbReps);

        return vi;
    }
}
