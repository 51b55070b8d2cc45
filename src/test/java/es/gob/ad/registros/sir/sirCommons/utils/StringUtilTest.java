/*
 * Tests StringUtil helpers for length checks and trimming, number checks, accent and symbol
 * cleanup, file name cutting, generated identifiers, Blob and byte conversion, and the '1'/'0'
 * flags. Some inputs first go through leidoComoIso, so accent handling is checked on UTF-8 text
 * read back as ISO-8859-1.
 */
package es.gob.ad.registros.sir.sirCommons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.sql.Blob;

import javax.sql.rowset.serial.SerialBlob;

import org.junit.Test;

/**
 * Pruebas de StringUtil.
 */
public class StringUtilTest {

	/** Texto en UTF-8 leido como ISO-8859-1. */
	private static String leidoComoIso(String texto) {
		// Each accented letter turns into two ISO-8859-1 characters, the form sustituirAcentos and
		// contieneCaracteresEspeciales are checked against.
		return new String(texto.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
	}

	@Test
	public void longitudesYBlancos() {
		// The first 4 characters "abc " are taken and then trimmed to "abc"; shorter text is
		// returned as it is.
		assertEquals("abc", StringUtil.getStringMax("abc def", 4));
		assertEquals("ab", StringUtil.getStringMax("ab", 4));
		assertEquals("", StringUtil.getStringBlancoSiNull(null));
		// Null becomes an empty string and other text is trimmed.
		assertEquals("a", StringUtil.getStringBlancoSiNull(" a "));
		assertNull(StringUtil.getNullSiBlanco(""));
		// Only the empty string becomes null; a single space is kept.
		assertEquals(" ", StringUtil.getNullSiBlanco(" "));
		// Text made only of spaces counts as empty.
		assertTrue(StringUtil.isCadenaVacia("  "));
		assertFalse(StringUtil.isCadenaVacia("a"));
		// The comparisons are strict, and null is never longer than the limit.
		assertTrue(StringUtil.isCadenaMayorQue("abc", 2));
		assertFalse(StringUtil.isCadenaMayorQue(null, 2));
		assertTrue(StringUtil.isCadenaMenorQue("a", 2));
		assertTrue(StringUtil.isCadenaIgualQue("ab", 2));
		assertFalse(StringUtil.isCadenaIgualQue("abc", 2));
	}

	@Test
	public void numeros() {
		// A leading minus is allowed only when digits follow; empty text and letters are not
		// numeric.
		assertTrue(StringUtil.isNumeric("-120"));
		assertFalse(StringUtil.isNumeric("-"));
		assertFalse(StringUtil.isNumeric("12a"));
		assertFalse(StringUtil.isNumeric(""));
	}

	@Test
	public void limpiezaDeTexto() {
		// Surrounding spaces are trimmed and ó becomes o.
		assertEquals("Cancion", StringUtil.cleanStringUTF8(" Canci\u00f3n "));
		// Ñ becomes N, ú becomes u, and the euro sign is dropped.
		assertEquals("Nandu", StringUtil.cleanStringASCII("\u00d1and\u00fa\u20ac"));
		// Both acute and grave vowels become plain vowels, and null gives an empty string.
		assertEquals("aeiou aeiou", StringUtil.sustituirAcentos(leidoComoIso("\u00e1\u00e9\u00ed\u00f3\u00fa \u00e0\u00e8\u00ec\u00f2\u00f9")));
		assertEquals("", StringUtil.sustituirAcentos(null));
		// ? and ¿ count as special, while letters, digits, '-', '_' and '.' do not.
		assertTrue(StringUtil.contieneCaracteresEspeciales("a?b"));
		assertTrue(StringUtil.contieneCaracteresEspeciales(leidoComoIso("\u00bfa")));
		assertFalse(StringUtil.contieneCaracteresEspeciales("fichero-1_b.pdf"));
		assertEquals("a_b_c", StringUtil.reemplazar("a b c", " ", "_"));
	}

	@Test
	public void recorteDeNombres() {
		// The suffix is removed only when text comes before it, so ".xsig" alone stays unchanged.
		assertEquals("informe.pdf", StringUtil.getCadenaSinFin("informe.pdf.xsig", ".xsig"));
		assertEquals(".xsig", StringUtil.getCadenaSinFin(".xsig", ".xsig"));
		// Everything up to the separator is dropped and the rest is lowercased, with or without
		// text before the slash.
		assertEquals("doc.pdf", StringUtil.getCadenaSinInicio("ruta/Doc.PDF", "/"));
		assertEquals("doc.pdf", StringUtil.getCadenaSinInicio("/Doc.PDF", "/"));
		assertEquals("doc", StringUtil.getCadenaSinInicioNiFin("ruta/Doc.xsig", "/", ".xsig"));

		String largo = new String(new char[100]).replace('\0', 'n');
		// 100 'n' plus ".pdf" is 104 characters, cut to 80 by keeping 76 'n' and the extension.
		String conExtension = StringUtil.nombreFichero80(largo + ".pdf");
		assertEquals(80, conExtension.length());
		assertTrue(conExtension.endsWith("n.pdf"));
		// Without an extension the name is simply cut to its first 80 characters.
		assertEquals(largo.substring(0, 80), StringUtil.nombreFichero80(largo));
		assertEquals("corto.pdf", StringUtil.nombreFichero80("corto.pdf"));
	}

	@Test
	public void identificadoresGenerados() {
		// The prefix is followed by eight groups of '-' and four lowercase hex digits.
		assertTrue(StringUtil.getCSVFormateado("CSV").matches("CSV(-[0-9a-f]{4}){8}"));
		// One to ten characters from 0-9 and a-v.
		assertTrue(StringUtil.getValorAletorio().matches("[0-9a-v]{1,10}"));
	}

	@Test
	public void blobYBytesATexto() throws Exception {
		Blob blob = StringUtil.stringToBlob("hola\nmundo");
		// The newline does not survive the round trip through the Blob.
		assertEquals("holamundo", StringUtil.blobToString(blob));
		assertEquals("hola", StringUtil.getStringONullDeBlob(new SerialBlob("hola".getBytes())));
		// A null Blob and an empty byte array both give null.
		assertNull(StringUtil.getStringONullDeBlob(null));
		assertEquals("hola", StringUtil.getStringONullDeByte("hola".getBytes()));
		assertNull(StringUtil.getStringONullDeByte(new byte[0]));
	}

	@Test
	public void indicadores() {
		assertEquals('1', StringUtil.booleanToChar(true));
		assertEquals('0', StringUtil.booleanToChar(false));
		assertTrue(StringUtil.charToBoolean('1'));
		assertFalse(StringUtil.charToBoolean('0'));
		// Any character other than '1' reads as false.
		assertFalse(StringUtil.charToBoolean('x'));
	}
}
