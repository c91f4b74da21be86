/*
 * Remembers each accepted calculation so the generator can reject repeats. not_contains_and_add
 * stores a new entry and clears the reject counter; a repeat returns false, except that the 16th
 * consecutive repeat is accepted unstored and the counter cleared, which lets the generator's
 * retry loops end.
 */
package com.quatatra.minimath2;

import java.util.ArrayList;
import java.util.List;

class CalculationHistory 
{
	int tries=0;
	List<Calculation> calcs = new ArrayList<Calculation>(); 
	
	public CalculationHistory(){}
	
	void add(Integer x, Integer y, Integer z, Integer typ_dzialan)
	{
		Calculation calc = new Calculation(x, y, z, typ_dzialan);
		calcs.add(calc);
	}
	boolean contains(Integer x, Integer y, Integer z, Integer typ_dzialan)
	{
		Calculation calc = new Calculation(x, y, z, typ_dzialan);
		return calcs.contains(calc);
	}	
	boolean not_contains_and_add(Integer x, Integer y, Integer z, Integer typ_dzialan)
	{
		boolean result = true;
		Calculation calc = new Calculation(x, y, z, typ_dzialan);
		
		if(calcs.contains(calc)==false) {
			calcs.add(calc);
			tries=0;
		} else {
			tries++;
			if(tries>15) {
				tries=0;
			} else {		
				result = false;
			}
		}
		return result;
	}		
	
}
