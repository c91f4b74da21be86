/*
 * Builds random arithmetic exercises for an operation code, drawing operands x, y and z from the
 * plain or multiplication ranges copied from the configuration. generateCalculation runs that
 * code's case, redrawing until the shared CalculationHistory accepts the triple, then copies it
 * into a new Calculation. The operand fields are overwritten by every call, and z stays 0 for
 * two-operand codes.
 */
package com.quatatra.minimath2;

import java.util.Random;

public class CalculationGenerator {
	
	/**
	 * Operation codes for generateCalculation; any other code matches no case and yields a
	 * Calculation with x, y and z all 0.
	 */
	public static final int A_PLUS_B 			= 0; // a + b
	public static final int A_MINUS_B 			= 1; // a - b
	public static final int A_MINUS_B_PLUS_C 	= 2; // a - b + c
	public static final int A_RAZY_B 			= 3; // a * b
	public static final int A_DZIEL_PRZEZ_B 	= 4; // a / b
	public static final int A_PLUS_B_PLUS_C 	= 5; // a + b + c
	public static final int A_PLUS_B_RAZY_C 	= 6; // a + b * c
	public static final int A_MINUS_B_MINUS_C 	= 7; // 7. a - b - c 	
	public static final int A_BIG_PLUS_B_PLUS_C = 8; // 8. a + b + c 	
	public static final int A_BIG_MINUS_B_MINUS_C = 9; // 9. a - b - c 	
	
	Integer x,y,z; 
	/**
	 * A single history per generator, so repeats are rejected across every call on this instance.
	 */
	CalculationHistory history = new CalculationHistory();
	
	Integer max_calc;
	Integer min_calc;
	Integer max_calc_mult;
	Integer min_calc_mult;
	
	CalculationGenerator(CalculationConfiguration config){
		max_calc		= config.max_calc;		
		min_calc		= config.min_calc;		
		max_calc_mult	= config.max_calc_mult;
		min_calc_mult	= config.min_calc_mult;	
	}
	
	private static final int MAX_ITER = 20;
	
