package es.gob.ad.registros.sir.sirCommons.utils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.CodeSource;
import java.util.EmptyStackException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * La Clase File Utils.
 *
 */
public final class FileUtil {
	
	/** Logger de la clase. */
	private static Logger logger = Logger.getLogger(FileUtil.class);


	/** Constante SIZE_UN_MEGA. */
	private static final double SIZE_UN_MEGA = 1024.0;

	/** Constante para la ruta de los classes que se creará cuando ejecuta el jar. */
	private static final String DIR_CLASSES = "classes";

	/**
	 * Constructor de la clase.
	 */
	private FileUtil() {
		// Also blocks creation through reflection.
		throw new UnsupportedOperationException("Not instanciable class!");

	}

	/**
	 * Cast a byte to File conv.
	 *
	 * @param bytes the bytes
	 * @param filePath the file path
	 * @return the file
	 * @throws IOException si no se puede escribir el fichero
	 */
	public static File byteToFile(final byte[] bytes, final String filePath) throws IOException {
		if (bytes == null) {
			throw new IllegalArgumentException("Los bytes del fichero no pueden ser " + "nulos");
		}

		if (filePath == null || filePath.isEmpty()) {
			throw new IllegalArgumentException("La ruta del fichero no puede ser nula");
		}

		Path path = writeBytesToFile(bytes, filePath);
		return new File(path.toString());

	}

	/**
	 * Método byteToStringUtf8.
	 *
	 * @param bytes the bytes
	 * @return string
	 * @throws UnsupportedEncodingException por no soportar el formato
	 *             UTF-8
	 */
	public static String byteToStringUtf8(final byte[] bytes) throws UnsupportedEncodingException {
		if (bytes == null) {
			throw new IllegalArgumentException("Los bytes no pueden ser nulos");
		}

		// UTF-8 is always supported, so the declared exception does not arise. Malformed bytes
		// become replacement characters.
		return new String(bytes, StandardCharsets.UTF_8.name());
	}

	/**
	 * Método que crea los directorios que no existen en la meta path que se
	 * pasa.
	 *
	 * @param path la ruta con las carpeta a crear
	 */
	public static void createPath(final String path) {
		// Se crean las carpetas
		boolean ok = false;
		// A null path is ignored and an existing file or directory is left as is. A failing mkdirs
		// is not reported.
		if (path != null) {
			File fileTemp = new File(path);
			if (!fileTemp.exists()) {
				ok = fileTemp.mkdirs();
				if (ok) {
					logger.debug("Se ha creado la ruta : " + path);
				}
			}
		}
	}


	/**
	 * Método decodeBase64.
	 *
	 * @param cadena la cadena en formato base64
	 * @return buffer de bytes
	 */
	public static byte[] decodeBase64(final String cadena) {
		if (cadena == null) {
			throw new IllegalArgumentException("La cadena no puede ser nula");
		}

		// Characters outside the Base64 alphabet are skipped rather than rejected.
		return Base64.decodeBase64(cadena);

	}

	/**
	 * Metodo decodeHexBinary.
	 *
	 * @param cadena con el hexadecimal
	 * @return buffer de bytes
	 */
	public static byte[] decodeHexBinary(final String cadena) {
		if (cadena == null) {
			throw new IllegalArgumentException("La cadena no puede ser nula");
		}
		// Throws IllegalArgumentException for an odd length or non-hex characters.
		return  DatatypeConverter.parseHexBinary(cadena);
	
	}

	/**
	 * Método deleteFile.
	 *
	 * @param filePath la ruta del fichero
	 */
	public static void deleteFile(final String filePath) {
		// A null path throws NullPointerException. A non-empty directory cannot be deleted, and a
		// failure is only logged.
		File file = new File(filePath);
		if (file.delete()) {
			logger.info("El fichero " + filePath + " ha sido borrado satisfactoriamente");

		} else {

			logger.info("El fichero " + filePath + " no se ha podido borrar");

		}
	}

	/**
	 * Método encodeBase64.
	 *
	 * @param bytes los bytes a convertir
	 * @return string en base64
	 */
	public static String encodeBase64(final byte[] bytes) {
		if (bytes == null) {
			throw new IllegalArgumentException("Los bytes no pueden ser nulos");
		}

		return Base64.encodeBase64String(bytes);
	}

	/**
	 * Método encodeBase64 de un file a un string base64.
	 *
	 * @param filePath la meta path del fichero
	 * @return string base64
	 * @throws IOException si no se puede leer el fichero
	 */
	public static String encodeBase64File(final String filePath) throws IOException {
		return encodeBase64(getFile(filePath));
	}
	
	
	
	/**
	 * Codifica en base64 un recurso del classpath.
	 *
	 * @param filePath la ruta del recurso en el classpath
	 * @return string base64
	 * @throws IOException si no se puede leer el recurso
	 */
	public static String encodeBase64FileClassPath(final String filePath) throws IOException{
		// The path is relative to the classpath root, with no leading "/". A missing resource
		// gives a null stream and then a NullPointerException.
		return encodeBase64(IOUtils.toByteArray(FileUtil.class.getClassLoader().getResourceAsStream(filePath)));
}

