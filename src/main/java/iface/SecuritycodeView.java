/*
 * Callbacks Model_sendCode uses to report a sent code and an accepted code.
 */
package iface;

public interface SecuritycodeView {
	public void sendcodeSuccess();

	public void codeSuccess();

}
