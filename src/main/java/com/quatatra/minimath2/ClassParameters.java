/*
 * Loads four per-level integer arrays from resources; getClass copies one level's entries into a
 * new ClassSettings, so level must be a valid index in all four arrays or an
 * ArrayIndexOutOfBoundsException is thrown.
 */
package com.quatatra.minimath2;

import android.content.res.Resources;

class ClassParameters
{
	int min[];
	int max[];
	int min_mult[];
	int max_mult[];
	public ClassParameters(Resources myResources){
		min = myResources.getIntArray(R.array.poziomy_min);
		max = myResources.getIntArray(R.array.poziomy_max);
		min_mult  = myResources.getIntArray(R.array.poziomy_min_mult);
		max_mult  = myResources.getIntArray(R.array.poziomy_max_mult);		
	}
	
	public ClassSettings getClass(int level)
	{
		ClassSettings cs = new ClassSettings();
		cs.min = min[level];
		cs.max = max[level];
		cs.min_mult = min_mult[level];
		cs.max_mult = max_mult[level];
		return cs;
	}
}
