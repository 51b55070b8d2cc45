package es.gob.ad.registros.sir.sirCommons.utils;

import es.gob.ad.registros.sir.dto.StatusDto;
import es.gob.ad.registros.sir.sirCommons.exception.ConnectionException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.log4j.Logger;

/**
 * Clase que se utiliza para comprobar la disponibilidad de conexión a un
 * servicio.
 */

public class CheckConnection {

	/** Logger de la clase. */
	private static Logger logger = Logger.getLogger(CheckConnection.class);

    /** El Constant HTTP_STATUS_SC_OK. */
    private static final String HTTP_STATUS_SC_OK = "200";

    /** El Constant HTTP_CIR_OK. */
    private static final String HTTP_CIR_OK = "OK";

    /** El Constant HTTP_CIR_NOK. */
    private static final String HTTP_CIR_NOK = "NOK";

    /** El Constant HTTP_NO_CONECTA. */
    private static final String HTTP_NO_CONECTA = "ERROR_CONEXION";

    /**
     * Getter del código HTTP de respuesta correcta.
     * @return 200
     */
    public String getHttpStatusScOk() {
        return HTTP_STATUS_SC_OK;
    }

    /**
     * Getter del estado de conexión correcta.
     * @return OK
     */
    public String getHttpCirOk() {
        return HTTP_CIR_OK;
    }

    /**
     * Getter del estado de conexión errónea.
     * @return NOK
     */
    public String getHttpCirNok() {
        return HTTP_CIR_NOK;
    }

    /**
     * Getter de la variable de la conexión
     * @return HTTP_NO_CONECTA
     */
    public String getHttpNoConecta() {
        return HTTP_NO_CONECTA;
    }

	/** El constante WSDL. */
	public static final String WSDL = "?wsdl";
	
	/** La url. */
	private final String url;
	
	 /** El tiempo máximo para establecer la conexión HTTP y para esperar su respuesta. */
    private final int timeOut;
    
    /** El cacertsPath. */
    private final String cacertsPath;
    
    /** El cacertsPass. */
    private final String cacertsPass;
	
	/**
	 * Constructor de la clase.
	 * Se le pasa la url configurada y el tiempo máximo para la conexión.
	 *
	 * @param url la url
	 * @param timeOut el tiempoMaximo
	 */
	public CheckConnection(String url, int timeOut) {
		
		// This constructor sets no truststore, so HTTPS checks use the JVM's default socket
		// factory.
		if (url == null || url.isEmpty()) {
			throw new IllegalArgumentException("la url es obligatoria");
		} 
		this.url = url;
        this.timeOut = timeOut;
        this.cacertsPath = null;
        this.cacertsPass = null;
	}
	
	/**
	 * Constructor de la clase.
	 * Sobrecargado para incluir también la información el cacert para poder realizar certificaciones SSL
	 * 
	 * @param url la url
	 * @param timeOut el tmeMaximo
	 * @param cacertsPath el cacertsPath
	 * @param cacertsPass el cacertsPass
	 */
	public CheckConnection(String url, int timeOut, String cacertsPath, String cacertsPass) {       
        if (url == null || url.isEmpty()) {
        	throw new IllegalArgumentException("La url es obligatoria");
        }
        if (cacertsPath == null || cacertsPath.isEmpty()) {
        	throw new IllegalArgumentException("El cacertsPath es obligatoria");
        }
        if (cacertsPass == null || cacertsPass.isEmpty()) {
        	throw new IllegalArgumentException("El cacertsPass es obligatoria");
        }
        this.url = url;
        this.timeOut = timeOut;
        this.cacertsPath = cacertsPath;
        this.cacertsPass = cacertsPass;
    }

	/**
	 * Método de comprobación del estado.
	 *
	 * @return boolean
	 * @throws ConnectionException la connection exception
	 */
	public boolean check() throws ConnectionException {
		// Returns false for any reply other than 200. An unreachable host or a bad URL raises
		// ConnectionException instead.
		return status();
	}

	/**
	 * Método de comprobación del estado con descripción.
	 *
	 * @return statusDto con estado, código y descripción
	 * @throws ConnectionException la connection exception
	 */
	public StatusDto checkWhitDetails() throws ConnectionException {
		return statusWithDescripcion();
	}
	
	/**
	 * Método que realiza la conexión.
	 *
	 * @return boolean que indica si está operativo o no.
	 * @throws ConnectionException la connection exception
	 */
	private boolean status() throws ConnectionException {
		logger.debug("Comprobando estado del servicio: ".concat(url));
		
		boolean status;
		URL httpUrl = null;

		try {
			httpUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ConnectionException(e.getMessage(), e.getCause());
		}

		String respuesta = null;
		
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) httpUrl.openConnection();
			// Zero leaves the connection's default timeouts. Values are milliseconds. A negative
			// value makes the setters throw IllegalArgumentException, which is not caught here.
			if (timeOut != 0) {
				connection.setConnectTimeout(timeOut);
				connection.setReadTimeout(timeOut);
			}
			if (connection instanceof HttpsURLConnection) {
				// Returns null unless both cacerts fields are set. Only then is the default socket
				// factory replaced.
				SSLSocketFactory sslSocket = addSSL();
				if (sslSocket != null) {
					 ((HttpsURLConnection)connection).setSSLSocketFactory(sslSocket);
				}
			}
			
