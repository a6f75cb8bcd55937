/*
 * Holds an anti106 flag, false by default, and a number list.
 */
package com.dorsarix.smartdail.model;

import java.util.List;

public class BlackList {
	public boolean anti106 = false;
	public List<String> nums;

}
