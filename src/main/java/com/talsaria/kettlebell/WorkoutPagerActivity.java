/*
 * Runs one in-progress workout for a named routine: one swipeable page and one action-bar tab per
 * exercise, a running workout clock, and a rest countdown with sound and vibration. On first
 * launch, onCreate reads the routine, the "last time" figures and any sets already logged under
 * today's date key from the database through DataBaseHelper. After recreation, the same state
 * comes back from the saved instance bundle instead. The pager and the tabs drive each other, and
 * each page switch also moves the rest spinner to that exercise's rest value. mRoutine is the
 * shared working copy: the add-set button and both background tasks read or change it, and it is
 * written back when the activity pauses and when the exit and summary dialogs are confirmed.
 */
package com.talsaria.kettlebell;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.Spinner;
import android.widget.TextView;

import com.talsaria.kettlebell.data_objects.Exercise;
import com.talsaria.kettlebell.data_objects.Routine;
import com.talsaria.kettlebell.data_objects.Set;
import com.talsaria.kettlebell.dbhelpers.DataBaseHelper;
import com.talsaria.kettlebell.dialogs.ExitWorkoutDialog;
import com.talsaria.kettlebell.dialogs.WorkoutSummaryDialog;
import com.talsaria.kettlebell.toplevelfragments.WorkoutFragment;
import com.talsaria.kettlebell.util.StaticUtilityMethods;
import com.mopub.mobileads.MoPubView;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Implements the tab listener so a tab click moves the pager. It also implements the two dialog
 * listeners so the exit and summary dialogs can call back into the save-and-leave sequence.
 */
