/* Stand-in for the platform's web layer: its JSON web application exception. */
package com.lanvebex.platform.restServices;

import jakarta.ws.rs.WebApplicationException;

public class JsonWebApplicationException extends WebApplicationException {
}
