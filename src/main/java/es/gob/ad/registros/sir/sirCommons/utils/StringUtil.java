/*
 * String helpers for null-tolerant trimming and length checks, accent and non-ASCII removal via
 * Unicode decomposition, tag stripping, 80-character file name shortening, random identifiers, and
 * conversion between text and JDBC Blobs or byte arrays. Every member is static and the class
 * cannot be instantiated, so methods share no state beyond constants and can be called in any
 * order.
 */
package es.gob.ad.registros.sir.sirCommons.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.sql.Blob;
import java.sql.SQLException;
import java.text.Normalizer;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.rowset.serial.SerialBlob;

public final class StringUtil {

    private static final char CHAR_PUNTO = '.';

    public static final String EMPTY = "";

    /**
     * Character encodings of booleans used by booleanToChar and charToBoolean.
     */
    public static final char TRUE  = '1';
    public static final char FALSE = '0';

    private StringUtil(){
        throw new UnsupportedOperationException("Not instanciable class!");
    }

    public static String getStringMax(String cadena, int longitudMax) {

        String resultado = cadena;

        if (cadena != null && cadena.length() > longitudMax) {
            // The cut is trimmed after truncation, so the result can be shorter than longitudMax;
            // strings already within the limit come back untrimmed.
            resultado = cadena.substring(0, longitudMax).trim();
        }

        return resultado;
    }

    public static String getStringBlancoSiNull(String cadena) {

        String resultado = StringUtil.EMPTY;

        if (cadena != null) {
            resultado = cadena.trim();
        }

        return resultado;
    }

    public static String cleanStringUTF8(String cadena) {

        if (cadena == null) {
            throw new IllegalArgumentException("La cadena no puede ser nula");
        }

        return cleanString(cadena, "[\\p{InCombiningDiacriticalMarks}]");
    }

    public static String cleanStringASCII(String cadena) {

        if (cadena == null) {
            throw new IllegalArgumentException("La cadena no puede ser nula");
        }

        return cleanString(cadena, "\\P{ASCII}+");
    }

    private static String cleanString(String cadena, String regExp) {

        // NFD splits each accented letter into its base letter plus a separate combining mark,
        // which the given pattern can then delete; the UTF-8 variant removes only those marks, the
        // ASCII variant removes every non-ASCII run.
        cadena = Normalizer.normalize(cadena, Normalizer.Form.NFD);
        cadena = cadena.replaceAll(regExp, StringUtil.EMPTY);
        return cadena.trim();
    }

    // Sustituye las vocales acentuadas en UTF-8 leidas como ISO-8859-1
    public static String sustituirAcentos(String nombre){


        String result = StringUtil.EMPTY;

        if (nombre != null) {
            // Each pattern is a regular expression applied in sequence; a null input yields an
            // empty string.
            result = nombre.replaceAll("Ã¡", "a");
            result = result.replaceAll("Ã©", "e");
            result = result.replaceAll("Ã\u00ad", "i");
            result = result.replaceAll("Ã³", "o");
            result = result.replaceAll("Ãº", "u");

            result = result.replaceAll("Ã\u00a0", "a");
            result = result.replaceAll("Ã¨", "e");
            result = result.replaceAll("Ã¬", "i");
            result = result.replaceAll("Ã²", "o");
            result = result.replaceAll("Ã¹", "u");

        }
        return result.trim();
    }

    public static boolean isNumeric(String cadena) {

        if (cadena == null || cadena.isEmpty()) {
            return false;
        }

        int i = 0;

        // One leading minus is allowed, but a lone "-" is rejected; a leading plus fails.
        // Character.isDigit also accepts non-ASCII Unicode digits.
        if (cadena.charAt(0) == '-') {
            if (cadena.length() <= 1) {
                return false;
            }
            i++;
        }

        for (; i < cadena.length(); i++) {
            if (!Character.isDigit(cadena.charAt(i))) {
                return false;
            }

        }
        return true;
    }

    public static boolean isCadenaVacia(String cadena) {
        boolean result = false;
        if (cadena == null || StringUtil.EMPTY.equals(cadena.trim())) {
            result = true;
        }
        return result;
    }

    public static boolean isCadenaMayorQue(String cadena, int longitudMax) {
        boolean result = false;
        if (cadena != null && cadena.length() > longitudMax) {
            result = true;
        }
        return result;
    }

    public static boolean isCadenaMenorQue(String cadena, int longitudMax) {
        boolean result = false;
        if (cadena != null && cadena.length() < longitudMax) {
            result = true;
        }
        return result;
    }

    public static boolean isCadenaIgualQue(String cadena, int longitudMax) {
        boolean result = false;
        if (cadena != null && cadena.length() == longitudMax) {
            result = true;
        }
        return result;
    }

    public static String getCadenaSinFin(String cadena, String tagFin) {

        String nombreSinExt;
        int pos = cadena.lastIndexOf(tagFin);
        // The condition is pos > 0, so a tag found at index 0 is left in place; for example
        // "doc.xml" with ".xml" gives "doc".
        if (pos > 0) {
            nombreSinExt = cadena.substring(0, pos);
        } else {
            nombreSinExt = cadena;
        }

        return nombreSinExt;
    }

