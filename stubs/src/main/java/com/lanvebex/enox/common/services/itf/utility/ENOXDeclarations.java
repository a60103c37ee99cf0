/* Stand-in for the platform's XCAD names: the model, the context options and the attributes of "cadobjects". */
package com.lanvebex.enox.common.services.itf.utility;

public class ENOXDeclarations {
	public static final String sENOPSUModelName = "PSUModel";
	public static final String sCADOrigin = "CADOrigin";
	public static final String sIsXCADContext = "IsXCADContext";
	public static final String sSymbolicType = "SymbolicType";
	public static final String sCADMaster = "CADMaster";
	public static final String sIndividualStamp = "IndividualStamp";
}
