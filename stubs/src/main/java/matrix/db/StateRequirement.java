/* Stand-in for the platform's policy state. */
package matrix.db;

public class StateRequirement {
	private final String mName;

	public StateRequirement(String iName) {
		mName = iName;
	}

	public String getName() {
		return mName;
	}
}
