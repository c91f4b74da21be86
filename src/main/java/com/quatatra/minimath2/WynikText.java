/*
 * Filled by isAnswareOK: weryfikacja -1 or 1, roznica answer minus expected.
 */
package com.quatatra.minimath2;

class WynikText
{	
	public int roznica = 0;
	public int weryfikacja = 0;
}
