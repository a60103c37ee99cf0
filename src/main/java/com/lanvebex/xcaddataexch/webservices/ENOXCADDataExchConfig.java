package com.lanvebex.xcaddataexch.webservices;

import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

/**
 * The class <code>ENOXCADDataExchConfig</code> define the Modeler service resources configuration
 */
@ApplicationPath("/resources/xcaddataexch")
public class ENOXCADDataExchConfig extends ModelerBase {

/**
  * <p>
  * Returns classes that declare root resource, that provide
  * information entities, or that are providers.  Returns the resource classes that are added in these web services.
  * </p>
  *
  * @return an array of root resource and provider {@code Class} instances.
  */
	@Override
    public Class<?>[] getServices() {
        // Only ENOXCADDataExchServices is registered under the /resources/xcaddataexch path; any
        // new resource or provider class must be added to this array or it is not served.
        return new Class[] { 
            ENOXCADDataExchServices.class /* ENOXCADDataExch services class */ 
        };
    }

}
