/*
 * Mutable holder pairing a task name with three Integer counters, each starting at zero.
 */
package com.quatatra.minimath2;

class TaskObject
{
	public
	String name = "";
	Integer advices = 0;
	Integer clears = 0;
	Integer type = 0;
}
