/*
 * Checks each CifradoEnum constant by name against the fixed hex digest strings in the table, once
 * through the String overload and once through the byte[] overload, and checks that null input is
 * rejected for every constant.
 */
package es.gob.ad.registros.sir.sirCommons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Pruebas de CifradoEnum con los resumenes publicados de "abc".
 */
public class CifradoEnumTest {

	@Test
	public void resumenesDeAbc() {
		String[][] casos = {
			{"SHA1", "a9993e364706816aba3e25717850c26c9cd0d89d"},
			{"SHA256", "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad"},
			{"SHA512", "ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
				+ "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f"},
			{"SHA3", "e642824c3f8cf24ad09234ee7d3c766fc9a3a5168d0c94ad73b46fdf"},
			{"SHA3_256", "3a985da74fe225b2045c172d6bd390bd855f086e3e9d525b46bfe24511431532"},
			{"SHA3_512", "b751850b1a57168a5693cd924b6b096e08f621827444f70d884f5d0240d2712e"
				+ "10e116e9192af3c91a7ec57647e3934057340b4cf408d5a56592f8274eec53f0"},
		};
		for (String[] caso : casos) {
			// valueOf ties each table row to an enum constant by its exact name.
			CifradoEnum cifrado = CifradoEnum.valueOf(caso[0]);
			assertEquals(caso[0], caso[1], cifrado.getHash("abc"));
			// The US-ASCII bytes of "abc" must give the same lowercase hex text as the String
			// overload.
			assertEquals(caso[0], caso[1], cifrado.getHash("abc".getBytes(StandardCharsets.US_ASCII)));
		}
	}

	@Test
	public void nuloLanzaIllegalArgument() {
		// Iterates over values() so that any constant added later is covered too.
		for (CifradoEnum cifrado : CifradoEnum.values()) {
			try {
				// The cast chooses which overload receives the null, since a bare null would be
				// ambiguous.
				cifrado.getHash((byte[]) null);
				fail(cifrado.name());
			} catch (IllegalArgumentException e) {
				// esperado
			}
			try {
				cifrado.getHash((String) null);
				fail(cifrado.name());
			} catch (IllegalArgumentException e) {
				// esperado
			}
		}
	}
}
