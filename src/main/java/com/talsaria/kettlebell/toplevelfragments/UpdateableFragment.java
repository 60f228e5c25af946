package com.talsaria.kettlebell.toplevelfragments;

import com.talsaria.kettlebell.data_objects.Exercise;

/*
 * This interface allows for any fragment that implements it to be updated with a new Exercise object
 */
public interface UpdateableFragment {

	/**
	 * Replaces the exercise shown by the fragment with the given version.
	 */
	public void update(Exercise ex);

}