	/**
	 * Metodo encodeHexBinary.
	 *
	 * @param bytes los bytes a codificar
	 * @return string codificado
	 */
	public static String encodeHexBinary(final byte[] bytes) {
		if (bytes == null) {
			throw new IllegalArgumentException("Los bytes no pueden ser nulos");
		}

		// Uppercase hex, unlike the lowercase output of CifradoEnum.
		return DatatypeConverter.printHexBinary(bytes);
	}

	/**
	 * Método existFile.
	 *
	 * @param filePath la meta path del fichero
	 * @return true si existe false en caso contrario
	 */
	public static boolean existFile(final String filePath) {
		return new File(filePath).exists();
	}

	/**
	 * Método que transforma un File a el array de byte correspondiente.
	 *
	 * @param file fichero
	 * @return un array de byte
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public static byte[] fileTobyte(final File file) throws IOException {
		if (file == null) {
			throw new IllegalArgumentException("El fichero no puede ser nulo");
		}

		Path path = Paths.get(file.getPath());
		return Files.readAllBytes(path);
	}

	/**
	 * Método getExtension.
	 *
	 * @param fileName nombre del fichero
	 * @return extension del fichero
	 */
	public static String getExtension(final String fileName) {
		return FilenameUtils.getExtension(fileName);
	}

	/**
	 * Método getFile.
	 *
	 * @param filePath la meta path del fichero
	 * @return buffer de bytes del fichero
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public static byte[] getFile(final String filePath) throws IOException {
		return FileUtil.fileTobyte(new File(filePath));

	}
	
	
	
	
	/**
	 * Lee un recurso del classpath como texto.
	 *
	 * @param filePath la ruta del recurso en el classpath
	 * @return el contenido del recurso
	 * @throws IOException si no se puede leer el recurso
	 */
	public static String getFileClassPath(String filePath) throws IOException{
		// Decodes with the platform default charset.
		return IOUtils.toString(FileUtil.class.getClassLoader().getResourceAsStream(filePath));
	}
	

	/**
	 * Método getMimeTypeFile.
	 *
	 * @param filePath la meta path del fichero
	 * @return el mime del tipo fichero
	 * @throws IOException Signals that an I/O exception has
	 *             occurred.
	 */
	public static String getMimeTypeFile(final String filePath) throws IOException {
		Path path = Paths.get(filePath);
		// May return null when the type cannot be determined.
		return Files.probeContentType(path);
	}

	/**
	 * Método getMimeTypeFile.
	 *
	 * @param path el path del fichero
	 * @return el mime del tipo fichero
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public static String getMimeTypeFile(final Path path) throws IOException {

		return Files.probeContentType(path);

	}

	/**
	 * Método getNameSinExtension sin extension.
	 *
	 * @param fileName nombre del fichero
	 * @return nombre sin extension
	 */
	public static String getNameSinExtension(final String fileName) {
		// Example: "dir/informe.tar.gz" gives "informe.tar", and getExtension gives "gz".
		return FilenameUtils.getBaseName(fileName);
	}

	/**
	 * Método getName con extension.
	 *
	 * @param fileName nombre del fichero
	 * @return nombre con la extension
	 */
	public static String getName(final String fileName) {
		return FilenameUtils.getName(fileName);
	}

	/**
	 * Método saveFile para guardar un buffer bytes a un file.
	 *
	 * @param bFile cadena del fichero
	 * @param save la path para guardar
	 * @return una copia del path del fichero
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public static Path saveFile(final byte[] bFile, final String save) throws IOException {
		return writeBytesToFile(bFile, save);
	}

	/**
	 * Método writeBytesToFile para escribir un buffer de bytes a un path
	 * file.
	 *
	 * @param bFile el buffer de bytes
	 * @param save la ruta del fichero
	 * @return la path del file
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public static Path writeBytesToFile(final byte[] bFile, final String save) throws IOException {
		if (bFile == null) {
			throw new IllegalArgumentException("Los bytes del fichero no pueden ser " + "nulos");
		}

		if (save == null || save.isEmpty()) {
			throw new IllegalArgumentException("La ruta del fichero no puede ser nula");
		}
		Path file = null;

		try {
			Path path = Paths.get(save);
			// Creates the file or truncates an existing one. The parent directories must already
			// exist; see createPath.
			file = Files.write(path, bFile);
		} catch (IOException e) {

			logger.error(e.getMessage(), e);

			throw e;
		}

		return file;

	}

	/**
	 * 
	 * Método que devuelve el tamaño en MB.
	 *
	 * @param path el meta path del file
	 * @return double con el tamaño MB
	 */
	public static double getFileSizeInMB(final String path) {
		File file = new File(path);
		if (file.exists()) {
			logger.info("file.length(): " + file.length());
			// Example: 1572864 bytes gives 1.5.
			return getFileSizeInMB(file.length());
		}

		// A missing file raises EmptyStackException, an unchecked exception, so callers must catch
		// that type to handle it.
		throw new EmptyStackException();
	}

