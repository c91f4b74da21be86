/*
 * Holds four Integer bounds, a general min/max and a multiplication min/max, with no defaults.
 */
package com.quatatra.minimath2;

class CalculationConfiguration {
	Integer min_calc;
	public Integer max_calc;
	Integer min_calc_mult, max_calc_mult;
}
