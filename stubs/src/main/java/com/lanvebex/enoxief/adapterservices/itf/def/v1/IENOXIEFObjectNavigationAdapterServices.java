/* Stand-in for the platform's XCAD structure navigation adapter. */
package com.lanvebex.enoxief.adapterservices.itf.def.v1;

import com.lanvebex.enox.common.services.itf.def.IENOXContext;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IENOXIEFObjectNavigationAdapterServices {

	/**
	 * @return under ENOXIEFConstants.sPaths, the paths of physical ids from each input id down to a child, iLevel levels deep
	 */
	Map expandXCADStructure(IENOXContext iContext, Set iPhysicalIds, int iLevel);

	/**
	 * @return each root with the list of its EC ids
	 */
	Map getXCADECs(IENOXContext iContext, List iRoots);

	/**
	 * @return the roots whose consolidated stamp differs from their stamp at open
	 */
	List compareConsolidatedStampWithPaths(IENOXContext iContext, Map iParentWithPaths, Map iParentWithRoot, Map iRootWithStampAtOpen);
}
