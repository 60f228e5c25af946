/*
 * Serializable holder that pairs a routine name with an ordered, mutable list of Exercise entries,
 * which callers edit by position.
 */
package com.talsaria.kettlebell.data_objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Routine implements Serializable{
	

	private static final long serialVersionUID = 1L;
	
	/**
	 * Leaves name and list null, so addExercise and the index methods fail until
	 * setListofExercises is called.
	 */
	public Routine() {
		
	}
	
	/**
	 * Keeps the caller's list itself, so later edits made through either reference are shared.
	 */
	public Routine(String routineName, List<Exercise> listOfExercises) {
		this.name = routineName;
		this.ListOfExercises = listOfExercises;
	}
	
	public Routine(String routineName) {
		this.name = routineName;
		this.ListOfExercises = new ArrayList<Exercise>();
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<Exercise> getListofExercises() {
		return ListOfExercises;
	}
	public void setListofExercises(List<Exercise> ListOfExercises) {
		this.ListOfExercises = ListOfExercises;
	}
	
	public void addExercise(Exercise exercise) {
		ListOfExercises.add(exercise);
	}
	
	/**
	 * Later entries shift down one index, and an out-of-range position throws
	 * IndexOutOfBoundsException.
	 */
	public void removeExercise(int position) {
		ListOfExercises.remove(position);
	}

	public Exercise getExercise(int position) {
		return ListOfExercises.get(position);
	}


	String name;
	List<Exercise> ListOfExercises;
	
	

}
