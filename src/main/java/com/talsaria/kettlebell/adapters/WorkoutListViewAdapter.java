/*
 * Shows one row per set of an exercise, each with the set number, the values recorded last time
 * for that set, and two spinners for weight and reps. The weight and rep choice lists are built
 * once per adapter, in the constructor. Every getView gives both spinners fresh adapters over
 * those lists. Spinner choices are written straight back into the Set objects of mExercise, so the
 * caller reads the user's values from that same exercise. The previous exercise may be null or
 * have fewer sets, and any such gap is caught and treated as no history.
 */
package com.talsaria.kettlebell.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.talsaria.kettlebell.R;
import com.talsaria.kettlebell.data_objects.Exercise;
import com.talsaria.kettlebell.data_objects.Set;

import java.util.Arrays;
import java.util.List;

public class WorkoutListViewAdapter extends BaseAdapter {

    private Exercise mExercise;
    private Exercise mExerciseLastTime;
    private static LayoutInflater inflater=null;
    private Context context;
    /**
     * These fields hold only the views of the row bound most recently. The spinner listeners rely
     * on the position they captured, not on these fields.
     */
    private Spinner spinnerWeight, spinnerReps;
    private TextView textViewSet;
    private TextView textViewLastTimeWeight, textViewLastTimeReps;
    private String TAG = getClass().getSimpleName();
    private List<String> setList = Arrays.asList("0", "1", "2", "3", "4", "5", "6",
            "7", "8", "9", "10");

    private String[] timeStringArray = {
             "0:15",
            "0:30",
            "0:45",
            "1:00",
            "1:15",
            "1:30",
            "1:45",
            "2:00",
            "2:15",
            "2:30",
            "2:45",
            "3:00",
            "3:15",
            "3:30",
            "3:45",
            "4:00",
            "4:15",
            "4:30",
            "4:45",
            "5:00"
    };

    private int lenWeightVals = 500;
    /**
     * Holds the weight labels in String.valueOf(float) form, such as "0.0" or "22.5". A set's
     * weight text must match this form exactly to be found by indexOf.
     */
    private String[] weightStringArray = new String[lenWeightVals];
    /**
     * Entry i is the text of i, for 0 to 99, so a spinner position equals a rep count.
     */
    private String[] repsArray = new String[100];

    public WorkoutListViewAdapter(Context context, Exercise exercise,
                                  Exercise exercise_lastTime) {
        // Initialize values
        initializeValues();

        this.context = context;
        this.mExercise = exercise;
        this.mExerciseLastTime = exercise_lastTime;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Called before the constructor assigns any fields. This works because the arrays and
     * lenWeightVals are set in their declarations, which run before the constructor body. Weights
     * climb by 1 below 20 and by 2.5 from 20 up: index 19 is "19.0", index 20 is "20.0", index 21
     * is "22.5", and index 499 is 20 + 2.5 × 479 = "1217.5".
     */
    public void initializeValues() {
        float init_int_weight = 0;

        for (int i = 0; i<lenWeightVals; i++) {
            weightStringArray[i] = String.valueOf(init_int_weight);
            if (init_int_weight<20) {
                init_int_weight = init_int_weight + 1;
            }
            else {
                init_int_weight = (float) (init_int_weight + 2.5);
            }
        }

        for (int i=0; i<100; i++) {
            repsArray[i] = String.valueOf(i);
        }
    }

    public int getCount() {
        // The row count follows the current exercise's sets only; the last-time exercise never
        // changes it.
        return mExercise.getSetList().size();
    }

    public Object getItem(int pos) {
        return mExercise.getSetList().get(pos);
    }

    public long getItemId(int pos) {
        return pos;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.listview_workout_fragment, null);
        }
        else {
            vi = convertView;
        }
        vi.setTag(position);

