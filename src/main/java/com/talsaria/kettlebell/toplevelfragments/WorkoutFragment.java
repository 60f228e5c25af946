/*
 * Shows the sets of one exercise in a list, together with the same exercise from the last session,
 * and offers a YouTube search for the exercise name. newInstance stores both Exercise objects as
 * arguments, onCreate reads them into fields, and onCreateView hands both to a
 * WorkoutListViewAdapter. Through UpdateableFragment a caller can push a newer current exercise;
 * update rebuilds the adapter from it while keeping the last-session exercise. The help button
 * opens a confirmation dialog that launches the search, falling back to a chooser when the direct
 * launch throws.
 */
package com.talsaria.kettlebell.toplevelfragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.talsaria.kettlebell.R;
import com.talsaria.kettlebell.adapters.WorkoutListViewAdapter;
import com.talsaria.kettlebell.data_objects.Exercise;

/**
 * Implementing UpdateableFragment lets a caller refresh this page with a changed Exercise without
 * recreating the fragment.
 */
public class WorkoutFragment extends Fragment implements UpdateableFragment{
	
	private static final String ARG_EXERCISE = "exercise";
	private static final String ARG_EXERCISE_LAST_TIME = "exerciseLastTime";
	
	/**
	 * The exercise being recorded now; replaced on each update call.
	 */
	private Exercise mExercise;
	/**
	 * The same exercise from the previous session; set only from the arguments and reused by every
	 * adapter rebuild.
	 */
	private Exercise mExerciseLastTime;
	/**
	 * Both the list view and the adapter are kept as fields so update can attach a fresh adapter
	 * later.
	 */
	private ListView mWorkoutListView;
	private WorkoutListViewAdapter mAdapter;
	
	public WorkoutFragment(){
		//empty constructor
	}
	
	/**
	 * onCreateView calls methods on both objects, so neither argument may be null.
	 */
	public static WorkoutFragment newInstance(Exercise exercise, Exercise exerciseLastTime){
		WorkoutFragment fragment = new WorkoutFragment();
		Bundle args = new Bundle();
		
		args.putSerializable(ARG_EXERCISE, exercise);
		args.putSerializable(ARG_EXERCISE_LAST_TIME, exerciseLastTime);
		
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//the fragment instance is not retained across configuration changes
		setRetainInstance(false);
		
		// If no arguments were set, both exercise fields stay null and onCreateView fails when it
		// logs them.
		if(getArguments() != null){
			mExercise = (Exercise) getArguments().getSerializable(ARG_EXERCISE);
			mExerciseLastTime = (Exercise) getArguments().getSerializable(ARG_EXERCISE_LAST_TIME);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_workout, parent, false);
		
		Log.i("Workout Fragment", "Creating View " + mExercise.getName());
		Log.i("Workout Fragment", "Number of Sets = " + mExercise.getSetList().size());
		Log.i("Workout Fragment", "Number of Sets = " + mExerciseLastTime.getSetList().size());
		
		//find the listview in the fragment layout and set the adapter to it
		mWorkoutListView = (ListView) v.findViewById(R.id.listViewWorkoutFragment);
		// The adapter receives both the current and the last-session exercise, so each row can
		// draw on both.
		mAdapter = new WorkoutListViewAdapter(getActivity(), mExercise, mExerciseLastTime);
		mWorkoutListView.setAdapter(mAdapter);
		
		Log.i("Workout Fragment", "List View Count = " + mWorkoutListView.getCount());
		
		ImageButton searchYoutubeButton = (ImageButton) v.findViewById(R.id.buttonHelp);
		searchYoutubeButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				openYoutubeDialog();
			}
		});
		
		return v;
	}
	
	/**
	 * Asks for confirmation before leaving the app; the dialog title and the search query both use
	 * the current exercise name.
	 */
	private void openYoutubeDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("Youtube is a great source for exercise instructions.  Please accept any advice given at your own risk.")
			   .setTitle("Search Youtube for " + mExercise.getName() + "?")
		       .setPositiveButton("Search Youtube", new DialogInterface.OnClickListener() {
		           @Override
		           public void onClick(DialogInterface dialog, int id) {
		        	   // User clicked OK button
		        	   
		        	   try{
		        		   // Setting the package limits the search intent to the YouTube app; the
		        		   // "query" extra carries the exercise name as the search term.
		        		   Intent intent = new Intent(Intent.ACTION_SEARCH);
		        		   intent.setPackage("com.google.android.youtube");
		        		   intent.putExtra("query", mExercise.getName()); 
		        		   // Starts the search in a new task, separate from this app's back stack.
		        		   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        		   startActivity(intent);			   
		        	   } catch(Exception e){
		        		   //if the youtube intent fails we want to provide a graceful error that provides options
		        		   //most likely exception is ActivityNotFound
		        		   e.printStackTrace();
		        		   
	        			   // Same search without a package restriction, shown in a chooser so any
	        			   // app that handles ACTION_SEARCH can take it.
	        			   Intent intent = new Intent(Intent.ACTION_SEARCH);
		        		   intent.putExtra("query", mExercise.getName()); 
		        		   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        		   startActivity(Intent.createChooser(intent, "Youtube Application Not Found.  Select Another Application to Search."));	
		        	   }  
		           }
		       })
		       .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
		           @Override
		           public void onClick(DialogInterface dialog, int id) {
		               // User cancelled the dialog
		        	   dialog.dismiss();
		           }
		       });
		
		builder.create();
		builder.show();
	}
		
	/*
	 * This update method receives a new version of the exercise object and then
	 * updates the listviewadapter associated with this fragment.
	 */
	@Override
	public void update(Exercise ex) {		
		//log checks
		Log.i("Workout Fragment", "Update Method Called, exercise set size = " + ex.getSetList().size());
	
		// Only the current exercise is replaced; mExerciseLastTime stays as it came from the
		// arguments.
		mExercise = ex; //overwrite the mExercise object with the new ex object
		mAdapter = new WorkoutListViewAdapter(getActivity(), mExercise, mExerciseLastTime);
		mAdapter.notifyDataSetChanged();
		// Setting the new adapter is what redraws the list; mWorkoutListView is assigned in
		// onCreateView, so update must not be called before the view exists.
		mWorkoutListView.setAdapter(mAdapter);
	}

}
