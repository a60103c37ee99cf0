/* Stand-in for the platform's database exception. */
package matrix.util;

public class MatrixException extends Exception {

	public MatrixException(String iMessage) {
		super(iMessage);
	}
}
