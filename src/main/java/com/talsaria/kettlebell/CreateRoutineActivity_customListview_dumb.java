package com.talsaria.kettlebell;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.talsaria.kettlebell.adapters.ExerciseAdapter_dumb;
import com.talsaria.kettlebell.data_objects.Exercise;
import com.talsaria.kettlebell.data_objects.Routine;
import com.talsaria.kettlebell.dbhelpers.DataBaseHelper;
import com.talsaria.kettlebell.dialogs.ExerciseEditFragment;
import com.talsaria.kettlebell.dialogs.ExitCreateRoutineDialog;
import com.talsaria.kettlebell.util.StaticUtilityMethods;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class CreateRoutineActivity_customListview_dumb extends FragmentActivity implements
	ExitCreateRoutineDialog.ExitCreateRoutineDialogListener, ExerciseEditFragment.ExitEditExerciseDialogListener{

	// Properties
	private Routine mRoutine;
	private String routineName;
	protected static final String DIALOG_EXERCISE = "Excercise";
	ArrayList<Exercise> listOfExercises;
	private Context mContext = this;
	private String TAG = this.getClass().getSimpleName();
	ExerciseAdapter_dumb exAdapter;
	ListView routineListView;
	private static String APP_NAME;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StaticUtilityMethods.logAnswersContentView(TAG, "Content", "");
		// APP_NAME is static and refreshed on each onCreate. The rate-app link is built from it.
		APP_NAME = this.getApplicationContext().getPackageName();
		
		setContentView(R.layout.activity_create_routine_activity_custom_listview);

		// Create ad view with the ad unit id from resources
		AdView adView = new AdView(this);
		adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));
		adView.setAdSize(AdSize.SMART_BANNER);

		// Find linear layout and add adview to it
		LinearLayout layoutForAdd = (LinearLayout) findViewById(R.id.LinearLayout_create_routine_activity);
		layoutForAdd.addView(adView);

		// Create an ad request. Check logcat output for the hashed device ID to
		// get test ads on a physical device.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("D816EFDA51E00F338FE9732F1A371430")
				.addTestDevice("3A6488C3524F5BC0CE70CD4F5AAE5D29").build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);

		// Load previous saved state if available
		if (savedInstanceState != null){
			Log.i(TAG, "Loading Saved State");
			routineName = savedInstanceState.getString("ROUTINE_NAME");
			// On recreation the routine is rebuilt from the bundle, not the database, so unsaved
			// edits survive.
			mRoutine = new Routine(routineName);
			ArrayList<String> exercises = savedInstanceState.getStringArrayList("EXERCISES");
			ArrayList<Integer> sets = savedInstanceState.getIntegerArrayList("SETS");
			ArrayList<Integer> reps = savedInstanceState.getIntegerArrayList("REPS");
			ArrayList<String> weightIndex = savedInstanceState.getStringArrayList("WEIGHT_INDEX");
			ArrayList<String> restIndex = savedInstanceState.getStringArrayList("REST_INDEX");

			// The five lists are parallel, and index i of each belongs to the same exercise, as
			// written by onSaveInstanceState. The loop runs to exercises.size(), so the other
			// lists must be at least that long.
			if (exercises != null && sets != null && reps != null && weightIndex != null && restIndex != null){
				for (int i = 0; i< exercises.size(); i++){
					mRoutine.addExercise(new Exercise(exercises.get(i), sets.get(i), reps.get(i), 
							weightIndex.get(i), restIndex.get(i)));
					Log.i(TAG,"Exercise Loaded - "+exercises.get(i));
				}	
			}
		}
		else{
			Bundle extras = getIntent().getExtras();

			if(extras !=null){
				routineName = extras.getString("ROUTINE_NAME");
				setTitle(routineName);

				// Check to make sure that routine exists
				List<String> routineNames = new DataBaseHelper(this).getRoutineNames();
				for (int i =0; i<routineNames.size(); i++){
					// getRoutine is called only for a name that is already stored. If the extras
					// exist, they must carry ROUTINE_NAME, or equals throws. An unmatched name
					// falls through to a blank routine.
					if (routineName.equals(routineNames.get(i))){
						DataBaseHelper wlDbHelper = new DataBaseHelper(this);
						mRoutine = wlDbHelper.getRoutine(routineName);
						break;
					}
				}
			} 
		}

		// Fall back to a new routine with one blank exercise
		if (mRoutine == null) {
			// This is reached with no saved state, no extras, or an unknown name. routineName may
			// then be null.
			mRoutine = new Routine(routineName);
			mRoutine.addExercise(new Exercise(""));
		}

		Context context = getApplicationContext();
		CharSequence text = "Click an exercise to edit";
		int duration = Toast.LENGTH_SHORT;
		Toast.makeText(context, text, duration).show();


		// Update activity title
		setTitle(routineName);

		// Create a listview and adapter for exercises
		routineListView = (ListView) findViewById(R.id.listViewCreateRoutine_custom);
		routineListView.setItemsCanFocus(false);
		routineListView.setClickable(true);

		// Convert List of Exercises to Array List of Exercises
		listOfExercises = (ArrayList<Exercise>) mRoutine.getListofExercises();

		// The adapter displays listOfExercises directly. Every add or set on that list must be
		// followed by notifyDataSetChanged.
		exAdapter = new ExerciseAdapter_dumb(this, listOfExercises);
		routineListView.setAdapter(exAdapter);

		/*
		 * Set the Click Listener for Exercise Items
		 */

		routineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {

				StaticUtilityMethods.logAnswersContentView("Routines Item Selected", "Interaction", "");
				// Show the edit exercise box
				FragmentManager fm = getSupportFragmentManager();

				// pos indexes listOfExercises. The dialog hands it back to
				// onExitEditExerciseDialogPositiveClick, which replaces that element.
				ExerciseEditFragment.newInstance(listOfExercises.get(pos), pos).show(
						fm, DIALOG_EXERCISE);
			}
		});

		/*
		 * Add New Exercise Button. Add to internal list of
		 * exercises. 
		 */
		Button AddExerciseButton = (Button) findViewById(R.id.buttonAddEx);
		AddExerciseButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				StaticUtilityMethods.logAnswersContentView("Add Routine Item", "Interaction", "");
				listOfExercises.add(new Exercise(""));

				// Refresh data binding
				exAdapter.notifyDataSetChanged();

				// Start edit dialog to initialize new exercise and prompt
				// user to edit
				FragmentManager fm = getSupportFragmentManager();
				// The new blank exercise is always last, so its index is size()-1. With three rows
				// before the add, it is index 3.
				ExerciseEditFragment edit = ExerciseEditFragment.newInstance(listOfExercises.get(listOfExercises.size()-1), 
						listOfExercises.size()-1);
				edit.show(fm, DIALOG_EXERCISE);
			}
		});

		// Set the start workout button up
		
		Button startWorkoutButton = (Button) findViewById(R.id.buttonStartWorkoutFromCreateRoutine);
		startWorkoutButton.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v){

				StaticUtilityMethods.logAnswersContentView("Start Workout Button in " + TAG, "Interaction", "");
				boolean allowWorkoutStart = false;
				
				// Check to make sure at least one exercise has been named
				for (Exercise ex : listOfExercises){
					// One named exercise is enough. Blank exercises are still saved alongside it.
					if (ex.getName() != null && !ex.getName().isEmpty()) {
						allowWorkoutStart = true;
						break;
					}
				}

				if (allowWorkoutStart){
					// Save before launching, because WorkoutPagerActivity receives only the
					// routine name in the "ROUTINE" extra and does not receive the exercise list.
					saveRoutineData();		
					Intent intent = new Intent(mContext, WorkoutPagerActivity.class);
					intent.putExtra("ROUTINE", routineName);
					mContext.startActivity(intent);
				}
				else{
					Context context = getApplicationContext();
					CharSequence text = "Please Create an Exercise With a Name Before Starting Workout";
					int duration = Toast.LENGTH_SHORT;
					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
				}
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		ArrayList<String> exercisesToSave = new ArrayList<String>();
		ArrayList<Integer> setsToSave = new ArrayList<Integer>();			
		ArrayList<Integer> repsToSave = new ArrayList<Integer>();
		ArrayList<String> weightsToSave = new ArrayList<String>();
		ArrayList<String> restsToSave = new ArrayList<String>();

		for(int i = 0; i<listOfExercises.size(); i++){
			exercisesToSave.add(listOfExercises.get(i).getName());
			setsToSave.add(listOfExercises.get(i).getSets());
			repsToSave.add(listOfExercises.get(i).getReps());
			weightsToSave.add(listOfExercises.get(i).getWeight());
			restsToSave.add(listOfExercises.get(i).getRest());

			Log.i(TAG, "Exercise - "+listOfExercises.get(i).getName());
		}

		// These keys and their order must match what onCreate reads back.
		outState.putStringArrayList("EXERCISES", exercisesToSave);
		outState.putIntegerArrayList("SETS", setsToSave);
		outState.putIntegerArrayList("REPS", repsToSave);
		outState.putStringArrayList("WEIGHT_INDEX", weightsToSave);
		outState.putStringArrayList("REST_INDEX", restsToSave);
		outState.putString("ROUTINE_NAME", routineName);
	}

	/**
	 * Send the routine info to the database.
	 */
	private void saveRoutineData(){
		Routine r = new Routine(routineName);
		// The current list is saved, including rows with empty names.
		r.setListofExercises(listOfExercises);

		DataBaseHelper wlDbHelper = new DataBaseHelper(this);

		wlDbHelper.editRoutine(r);
		wlDbHelper.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnVal;
		
		switch(item.getItemId()){

			// Used when the user selects back from the header bar
			case android.R.id.home:
				
				// Up only opens the exit dialog. Leaving happens in the dialog callbacks.
				ExitCreateRoutineDialog exitDialog = new ExitCreateRoutineDialog();
			
				FragmentManager manager = getSupportFragmentManager();
				exitDialog.show(manager, "Exit Create Dialog - UP");
				returnVal = true;
				break;
				
			case R.id.action_settings:
				
				startActivity(new Intent(this, SettingsActivity.class));
				returnVal = true;
				break;
				
			case R.id.new_exercise_button:
				
				listOfExercises.add(new Exercise(""));

				// Refresh data binding
				exAdapter.notifyDataSetChanged();

				// Start edit dialog to initialize new exercise and prompt
				// user to edit
				FragmentManager fm = getSupportFragmentManager();
				ExerciseEditFragment edit = ExerciseEditFragment.newInstance(listOfExercises.get(listOfExercises.size()-1), 
						listOfExercises.size()-1);
				edit.show(fm, DIALOG_EXERCISE);
				
				returnVal = true;
				break;
				
			case R.id.rate_app_button:
				
				// A market: URI throws when no app handles it. The error is only logged, and the
				// item still counts as handled.
				try {
	                startActivity(new Intent(Intent.ACTION_VIEW,
	                        Uri.parse("market://details?id="+APP_NAME)));
	                
	            } catch (Exception e) {
	                e.printStackTrace();
	                Log.i(TAG,"Error Rating "+APP_NAME);
	            }
				
				returnVal = true;
				break;

			default:
			
				returnVal = super.onOptionsItemSelected(item);
				break;
		}

		return returnVal;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.create_routine_activity_custom_listview, menu);
		return true;
	}

	/**
	 * Exit Dialog when back is pressed
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so back never closes the activity directly. Leaving
		// takes the positive or neutral dialog choice.
		ExitCreateRoutineDialog exitDialog = new ExitCreateRoutineDialog();
		FragmentManager manager = getSupportFragmentManager();
		exitDialog.show(manager, "Exit Create Dialog - UP");
	}

	/**
	 * User Selected Positive, they want to save
	 */
	@Override
	public void onExitCreateRoutineDialogPositiveClick(DialogFragment dialog) {
		// User touched the save option, save and then up navigate
		saveRoutineData();
		// Positive saves and then navigates up. Neutral navigates without saving.
		NavUtils.navigateUpFromSameTask(this);
	}

	/**
	 * User Selected Negative, they want to cancel. Do nothing.
	 */
	@Override
	public void onExitCreateRoutineDialogNegativeClick(DialogFragment dialog) {
		// User touched the cancel option, do nothing
	}

	/**
	 * Neutral button, user pressed UP
	 */
	@Override
	public void onExitCreateRoutineDialogNeutralClick(DialogFragment dialog) {
		NavUtils.navigateUpFromSameTask(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Exercise dialog passed back an edited exercise
	 */
	@Override
	public void onExitEditExerciseDialogPositiveClick(Exercise exercise, int pos) {
		
		Log.i(TAG, "Data passed back to activity via interface.  Exercise = "+exercise.getName());
		
		// Edit the list of exercises
		listOfExercises.set(pos, exercise);
		
		// Refresh data binding
		exAdapter.notifyDataSetChanged();
		
	}
}
