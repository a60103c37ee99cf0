/* Stand-in for the platform's transactions: plain, as the stand-in data is only read; the context knows if one is open. */
package com.matrixone.apps.domain.util;

import matrix.db.Context;

public class ContextUtil {

	public static void startTransaction(Context iContext, boolean iUpdate) {
		iContext.setTransactionActive(true);
	}

	public static void commitTransaction(Context iContext) {
		iContext.setTransactionActive(false);
	}

	public static void abortTransaction(Context iContext) {
		iContext.setTransactionActive(false);
	}
}
