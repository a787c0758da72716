package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

/** Une trame rapide construite par la passerelle se relit comme la carte l'envoie, checksum compris. */
public class TrameRapideTest {

	@Test
	public void douzeOctetsDe128SeRelisentAvecUnChecksumDeDeuxChiffresHexa() {
		byte[] donnees = new byte[12];
		Arrays.fill(donnees, (byte) 0x80);
		TrameRapide trame = new TrameRapide("0001", '3', donnees);
		trame.computeCHK();
		// '3' + "0001" + '3' + NBR 12 + 12 fois 128 = 1843, modulo 256 = 0x33
		assertEquals("33", trame.getCHK());
		byte[] octets = trame.getBytes();
		int[] recus = new int[octets.length];
		for (int i = 0; i < octets.length; i++)
			recus[i] = octets[i] & 0xFF;
		TrameRapide relue = new TrameRapide(recus);
		assertFalse(relue.getMessageErreur(), relue.isErreur());
		assertEquals(12, recus[6]);
	}
}
