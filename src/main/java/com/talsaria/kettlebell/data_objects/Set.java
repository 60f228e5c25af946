package com.talsaria.kettlebell.data_objects;

import java.io.Serializable;

/**
 * One set of an exercise: the weight lifted, the reps done and the rest after it. It is
 * Serializable so it can travel in a Bundle inside an Exercise.
 */
public class Set implements Serializable {

	private static final long serialVersionUID = 1L;

	public Set(String weight, int reps, String rest) {
		this.weight = weight;
		this.reps = reps;
		this.rest = rest;
	}

	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public int getReps() {
		return reps;
	}
	public void setReps(int reps) {
		this.reps = reps;
	}
	public String getRest() {
		return rest;
	}

	String weight;
	int reps;
	String rest;
}
