package com.talsaria.kettlebell.data_objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named exercise of a routine: its target sets, reps, weight and rest, and the list of sets done
 * in a workout. It is Serializable so it can travel in a Bundle.
 */
public class Exercise implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * One set, so that a blank exercise made in the editor can be used in a workout.
	 */
	public Exercise(String name) {
		this(name, 1);
	}

	public Exercise(String name, int numberOfSets) {
		this(name, numberOfSets, 10, "0.0", "0:30");
	}

	/**
	 * Each of the sets starts at 0 reps with the exercise's weight and rest.
	 */
	public Exercise(String name, int sets, int reps, String weight, String rest) {
		this.name = name;
		this.sets = sets;
		this.reps = reps;
		this.weight = weight;
		this.rest = rest;
		for (int i = 0; i < sets; i++) {
			setList.add(new Set(weight, 0, rest));
		}
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getSets() {
		return sets;
	}
	/**
	 * Changes the count only; the set list is left as it is.
	 */
	public void setSets(int sets) {
		this.sets = sets;
	}
	/**
	 * The target reps of each set.
	 */
	public int getReps() {
		return reps;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getRest() {
		return rest;
	}
	public void setRest(String rest) {
		this.rest = rest;
	}
	/**
	 * Returns the live list, not a copy.
	 */
	public List<Set> getSetList() {
		return setList;
	}

	String name;
	int sets;
	int reps;
	String weight;
	String rest;
	List<Set> setList = new ArrayList<Set>();
}
