/* Stand-in for the platform's IEF classifier, which the service loads by name. */
package com.dassault_systems.MCADIntegration.server.datatype.classify;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ENOIEFClassifier {

	/**
	 * @return under "CADTYPE" each CAD type with the Set of its classes, under "CADRELTYPE" the same for the relationships
	 */
	public Map classifyCadtypes(Map iTypeClassMapping, Map iRelClassMapping, ArrayList iCadTypes, ArrayList iRelTypes) {
		Map<String, Map<String, Set>> oClassification = new HashMap<>();
		oClassification.put("CADTYPE", classify(iTypeClassMapping, iCadTypes));
		oClassification.put("CADRELTYPE", classify(iRelClassMapping, iRelTypes));
		return oClassification;
	}

	private Map<String, Set> classify(Map iClassMapping, ArrayList iNames) {
		Map<String, Set> oClasses = new HashMap<>();
		for (Object lName : iNames) {
			oClasses.put((String) lName, new HashSet<>((Collection) iClassMapping.get(lName)));
		}
		return oClasses;
	}
}
