/*
 * Holds two public int fields, both starting at zero.
 */
package com.quatatra.minimath2;

class FindWynik {
	
	public int	roznica		= 0;
	public int	weryfikacja = 0;
}
