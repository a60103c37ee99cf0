/* Stand-in for the platform's web layer and its sign-in: every request gets a Context on the stand-in platform. */
package com.lanvebex.platform.restServices;

import jakarta.servlet.http.HttpServletRequest;

import matrix.db.Context;

public class RestService {

	/**
	 * Plain sign-in stand-in: no credentials are checked.
	 * @param iRequest - IN - the HTTP request
	 * @param iTransactional - IN - unused by the stand-in
	 * @return a new Context on the stand-in platform data
	 */
	protected Context getAuthenticatedContext(HttpServletRequest iRequest, boolean iTransactional) {
		return new Context();
	}
}
