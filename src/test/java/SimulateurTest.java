/*
 * Covers web-server commands and the three simulator forms of the gateway window. A command sent
 * by UDP, or entered in the current-response form, must land in the shared queue with its origin
 * and on the last row of the commands table. The current-frame and fast-frame forms must each send
 * one datagram to the local collector socket. Form buttons are clicked asynchronously because they
 * open modal boxes, which the tests then close by title.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.DatagramSocket;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.Test;

import model.ReponseCourante;
import view.CommandesPanel;

/** Job 8 (commandes du serveur web) et jobs 10 à 12 (les trois simulateurs). */
public class SimulateurTest {

	/**
	 * Reads the first CommandesPanel table in the shared window.
	 */
	private static JTable commandes() throws Exception {
		return Passerelle.table(CommandesPanel.class);
	}

	/**
	 * Asynchronous click, since sending opens a modal message.
	 */
	private static void envoie(JDialog formulaire) throws Exception {
		Passerelle.clic(Passerelle.bouton(formulaire, JButton.class, "Envoyer"));
	}

	/** La commande est dans la file de son équipe et sur la dernière ligne du tableau des commandes. */
	private static void enFileEtAffichee(String commande, String origine) throws Exception {
		boolean enFile = false;
		for (ReponseCourante rc : Passerelle.queue().getCourante())
			enFile |= rc.getString().equals(commande) && rc.getOrigine().equals(origine);
		assertTrue(enFile);
		// The last two command columns come from the command string. For "10001130100425a",
		// substring(9, 13) is "0042" and substring(13) is "5a".
		String[] attendu = { "1", "0001", "1", "3 (0x33)", "01", commande.substring(9, 13), commande.substring(13), origine };
		for (int i = 0; i < attendu.length; i++)
			assertEquals(attendu[i], Passerelle.derniereLigne(commandes(), i));
	}

	@Test
	public void uneCommandeDuServeurWebEstMiseEnFileEtAffichee() throws Exception {
		Passerelle.fenetre();
		Passerelle.envoieCommande("10001130100425a");
		// The command is handled asynchronously, so the test waits for a last row whose column 6
		// is "5a".
		Passerelle.attend(() -> commandes().getRowCount() > 0 && "5a".equals(Passerelle.derniereLigne(commandes(), 6)));
		enFileEtAffichee("10001130100425a", "WEB");
	}

	@Test
	public void trameCouranteSimuleeEnvoyeeAuCollecteurAvecLeCompteurTIM() throws Exception {
		try (DatagramSocket collecteur = Passerelle.collecteur()) {
			JDialog formulaire = Passerelle.ouvre("Trame courante", "Trame courante");
			// Fills the form's three text fields in order.
			Passerelle.saisit(formulaire, "1", "01", "25");
			envoie(formulaire);
			assertEquals("Trame envoyÃ©e", Passerelle.fermeMessage("OK"));
			assertEquals("100011301002500003e", new String(Passerelle.recoit(collecteur)));
			envoie(Passerelle.ouvre("Trame courante", "Trame courante"));
			Passerelle.fermeMessage("OK");
			// The form is reopened and sent without typing; the second frame differs from the
			// first in only two characters.
			assertEquals("100011301002500013f", new String(Passerelle.recoit(collecteur)));
		}
	}

	@Test
	public void reponseCouranteSimuleeMiseEnFileEtAffichee() throws Exception {
		JDialog formulaire = Passerelle.ouvre("RÃ©ponse courante", "RÃ©ponse Trame courante");
		Passerelle.saisit(formulaire, "0001", "01", "42");
		envoie(formulaire);
		// This form shows no message; the test waits for it to close instead.
		Passerelle.attend(() -> !formulaire.isVisible());
		// The fields "0001", "01" and "42" give a command whose substring(9, 13) is "0042" and
		// substring(13) is "7d", with origin SIMUL.
		enFileEtAffichee("10001130100427d", "SIMUL");
	}

	@Test
	public void trameRapideSimuleeEnvoyeeAuCollecteur() throws Exception {
		try (DatagramSocket collecteur = Passerelle.collecteur()) {
			JDialog formulaire = Passerelle.ouvre("Trame rapide", "Trame rapide");
			// The second field holds the data bytes, which reach the collector as 'a', 'b', 'c'.
			Passerelle.saisit(formulaire, "1", "abc");
			envoie(formulaire);
			Passerelle.fermeMessage("OK");
			// NBR sur un octet, le checksum en hexa sur les octets qui le précèdent
			assertArrayEquals(new byte[] { '3', '0', '0', '0', '1', '3', 3, 'a', 'b', 'c', '5', '0' },
					Passerelle.recoit(collecteur));
		}
	}
}
