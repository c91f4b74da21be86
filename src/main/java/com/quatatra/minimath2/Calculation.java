/*
 * Holds one exercise, with operands x, y, z and an operation type; equals compares all four fields
 * by value, null-safely.
 */
package com.quatatra.minimath2;

class Calculation {

	public Integer x;
	Integer y,z;
	Integer typ_dzialan;
	
	// Constructor
	Calculation(){
		// -1 in every field marks a blank calculation.
		x = -1;
		y = -1;
		z = -1;
		typ_dzialan = -1;
	}
	
	Calculation(Integer x_,Integer y_, Integer z_, Integer typ_dzialan_){				
		x = x_;
		y = y_;
		z = z_;
		typ_dzialan = typ_dzialan_;
	}
	
	@Override
	public boolean equals(Object cc)
	{
		Calculation c_ = (Calculation)cc;
		return same(x, c_.x) && same(y, c_.y) && same(z, c_.z) && same(typ_dzialan, c_.typ_dzialan);				
	}

	// Compares boxed values by value, not by reference
	private static boolean same(Integer a, Integer b)
	{
		return a == null ? b == null : a.equals(b);
	}
}
