/*
 * Shows a summary of a finished routine as a list inside an alert dialog, with an OK button and a
 * share button. newInstance stores the Routine in the fragment arguments, and onCreateDialog reads
 * it back to fill the list through WorkoutSummaryAdapter. onAttach requires the host activity to
 * implement WorkoutSummaryDialogListener. OK marks the app's data as changed for backup and then
 * calls the host, while share sends a plain-text message through a chooser.
 */
package com.talsaria.kettlebell.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.backup.BackupManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.talsaria.kettlebell.R;
import com.talsaria.kettlebell.adapters.WorkoutSummaryAdapter;
import com.talsaria.kettlebell.data_objects.Routine;
import com.talsaria.kettlebell.util.StaticUtilityMethods;

public class WorkoutSummaryDialog extends DialogFragment {
	
	/**
	 * Only the positive callback is invoked from this class; the negative button shares the
	 * workout instead.
	 */
	public static interface WorkoutSummaryDialogListener{
		public void onWorkoutSummaryDialogPositiveClick(DialogFragment dialog);
		public void onWorkoutSummaryDialogNegativeClick(DialogFragment dialog);
	}
	
	/**
	 * Key for the serialized Routine in the arguments bundle, written by newInstance and read in
	 * onCreateDialog.
	 */
	private static final String EXTRA_ROUTINE = "com.gymer.workoutsummary.routine";
	private Routine mRoutine;
		
	/**
	 * Set in onAttach; the OK handler calls it without a null check.
	 */
	WorkoutSummaryDialogListener mListener;
	
/**
 * Casting here makes a host that lacks the interface fail as soon as the fragment attaches, rather
 * than later when OK is pressed.
 */
@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Verify that the host activity implements the callback interface
		try {
			// Instantiate the WorkoutSummaryDialogListener so we can send events to the host
			mListener = (WorkoutSummaryDialogListener) activity;
		} catch (ClassCastException e) {
			// The activity doesn't implement the interface, throw exception
			throw new ClassCastException(activity.toString() + " must implement WorkoutSummaryDialogListener");
		}
	}

	/**
	 * Passing the routine through arguments lets the framework restore it when it recreates the
	 * fragment; putSerializable requires Routine to be Serializable.
	 */
	public static WorkoutSummaryDialog newInstance(Routine routine){
		Bundle args = new Bundle();
		args.putSerializable(EXTRA_ROUTINE, routine);
		
		WorkoutSummaryDialog fragment = new WorkoutSummaryDialog();
		fragment.setArguments(args);
		return fragment;		
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Depends on newInstance having set the arguments; a dialog built with the bare
		// constructor has none here.
		mRoutine = (Routine) getArguments().getSerializable(EXTRA_ROUTINE);
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// No parent is given because setView below attaches the inflated view to the dialog.
		View v = inflater.inflate(R.layout.dialog_workout_summary, null);

		ListView workoutSumListView = (ListView) v.findViewById(R.id.ListView_WorkoutSummary);
		workoutSumListView.setAdapter(new WorkoutSummaryAdapter(getActivity(), mRoutine));
		
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(v)
		.setTitle(R.string.WorkoutSummaryDialogTitle)
		.setPositiveButton(R.string.Ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						
						// Tells the Android backup service that the app's data changed, so a
						// backup is scheduled before the host is notified.
						BackupManager bm = new BackupManager(getActivity());
						bm.dataChanged();
						
						// Send the positive button event back to the host
						// activity
						mListener.onWorkoutSummaryDialogPositiveClick(WorkoutSummaryDialog.this);
					}
				})
		.setNegativeButton(R.string.ShareButtonTitle, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
	                	//LogAnswers
    					StaticUtilityMethods.logAnswersContentView("Share button click", "Interaction","WorkoutSummaryDialog");
    					
						getResources().getString(R.string.app_name);
						
						// The shared text is built from the routine read in onCreateDialog, so it
						// names the workout just shown.
						String shareString = "I just completed my " + mRoutine.getName() + " workout with Kettlebell Workout http://share.example/app #fitfam" ;
						
						Intent shareIntent = new Intent();
						shareIntent.setAction(Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);
						// Wrapping in a chooser asks the user which app should receive the text
						// each time.
						startActivity(Intent.createChooser(shareIntent, "Share your workout!"));
						
					}
				});
		
		return builder.create();

	}

}
