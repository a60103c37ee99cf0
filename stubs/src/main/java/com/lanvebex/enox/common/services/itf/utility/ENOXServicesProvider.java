/* Stand-in for the platform's XCAD services provider: contexts and component ids. */
package com.lanvebex.enox.common.services.itf.utility;

import com.lanvebex.enox.common.services.itf.def.IENOXComponentId;
import com.lanvebex.enox.common.services.itf.def.IENOXContext;
import com.lanvebex.enox.common.services.itf.def.IENOXObjectId;

import java.util.Map;

import matrix.db.Context;

public class ENOXServicesProvider {

	/**
	 * @return a context that keeps the Context given to init; the rest is plain
	 */
	public static IENOXContext getENOXContext(String iModelName) {
		return new IENOXContext() {
			private Context mContext = null;

			public void init(Context iContext, Map iOptionalParams) {
				mContext = iContext;
			}

			public void open(boolean iReadOnly) {
			}

			public void startTransaction(boolean iUpdate, Map iAttributeRequests) {
			}

			public void endTransaction() {
			}

			public void close() {
			}

			public Context getContext() {
				return mContext;
			}
		};
	}

	/**
	 * @return one component id a physical id, whose public id is that physical id
	 */
	public static IENOXObjectId[] createObjectId(String iModelName, IENOXContext iContext, String[] iPhysicalIds) {
		IENOXObjectId[] oIds = new IENOXObjectId[iPhysicalIds.length];
		for (int i = 0; i < iPhysicalIds.length; i++) {
			String lPhysicalId = iPhysicalIds[i];
			oIds[i] = (IENOXComponentId) () -> lPhysicalId;
		}
		return oIds;
	}
}
