/*
 * Shows a dialog that edits one Exercise passed in through newInstance: the name comes from an
 * autocomplete fed by the database, while sets, weight and rest come from spinners built on fixed
 * string lists. Each spinner writes its pick into the exercise as soon as it is selected, and the
 * name is copied from the text box only when OK is pressed. OK then hands the edited exercise and
 * its original list position to the host activity, which must implement
 * ExitEditExerciseDialogListener.
 */
package com.talsaria.kettlebell.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.talsaria.kettlebell.R;
import com.talsaria.kettlebell.data_objects.Exercise;
import com.talsaria.kettlebell.dbhelpers.DataBaseHelper;

import java.util.Arrays;
import java.util.List;

public class ExerciseEditFragment extends DialogFragment {
	/**
	 * Each label equals its index, so setSelection(exercise.getSets()) picks the matching entry
	 * for any set count from 0 to 10.
	 */
	List<String> setList = Arrays.asList("0","1","2","3","4","5","6","7","8","9","10");
	/**
	 * Rest choices in 15-second steps from 0:15 to 5:00; a stored rest string must match one of
	 * them exactly to be preselected.
	 */
	String[] timeStringArray = new String[]{"0:15","0:30","0:45","1:00","1:15","1:30","1:45","2:00","2:15","2:30","2:45","3:00","3:15","3:30","3:45","4:00","4:15","4:30","4:45","5:00"};
	int lenWeightVals = 500;
	String[] weightStringArray = new String[lenWeightVals];
	/**
	 * Running weight, used only while the constructor fills the labels.
	 */
	float n = 0;
	private AutoCompleteTextView exerciseNameTextView;
	private Exercise exercise;
	private int positionInList;
	/**
	 * Bundle keys for the exercise and its position; newInstance writes them and onCreateDialog
	 * reads them.
	 */
	public static final String EXTRA_EXERCISE = "com.gymer.createroutine.exercise";
	private static final String EXTRA_POSITION = "com.gymer.createroutine.position";

	public interface ExitEditExerciseDialogListener {
		void onExitEditExerciseDialogPositiveClick(Exercise exercise, int position);
	}
	
	/**
	 * Fills 500 labels: 0.0 to 20.0 in steps of 1 (indices 0 to 20), then steps of 2.5, so index
	 * 21 is "22.5" and index 499 is "1217.5". Both step sizes are exact in float, so the labels
	 * stay round.
	 */
	public ExerciseEditFragment() {
		
		for(int i=0; i<lenWeightVals; i++) {
			weightStringArray[i]=String.valueOf(n);
			if(n<20) {
				n+=1; //in 1 increments
			} else n+=2.5; //in 2.5 increments
		}
	}
	
	ExitEditExerciseDialogListener mListener;
	
	// Override the Fragment.onAttach() method to instantiate the ExitEditExerciseDialogListener
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the ExitEditExerciseDialogListener so we can send events to the host
            mListener = (ExitEditExerciseDialogListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement EditWorkoutDialogListener");
        }
    }

	/**
	 * Build the dialog through this factory so that getArguments() is non-null in onCreateDialog;
	 * the exercise travels as a Serializable.
	 */
	public static ExerciseEditFragment newInstance(Exercise exercise, int listPosition) {
		Bundle args = new Bundle();
		args.putSerializable(EXTRA_EXERCISE, exercise);
		args.putInt(EXTRA_POSITION, listPosition);
		
		ExerciseEditFragment fragment = new ExerciseEditFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		exercise = (Exercise)getArguments().getSerializable(EXTRA_EXERCISE);
		positionInList = getArguments().getInt(EXTRA_POSITION);
		
		View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_exercise_edit, null);
		
		// get the exercises from the db
		exerciseNameTextView = (AutoCompleteTextView)v.findViewById(R.id.autoCompleteTextView_createRoutine);
		// The helper is closed right after the exercise names are read, so the adapter holds only
		// that in-memory list.
		DataBaseHelper wlDbHelper = new DataBaseHelper(getActivity());
		
		// Autocomplete Text View Stuff
		
		List<String> allExercises = wlDbHelper.getAllExercises();
		wlDbHelper.close(); //close the database
		ArrayAdapter<String> exNameAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_dropdown_item_1line, allExercises);
		exerciseNameTextView.setAdapter(exNameAdapter);
		// Suggestions start after one typed character.
		exerciseNameTextView.setThreshold(1);
		
		exerciseNameTextView.setText(exercise.getName());
		exerciseNameTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		// Setting the text can trigger filtering, so the suggestion list is closed to leave the
		// prefilled name unobstructed.
		exerciseNameTextView.dismissDropDown();
		// A new exercise with no name gets focus and a forced keyboard so typing can start at
		// once.
		if (exercise.getName() == null || exercise.getName().equals("")) {
			exerciseNameTextView.requestFocus();

			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
		}
		
		Spinner setsSpinner = (Spinner) v.findViewById(R.id.spinnerSetsCreateRoutine);
		ArrayAdapter<String> setsAdapter = new ArrayAdapter<String>(getActivity(), 
		        android.R.layout.simple_spinner_item, setList);
		setsAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		setsSpinner.setAdapter(setsAdapter);
		setsSpinner.setSelection(exercise.getSets()); 
		
		Spinner weightSpinner = (Spinner) v.findViewById(R.id.spinnerWeightCreateRoutine);
		List<String> weightList = Arrays.asList(weightStringArray);
		ArrayAdapter<String> weightAdapter = new ArrayAdapter<String>(getActivity(), 
		        android.R.layout.simple_spinner_item, weightList);
		weightAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		weightSpinner.setAdapter(weightAdapter);
		// indexOf needs the exact label text, for example "22.5" and not "22.50"; a weight that is
		// not in the list gives -1.
		int weigthIndex = Arrays.asList(weightStringArray).indexOf(exercise.getWeight());
		weightSpinner.setSelection(weigthIndex); 
		
		Spinner restSpinner = (Spinner) v.findViewById(R.id.spinnerRestCreateRoutine);
		List<String> timeList = Arrays.asList(timeStringArray);
		ArrayAdapter<String> timeAdapter = new ArrayAdapter<String>(getActivity(), 
		        android.R.layout.simple_spinner_item, timeList);
		timeAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		restSpinner.setAdapter(timeAdapter);
		int restIndex = Arrays.asList(timeStringArray).indexOf(exercise.getRest());
		restSpinner.setSelection(restIndex); 
		restSpinner.setTag("RestSpinner");
		
		// Spinner click listener
		setsSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Parses the label back to an int; the listeners also fire once for the preset
				// selection when the spinner is first laid out.
				Integer setsInt = Integer.parseInt((String)parent.getItemAtPosition(pos));
				exercise.setSets(setsInt);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			  });
		
		// Spinner click listener
		weightSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				exercise.setWeight((String)parent.getItemAtPosition(pos));;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			  });

		// Spinner click listener
				restSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
						exercise.setRest((String)parent.getItemAtPosition(pos));;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
					  });
		
		// The second setPositiveButton replaces the first, so OK runs the listener below.
		return new AlertDialog.Builder(getActivity())
		.setView(v)
		.setTitle("Edit Selected Exercise")
		.setPositiveButton(android.R.string.ok,null)
		.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// The name is read only here, because the text box has no change listener.
				exercise.setName(exerciseNameTextView.getText().toString());
				// Sends the same Exercise object the spinners have already updated, with its
				// position taken from the arguments.
				mListener.onExitEditExerciseDialogPositiveClick(exercise, positionInList);
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
			}
		}).create();}}
