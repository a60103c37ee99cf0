/* Stand-in for the platform's adapter factory: structures and stamps read from the "cadobjects" of the stand-in platform data. */
package com.lanvebex.enoxief.adapterservices.itf.utility;

import com.lanvebex.enox.common.services.itf.def.IENOXContext;
import com.lanvebex.enox.common.services.itf.utility.ENOXDeclarations;
import com.lanvebex.enoxief.adapterservices.itf.def.v1.IENOXIEFObjectNavigationAdapterServices;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ENOXIEFServicesProviderFactory {

	public static IENOXIEFObjectNavigationAdapterServices getENOXIEFObjectNavigationAdapterServices(String iVersion, String iModelName) {
		return new IENOXIEFObjectNavigationAdapterServices() {

			public Map expandXCADStructure(IENOXContext iContext, Set iPhysicalIds, int iLevel) {
				List<List<String>> oPaths = new ArrayList<>();
				for (String lId : (Set<String>) iPhysicalIds) {
					expand(iContext, List.of(lId), iLevel, oPaths);
				}
				return Map.of(ENOXIEFConstants.sPaths, oPaths);
			}

			public Map getXCADECs(IENOXContext iContext, List iRoots) {
				Map<String, List<String>> oECs = new HashMap<>();
				for (String lRoot : (List<String>) iRoots) {
					oECs.put(lRoot, getIds(iContext, lRoot, "ecs"));
				}
				return oECs;
			}

			public List compareConsolidatedStampWithPaths(IENOXContext iContext, Map iParentWithPaths, Map iParentWithRoot,
					Map iRootWithStampAtOpen) {
				List<String> oModified = new ArrayList<>();
				for (Map.Entry<String, String> lRoot : ((Map<String, String>) iRootWithStampAtOpen).entrySet()) {
					long lStamp = getStamp(iContext, lRoot.getKey());
					for (Map.Entry<String, List<List<String>>> lParent : ((Map<String, List<List<String>>>) iParentWithPaths).entrySet()) {
						if (lRoot.getKey().equals(lParent.getKey()) || lRoot.getKey().equals(iParentWithRoot.get(lParent.getKey()))) {
							for (List<String> lPath : lParent.getValue()) {
								for (String lId : lPath) {
									lStamp = Math.max(lStamp, getStamp(iContext, lId));
								}
							}
						}
					}
					if (!String.valueOf(lStamp).equals(lRoot.getValue())) {
						oModified.add(lRoot.getKey());
					}
				}
				return oModified;
			}

			private void expand(IENOXContext iContext, List<String> iPath, int iLevel, List<List<String>> oPaths) {
				for (String lChild : getIds(iContext, iPath.get(iPath.size() - 1), "children")) {
					List<String> lPath = new ArrayList<>(iPath);
					lPath.add(lChild);
					if (iLevel > 1) {
						expand(iContext, lPath, iLevel - 1, oPaths);
					} else {
						oPaths.add(lPath);
					}
				}
			}

			private JsonObject getCadObject(IENOXContext iContext, String iId) {
				return iContext.getContext().getData().getJsonObject("cadobjects").getJsonObject(iId);
			}

			private List<String> getIds(IENOXContext iContext, String iId, String iList) {
				List<String> oIds = new ArrayList<>();
				for (JsonString lId : ((JsonArray) getCadObject(iContext, iId).getOrDefault(iList, JsonValue.EMPTY_JSON_ARRAY))
						.getValuesAs(JsonString.class)) {
					oIds.add(lId.getString());
				}
				return oIds;
			}

			private long getStamp(IENOXContext iContext, String iId) {
				return Long.parseLong(getCadObject(iContext, iId).getJsonObject("attributes").getString(ENOXDeclarations.sIndividualStamp));
			}
		};
	}
}
