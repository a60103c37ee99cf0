/* Stand-in for the platform's list of policy states. */
package matrix.db;

import java.util.Vector;

public class StateRequirementList extends Vector<StateRequirement> {
}
