/* Stand-in for the platform's object property. */
package com.lanvebex.enox.common.services.itf.def;

public interface IENOXProperty {

	String getPropertyName();

	String getPropertyValue();
}
