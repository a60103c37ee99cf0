/* Stand-in for the platform's configurator factory: a configurator over the "integrations" of the stand-in platform data. */
package com.lanvebex.enox.common.services.itf.def;

import jakarta.json.JsonObject;

import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

public class ENOXConfiguratorFactory {

	public static IENOXConfigurator getConfigurator(Context iContext) {
		JsonObject lIntegrations = iContext.getData().getJsonObject("integrations");
		return new IENOXConfigurator() {

			public String getCadOriginFor(String iIntegName) throws MatrixException {
				return getIntegration(iIntegName).getString("cadorigin");
			}

			public Map getGCOTNRForIntegration(String iIntegName) throws MatrixException {
				JsonObject lIntegration = getIntegration(iIntegName);
				Map<String, String> oGCO = new HashMap<>();
				for (String lKey : new String[] { "gcotype", "gconame", "gcorevision" }) {
					oGCO.put(lKey, lIntegration.getString(lKey));
				}
				return oGCO;
			}

			private JsonObject getIntegration(String iIntegName) throws MatrixException {
				JsonObject oIntegration = lIntegrations.getJsonObject(iIntegName);
				if (oIntegration == null) {
					throw new MatrixException("Integration '" + iIntegName + "' is not configured");
				}
				return oIntegration;
			}
		};
	}
}
