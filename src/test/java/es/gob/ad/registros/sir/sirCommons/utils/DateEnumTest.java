/*
 * Tests DateEnum conversions between text, Date, Calendar and XMLGregorianCalendar. Each check
 * parses and formats in the same default time zone, so the results hold wherever the tests run.
 */
package es.gob.ad.registros.sir.sirCommons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.xml.datatype.XMLGregorianCalendar;

import org.junit.Test;

/**
 * Pruebas de DateEnum: idas y vueltas que valen en cualquier zona horaria.
 */
public class DateEnumTest {

	@Test
	public void fechasATextoYDeTexto() throws Exception {
		// Parsing "25/12/2020 10:11:12" and reformatting with two other patterns must keep every
		// field.
		Date fecha = DateEnum.DDMMYYYYHHMMSS.getDateFromString("25/12/2020 10:11:12");
		assertEquals("2020-12-25T10:11:12", DateEnum.YYYYMMDDTHHMMSS.getStringFromDate(fecha));
		assertEquals("20201225101112", DateEnum.YYYYMMDDHHMMSS.getStringFromDate(fecha));

		// Passing through the day-only pattern drops the time, leaving midnight of 25/12/2020.
		Date soloDia = DateEnum.DDMMYYYY.getFormatDate(fecha);
		assertEquals("25/12/2020 00:00", DateEnum.DDMMYYYYHHMM.getStringFromDate(soloDia));

		// The calendar must hold the same instant as the date it was built from.
		Calendar calendario = DateEnum.DDMMYYYY.getDateFromCalendar(fecha);
		assertEquals(fecha, calendario.getTime());

		Date sistema = DateEnum.DDMMYYYY.getSystemDate();
		// The system date must be today's day, and the first 10 characters of the full pattern
		// give its dd/MM/yyyy part.
		assertEquals(DateEnum.DDMMYYYY.getStringFromDate(new Date()), DateEnum.DDMMYYYYHHMMSS.getStringFromDate(sistema).substring(0, 10));
		// The time part of getSystemDate is midnight.
		assertTrue(DateEnum.DDMMYYYYHHMMSS.getStringFromDate(sistema).endsWith("00:00:00"));
	}

	@Test(expected = ParseException.class)
	public void textoConOtroFormatoLanzaParseException() throws Exception {
		// Text that does not match the pattern raises ParseException.
		DateEnum.DDMMYYYY.getDateFromString("2020-12-25");
	}

	@Test(expected = IllegalArgumentException.class)
	public void fechaVaciaLanzaIllegalArgument() throws Exception {
		// An empty string is rejected with IllegalArgumentException, not ParseException.
		DateEnum.DDMMYYYY.getDateFromString("");
	}

	@Test
	public void fechasAXMLGregorianCalendarYDeVuelta() throws Exception {
		// The XML calendar must carry the parsed year, month, day and hour.
		XMLGregorianCalendar xml = DateEnum.YYYYMMDDTHHMMSS.getDateXMLGregorianCalendar("2020-12-25T10:11:12");
		assertEquals(2020, xml.getYear());
		assertEquals(12, xml.getMonth());
		assertEquals(25, xml.getDay());
		assertEquals(10, xml.getHour());

		Date fecha = DateEnum.YYYYMMDDTHHMMSS.getDateFromString("2020-12-25T10:11:12");
		// Converting in either direction between Date and XMLGregorianCalendar must give equal
		// values.
		assertEquals(xml, DateEnum.YYYYMMDDTHHMMSS.getXMLGregorianCalendarFromDate(fecha));
		assertEquals(fecha, DateEnum.YYYYMMDDTHHMMSS.getDateFromXMLGregorianCalendar(xml));
		// Through the day-only pattern the time is dropped, so the result equals 25/12/2020 at
		// midnight.
		assertEquals(DateEnum.DDMMYYYY.getDateFromString("25/12/2020"), DateEnum.DDMMYYYY.getDateFromXMLGregorianCalendar(xml));
	}
}
