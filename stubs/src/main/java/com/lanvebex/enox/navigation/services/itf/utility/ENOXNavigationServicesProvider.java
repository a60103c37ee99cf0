/* Stand-in for the platform's navigation services provider: properties read from the "cadobjects" of the stand-in platform data. */
package com.lanvebex.enox.navigation.services.itf.utility;

import com.lanvebex.enox.common.services.itf.def.IENOXObjectId;
import com.lanvebex.enox.common.services.itf.def.IENOXProperty;
import com.lanvebex.enox.navigation.services.itf.def.v1.IENOXXCADNavigationServices;

import jakarta.json.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ENOXNavigationServicesProvider {

	public static IENOXXCADNavigationServices getENOXXCADNavigationServices(String iVersion, String iModelName) {
		return (iContext, iPaths, iAttributeRequests, iOptions, oResponse) -> {
			JsonObject lCadObjects = iContext.getContext().getData().getJsonObject("cadobjects");
			Map<IENOXObjectId, Map<String, Map<String, IENOXProperty>>> oProperties = new HashMap<>();
			for (List<IENOXObjectId> lPath : (List<List<IENOXObjectId>>) iPaths) {
				IENOXObjectId lId = lPath.get(lPath.size() - 1);
				JsonObject lAttributes = lCadObjects.getJsonObject(lId.getPublicId()).getJsonObject("attributes");
				Map<String, IENOXProperty> lInternalAttributes = new HashMap<>();
				for (String lName : (List<String>) iAttributeRequests.get("InternalComponentAttributes")) {
					if (lAttributes.containsKey(lName)) {
						String lValue = lAttributes.getString(lName);
						lInternalAttributes.put(lName, new IENOXProperty() {
							public String getPropertyName() {
								return lName;
							}

							public String getPropertyValue() {
								return lValue;
							}
						});
					}
				}
				oProperties.put(lId, Map.of("InternalAttributes", lInternalAttributes));
			}
			return oProperties;
		};
	}
}
