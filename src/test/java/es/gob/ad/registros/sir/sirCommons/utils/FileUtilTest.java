/*
 * Tests FileUtil for writing, reading and deleting files, Base64 and hex encoding, classpath
 * resources, names, MIME types, sizes and hash encoding. The TemporaryFolder rule gives each test
 * a new root folder, which is removed after the test.
 */
package es.gob.ad.registros.sir.sirCommons.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.CodeSource;
import java.security.cert.Certificate;
import java.util.EmptyStackException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Pruebas de FileUtil sobre una carpeta temporal.
 */
public class FileUtilTest {

	/** La carpeta temporal. */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Los bytes de prueba. */
	private static final byte[] HOLA = "hola".getBytes(StandardCharsets.UTF_8);

	@Test
	public void escribeLeeYBorraFicheros() throws Exception {
		// Two nested levels that do not exist yet, so createPath must create the parents too.
		String carpeta = tmp.getRoot() + "/a/b";
		FileUtil.createPath(carpeta);
		assertTrue(new File(carpeta).isDirectory());

		// byteToFile returns a File while saveFile returns a Path, and both must read back the
		// same bytes.
		File fichero = FileUtil.byteToFile(HOLA, carpeta + "/f.txt");
		assertTrue(FileUtil.existFile(fichero.getPath()));
		assertArrayEquals(HOLA, FileUtil.fileTobyte(fichero));
		Path guardado = FileUtil.saveFile(HOLA, carpeta + "/g.txt");
		assertArrayEquals(HOLA, FileUtil.getFile(guardado.toString()));
		// Writing one byte over the four-byte file must replace the content, not append to it.
		FileUtil.writeBytesToFile(new byte[] {1}, guardado.toString());
		assertArrayEquals(new byte[] {1}, FileUtil.getFile(guardado.toString()));

		FileUtil.deleteFile(fichero.getPath());
		assertFalse(FileUtil.existFile(fichero.getPath()));
	}

	@Test(expected = IOException.class)
	public void escribirEnCarpetaInexistenteLanzaIOException() throws Exception {
		// The parent folder does not exist, and writeBytesToFile must fail rather than create it.
		FileUtil.writeBytesToFile(HOLA, tmp.getRoot() + "/no/f.txt");
	}

	@Test(expected = IllegalArgumentException.class)
	public void bytesNulosLanzanIllegalArgument() throws Exception {
		// Null content is rejected before any file is written.
		FileUtil.byteToFile(null, tmp.getRoot() + "/f.txt");
	}

	@Test
	public void base64YHexadecimal() throws Exception {
		// The Base64 of "hola" is "aG9sYQ==".
		assertEquals("aG9sYQ==", FileUtil.encodeBase64(HOLA));
		assertArrayEquals(HOLA, FileUtil.decodeBase64("aG9sYQ=="));
		// Hex output is uppercase, and decoding also accepts lowercase.
		assertEquals("686F6C61", FileUtil.encodeHexBinary(HOLA));
		assertArrayEquals(HOLA, FileUtil.decodeHexBinary("686f6c61"));
		assertEquals("hola", FileUtil.byteToStringUtf8(HOLA));
		assertEquals("aG9sYQ==", FileUtil.encodeBase64File(FileUtil.saveFile(HOLA, tmp.getRoot() + "/h").toString()));
		assertTrue(FileUtil.isBase64("aG9sYQ=="));
		// '#' lies outside the Base64 alphabet and 'G' outside the hex digits, so both checks
		// return false.
		assertFalse(FileUtil.isBase64("#hola"));
		assertTrue(FileUtil.isHexadecimal("0aF9"));
		assertFalse(FileUtil.isHexadecimal("0aG9"));
	}

