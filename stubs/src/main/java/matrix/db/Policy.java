/* Stand-in for the platform's policy, whose states are read from the stand-in platform data. */
package matrix.db;

import jakarta.json.JsonArray;
import jakarta.json.JsonString;

import matrix.util.MatrixException;

public class Policy {
	private final String mName;

	public Policy(String iName) {
		mName = iName;
	}

	/**
	 * @return the policy's states in order
	 * @throws MatrixException when the policy is not in "policies"
	 */
	public StateRequirementList getStateRequirements(Context iContext) throws MatrixException {
		JsonArray lStates = iContext.getData().getJsonObject("policies").getJsonArray(mName);
		if (lStates == null) {
			throw new MatrixException("Policy '" + mName + "' does not exist");
		}
		StateRequirementList oStates = new StateRequirementList();
		for (JsonString lState : lStates.getValuesAs(JsonString.class)) {
			oStates.add(new StateRequirement(lState.getString()));
		}
		return oStates;
	}
}
