/*
 * Shows saved routines as rows, each with a name and a date taken from two lists that the caller
 * passes in and that this adapter changes in place. getView fills a row and gives it three button
 * listeners, each holding the routine name and row position captured at that bind. Delete asks for
 * confirmation, removes the routine through DataBaseHelper, then drops the same index from both
 * lists and redraws. Start and edit open other activities and pass the routine name as an extra.
 */
package com.talsaria.kettlebell.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talsaria.kettlebell.CreateRoutineActivity_customListview_dumb;
import com.talsaria.kettlebell.R;
import com.talsaria.kettlebell.WorkoutPagerActivity;
import com.talsaria.kettlebell.dbhelpers.DataBaseHelper;

import java.util.List;

public class RoutinesListViewAdapter extends BaseAdapter {

    /**
     * Routines and Dates are parallel: index i of each describes the same row. getCount looks only
     * at Routines, so a shorter Dates list makes getView throw.
     */
    List<String> Routines;
    List<String> Dates;
    /**
     * The inflater is static, so each new adapter replaces the one that every instance uses with
     * one built from its own context.
     */
    private static LayoutInflater inflater=null;
    Context context;

    public RoutinesListViewAdapter(Context context, List<String> Routines, List<String> Dates) {
        this.context = context;
        this.Routines = Routines;
        this.Dates = Dates;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return Routines.size();
    }

    public Object getItem(int position) {
        return Routines.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        final View vi;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.routines_list_view, null);
        } else {
            vi = convertView;
        }
        // The tag is rewritten on every bind, so a recycled row carries its current position
        // rather than the one it had before.
        vi.setTag(position);

        ImageButton startWorkoutButton = (ImageButton)vi.findViewById(R.id.imageButtonStartRoutine);
        ImageButton editRoutineButton = (ImageButton)vi.findViewById(R.id.imageButtonEditRoutine);
        ImageButton removeRoutineButton = (ImageButton)vi.findViewById(R.id.buttonRemoveRoutine);
        TextView textViewRoutineName = (TextView) vi.findViewById(R.id.textView_routineName);
        TextView textViewDate = (TextView) vi.findViewById(R.id.textView_date);

        textViewRoutineName.setText(Routines.get(position));
        textViewDate.setText(Dates.get(position));

        // New listeners are made on every bind so that a recycled row's buttons act on the routine
        // it now shows, not the one it held before.
        final String selectedRoutine =  Routines.get(position);
        removeRoutineButton.setOnClickListener(new DeleteRoutineOnClickListener(selectedRoutine, this, position));
        startWorkoutButton.setOnClickListener(new StartRoutineOnClickListener(selectedRoutine, this, position));
        editRoutineButton.setOnClickListener(new EditRoutineOnClickListener(selectedRoutine, this, position));

        return vi;
    }

    /**
     * Deletes only after the user answers yes in a confirmation dialog; no closes the dialog and
     * changes nothing.
     */
    public class DeleteRoutineOnClickListener implements View.OnClickListener {
        String selectedRoutine;
        RoutinesListViewAdapter adapter;
        int position;

        public DeleteRoutineOnClickListener(String selectedRoutine, RoutinesListViewAdapter adapter, int position){
            this.selectedRoutine = selectedRoutine;
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            new AlertDialog.Builder(context)
                    .setTitle("Delete Routine!")
                    .setMessage("Are you sure you want to permanently delete this routine from your database?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        // The database row goes first, then the matching index in both lists. The
                        // captured position must still point at selectedRoutine when yes is
                        // pressed, or a different row leaves the lists.
                        public void onClick(DialogInterface dialog, int which) {
                            DataBaseHelper rDbHelper = new DataBaseHelper(context);

                            // Remove the row
                            rDbHelper.removeRoutine(selectedRoutine);
                            // A helper is opened for this one delete and closed as soon as the row
                            // is gone.
                            rDbHelper.close();

                            // Remove the routine from our list
                            Routines.remove(position);

                            // Remove the date from our list
                            Dates.remove(position);

                            // Redraw the list
                            adapter.notifyDataSetChanged();
                            // Both notify calls make the list rebind its rows, so the rows below
                            // the removed one pick up their new positions.
                            adapter.notifyDataSetInvalidated();
                        }})
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        }
    }

    /**
     * Starts WorkoutPagerActivity, passing the routine name under the key "ROUTINE".
     */
    public class StartRoutineOnClickListener implements View.OnClickListener {
        String selectedRoutine;
        RoutinesListViewAdapter adapter;
        int position;

        public StartRoutineOnClickListener(String selectedRoutine, RoutinesListViewAdapter adapter, int position){
            this.selectedRoutine = selectedRoutine;
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, WorkoutPagerActivity.class);
            intent.putExtra("ROUTINE", selectedRoutine);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the routine editor, passing the name under "ROUTINE_NAME", which is a different extra
     * key from the one the start listener uses.
     */
    public class EditRoutineOnClickListener implements View.OnClickListener {
        String selectedRoutine;
        RoutinesListViewAdapter adapter;
        int position;

        public EditRoutineOnClickListener(String selectedRoutine, RoutinesListViewAdapter adapter, int position){
            this.selectedRoutine = selectedRoutine;
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, CreateRoutineActivity_customListview_dumb.class);
            intent.putExtra("ROUTINE_NAME", selectedRoutine);
            context.startActivity(intent);
        }
    }


}