			// Sends the request. A reply that is not valid HTTP yields -1, which is not "200", so
			// the check reports failure.
			respuesta = String.valueOf(connection.getResponseCode());
		} catch (IOException e) {
			e.printStackTrace();
			throw new ConnectionException(e.getMessage(), e.getCause());
		} finally {
			if (connection != null) {
				// Runs whether the code was read or an exception was thrown, so the socket is
				// always released.
				connection.disconnect();
			}
		}
		
		
		
		if(respuesta == null || respuesta.isEmpty()){
			logger.error("Conectividad Erronea :".concat(url).concat( " - " ).concat("Error al comprobar conectividad, no se obtiene codigo de respuesta"));
			status = false;
		} 
		else{
			 
			// Only exactly 200 counts as available. Redirects within the same protocol are
			// followed by default, so a redirect that ends in 200 passes.
			if(respuesta.equals(HTTP_STATUS_SC_OK)){
				logger.debug("Conectividad OK :".concat(url));
				status = true;
			}
			else{
				logger.error("Conectividad Erronea :".concat(url).concat( " - " ).concat("Error ").concat(respuesta));
				status = false;
			}
		}	
			
		return status;
	}
	
	
	/**
	 * Método que realiza la conexión con descripción.
	 *
	 * @return statusDto con estado, código y descripción
	 * @throws ConnectionException la connection exception
	 */
	private StatusDto statusWithDescripcion() throws ConnectionException {
		logger.debug("Comprobando estado del servicio: ".concat(url));
		URL httpUrl = null;
		StatusDto status = new StatusDto();

		try {
			httpUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ConnectionException(e.getMessage(), e.getCause());
		}

		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) httpUrl.openConnection();
			if (timeOut != 0) {
				connection.setConnectTimeout(timeOut);
				connection.setReadTimeout(timeOut);
			}
			if (connection instanceof HttpsURLConnection) {
				SSLSocketFactory sslSocket = addSSL();
				if (sslSocket != null) {
				    ((HttpsURLConnection)connection).setSSLSocketFactory(sslSocket);
				}
			}
			// The code and the message must both be read here, before the finally block
			// disconnects.
			status.setCodigo(String.valueOf(connection.getResponseCode()));
			status.setDescripcion(connection.getResponseMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw new ConnectionException(e.getMessage(), e.getCause());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}

		//Verificamos el estado
		if (status.getCodigo() == null || status.getCodigo().isEmpty()) {
			status.setEstado(HTTP_NO_CONECTA);
		} 
		else {
			if (status.getCodigo().equals(HTTP_STATUS_SC_OK)) {
				status.setEstado(HTTP_CIR_OK);
			} else {
				status.setEstado(HTTP_CIR_NOK);
			}
		}
		return status;
	}

	
	/**
	 * Método que añade a sslSocketFactory la parametrización de los certificados.
	 *
	 * @return sslSocketFactory
	 * @throws ConnectionException la connection exception
	 */
	private SSLSocketFactory addSSL() throws ConnectionException {
		SSLSocketFactory sslSocket = null;

		// Always true when the four-argument constructor was used.
		if (cacertsPath != null && !cacertsPath.isEmpty() && this.cacertsPass != null && !cacertsPass.isEmpty()) {
			File truststore = new File(this.cacertsPath);
			// The truststore file is read again on every check.
			try (FileInputStream fileInputStream = new FileInputStream(truststore);) {
				// The file must be in a format the JKS keystore type can load with the given
				// password.
				KeyStore keyStore = KeyStore.getInstance("JKS");
				keyStore.load(fileInputStream, this.cacertsPass.toCharArray());
				TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				trustFactory.init(keyStore);

				//Inicializo el contexto SSL
				SSLContext sc = SSLContext.getInstance("TLS");
				// No key managers are given, so no client certificate is presented; only the
				// trusted server certificates change. The null random source selects the default.
				sc.init(null, trustFactory.getTrustManagers(), null);

				sslSocket = sc.getSocketFactory();
			} 
			catch (Exception e) {
				// A missing file, wrong password or bad store all end here.
				throw new ConnectionException("Failed to initialize conduit!", e);
			}
		}

		return sslSocket;
	}


	/**
	 * Método que elimina el método de la url y añade ?wsdl al final
	 * @param url
	 * @return urlWsdl
	 */
	public static String truncateMethodtoWSDL(String url) {
		// Null or empty input returns "", never null.
		String urlWSDL="";
		if(url!=null&&!url.equals("")){
			String[]partURL= url.split("\\?");
			urlWSDL= partURL[0]+ WSDL;
		}
		return urlWSDL;
	}

}
