/* Stand-in for the platform's transactions: plain, as the stand-in data is only read. */
package com.matrixone.apps.domain.util;

import matrix.db.Context;

public class ContextUtil {

	public static void startTransaction(Context iContext, boolean iUpdate) {
	}

	public static void commitTransaction(Context iContext) {
	}
}