	/**
	 * Método getFileSize calcula el tamaño de un fichero.
	 * @param nombre el nombre del documento
	 * @param bFile el documento
	 * @return Tamaño del fichero en bytes.
	 * @throws IOException el IOException
	 */
	public static double getFileSize(final String nombre , final byte[] bFile) throws IOException {
		
		// The name is the temp-file prefix and must have at least three characters, or
		// createTempFile throws IllegalArgumentException. The result equals bFile.length.
		File tempFile = File.createTempFile(nombre, null);
		Path path = Paths.get(tempFile.getPath());
		try {
			Files.write(path, bFile);
			
			return Files.size(path);
		} finally {
			// Deletes the temp file even when the write fails.
			Files.deleteIfExists(path);
		}
	}

	/**
	 * Método que devuelve el tamaño en KB.
	 *
	 * @param f el size
	 * @return double con el tamaño KB
	 */
	public static double getFileSizeInKB(final double f) {
		// Divides by 1024 despite the constant's name. Example: 1536 bytes gives 1.5.
		return getFileSize(f / SIZE_UN_MEGA);
	}

	/**
	 * Método que devuelve el tamaño en MB.
	 *
	 * @param f el size
	 * @return double con el tamaño MB
	 */
	public static double getFileSizeInMB(final double f) {
		return getFileSize(f / Math.pow(SIZE_UN_MEGA, 2));
	}

	/**
	 * Método getFileSize.
	 *
	 * @param f el size
	 * @return el double con el size en decimales
	 */
	private static double getFileSize(final double f) {
		final int fs = (int) Math.pow(10, 2);
		// Rounds to two decimals with ties to even. Example: 0.125 gives 12.5, which rounds to 12,
		// so the result is 0.12.
		return Math.rint(f * fs) / fs;

	}
	
	
	/**
	 * Obtiene la ruta en disco de un fichero del classpath a partir del origen del código.
	 *
	 * @param codeSource el origen del código
	 * @param filePathClasspath la ruta relativa en el classpath
	 * @return la ruta del fichero
	 * @throws URISyntaxException si la ubicación no es una URI válida
	 */
	public static String getPathClasspath(CodeSource codeSource, String filePathClasspath) throws URISyntaxException{
		// The location of the jar or classes directory. toURI() decodes escapes such as %20.
		File jarFile = new File(codeSource.getLocation().toURI().getPath());
		// Joined with no separator, so filePathClasspath must start with "/".
		String filePath= jarFile + filePathClasspath;
		if(!existFile(filePath) ){
			filePath= jarFile.getParentFile().getPath();
			// Drops the last three characters of the parent path. Example: a jar at
			// "/app/lib/x.jar" gives "/app/lib", then "/app/", then "/app/classes" plus
			// filePathClasspath.
			filePath = filePath.substring(0, filePath.length() - 3);
			filePath = filePath +  DIR_CLASSES +filePathClasspath;
		}
		return filePath;
	}
	
	
	/**
	 * Método que obtiene un hash en formato hexadecimal desde una cadena que podria esta en formato base64 o en hexadecimal.
	 *
	 * @param base64 el base64
	 * @return la cadena en formato hexadecimal
	 */
	public static String getHashFromBase64(String base64) {
		String decodifica = base64;
		
		// Hex digits are all Base64 characters, so a hex string such as "abcd" passes the first
		// test but is returned unchanged. Other Base64 input is decoded and the text retried.
		if (isBase64(decodifica) && !isHexadecimal(decodifica)) {
			byte[] datos = decodeBase64(decodifica);
			decodifica = getHashFromBase64(new String(datos));
			if(!isHexadecimal(decodifica)) {
				// When the decoded text does not resolve to hex, the raw decoded bytes are
				// hex-encoded, lowercased to match CifradoEnum.
				decodifica = encodeHexBinary(datos).toLowerCase();
			}
		}
		
		return decodifica;
	}
	
	/**
	 * Método setHashToBase64.
	 * @param hash hash
	 * @return cadena en formato base64
	 */
	public static String setHashToBase64(String hash) {
		
		// A hex hash consists only of Base64 characters, so it is returned unchanged, not encoded.
		// A null hash throws NullPointerException.
		return isBase64(hash)?hash:encodeBase64(hash.getBytes());
	}

	public static boolean isBase64(String base64) {
		return isBase64(base64.getBytes());
	}
	
	public static boolean isBase64(byte[] base64) {
		// True when every byte is in the Base64 alphabet, padding or whitespace. Length and
		// padding position are not checked.
		return Base64.isBase64(base64);
	}
	
	/**
	 * Matches either case. The "+" and matches() require at least one digit and the whole string,
	 * so "" is not hex.
	 */
	private static final Pattern HEXADECIMAL_PATTERN = Pattern.compile("\\p{XDigit}+");

	public static boolean isHexadecimal(String input) {
	    Matcher matcher = HEXADECIMAL_PATTERN.matcher(input);
	    return matcher.matches();
	}
}
