/* Stand-in for the platform's schema registry: the "schema" table of the stand-in platform data. */
package com.matrixone.apps.domain.util;

import matrix.db.Context;
import matrix.util.MatrixException;

public class PropertyUtil {

	/**
	 * @return the admin name registered for the symbolic name
	 * @throws MatrixException when the symbolic name is not registered
	 */
	public static String getSchemaProperty(Context iContext, String iSymbolicName) throws MatrixException {
		String oName = iContext.getData().getJsonObject("schema").getString(iSymbolicName, null);
		if (oName == null) {
			throw new MatrixException("Symbolic name '" + iSymbolicName + "' is not registered");
		}
		return oName;
	}
}
