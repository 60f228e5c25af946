/*
 * Static helpers that turn text weight and rep entries into floats; both methods throw
 * NumberFormatException on non-numeric text.
 */
package com.talsaria.kettlebell.data_objects;

public class Calculations {
	
	public static float oneRepMax(String weight, String reps) {
		float weightFloat = Float.parseFloat(weight);
		float repsFloat = Float.parseFloat(reps);
		float repsMax;
		// Epley estimate: weight 20 at 10 reps gives 20*(1+10/30) ≈ 26.67, and zero reps returns
		// the weight itself.
		repsMax = weightFloat*(1 + repsFloat/30);
		return repsMax;
	}
	
	public static float totalWorkLoad(String weight, String reps) {
		float weightFloat = Float.parseFloat(weight);
		float repsFloat = Float.parseFloat(reps);
		float totalWorkLoad = weightFloat*repsFloat;
		
		return totalWorkLoad;
		
	}
}
