/*
 * Asks whether to save the routine being created and reports the choice to the host activity
 * through one of three callbacks. onAttach casts the activity to ExitCreateRoutineDialogListener
 * and fails with ClassCastException otherwise. onCreateDialog maps each button to one callback and
 * passes this fragment so the host can tell which dialog answered.
 */
package com.talsaria.kettlebell.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ExitCreateRoutineDialog extends DialogFragment {

	/**
	 * Positive means finish and save, negative means continue editing, and neutral means exit
	 * without saving.
	 */
	public interface ExitCreateRoutineDialogListener {
		public void onExitCreateRoutineDialogPositiveClick(DialogFragment dialog);
		public void onExitCreateRoutineDialogNegativeClick(DialogFragment dialog);
		public void onExitCreateRoutineDialogNeutralClick(DialogFragment dialog);
	}
	
	// Use this instance of the interface to deliver action events
    ExitCreateRoutineDialogListener mListener;
    
    /**
     * Runs before onCreateDialog, so mListener is set by the time any button can be pressed.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the ExitCreateRoutineDialogListener so we can send events to the host
            mListener = (ExitCreateRoutineDialogListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement EditWorkoutDialogListener");
        }
    }


	@Override
	public Dialog onCreateDialog(Bundle savedbundleInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder
		.setMessage("Do you want to save the current Routine?")
		.setTitle("Exit Routine?")
		.setPositiveButton("Finish and Save", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				mListener.onExitCreateRoutineDialogPositiveClick(ExitCreateRoutineDialog.this);
			}
		})
		.setNegativeButton("Continue Editing", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				mListener.onExitCreateRoutineDialogNegativeClick(ExitCreateRoutineDialog.this);
			}
		})
		.setNeutralButton("No, Exit Without Saving", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				mListener.onExitCreateRoutineDialogNeutralClick(ExitCreateRoutineDialog.this);
			}
		});

		// AlertDialog buttons dismiss the dialog after their click handler runs, so the callbacks
		// need not dismiss it.
		return builder.create();
	}

}
