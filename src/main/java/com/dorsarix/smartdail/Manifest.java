/*
 * Holds the app's custom permission name as a string constant.
 */
package com.dorsarix.smartdail;

public final class Manifest {

	public static final class permission {

		public static final String MIPUSH_RECEIVE = "com.dorsarix.smartdail.permission.MIPUSH_RECEIVE";
	}
}
