package es.gob.ad.registros.sir.sirCommons.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * La Enumeracion DateEnum.
 *
 */
public enum DateEnum {

	/** YYYYMMDDHHMMSS("yyyyMMddHHmmss"). */
	YYYYMMDDHHMMSS("yyyyMMddHHmmss"),
	
	/** YYYYMMDDTHHMMSS("yyyy-MM-dd'T'HH:mm:ss"). */
	YYYYMMDDTHHMMSS("yyyy-MM-dd'T'HH:mm:ss"),
	
	/** DDMMYYYYHHMM("dd/MM/yyyy HH:mm"). */
	DDMMYYYYHHMM("dd/MM/yyyy HH:mm"),
	
	/** DDMMYYYY("dd/MM/yyyy"). */
	DDMMYYYY("dd/MM/yyyy"),
	
	/** DDMMYYYYHHMMSS("dd/MM/yyyy HH:mm:ss"). */
	DDMMYYYYHHMMSS("dd/MM/yyyy HH:mm:ss"),
	
	/** YYYYMMDDHHMMSSZ("yyyyMMddHHmmssz"). */
	YYYYMMDDHHMMSSZ("yyyyMMddHHmmssz"),
	
	
	/** YYYYMMDDTHHMMSSZ("yyyy-MM-dd'T'HH:mm:ssZ"). */
	YYYYMMDDTHHMMSSZ("yyyy-MM-dd'T'HH:mm:ssZ");
	
		
	/** el format. */
	private String format;
	
	/**
	 * Constructor de la clase.
	 *
	 * @param format el format
	 */
	DateEnum(String format) {
        // Formats are SimpleDateFormat patterns. "Z" gives an offset, as in
        // "2021-03-15T10:42:00+0100", while "z" gives a zone name.
        this.format = format;
    }
	
		
	/**
	 * Método getFormat.
	 *
	 * @return format
	 */
	public String getFormat() {
        return format;
    }
	
	
	
	/**
	 * Método que transforma un String en Date con el formato indicado.
	 *
	 * @param dateString el dateString
	 * @return date
	 * @throws ParseException con el error
	 */
	public Date getDateFromString (String dateString) throws ParseException {
		
		if (dateString == null || dateString.isEmpty()) {
			throw new IllegalArgumentException("La fecha es obligatoria");
		} 
		
		// A new formatter per call, because SimpleDateFormat is not thread-safe and the enum
		// constants are shared.
		SimpleDateFormat fmt = new SimpleDateFormat(this.format);
		// Parsing is lenient and reads only a leading match. "31/02/2020" becomes 2 March, and
		// trailing text is ignored. ParseException comes only when the start does not match.
		return fmt.parse(dateString);
		
	}
	
	
	/**
	 * Método que transforma un Date con formato en un String.
	 *
	 * @param date el date
	 * @return String con el formato
	 */
	public String getStringFromDate (Date date) { 
		if (date == null) {
			throw new IllegalArgumentException("La fecha es obligatoria");
		} 

		SimpleDateFormat fmt = new SimpleDateFormat(this.format);
		// Uses the JVM default time zone and locale.
		return fmt.format(date);
		
	}
	
	/**
	 * Método que transforma un Date sin formato en una fecha con formato.
	 *
	 * @param date el date
	 * @return date con formato
	 * @throws ParseException SimpleDateFormat, el string no tiene el formato adecuado
	 */
	public Date getFormatDate(Date date) throws ParseException {
		if (date == null) {
			throw new IllegalArgumentException("La fecha es obligatoria");
		} 
		SimpleDateFormat fmt = new SimpleDateFormat(this.format);
		// Formatting and parsing again drops every field the pattern lacks. Example: with
		// DDMMYYYY, 15/03/2021 10:42 becomes 15/03/2021 00:00 local time. YYYYMMDDHHMMSS drops
		// milliseconds.
		return fmt.parse(fmt.format(date));
	}
	
	/**
	 * Método que devuelve la fecha del sistema con el formato de la Enumeración.
	 *
	 * @return date con formato
	 * @throws ParseException SimpleDateFormat, el string no tiene el formato adecuado
	 */
	public Date getSystemDate() throws ParseException {
		SimpleDateFormat fmt = new SimpleDateFormat(this.format);
		// Same truncation, applied to the current time.
		return fmt.parse(fmt.format(new Date()));
	}
	
	
	
	/**
	 * Método que transforma un Date en un Calendar.
	 *
	 * @param date el date
	 * @return calendar
	 */
	public Calendar getDateFromCalendar(Date date) {
		
		if (date == null) {
			throw new IllegalArgumentException("La fecha es obligatoria");
		} 
		
		// The calendar uses the default time zone and locale.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}
	
	
	
	/**
	 * Método que transforma un String a XMLGregorianCalendar con el formato indicado.
	 *
	 * @param dateString el dateString
	 * @return calendar
	 * @throws ParseException si el string no tiene el formato adecuado
	 * @throws DatatypeConfigurationException si el string no cumple las especificaciones
	 */
	public XMLGregorianCalendar getDateXMLGregorianCalendar(String dateString) throws ParseException, DatatypeConfigurationException {
		
		if (dateString == null || dateString.isEmpty()) {
			throw new IllegalArgumentException("La fecha es obligatoria");
		} 

		SimpleDateFormat fmt = new SimpleDateFormat(this.format);
		// Any fields the pattern lacks are zero in the result, and the offset is the default
		// zone's.
		Date date = fmt.parse(dateString);
		
		return getXMLGregorianCalendarFromDate(date);
	}
	
	
	/**
	 * Método que transforma un Date a XMLGregorianCalendar.
	 *
	 * @param date el date
	 * @return XMLGregorianCalendar
	 * @throws ParseException si el string no tiene el formato adecuado
	 * @throws DatatypeConfigurationException el DatatypeConfigurationException
	 */
	public XMLGregorianCalendar getXMLGregorianCalendarFromDate(Date date) throws ParseException, DatatypeConfigurationException {
		
		if (date == null) {
			throw new IllegalArgumentException("La fecha es obligatoria");
		} 

		
		// Transformamos la fecha en un gregorianCalendar para poderla asignar.
		GregorianCalendar gregorianCalendar = new GregorianCalendar();
		gregorianCalendar.setTime(date);

		// Se crea el DatatypeFactory necesario para realizar la conversion.
		DatatypeFactory datatypeFactory = DatatypeFactory.newInstance();
		// Keeps milliseconds and the default zone's offset; no pattern truncation is applied.
		return datatypeFactory.newXMLGregorianCalendar(gregorianCalendar);
	}
	
	
	
	/**
	 * Método que transforma un XMLGregorianCalendar a Date pero con el formato de la Enumeración.
	 *
	 * @param xmlGCalendar el xmlGCalendar
	 * @return date
	 * @throws ParseException si el string no tiene el formato adecuado
	 */
	public Date getDateFromXMLGregorianCalendar(XMLGregorianCalendar xmlGCalendar) throws ParseException {
		
		if (xmlGCalendar == null) {
			throw new IllegalArgumentException("La fecha es obligatoria");
		} 

		// The XML calendar's own zone is used if it has one. getFormatDate then truncates to the
		// pattern in the default zone.
		Date date = xmlGCalendar.toGregorianCalendar().getTime(); 
		
		return getFormatDate(date);
	}

}
