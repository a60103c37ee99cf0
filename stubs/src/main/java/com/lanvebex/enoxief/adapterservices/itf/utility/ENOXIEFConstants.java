/* Stand-in for the platform's adapter constants. */
package com.lanvebex.enoxief.adapterservices.itf.utility;

public class ENOXIEFConstants {
	public static final String sPaths = "Paths";
}
