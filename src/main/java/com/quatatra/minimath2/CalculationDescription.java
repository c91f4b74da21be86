/*
 * Holds an operation type code and operands x, y, z, w, each starting at zero.
 */
package com.quatatra.minimath2;

class CalculationDescription {
	Integer typ_dzialan = 0;
	Integer x = 0 ,y = 0, z = 0, w = 0;
}
