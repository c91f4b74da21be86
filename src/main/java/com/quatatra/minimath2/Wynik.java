/*
 * Holds two int fields, roznica and weryfikacja, both starting at zero.
 */
package com.quatatra.minimath2;

class Wynik
{	  
	public int roznica = 0;
	public int weryfikacja = 0;
}
