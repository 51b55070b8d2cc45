import es.gob.ad.registros.sir.sirCommons.exception.ConnectionException;
import es.gob.ad.registros.sir.sirCommons.utils.CheckConnection;
import es.gob.ad.registros.sir.sirCommons.utils.CifradoEnum;
import es.gob.ad.registros.sir.sirCommons.utils.DateEnum;
import java.util.Date;

/**
 * Ejemplo de uso de sirCommons: resumen SHA-256 de un texto y comprobación de una url.
 */
public class Ejemplo {

	/**
	 * Expects two arguments, the text to hash and the url to check; with fewer,
	 * ArrayIndexOutOfBoundsException ends the run.
	 */
	public static void main(String[] args) throws ConnectionException {
		System.out.println("Fecha: " + DateEnum.DDMMYYYYHHMMSS.getStringFromDate(new Date()));
		System.out.println("SHA-256 de '" + args[0] + "': " + CifradoEnum.SHA256.getHash(args[0]));
		System.out.println(args[1] + " responde 200: " + new CheckConnection(args[1], 5000).check());
	}
}
