package com.talsaria.kettlebell;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.talsaria.kettlebell.adapters.RoutinesListViewAdapter;
import com.talsaria.kettlebell.dbhelpers.DataBaseHelper;
import com.talsaria.kettlebell.dialogs.NameWorkoutDialog;
import com.talsaria.kettlebell.toplevelfragments.TrackFragment;

import java.util.List;
import java.util.Map;

/**
 * The first screen. One tab lists the stored routines, the last done first, with a button that
 * names a new routine; the other shows the progress graph.
 */
public class MainActivity extends FragmentActivity implements ActionBar.TabListener,
NameWorkoutDialog.NameWorkoutDialogListener, TrackFragment.OnTrackInteractionListener {

	private View routinesLayout, trackContainer;
	private ListView routinesListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		routinesLayout = findViewById(R.id.routines_layout);
		trackContainer = findViewById(R.id.track_container);
		routinesListView = (ListView) findViewById(R.id.listViewRoutines);

		findViewById(R.id.buttonNewRoutine).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new NameWorkoutDialog().show(getSupportFragmentManager(), "Name Workout Dialog");
			}
		});

		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.addTab(actionBar.newTab().setText("Routines").setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText("Progress").setTabListener(this));
	}

	/**
	 * The list is read again whenever the screen comes back: the completed routines with their
	 * last date, then the routines never done, with no date.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		DataBaseHelper rDbHelper = new DataBaseHelper(this);
		Map<String, List<String>> completed = rDbHelper.getCompletedRoutinesInOrder();
		List<String> routines = completed.get("Routines");
		List<String> dates = completed.get("Dates");
		for (String name : rDbHelper.getRoutineNames()) {
			if (!routines.contains(name)) {
				routines.add(name);
				dates.add("");
			}
		}
		rDbHelper.close();
		routinesListView.setAdapter(new RoutinesListViewAdapter(this, routines, dates));
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
		boolean track = tab.getPosition() == 1;
		routinesLayout.setVisibility(track ? View.GONE : View.VISIBLE);
		trackContainer.setVisibility(track ? View.VISIBLE : View.GONE);
		if (track) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.track_container, TrackFragment.newInstance("", "")).commit();
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	}

	// NameWorkoutDialog opens the routine editor itself, so its callbacks have nothing to do.
	@Override
	public void onNameDialogPositiveClick(DialogFragment dialog) {
	}

	@Override
	public void onNameDialogNeutralClick(DialogFragment dialog) {
	}

	@Override
	public void onNameDialogNegativeClick(DialogFragment dialog) {
	}

	@Override
	public void onFragmentInteraction(Uri uri) {
	}
}
