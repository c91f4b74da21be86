/*
 * Holds one level's plain and multiplication operand bounds, filled by ClassParameters.getClass.
 */
package com.quatatra.minimath2;

class ClassSettings
{
	public Integer min; // wartosci wybranej klasy
	public Integer max;
	public Integer min_mult;
	public Integer max_mult;
}
