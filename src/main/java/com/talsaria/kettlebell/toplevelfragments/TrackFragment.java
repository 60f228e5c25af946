package com.talsaria.kettlebell.toplevelfragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.talsaria.kettlebell.R;
import com.talsaria.kettlebell.data_objects.Calculations;
import com.talsaria.kettlebell.dbhelpers.DataBaseHelper;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass. Activities that contain this fragment
 * must implement the {@link TrackFragment.OnTrackInteractionListener}
 * interface to handle interaction events. Use the
 * {@link TrackFragment#newInstance} factory method to create an instance of
 * this fragment.
 * 
 */
public class TrackFragment extends Fragment {
	// the fragment initialization parameters
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;

	private OnTrackInteractionListener mListener;

	/**
	 * The order matters because updatePlot treats position 0 as one-rep max and any other position
	 * as weight times reps.
	 */
	private String[] metricsExercises = new String[] { "One-Rep Max",
			"Total Workload (Weight x Reps)" };

	List<String> metricMeasurements = Arrays.asList("N/A");

	private boolean isExerciseSelected = true;
	private boolean isOneRepMaxSelected = true;

	private Spinner spinnerSelectExercise;
	private Spinner spinnerSelectMetric;

	private List<String> exercises = new ArrayList<String>();

	private RadioGroup radioGroup1;
	private RadioButton radioButton;

	private LinearLayout layoutGraph;

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @param param1
	 *            Parameter 1.
	 * @param param2
	 *            Parameter 2.
	 * @return A new instance of fragment TrackFragment.
	 */
	public static TrackFragment newInstance(String param1, String param2) {
		TrackFragment fragment = new TrackFragment();

		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public TrackFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_track, container, false);

		layoutGraph = (LinearLayout) v.findViewById(R.id.graph1);

		spinnerSelectExercise = (Spinner) v
				.findViewById(R.id.spinnerGraphExSelect);
		spinnerSelectMetric = (Spinner) v.findViewById(R.id.spinnerGraphMetric);

		// Both spinners are filled only on this path, and updatePlot reads their selections.
		if (isExerciseSelected == true) {

			// get list of unique exercise names in the database
			DataBaseHelper wlDbHelper = new DataBaseHelper(getActivity());
			// The names are sorted alphabetically for the spinner. An empty history leaves the
			// list empty, and then updatePlot draws nothing.
			exercises = wlDbHelper.getExercisesInHistory();
			Collections.sort(exercises);

			ArrayAdapter<String> EXadapter = new ArrayAdapter<String>(
					getActivity(), android.R.layout.simple_spinner_item,
					exercises);
			
			EXadapter
					.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			spinnerSelectExercise.setAdapter(EXadapter);

			// option to plot different metrics of exercise performance
			ArrayAdapter<String> metricAdapter = new ArrayAdapter<String>(
					getActivity(), android.R.layout.simple_spinner_item,
					metricsExercises);
			metricAdapter
					.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			spinnerSelectMetric.setAdapter(metricAdapter);
		}

		// listen for changes in user selection of exercises and metrics
		defineListeners();

		// update plot with initial data after metrics and exercises selected
		updatePlot();

		return v;
	}

	/**
	 * A Spinner also reports its initial selection once it is laid out. updatePlot can therefore
	 * run again right after the explicit call, and it rebuilds the graph from scratch each time.
	 */
	public void defineListeners() {
		spinnerSelectExercise
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						updatePlot();

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		spinnerSelectMetric
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						updatePlot();

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
	}

	/**
	 * This replaces any graph already in layoutGraph. The heading is the exercise currently
	 * selected.
	 */
	public void plotData(GraphViewSeries exampleSeries) {

		// Locale.US keeps the month abbreviations in English whatever the device locale is.
		final java.text.SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("MMM/d/yyyy", Locale.US);
		
		LineGraphView graphView = new LineGraphView(getActivity() // context
				, spinnerSelectExercise.getSelectedItem().toString() // heading
		) {
			@Override
			protected String formatLabel(double value, boolean isValueX) {
				// X values are the stored timestamps, formatted as dates on the assumption that
				// they are milliseconds since the epoch.
				if (isValueX) {
					// show datetime String labels
					Date date = new Date((long) value);

					return dateTimeFormatter.format(date);
				} else {
					// default labels for y values
					return super.formatLabel(value, isValueX);
				}
			}
		};

		graphView.addSeries(exampleSeries); // data
		graphView.setDrawDataPoints(true);
		graphView.setDataPointsRadius(5f);
		graphView.setScrollable(true);
		graphView.setScalable(true);

		try {
			layoutGraph.removeAllViews();
			layoutGraph.addView(graphView);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void updatePlot() {

		// With no exercises there is no selected item to read, so nothing is plotted.
		if (isExerciseSelected == true && exercises.size() > 0) {

			DataBaseHelper wlDbHelper = new DataBaseHelper(getActivity());
			String selectedExercise = spinnerSelectExercise.getSelectedItem()
					.toString();
			// Each row holds timestamp, set number, weight and reps as strings. Any non-numeric
			// value makes the parsing below throw NumberFormatException.
			List<String[]> exData = wlDbHelper.getExerciseData(selectedExercise);
			wlDbHelper.close();

			List<Long> dateList = new ArrayList<Long>();
			List<Float> setList = new ArrayList<Float>();
			List<Float> weightList = new ArrayList<Float>();
			List<Float> repsList = new ArrayList<Float>();
			List<Float> oneRepMaxList = new ArrayList<Float>();

			for (String[] temp : exData) {
				// parse values from string into numeric values
				// timestamp | set#, | weight | reps

				// store in array lists of numeric values
				dateList.add(Long.parseLong(temp[0]));
				setList.add(Float.parseFloat(temp[1]));
				weightList.add(Float.parseFloat(temp[2]));
				repsList.add(Float.parseFloat(temp[3]));

				// option to plot one rep max
				if (spinnerSelectMetric.getSelectedItemPosition() == 0) {
					oneRepMaxList
							.add(Calculations.oneRepMax(temp[2], temp[3]));
				} else { // plot total weight x reps
					oneRepMaxList
							.add(Calculations.totalWorkLoad(temp[2], temp[3]));
				}
			}

			// One [time, value] pair per row. For example, 3 rows give {{t0,v0},{t1,v1},{t2,v2}}.
			double[][] sortedPlotVals = new double[dateList.size()][2];

			GraphView.GraphViewData[] yearlyData = new GraphView.GraphViewData[dateList.size()];

			for (int i = 0; i < dateList.size(); i++) {
				sortedPlotVals[i][0] = dateList.get(i);
				sortedPlotVals[i][1] = oneRepMaxList.get(i);
			}
			
			//sort plot array to enable good plotting of data 	
			Arrays.sort(sortedPlotVals, new Comparator<double[]>() {
	            @Override
	            public int compare(final double[] first,
	                    final double[] second) {
	            	//sort by first element - date
					return Double.compare(first[0], second[0]);
	            }
	        });
			
			for (int i = 0; i < dateList.size(); i++) {
				yearlyData[i] = new GraphView.GraphViewData(sortedPlotVals[i][0], sortedPlotVals[i][1]);
			}

			GraphViewSeries dataSeries = new GraphViewSeries(yearlyData);

			plotData(dataSeries);

		}

	}

	/**
	 * Calls are forwarded only while the fragment is attached, because onDetach clears mListener.
	 */
	public void onButtonPressed(Uri uri) {
		if (mListener != null) {
			mListener.onFragmentInteraction(uri);
		}
	}

	/**
	 * The host activity must implement OnTrackInteractionListener, or attaching fails here.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (OnTrackInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated to
	 * the activity and potentially other fragments contained in that activity.
	 */
	public interface OnTrackInteractionListener {
		public void onFragmentInteraction(Uri uri);
	}

}