    public static String getCadenaSinInicio(String cadena, String tagInicio) {

        String nombreSinInicio;
        int pos = cadena.lastIndexOf(tagInicio);
        if (pos >= 0) {
            // The remainder is lowercased only when the tag is found; for example "a/B.txt" with
            // "/" gives "b.txt", while a string without the tag keeps its case.
            nombreSinInicio = cadena.substring(pos + tagInicio.length(), cadena.length()).toLowerCase();
        } else {
            nombreSinInicio = cadena;
        }

        return nombreSinInicio;
    }
    public static String getCadenaSinInicioNiFin (String cadena, String tagInicio, String tagFin){
        // The end tag is stripped first, so the later search for the start tag only sees text
        // before the end tag.
        return getCadenaSinInicio(getCadenaSinFin(cadena,tagFin),tagInicio);
    }

    public static String nombreFichero80(String nombre) {

        String resultado = nombre;
        if (nombre.length() > 80) {

            int iExt = nombre.lastIndexOf(CHAR_PUNTO);
            if (iExt < 0) {
                return nombre.substring(0, 80);
            }
            // Example: a 90-character name ending in ".pdf" gives ext "pdf", longExt 4, and keeps
            // the first 76 characters plus ".pdf", exactly 80.
            String ext = nombre.substring(iExt + 1);
            int longExt = ext.length() + 1;
            String nombreFichero = nombre.substring(0, 80 - longExt);
            resultado = nombreFichero + CHAR_PUNTO + ext;
        }

        return resultado;
    }

    private static String getCSVFormateado(String cadena, String prefijo) {

        final char separador = '-';

        if (!StringUtil.isCadenaVacia(cadena)) {

            StringBuilder resultado = new StringBuilder(prefijo + separador);

            int inicio = 0;
            int fin = 4;

            // Splits the text into 4-character groups joined by '-'; the public overload passes a
            // 32-hex-character UUID, giving the prefix, '-', and eight groups.
            while (inicio < cadena.length()) {

                if (inicio > 0) {
                    resultado.append(separador);
                }

                resultado.append(cadena.substring(inicio, fin));
                inicio = fin;
                fin += 4;
            }

            return resultado.toString();
        } else {
            return StringUtil.EMPTY;
        }
    }

    public static String getCSVFormateado(String prefijo) {

        return getCSVFormateado(UUID.randomUUID().toString().replaceAll("-", ""), prefijo);
    }

    public static String getValorAletorio() {

        Random random = new Random();
        // 50 random bits printed in base 32 yield at most 10 digits, fewer when high bits are
        // zero, and never a sign.
        return new BigInteger(50, random).toString(32);

    }

    public static String reemplazar(String cadena, String busqueda, String reemplazo) {
        return cadena.replaceAll(busqueda, reemplazo);
    }

    public static String blobToString(Blob blob) throws SQLException, IOException {

        if (blob == null) {
            throw new IllegalArgumentException("el blob no puede ser nulo");
        }

        StringBuilder strOut = new StringBuilder();
        String aux;
        BufferedReader br = new BufferedReader(new InputStreamReader(blob.getBinaryStream()));
        // readLine drops line terminators, so multi-line content is concatenated without breaks;
        // bytes are decoded with the platform default charset.
        while ((aux = br.readLine()) != null) {
            strOut.append(aux);
        }

        return strOut.toString();

    }

    public static Blob stringToBlob(String cadena) throws SQLException {

        if (cadena == null) {
            throw new IllegalArgumentException("La cadena no puede ser nula");
        }

        // Encodes with the platform default charset, matching the decoding in blobToString.
        return new SerialBlob(cadena.getBytes());
    }

    public static String getStringONullDeBlob(Blob blob) throws SQLException, IOException {

        String result = null;
        if (blob != null) {
            result = blobToString(blob);
        }
        return result;
    }

    public static String getStringONullDeByte(byte[] bytes) {

        String result = null;
        // An empty array is treated like null and yields null rather than an empty string.
        if (bytes != null && bytes.length > 0) {
            result = new String(bytes);
        }
        return result;
    }

    public static boolean contieneCaracteresEspeciales(String cadena){

        // Alternation of single escaped characters; find reports true on the first occurrence
        // anywhere, and a null input makes Pattern.matcher throw.
        String caracteresEspeciales = "\\>|\\%|\\*|\\&|\\:|\\;|\\Â¿|\\?|\\/|\\\\|\\||\\\"|\\!|\\<|\\Â¡|\\#";
        Pattern pattern = Pattern.compile(caracteresEspeciales);
        Matcher matcher = pattern.matcher(cadena);
        return matcher.find();
    }

    public static String getNullSiBlanco(String cadena){
        String resultado = cadena;
        // Only null or zero length maps to null; whitespace-only strings are returned unchanged,
        // unlike isCadenaVacia.
        if(cadena == null || cadena.isEmpty()){
            resultado = null;
        }
        return resultado;
    }

    public static char booleanToChar(boolean valor){
        return valor? TRUE:FALSE;
    }

    public static boolean charToBoolean(
            final char valor){
        // Any character other than TRUE, including unexpected values, yields false.
        if(valor == TRUE || valor == FALSE){
            return valor == TRUE;
        }
        return false;
    }
}
