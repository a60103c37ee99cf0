/* Stand-in for the platform's XCAD navigation context. */
package com.lanvebex.enox.common.services.itf.def;

import java.util.Map;

import matrix.db.Context;

public interface IENOXContext {

	void init(Context iContext, Map iOptionalParams);

	void open(boolean iReadOnly);

	void startTransaction(boolean iUpdate, Map iAttributeRequests);

	void endTransaction();

	void close();

	/**
	 * @return the Context given to init
	 */
	Context getContext();
}
