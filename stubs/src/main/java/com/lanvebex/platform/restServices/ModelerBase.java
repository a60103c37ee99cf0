/* Stand-in for the platform's web layer: the Application base class that the host loads. */
package com.lanvebex.platform.restServices;

import jakarta.ws.rs.core.Application;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ModelerBase extends Application {

	/**
	 * @return the resource and provider classes of this modeler
	 */
	public abstract Class<?>[] getServices();

	/**
	 * Hands the host the classes that {@link #getServices()} returns.
	 */
	@Override
	public Set<Class<?>> getClasses() {
		return new HashSet<>(List.of(getServices()));
	}
}
