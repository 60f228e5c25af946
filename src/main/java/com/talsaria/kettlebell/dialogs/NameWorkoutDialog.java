/*
 * Collects a routine name in a dialog and suggests names from the R.array.Routines string
 * resource. The Next button reads the typed name, notifies the host activity's
 * NameWorkoutDialogListener, then starts CreateRoutineActivity_customListview_dumb with the name
 * as the "ROUTINE_NAME" extra; the Back button only notifies the host. The host must implement the
 * listener, or onAttach throws ClassCastException.
 */
package com.talsaria.kettlebell.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.talsaria.kettlebell.CreateRoutineActivity_customListview_dumb;
import com.talsaria.kettlebell.R;

public class NameWorkoutDialog extends DialogFragment {
	AutoCompleteTextView workoutNameTextView;
	/**
	 * Set only when Next is pressed; empty text gives "" rather than null.
	 */
	String workoutName;
	
	/**
	 * The neutral callback is declared, but this dialog adds no neutral button, so it is never
	 * called from here.
	 */
	public interface NameWorkoutDialogListener {
        public void onNameDialogPositiveClick(DialogFragment dialog);
        public void onNameDialogNeutralClick(DialogFragment dialog);
        public void onNameDialogNegativeClick(DialogFragment dialog);
    }
	
	// Use this instance of the interface to deliver action events
    NameWorkoutDialogListener mListener;
	
	// Override the Fragment.onAttach() method to instantiate the NameWorkoutDialogListener
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the NameWorkoutDialogListener so we can send events to the host
            mListener = (NameWorkoutDialogListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement NameWorkoutDialogListener");
        }
    }
    
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        
        // Inflated with no parent because the AlertDialog supplies the container through setView.
        View v = (getActivity().getLayoutInflater()).inflate(R.layout.dialog_name_routine, null);
      
        
        // Suggestions come from a fixed string-array resource, not from the database.
        String[] routinesArray = getResources().getStringArray(R.array.Routines);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_dropdown_item_1line, routinesArray);
		workoutNameTextView = (AutoCompleteTextView)v.findViewById(R.id.autoCompleteTextView_workoutName);
		// Any exception during adapter setup is printed, and the dialog is still built.
		try {
			workoutNameTextView.setAdapter(adapter);
			workoutNameTextView.setThreshold(1);
			workoutNameTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
        
        builder.setView(v)
        // Add action buttons
        .setMessage(R.string.enter_workout_name)
               .setPositiveButton(R.string.next, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                	// The name is read first, so the started activity gets the text as typed.
                	workoutName = workoutNameTextView.getText().toString();
                   	mListener.onNameDialogPositiveClick(NameWorkoutDialog.this);
                   	// The host is notified before the new activity starts, and the activity is
                   	// launched from this fragment rather than by the host.
                   	Intent intent = new Intent(getActivity(),CreateRoutineActivity_customListview_dumb.class);
    				intent.putExtra("ROUTINE_NAME",workoutName);
    				startActivity(intent);	
                   }
               })
               .setNegativeButton(R.string.back, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                   	mListener.onNameDialogNegativeClick(NameWorkoutDialog.this);
                   }
               });      
        
        AlertDialog dialog = builder.create();
        // Asks for the soft keyboard to appear as soon as the dialog shows; getWindow() is
        // available once create() has run.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        
        return dialog;
	}
}
