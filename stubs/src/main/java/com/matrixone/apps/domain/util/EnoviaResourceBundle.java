/* Stand-in for the platform's NLS resources: Java properties bundles in stubs/src/main/resources. */
package com.matrixone.apps.domain.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import matrix.db.Context;

public class EnoviaResourceBundle {

	/**
	 * @return the key's value in the bundle for that locale, else in the base bundle, else the key
	 */
	public static String getProperty(Context iContext, String iBundle, Locale iLocale, String iKey) {
		try {
			return ResourceBundle.getBundle(iBundle, iLocale,
					ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES)).getString(iKey);
		} catch (MissingResourceException e) {
			return iKey;
		}
	}
}