public class WorkoutPagerActivity extends FragmentActivity implements ActionBar.TabListener, 
ExitWorkoutDialog.ExitWorkoutDialogListener,
WorkoutSummaryDialog.WorkoutSummaryDialogListener{
	
	protected static final String Tag = WorkoutPagerActivity.class.getSimpleName();
	private Context mContext = this;
	private ViewPager mViewPager;
    private String TAG = this.getClass().getSimpleName();
    
    private String mRoutineName;
    /**
     * mRoutine_lastTime holds one exercise for each exercise of mRoutine, in the same order, so
     * the pager looks both up by the same position.
     */
    private Routine mRoutine, mRoutine_lastTime; //temporary routine while workout is in progress
    private Exercise mExercise;
    
    /**
     * These are the bundle keys that onSaveInstanceState writes and onCreate reads back; a key
     * changed in one place must change in the other.
     */
    private static final String KEY_ROUTINE = "Routine";
    private static final String KEY_ROUTINE_LAST_TIME = "RoutineLastTime";
    private static final String KEY_ROUTINE_NAME = "RoutineName";
    private static final String KEY_BASE_TIME = "BaseTime";
    private static final String KEY_REST_TIME = "RestTime";
    private Chronometer chronometerWorkout;
    /**
     * Zero means the clock has not been started yet, so onCreate takes the current
     * elapsedRealtime; a restored value keeps the clock counting from the original start.
     */
    private long mBaseTime = 0;
    
    //Code for getting "Last Time" exercise stats
    private Calendar c = Calendar.getInstance();
    /**
     * Field initializers run before the constructor body, so c, year, month and day all hold the
     * moment this activity object is created.
     */
    private int year = c.get(Calendar.YEAR);
    private int month = c.get(Calendar.MONTH); //Calendar.MONTH is zero based
    private int day = c.get(Calendar.DAY_OF_MONTH);
    /**
     * dateLong is the date key passed to every log lookup and save below; it is fixed per activity
     * instance, so a recreated activity computes it again.
     */
    private long dateLong;
    private boolean loadFromIncomplete; //true if workout started, but not completed. False if new gym visit or routine has been fully completed
    
    /**
     * Counts down the rest period in one-second ticks and shows the whole seconds left on the rest
     * button. At the end it alerts the user and puts "00" back, which the click handler reads as
     * idle.
     */
    public class RestCounter extends CountDownTimer {
        public RestCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture,countDownInterval);
        }

        @Override
        public void onFinish() {
            try{
	        	// The sound preference defaults to on when it was never set; the vibration below
	        	// runs whether or not the sound plays.
	        	boolean playSoundPref = sharedPref.getBoolean("pref_playsound", true);
		        if (playSoundPref){
		        	Log.i(Tag, "Playing the Sound at " + Float.toString(volume));
		    		// A new MediaPlayer is created on each finish and stored in mp1, replacing the
		    		// previous reference.
		    		mp1 = MediaPlayer.create(getBaseContext(), R.raw.textboxbloop8bit);
		    		mp1.setVolume(1,1); // full player volume; the device volume still limits the output
		    		mp1.start();
		         } else
		        	 Log.i(Tag, "Sound Preference was false");
		        
		         Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		         v.vibrate(1000);
		         
		         // Writing "00" re-arms the rest button, because its click handler starts a new
		         // countdown only when the text equals "00".
		         restStartButton.setText("00");
            } catch (Exception e){
	        	e.printStackTrace();
	        	Log.i(Tag, "Error encountered when attempting to play sound " + e);
	        }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        	// Integer division drops the fraction, so 104,600 ms left shows as "104". This
        	// plain-seconds text is also what onSaveInstanceState stores and defineRestTimer
        	// parses back.
        	restStartButton.setText(String.valueOf(millisUntilFinished / 1000));
        }
    }
    
    public SharedPreferences sharedPref;
    private Button restStartButton;
    private RestCounter RestTimer;
    private Spinner spinnerRest;
    private TextView exerciseNameTextView;
    /**
     * Rest choices in m:ss form, each with a single minute digit. The click handler's substring
     * parsing and the indexOf lookups against an exercise's rest string depend on exactly this
     * format.
     */
    private String[] timeStringArray = {"0:15", "0:30", "0:45", "1:00", "1:15", "1:30", "1:45", "2:00",  "2:15",  "2:30", "2:45", 
    		"3:00", "3:15", "3:30", "3:45", "4:00", "4:15", "4:30", "4:45", "5:00"};
	/**
	 * After recreation this holds the seconds left, taken from the bundle; empty or "00" means
	 * there is no countdown to resume.
	 */
	private String restTime = ""; //to save time between activity pause events
    
	private MediaPlayer mp1;
	private SoundPool soundPool;
	private int soundID;
	private boolean playSoundPref;

	/**
	 * Ratio of the current to the maximum music-stream volume, set at the end of onCreate;
	 * onFinish only writes it to the log.
	 */
	private float volume;
    
	/**
	 * Package name stored in onCreate and used to build the store link for the rate action.
	 */
	private static String APP_NAME;
	
	/**
	 * Fragment-manager tag under which the summary dialog is shown.
	 */
	private static final String DIALOG_WORKOUT_SUMMARY = "com.gymer.workoutpageractivity.ExerciseSummaryDialog";

    
	private MoPubView moPubView;
    private static final String MOPUB_BANNER_AD_UNIT_ID = "YOUR_MOPUB_AD_UNIT_ID";

    /**
     * Sets c to the year, month and day captured by the field initializers, then stores the
     * resulting milliseconds as the date key.
     */
    public WorkoutPagerActivity() {
        //date used to look up this day's logs
        c.set(year, month, day);
        dateLong = c.getTimeInMillis();
    }

	/**
	 * Builds the screen in a fixed order: state first (from the bundle or the intent), then the
	 * pager adapter and page listener, the tabs, the clock, the finish and add-set buttons, the
	 * rest spinner and the rest timer. The adapter and the tabs read mRoutine, so one of the two
	 * loading branches must set it; with neither a bundle nor intent extras it stays null.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StaticUtilityMethods.logAnswersContentView(Tag, "Content", "");
		APP_NAME = this.getApplicationContext().getPackageName();
        setContentView(R.layout.activity_workout_pager);
        
		
		//Banner ad
		moPubView = (MoPubView) findViewById(R.id.mopub_sample_ad);
		// The ad unit id is set before loadAd requests the banner.
		moPubView.setAdUnitId(MOPUB_BANNER_AD_UNIT_ID);
		moPubView.loadAd();
		
        mViewPager = (ViewPager) findViewById(R.id.pager_workout);
        exerciseNameTextView = (TextView) findViewById(R.id.textViewExerciseName);
        
        //  Load from Intent
        Bundle extras = getIntent().getExtras();

        //load from instance state
        if (savedInstanceState != null) { //If instance is saved, use that, if not, load from intent
        	// Restored state takes priority over the intent, so a rotated screen keeps edited sets
        	// and the running clock instead of reloading from the database.
        	mRoutineName = savedInstanceState.getString(KEY_ROUTINE_NAME);
        	mRoutine = (Routine) savedInstanceState.getSerializable(KEY_ROUTINE);
        	mBaseTime = savedInstanceState.getLong(KEY_BASE_TIME);
        	restTime = savedInstanceState.getString(KEY_REST_TIME);
        	mRoutine_lastTime = (Routine) savedInstanceState.getSerializable(KEY_ROUTINE_LAST_TIME);
            setTitle(mRoutineName);
        } 
        else if (extras != null) { // load from first gym intent
            mRoutineName = extras.getString("ROUTINE"); //this is the name of the workout
            Log.i(TAG, "mRoutineName Loaded = " + mRoutineName);
            
            // Order matters here: the last-time data and today's partial log are both matched
            // against the freshly loaded mRoutine, and today's log overwrites the weights and reps
            // just read.
            mRoutine = loadRoutineData(mRoutineName);
            loadLastTimeData(mRoutine); //load in "last time" data
            loadDataFromIncompleteWorkout();
            
            setTitle(mRoutineName);
        }

        // Set up the action bar.
        final ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        getActionBar().setDisplayHomeAsUpEnabled(true); //Display the Up Navigation

        
        
        // Create adapter for the exercises
        FragmentManager fm = getSupportFragmentManager();
        
        mViewPager.setAdapter(new FragmentStatePagerAdapter(fm) {

			@Override
			public Fragment getItem(int position) {
				WorkoutFragment fragment;
				// When no last-time entry exists at this position, an empty exercise with the same
				// name is used, so the fragment still gets a pair of exercises.
				if (mRoutine_lastTime.getExercise(position)!= null){
					fragment = WorkoutFragment.newInstance(mRoutine.getExercise(position),
							mRoutine_lastTime.getExercise(position));
				}
				else{
					Exercise exerciseLast = new Exercise(mRoutine.getExercise(position).getName());
					fragment = WorkoutFragment.newInstance(mRoutine.getExercise(position),
							exerciseLast);

				}
				return fragment;
			}

			@Override
			public int getCount() {
				// The page count comes from the current routine, so pages stay one-to-one with the
				// tabs added below.
				return mRoutine.getListofExercises().size();

			}
			@Override
			public int getItemPosition(Object object) {
			    return POSITION_NONE; //forces the pages to be recreated on notifyDataSetChanged
			}
        });
        // Keeps the tab, the rest spinner and the exercise label in step with swiping;
        // onTabSelected handles the reverse direction.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                actionBar.setSelectedNavigationItem(position);
                //Set Rest Spinner Default Value
                if (spinnerRest != null) {
	            	// The spinner is assigned later in onCreate than this listener, so a page
	            	// change fired before then skips the spinner update.
	            	String restVal = mRoutine.getExercise(position).getRest();
	            	// indexOf returns -1 when the stored rest string is not one of the listed
	            	// choices, for example "1:10".
	            	int restIndex = Arrays.asList(timeStringArray).indexOf(restVal); //find the position of the rest time in the spinner list
	            	spinnerRest.setSelection(restIndex);
                }
                //Change the Button Text
                try {
	                String exNameForButton = mRoutine.getListofExercises().get(position).getName();
	                exerciseNameTextView.setText(exNameForButton);
                }
                catch (Exception e){
                	e.printStackTrace();
                }
            }
        });
        		
        // For each of the exercises in the routine, add a tab to the action bar.
        for (int i = 0; i < mRoutine.getListofExercises().size(); i++) {
            // Each tab uses this activity as its listener. Tab i matches page i because both are
            // built from the same exercise list order.
            actionBar.addTab(actionBar.newTab().setText(mRoutine.getListofExercises().get(i).getName()).setTabListener(this));
        }
        
        //Start the Timer
        chronometerWorkout = (Chronometer) findViewById(R.id.chronometerWorkout_pager);
        // Example: a first launch has mBaseTime 0 and takes elapsedRealtime, say 500,000. After
        // rotation the bundle returns 500,000, so the chronometer keeps counting from the same
        // start.
        if (mBaseTime == 0){
        	mBaseTime = SystemClock.elapsedRealtime();
        }
        chronometerWorkout.setBase(mBaseTime);
        chronometerWorkout.start();
        
        //Finish Workout Button
        Button finishButton = (Button) findViewById(R.id.buttonFinishWorkout_fragment);
        // Finishing goes through the exit dialog, the same as Back and Up; the dialog's positive
        // callback saves and then shows the summary.
        finishButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
	            // Call the ExitWorkoutDialog
	        	ExitWorkoutDialog exitDialog = new ExitWorkoutDialog();
		    	FragmentManager manager = getSupportFragmentManager();
		    	exitDialog.show(manager, "Exit Workout Dialog - UP");

			}
		});
        
        //Define the Rest Spinner
        spinnerRest = (Spinner) findViewById(R.id.spinnerRestSelect);
        ArrayAdapter<String> restAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, timeStringArray);
        restAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinnerRest.setAdapter(restAdapter);
 
        //Set Rest Spinner Default Value
        int selectedExercise = actionBar.getSelectedNavigationIndex(); //this is the exercise you are on
        Log.i("Workout Pager Activity", "Selected Tab = " + selectedExercise);
        String restVal = mRoutine.getExercise(selectedExercise).getRest();
        int restIndex = Arrays.asList(timeStringArray).indexOf(restVal); //find the position of the rest time in the spinner list
        spinnerRest.setSelection(restIndex);
        
        //Define the Rest Timer
        defineRestTimer();
        
        //Add Set
        Button addSetButton = (Button) findViewById(R.id.buttonAddSet); //find the add set button, set the on click listener
        addSetButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				StaticUtilityMethods.logAnswersContentView("Add Set Button Clicked", "Interaction", "WorkoutPagerActivity");
				
				int selectedExercise = actionBar.getSelectedTab().getPosition();
				Log.i("Workout Pager Activity", "Adding set to " + mRoutine.getListofExercises().get(selectedExercise).getName());
				
				//Add Set to Routine
				int numOfSets = mRoutine.getListofExercises().get(selectedExercise).getSetList().size();				
				Log.i("Workout Pager Activity", "Number of sets " + numOfSets);

				// The exercise must already have at least one set. The new set copies the last
				// set's weight and rest and starts with 0 reps.
				Set lastSet = mRoutine.getListofExercises().get(selectedExercise).getSetList().get(numOfSets - 1); //the new set copies weight and rest from the last one
				Set setToAdd = new Set(lastSet.getWeight(), 0, lastSet.getRest());
				mRoutine.getListofExercises().get(selectedExercise).getSetList().add(setToAdd);
				
				//increase number of sets
				int oldSets =  mRoutine.getListofExercises().get(selectedExercise).getSets();
				// The set count field is stored apart from the set list, so it is increased by one
				// to match the added entry.
				mRoutine.getListofExercises().get(selectedExercise).setSets(oldSets + 1);
				
				Log.i("Workout Pager Activity", "Number of sets now = " + mRoutine.getListofExercises().get(selectedExercise).getSetList().size());
				
				mExercise = mRoutine.getExercise(selectedExercise); //Set the Exercise from the routine

				//Update the Fragments
				FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) mViewPager.getAdapter();
				// Because getItemPosition returns POSITION_NONE, this rebuilds every page from
				// mRoutine, so the open page shows the new set.
				adapter.notifyDataSetChanged();
				
				Log.i("Workout Pager Activity", "Adding set to " + mRoutine.getListofExercises().get(selectedExercise).getName());

				//Save to the database
				DataBaseHelper rDbHelper = new DataBaseHelper(mContext);
				rDbHelper.editRoutine(mRoutine);
				rDbHelper.close();
			}
		});
        
        
        //Volume
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Example: a music volume of 7 out of 15 gives volume of about 0.47.
        float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = actualVolume / maxVolume;
    }
	
	/**
	 * Builds mRoutine_lastTime with exactly one exercise for each exercise of the routine, in the
	 * same order. Each entry is the database's last-time exercise found by name and date key, or
	 * an empty exercise of that name when none is found.
	 */
	private void loadLastTimeData(Routine routine){
        //load in the "last time" data for this routine
        mRoutine_lastTime = new Routine("Last Time Routine");
        DataBaseHelper wlDbHelper = new DataBaseHelper(this);
        for (int i=0; i<routine.getListofExercises().size(); i++){
        	Exercise tempEx = wlDbHelper.getLastTimeExercise(dateLong, routine.getExercise(i).getName());
        	if (tempEx != null)
        		mRoutine_lastTime.addExercise(tempEx);
        	else
        		mRoutine_lastTime.addExercise(new Exercise(routine.getExercise(i).getName()));
        }
        wlDbHelper.close();
	}
	
	/**
	 * Saves the state that onCreate restores. The rest button text is plain seconds from onTick,
	 * or "00" after a finish or a cancel, and defineRestTimer parses it back.
	 */
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //save the instance variables
        outState.putSerializable(KEY_ROUTINE, mRoutine);
        outState.putSerializable(KEY_ROUTINE_LAST_TIME, mRoutine_lastTime);
        outState.putString(KEY_ROUTINE_NAME, mRoutineName);
        outState.putLong(KEY_BASE_TIME, mBaseTime);
        outState.putCharSequence(KEY_REST_TIME, restStartButton.getText());
    }
	
	/**
	 * Returns at once; the write runs in saveDataToDBTask on a background thread and uses mRoutine
	 * as it stands at that point.
	 */
	public void saveWorkoutData(){
		// Run an async task to save this data to SQLite
		Log.i("WorkoutPagerActivity", "Saving Data to Database");
		new saveDataToDBTask().execute();		
	}
	
	/**
	 * Checks for a routine log for this routine name and date key. If one exists, each set that
	 * has its own log, matched by date, exercise name and zero-based set index, takes its weight
	 * and reps from that log; sets without a log keep the routine's values, and loadFromIncomplete
	 * becomes true. If no log exists, a new routine log row is added with a stopped time of 0.
	 */
	private void loadDataFromIncompleteWorkout(){
        //Load in Previously Saved Data if it exists
		loadFromIncomplete = false;
        DataBaseHelper rDbHelper = new DataBaseHelper(this);
        ContentValues routineLog = rDbHelper.getRoutineLog(mRoutineName, dateLong);
        
        if (routineLog.size() > 0){ //data for this routine exists for today
        	Log.i(TAG, "RoutineExistsForToday. Load in the Data");
            for (int i=0; i < mRoutine.getListofExercises().size(); i++){
            	for (int j=0; j < mRoutine.getExercise(i).getSetList().size(); j++){
            		Log.i(TAG, "Exercise: " + mRoutine.getExercise(i).getName());
            		Log.i(TAG, "Set #" + Integer.toString(j+1));
            		
            		ContentValues exLog = rDbHelper.getLog(dateLong, mRoutine.getExercise(i).getName(), j);
            		if (exLog.size() > 0) {//Data exists for this exercise, set #
                        String weight = exLog.getAsString("Weight");
                        // Reps is read as text and parsed here, so a non-numeric value throws.
                        int reps = Integer.valueOf(exLog.getAsString("Reps"));
            			mRoutine.getExercise(i).getSetList().get(j).setWeight(weight);
            			mRoutine.getExercise(i).getSetList().get(j).setReps(reps);
            		}
            	}
            }
            loadFromIncomplete = true;
        }else{
        	long timeWhenStopped = 0;
        	rDbHelper.addRoutineLog(mRoutineName, dateLong, timeWhenStopped); //creates new routine log entry

        }
        
        rDbHelper.close();
	}
	
	/**
	 * Loads the named routine as the session's working copy and closes the helper before returning
	 * it.
	 */
	private Routine loadRoutineData(String workout){
        DataBaseHelper rDbHelper = new DataBaseHelper(this);
        Routine routine = rDbHelper.getRoutine(workout); //create working routine for this gym session
        rDbHelper.close();
        return routine;
	}


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.workout_pager, menu);
        return true;
    }
    /**
     * Up, Back and the finish button all show the same exit dialog instead of leaving directly.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case android.R.id.home:
            	ExitWorkoutDialog exitDialog = new ExitWorkoutDialog();
            	FragmentManager manager = getSupportFragmentManager();
            	exitDialog.show(manager, "Exit Workout Dialog - UP");
                returnValue = true;
                break;
            case R.id.action_settings:
                Intent intSet = new Intent(this, SettingsActivity.class);
                startActivity(intSet);
                returnValue = true;
                break;
            case R.id.rate_app_button:
            	StaticUtilityMethods.logAnswersContentView("Rate App Button Clicked", "Interaction", "WorkoutPagerActivity");
            	try {
            	      // Opens the store page for this app's package; if no app handles the link,
            	      // the failure is printed and logged.
            	      startActivity(new Intent(Intent.ACTION_VIEW, 
            	      Uri.parse("market://details?id=" + APP_NAME)));
            	    }
            	    catch (Exception e) {
            	    	e.printStackTrace();
            	      Log.i(TAG, "Error Rating " + APP_NAME);
            	    }
                returnValue = true;
                break;
                
            case R.id.action_help:
	    	    ActionBar actionBar = getActionBar();
	    	    // Help searches for the name of the exercise on the selected tab.
	    	    int selectedExercise = actionBar.getSelectedTab().getPosition();
	    	    
            	try {
            		// First tries the YouTube app by package name. If that start throws, the same
            		// search is offered through a chooser of any app that handles ACTION_SEARCH.
            		Intent intent = new Intent(Intent.ACTION_SEARCH);
            		intent.setPackage("com.google.android.youtube");
            		intent.putExtra("query", mRoutine.getListofExercises().get(selectedExercise).getName());
            		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            		startActivity(intent);
            		
            	} catch (Exception e) {
            		e.printStackTrace();
            			Log.i(Tag, "Problem opening youtube app. " + e);
            			Intent intent = new Intent(Intent.ACTION_SEARCH);
	            		intent.putExtra("query", mRoutine.getListofExercises().get(selectedExercise).getName());
	            		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            		startActivity(Intent.createChooser(intent, "Youtube Application Not Found.  Select Another Application to Search."));
            	}   	
                returnValue = true;
                break;
            default:
            	returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Tab clicks move the pager, the reverse of the page listener in onCreate.
        mViewPager.setCurrentItem(tab.getPosition());
    }
    
    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }
    
    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }
    
    /**
     * Each pause starts two background writes that are not awaited: the whole workout for the date
     * key, and a routine log row with a stopped time of 0.
     */
    @Override
    public void onPause() {
    	super.onPause();
    	//Save the database in a thread
    	saveWorkoutData();

    	new saveRoutineLogToDBTask().execute();
    }

	/**
	 * Confirming exit saves and then shows the summary for mRoutine; the activity is left only
	 * when the summary is confirmed.
	 */
	@Override
	public void onExitWorkoutDialogPositiveClick(DialogFragment dialog) {
		saveWorkoutData(); //this will use a task

		FragmentManager fm = getSupportFragmentManager();
		WorkoutSummaryDialog.newInstance(mRoutine).show(fm, DIALOG_WORKOUT_SUMMARY);
	}

	@Override
	public void onExitWorkoutDialogNegativeClick(DialogFragment dialog) {
	}
	
	@Override
	public void onWorkoutSummaryDialogPositiveClick(DialogFragment dialog) {
		// Saves once more before navigating up, so changes made after the exit confirmation are
		// written too.
		saveWorkoutData(); //this will use a task
		NavUtils.navigateUpFromSameTask(this);
	}
	
	@Override
	public void onWorkoutSummaryDialogNegativeClick(DialogFragment dialog) {
		//Does nothing
	}
	
	/**
	 * Gets the preferences that RestCounter reads, finds the rest button and, if a countdown was
	 * running before recreation, restarts it from the saved seconds. For example, restTime "42"
	 * gives 42 * 1000 = 42,000 ms. The click handler then toggles: from "00" it starts a fresh
	 * countdown from the spinner, and otherwise it cancels and shows "00".
	 */
	private void defineRestTimer(){
		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		
        //Rest Button
        restStartButton = (Button) findViewById(R.id.buttonStartRest); //find the rest button, set the on click listener
    	if (restTime != null && !restTime.equals("") && !restTime.equals("00")){ //rest timer was going at some point during life of app
    		restStartButton.setText(restTime);
    		
            long StartTime = (Integer.parseInt(restTime)*1000);

            //cancel existing timer
            try{
                // The old screen's countdown was cancelled in its onDestroy; RestTimer is still null
                // in a newly created activity, so this cancel throws and the exception is ignored.
                RestTimer.cancel();
            } catch (Exception e){
                e.printStackTrace();
            }

            RestTimer = new RestCounter(StartTime, 1000);
            RestTimer.start();
    	}
    	
        restStartButton.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		StaticUtilityMethods.logAnswersContentView("Rest Button Clicked", "Interaction", "WorkoutPagerActivity");
try{
            	// Example: "1:45" gives minutes 1 from substring(0,1) and seconds 45 from
            	// substring(2,4), so (60 + 45) * 1000 = 105,000 ms; this parsing relies on the
            	// single minute digit in timeStringArray.
            	String resttime = timeStringArray[spinnerRest.getSelectedItemPosition()];
            	Integer minutes = Integer.parseInt(resttime.substring(0,1));
            	Integer seconds = Integer.parseInt(resttime.substring(2,4));
            	long StartTime = ((minutes*60) + seconds) * 1000; 


            	// The button text holds the state: "00" means idle, and any other text means a
            	// countdown is running, which this click stops.
            	if (restStartButton.getText().equals("00")){ //if timer has finished
	                RestTimer = new RestCounter(StartTime, 1000);
	                RestTimer.start();
            	} 
            	else {
	                RestTimer.cancel();
	                restStartButton.setText("00");
            	}
            } catch (Exception e) {
        		e.printStackTrace();

            }
        	}
        });		
		
	}
	
	@Override
	public void onBackPressed() { //asks before leaving the workout
    	ExitWorkoutDialog exitDialog = new ExitWorkoutDialog();
    	FragmentManager manager = getSupportFragmentManager();
    	exitDialog.show(manager, "Exit Workout Dialog - UP");
	}
	
	@Override
	public void onStart() {
	   super.onStart();
	}

	@Override
	public void onStop() {
	   super.onStop();
	}   
    @Override
    protected void onDestroy() {
    	// Destroys the ad view and cancels a running countdown before the activity is torn down.
    	moPubView.destroy();
    	if (RestTimer != null)
    		RestTimer.cancel();
		super.onDestroy();
    }
    

    /** Save Workout To Database Async Task **/
    private class saveDataToDBTask extends AsyncTask<Void, Void, Void> {

        /**
         * Writes mRoutine under the date key through its own helper, which is opened and closed
         * inside the background thread; it reads the live field rather than a copy taken when the
         * task started.
         */
        @Override
        protected Void doInBackground(Void... params) {
    		DataBaseHelper wlDbHelper = new DataBaseHelper(getBaseContext());
    		wlDbHelper.saveWorkoutToDatabase(dateLong, mRoutine);
    		wlDbHelper.close();
            return null;
        }
    }
    
    
    /** Save Routine Log To Database Async Task **/
    private class saveRoutineLogToDBTask extends AsyncTask<Void, Void, Void> {

        /**
         * Adds a routine log row for this name and date with a stopped time of 0, the same call
         * loadDataFromIncompleteWorkout makes when no log exists yet.
         */
        @Override
        protected Void doInBackground(Void... params) {
        	DataBaseHelper wlDbHelper = new DataBaseHelper(getBaseContext());
        	long timeWhenStopped = 0;
        	wlDbHelper.addRoutineLog(mRoutineName, dateLong, timeWhenStopped);
        	wlDbHelper.close();
            return null;
        }
    }
    
}
