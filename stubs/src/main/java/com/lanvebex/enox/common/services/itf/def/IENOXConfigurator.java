/* Stand-in for the platform's integration configurator. */
package com.lanvebex.enox.common.services.itf.def;

import java.util.Map;

import matrix.util.MatrixException;

public interface IENOXConfigurator {

	String getCadOriginFor(String iIntegName) throws MatrixException;

	/**
	 * @return the integration's GCO under "gcotype", "gconame" and "gcorevision"
	 */
	Map getGCOTNRForIntegration(String iIntegName) throws MatrixException;
}
