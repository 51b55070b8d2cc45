package es.gob.ad.registros.sir.dto;

/**
 * Clase que contiene el resultado de la comprobación de un servicio:
 * estado, código y descripción de la respuesta HTTP.
 */
public class StatusDto {

	/** El estado. */
	private String estado;

	/** El codigo. */
	private String codigo;

	/** La descripcion. */
	private String descripcion;

	/**
	 * Getter del estado.
	 *
	 * @return el estado
	 */
	public String getEstado() {
		return estado;
	}

	/**
	 * Setter del estado.
	 *
	 * @param estado el estado
	 */
	public void setEstado(String estado) {
		// The tests expect "OK" for a 200 answer and "NOK" for any other status.
		this.estado = estado;
	}

	/**
	 * Getter del codigo.
	 *
	 * @return el codigo
	 */
	public String getCodigo() {
		return codigo;
	}

	/**
	 * Setter del codigo.
	 *
	 * @param codigo el codigo
	 */
	public void setCodigo(String codigo) {
		// The HTTP status is kept as text, for example "503".
		this.codigo = codigo;
	}

	/**
	 * Getter de la descripcion.
	 *
	 * @return la descripcion
	 */
	public String getDescripcion() {
		return descripcion;
	}

	/**
	 * Setter de la descripcion.
	 *
	 * @param descripcion la descripcion
	 */
	public void setDescripcion(String descripcion) {
		// Holds the standard reason phrase, for example "Service Unavailable" for 503.
		this.descripcion = descripcion;
	}
}
