package es.gob.ad.registros.sir.sirCommons.exception;

/**
 * Excepción que se lanza cuando no se puede comprobar la conexión a un
 * servicio.
 */
public class ConnectionException extends Exception {

	/** El serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor de la clase.
	 *
	 * @param message el mensaje
	 * @param cause la causa
	 */
	public ConnectionException(String message, Throwable cause) {
		// Keeps the cause so the underlying connection or TLS error is not lost.
		super(message, cause);
	}
}