        // Set the TextView LastTime Weight & Reps. A recycled row still shows another set's, so
        // both are cleared first.
        ((TextView) vi.findViewById(R.id.textViewLastTime_weight)).setText("");
        ((TextView) vi.findViewById(R.id.textViewLastTime_reps)).setText("");
        if (mExerciseLastTime != null) {
            try {
                // Last time's values are shown only when that set recorded reps. A missing set or
                // any exception leaves these views blank.
                if (mExerciseLastTime.getSetList().get(position).getReps() != 0) {
                    textViewLastTimeWeight = (TextView) vi.findViewById(R.id.textViewLastTime_weight);
                    textViewLastTimeWeight.setText(mExerciseLastTime.getSetList().get(position).getWeight());

                    textViewLastTimeReps = (TextView) vi.findViewById(R.id.textViewLastTime_reps);
                    textViewLastTimeReps.setText(Integer.toString(mExerciseLastTime.getSetList().get(position).getReps()));
                }
            }
            catch (Exception ex) {
                // If exercise doesn't completely match, don't freak out, just move on.
            }
        }

        // Set the target outputs for set number, exercise weight, exercise reps
        textViewSet = (TextView) vi.findViewById(R.id.textViewSetNumber);
        // Set numbers are shown counting from 1.
        textViewSet.setText(Integer.toString(position + 1));

        // Initialize the weight spinner
        spinnerWeight = (Spinner) vi.findViewById(R.id.spinnerWorkoutWeight);

        // A new ArrayAdapter is built on every bind, wrapping the same shared weight array.
        List<String> list_weight = Arrays.asList(weightStringArray);

        ArrayAdapter<String> adapter_weights = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item, list_weight);
        adapter_weights.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinnerWeight.setAdapter(adapter_weights);

        // Now select the correct value in Spinner
        int weigthIndex = Arrays.asList(weightStringArray).indexOf(mExercise.getSetList().get(position).getWeight());

        // indexOf above gives -1 when the set's weight text is not in the list. When this set
        // still has 0 reps and last time's set had reps, the spinner opens on last time's weight;
        // both inner branches then pick the same index. For example, a current weight of "0.0"
        // with 0 reps, against last time's "16.0" with 8 reps, selects index 16. In every other
        // case the current weight is selected.
        if (mExerciseLastTime != null) {
            try {
                int weightIndex_lastTime = Arrays.asList(weightStringArray).indexOf(mExerciseLastTime.getSetList().get(position).getWeight());
                if (mExercise.getSetList().get(position).getReps() == 0 && mExerciseLastTime.getSetList().get(position).getReps() != 0) {
                    if (weightIndex_lastTime != weigthIndex) {
                        spinnerWeight.setSelection(weightIndex_lastTime);
                        Log.i(TAG, "Setting to last time weight: " + weightIndex_lastTime);
                    } else {
                        spinnerWeight.setSelection(weigthIndex);
                        Log.i(TAG, "Setting to current index " + weigthIndex);
                    }
                } else {
                    spinnerWeight.setSelection(weigthIndex);
                    Log.i(TAG, "weightIndex_lastTime == 0");
                }
            }
            catch (Exception ex) {
                // An exception here, for example when last time has no set at this position, falls
                // back to the current weight.
                Log.i(TAG, "Error caught trying to set weight.  Setting to retrieved value: " + weigthIndex);
                // if something happens, like position isn't handled, just
                // set to existing value
                spinnerWeight.setSelection(weigthIndex);
            }
        } else {
            spinnerWeight.setSelection(weigthIndex);
        }

        spinnerReps = (Spinner) vi.findViewById(R.id.spinnerWorkoutReps);

        ArrayAdapter<String> adapter_reps = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item, repsArray);
        adapter_reps.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinnerReps.setAdapter(adapter_reps);

        // Now select the correct value in Spinner
        spinnerReps.setSelection(mExercise.getSetList().get(position).getReps());

        // Writes the chosen label text into the weight of the set at the position captured at
        // bind. If the spinner reports a preselected last-time weight to this listener, that
        // weight is stored in the current set.
        spinnerWeight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // On selecting a spinner item
                String item = (String) parent.getItemAtPosition(pos);

                // Update the weight in our data object
                mExercise.getSetList().get(position).setWeight(item);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Stores the spinner position as the rep count, which relies on repsArray mapping each
        // position to its own number.
        spinnerReps.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Update the reps in our data object
                mExercise.getSetList().get(position).setReps(pos);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        return vi;
    }

}
