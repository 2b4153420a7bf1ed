package net.sf.syreno;

/**
 * Diese Klasse repräsentiert eine Exception, die vom Shellfish API geworfen
 * werden kann.
 * 
 */
public class ShellfishException extends Exception {

	/**
	 * Fixed so that serialized instances stay readable while the class layout is compatible.
	 */
	private static final long serialVersionUID = -187924877185986557L;

	/**
	 * Es wird eine <b>ShellfishException</b> erzeugt.
	 * 
	 * @param pMessage
	 *            Eine Nachricht, die im Ausgangskanal ausgegeben wird.
	 */
	public ShellfishException(String pMessage) {
		super(pMessage);
	}

	/**
	 * Es wird eine <b>ShellfishException</b> erzeugt.
	 * 
	 * @param pMessage
	 *            Eine Nachricht, die im Ausgangskanal ausgegeben wird.
	 * @param pThrowable
	 *            Eine Exception, die den Aufruf der <b>ShellfishException</b> verursacht hat.
	 */
	public ShellfishException(String pMessage, Throwable pThrowable) {
		// Keeps the cause so its stack trace is reported with this exception.
		super(pMessage, pThrowable);
	}

}