	@Test
	public void recursosDelClasspath() throws Exception {
		// recurso.txt on the test classpath holds "hola".
		assertEquals("hola", FileUtil.getFileClassPath("recurso.txt"));
		assertEquals("aG9sYQ==", FileUtil.encodeBase64FileClassPath("recurso.txt"));
		// Reading the key store from the classpath must encode to the same text as reading it from
		// its source path.
		assertEquals(FileUtil.encodeBase64File("src/test/resources/localhost.jks"), FileUtil.encodeBase64FileClassPath("localhost.jks"));

		CodeSource propio = FileUtilTest.class.getProtectionDomain().getCodeSource();
		// With the test's own code source, the resource resolves to a real file path that getFile
		// can read.
		assertArrayEquals(HOLA, FileUtil.getFile(FileUtil.getPathClasspath(propio, "/recurso.txt")));

		File jar = new File(tmp.newFolder("lib"), "app.jar");
		CodeSource desdeJar = new CodeSource(jar.toURI().toURL(), (Certificate[]) null);
		// For a code source that is a jar inside lib, the path resolves to a classes folder beside
		// lib: root/lib/app.jar gives root/classes/recurso.txt. The jar file is never created.
		assertEquals(new File(tmp.getRoot(), "classes/recurso.txt").getPath(), FileUtil.getPathClasspath(desdeJar, "/recurso.txt"));
	}

	@Test
	public void nombresYTipoMime() throws Exception {
		// Only the text after the last dot is the extension, so "informe.v1.pdf" gives "pdf" and
		// keeps "informe.v1" as the bare name.
		assertEquals("pdf", FileUtil.getExtension("/ruta/informe.v1.pdf"));
		assertEquals("informe.v1", FileUtil.getNameSinExtension("/ruta/informe.v1.pdf"));
		assertEquals("informe.v1.pdf", FileUtil.getName("/ruta/informe.v1.pdf"));
		Path txt = FileUtil.saveFile(HOLA, tmp.getRoot() + "/nota.txt");
		// Both the String and the Path overload must detect text/plain for a .txt file.
		assertEquals("text/plain", FileUtil.getMimeTypeFile(txt.toString()));
		assertEquals("text/plain", FileUtil.getMimeTypeFile(txt));
	}

	@Test
	public void tamanos() throws Exception {
		Path medio = FileUtil.saveFile(new byte[512 * 1024], tmp.getRoot() + "/medio.bin");
		// 512 × 1024 = 524288 bytes, divided by 1048576, is 0.5 MB.
		assertEquals(0.5, FileUtil.getFileSizeInMB(medio.toString()), 0);
		// The nanoTime suffix makes the prefix unique, so the later listing only finds files left
		// behind by this call.
		String documento = "documento" + System.nanoTime();
		assertEquals(2048.0, FileUtil.getFileSize(documento, new byte[2048]), 0);
		// getFileSize must return the byte count without leaving a file with that name in
		// java.io.tmpdir.
		assertEquals(0, new File(System.getProperty("java.io.tmpdir")).list((carpeta, nombre) -> nombre.startsWith(documento)).length);
		// 1.5 × 1024 × 1024 bytes converts back to exactly 1.5 MB.
		assertEquals(1.5, FileUtil.getFileSizeInMB(1.5 * 1024 * 1024), 0);
		// 340 / 1024 ≈ 0.332, which is cut to two decimals as 0.33; the zero delta demands that
		// exact value.
		assertEquals(0.33, FileUtil.getFileSizeInKB(340), 0);
	}

	@Test(expected = EmptyStackException.class)
	public void tamanoDeFicheroInexistente() {
		// For a file that does not exist the size call is expected to throw EmptyStackException.
		FileUtil.getFileSizeInMB(tmp.getRoot() + "/no.bin");
	}

	@Test
	public void hashDesdeBase64OHexadecimal() {
		String hex = CifradoEnum.SHA256.getHash("abc");
		// Hex text passes through unchanged, while Base64 of the raw digest bytes and Base64 of
		// the hex text both come back as the same hex.
		assertEquals(hex, FileUtil.getHashFromBase64(hex));
		assertEquals(hex, FileUtil.getHashFromBase64(FileUtil.encodeBase64(FileUtil.decodeHexBinary(hex))));
		assertEquals(hex, FileUtil.getHashFromBase64(FileUtil.encodeBase64(hex.getBytes())));

		// Hex input is kept as it is, and other text such as "#hola" is Base64-encoded to
		// "I2hvbGE=".
		assertEquals(hex, FileUtil.setHashToBase64(hex));
		assertEquals("I2hvbGE=", FileUtil.setHashToBase64("#hola"));
	}
}
