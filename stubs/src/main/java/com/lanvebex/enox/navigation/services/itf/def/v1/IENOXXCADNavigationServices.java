/* Stand-in for the platform's XCAD navigation services. */
package com.lanvebex.enox.navigation.services.itf.def.v1;

import com.lanvebex.enox.common.services.itf.def.IENOXContext;

import java.util.List;
import java.util.Map;

public interface IENOXXCADNavigationServices {

	/**
	 * @param iPaths - IN - paths of IENOXObjectId
	 * @param iAttributeRequests - IN - the attribute names under "InternalComponentAttributes"
	 * @return for the last id of each path, {"InternalAttributes": {name: IENOXProperty}}
	 */
	Map getENOXProperties(IENOXContext iContext, List iPaths, Map iAttributeRequests, Map iOptions, Map oResponse);
}