	Calculation generateCalculation(Integer wybrany_typ_dzialania)
	{
		Random random = new Random();
		x=0;y=0;z=0;

		switch (wybrany_typ_dzialania) {
		case A_PLUS_B: // a + b
			do { 
				// min + nextInt(max-min+1) spans min..max inclusive; if max_calc is below min_calc
				// the bound is not positive and Random throws.
				x = min_calc + random.nextInt(max_calc-min_calc+1);	
				y = min_calc + random.nextInt(max_calc-min_calc+1);				
			} while (history.not_contains_and_add(x, y, z, wybrany_typ_dzialania)==false);
			break;
			
		case A_MINUS_B: // a - b
			boolean car;
			do { 			
				int iter=0;
	
				while(true)
				{ 
					x = min_calc + random.nextInt(max_calc-min_calc+1);				
					// y is drawn from min_calc..x and a draw equal to x is rejected, so y < x;
					// e.g. min 1, x 5 gives y in 1..4. When x equals min_calc no draw qualifies,
					// so after MAX_ITER tries y becomes min_calc and the difference is 0.
					Integer tx = x-min_calc;
					if(tx<=0)
						tx = 1;
					int iter2=0;			
					do {
						y = min_calc + random.nextInt(tx+1);
						
						iter2++;  if(iter2==MAX_ITER) { y=min_calc; break;}	
						car = (x==y) || (x<y);						
					} while(car);	
					iter++;  if(iter==MAX_ITER) {	y = x-min_calc; break;}
					if((x-y)>=0) break;
				}
			} while (history.not_contains_and_add(x, y, z, wybrany_typ_dzialania)==false);	
			
			break;
		case A_MINUS_B_PLUS_C: // a - b + c
			
			do {		
			
				int iter=0;
				do {	
					x = min_calc + random.nextInt(max_calc-min_calc+1);				
					Integer tx = x-min_calc;
					if(tx==0) tx = 1;
					int iter3 = 0;
					do {
						y = min_calc + random.nextInt(tx+1);
						
						iter3++;  if(iter3==MAX_ITER) {	y=x-min_calc;  break;}
						// Rejects a y that is not below x, or whose y - min_calc equals x; z must
						// then differ from x and y, falling back to y after MAX_ITER draws.
						car = (x==y) || (x<y) || (x==(y-min_calc));					
					} while(car);
					// z
					int iter4= 0;
					do {
						z = min_calc + random.nextInt(max_calc-min_calc+1);
						iter4++; if(iter4==MAX_ITER) {	z=y; break;}
					} while((y==z) || (x==z));	
					
					iter++;  if(iter==MAX_ITER) 	{	y=x-min_calc; break;}
				} while(((x-y+z)<0));												
			} while (history.not_contains_and_add(x, y, z, wybrany_typ_dzialania)==false);

			break;		
		case A_DZIEL_PRZEZ_B: // a / b		
			{
				int ix,iy;				
				int iz = 0;
				do {
					ix = min_calc_mult + random.nextInt(max_calc_mult-min_calc_mult+1);
					iy = min_calc_mult + random.nextInt(max_calc_mult-min_calc_mult+1);
					// The dividend is the product of two draws and the divisor is one of them, so
					// the division is exact; e.g. 3 and 7 give 21 / 3 = 7.
					iz = ix * iy; 				
					x = iz;
					y = ix;
				} while (history.not_contains_and_add(x, y, z, wybrany_typ_dzialania)==false);				
			}
			break; 
			
		case A_RAZY_B: // a * b
			do { 
				x = min_calc_mult + random.nextInt(max_calc_mult-min_calc_mult+1);
				y = min_calc_mult + random.nextInt(max_calc_mult-min_calc_mult+1);			
			} while (history.not_contains_and_add(x, y, z, wybrany_typ_dzialania)==false);
			break; 			
			
		case A_PLUS_B_PLUS_C: // a + b + c 		
			do {
				x = min_calc + random.nextInt(max_calc-min_calc+1);
				y = min_calc + random.nextInt(max_calc-min_calc+1);
				z = min_calc + random.nextInt(max_calc-min_calc+1);
			} while (history.not_contains_and_add(x, y, z, wybrany_typ_dzialania)==false);
			break; 
			
		case A_PLUS_B_RAZY_C: // a + b * c 	
			{				
				int iter=0;
				final int MAX_C = 2;
				while(true)
				{
					
					// Both addends come from 1..max_calc_mult/2+1+MAX_C, and their sum must lie in
					// min_calc_mult..max_calc_mult+1; e.g. max_calc_mult 10 gives draws in 1..8.
					// Only on the 20th pass is y set to x+1 without the sum check.
					x = 1 + random.nextInt(max_calc_mult/2+1+MAX_C);
					y = 1 + random.nextInt(max_calc_mult/2+1+MAX_C);	

					iter++;
					if (iter==MAX_ITER) {
						y=x+1;
					} else {
						if((x+y)<min_calc_mult) continue;
						if((x+y)>(max_calc_mult+1)) continue;
					}
					z = min_calc_mult + random.nextInt(max_calc_mult-min_calc_mult+1); 	
					if (history.not_contains_and_add(x, y, z, wybrany_typ_dzialania)) break;
				}
			}
			break;
			
		case A_MINUS_B_MINUS_C: // 7. a - b - c 			
			{		
			do {
				 z = random.nextInt(max_calc-min_calc+1);
				 y = random.nextInt(max_calc-min_calc+1);
				 // x is y + z plus a draw in 0..max_calc-min_calc, so x - y - z equals that draw
				 // and is never negative; e.g. y 5, z 3, draw 10 gives 18 - 5 - 3 = 10.
				 x = random.nextInt(max_calc-min_calc+1) + y + z;
			} while (history.not_contains_and_add(x, y, z, wybrany_typ_dzialania)==false);
		} 
		break;		
		
		case A_BIG_PLUS_B_PLUS_C: // 8. a + b + c 			
			
			do {		
				// Adds a multiple of ten, from 10 up to (min_calc+1)*10, to a normal-range value;
				// with min_calc 1 the addition is 10 or 20.
				x = (1+random.nextInt(min_calc+1))   *10  + min_calc + random.nextInt(max_calc-min_calc+1); 		
				y = min_calc + random.nextInt(max_calc-min_calc+1);
				z = min_calc + random.nextInt(max_calc-min_calc+1);
			} while (history.not_contains_and_add(x, y, z, wybrany_typ_dzialania)==false);			
			
			break;
			
		case A_BIG_MINUS_B_MINUS_C: // 9. a - b - c 		
			// a - (b+c)		
			do {		
				 z = random.nextInt(max_calc-min_calc+1);
				 y = random.nextInt(max_calc-min_calc+1);
				 // Like code 7 but with an extra multiple of ten, so x - y - z is at least 10.
				 x = random.nextInt(max_calc-min_calc+1) + y + z + (1+random.nextInt(min_calc+1))*10;		
			} while (history.not_contains_and_add(x, y, z, wybrany_typ_dzialania)==false);
			break;			
					
		}
		Calculation c = new Calculation();
		c.x = x;
		c.y = y;
		c.z = z;
		c.typ_dzialan = wybrany_typ_dzialania;
		
		return c;
	}
	

}
