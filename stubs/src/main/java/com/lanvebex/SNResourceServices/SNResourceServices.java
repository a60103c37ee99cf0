/* Stand-in for the platform's NLS labels of types and maturity states: the SNResources bundle. */
package com.lanvebex.SNResourceServices;

import com.matrixone.apps.domain.util.EnoviaResourceBundle;

import java.util.Locale;

import matrix.db.Context;

public class SNResourceServices {

	public enum SNResourceType {
		TYPE, MATURITY
	}

	/**
	 * Type names and "policy.state" keys share one bundle.
	 * @return the label for the locale, or the key when it has none
	 */
	public static String getNLSValue(Context iContext, SNResourceType iType, String iKey, Locale iLocale) {
		return EnoviaResourceBundle.getProperty(iContext, "SNResources", iLocale, iKey);
	}
}
