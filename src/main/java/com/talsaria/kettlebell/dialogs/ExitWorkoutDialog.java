package com.talsaria.kettlebell.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.talsaria.kettlebell.R;

/**
 * Confirms leaving a workout in progress. The host activity acts on the answer.
 */
public class ExitWorkoutDialog extends DialogFragment {

	// Use this interface for the activity that calls this fragment
	public interface ExitWorkoutDialogListener {
        /**
         * The host activity must implement this, or onAttach throws ClassCastException.
         */
        public void onExitWorkoutDialogPositiveClick(DialogFragment dialog);
        public void onExitWorkoutDialogNegativeClick(DialogFragment dialog);
    }
	
	// Use this instance of the interface to deliver action events
    ExitWorkoutDialogListener mListener;

	// Override the Fragment.onAttach() method to instantiate the ExitWorkoutDialogListener
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the ExitWorkoutDialogListener so we can send events to the host
            mListener = (ExitWorkoutDialogListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement ExitWorkoutDialogListener");
        }
    }
    
	/**
	 * All texts come from string resources, so they can be translated.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedbundleInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
		builder
		.setMessage(R.string.exit_workout_message)
		.setTitle(R.string.exit_workout_title)
		.setPositiveButton(R.string.yes_exit_workout_message, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				mListener.onExitWorkoutDialogPositiveClick(ExitWorkoutDialog.this);
			}
		})
		.setNegativeButton(R.string.cancel_exit_workout_message, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				mListener.onExitWorkoutDialogNegativeClick(ExitWorkoutDialog.this);
			}
		});
		return builder.create();
		
	}

}
