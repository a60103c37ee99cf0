/* Stand-in for the platform's NLS resources: Java properties bundles in stubs/src/main/resources. */
package com.matrixone.apps.domain.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import matrix.db.Context;

public class EnoviaResourceBundle {

	/**
	 * @param iLocale - IN - a locale such as new Locale("fr-FR"), whose language "fr-fr" picks the "fr" bundle
	 * @return the key's value in the bundle for that language, else in the base bundle, else the key
	 */
	public static String getProperty(Context iContext, String iBundle, Locale iLocale, String iKey) {
		Locale lLocale = new Locale(iLocale.getLanguage().split("[-_]")[0]);
		try {
			return ResourceBundle.getBundle(iBundle, lLocale,
					ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES)).getString(iKey);
		} catch (MissingResourceException e) {
			return iKey;
		}
	}
}
