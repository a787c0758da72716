/*
 * Each test plays a sensor card on a separate emulated Bluetooth stack that opens an SPP service,
 * while the shared gateway window from Passerelle searches for it and connects to it. The @Before
 * method runs the search, checks the state column, clicks the card's row and then opens the card's
 * streams once the link exists. The tests then write raw bytes as the card and read fixed-length
 * replies. They check the UDP datagrams received by a local collector socket, the last rows of the
 * panel tables and the log text.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.DatagramSocket;
import java.util.concurrent.CountDownLatch;

import javax.bluetooth.LocalDevice;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;

import view.CommandesPanel;
import view.RapidePanel;
import view.ReponseCourantePanel;
import view.ReponseSynchroPanel;
import view.SynchroPanel;
import view.TCPanel;

/** Jobs 2 à 7 : recherche, connexion, trames de la carte et réponses, déconnexion, sur l'émulateur. */
public class BluetoothTest {

	/** La carte que joue le test, sur sa propre pile émulée : un service SPP qui attend la passerelle. */
	static class Carte implements Runnable {
		/**
		 * Set on the emulator thread and polled from the test thread through Passerelle.attend,
		 * hence volatile; it becomes non-null only after the SPP service is opened.
		 */
		volatile String adresse;
		/**
		 * Stays null until the gateway has connected, because acceptAndOpen blocks until then.
		 */
		volatile StreamConnection lien;

		public void run() {
			try {
				// The notifier is opened before the address is read, so a non-null adresse means
				// the service already exists and a search can find it.
				StreamConnectionNotifier service = (StreamConnectionNotifier) Connector
						.open("btspp://localhost:" + new UUID(0x1101) + ";name=Carte");
				adresse = LocalDevice.getLocalDevice().getBluetoothAddress();
				lien = service.acceptAndOpen();
			} catch (IOException e) {
				// Runnable.run cannot throw a checked exception, so the failure is rethrown
				// unchecked on the card's thread.
				throw new UncheckedIOException(e);
			}
		}
	}

	/**
	 * JUnit creates a new test object for each test method, so each test runs its own card on a
	 * new emulated stack.
	 */
	private Carte carte = new Carte();
	private JTable equipements;
	private DataInputStream entree;
	private OutputStream sortie;

	private void recherche() throws Exception {
		JButton recherche = Passerelle.bouton(Passerelle.fenetre().getContentPane(), JButton.class, "Recherche");
		// invokeAndWait runs the click on the event thread, and the test resumes only after the
		// click handler has returned.
		SwingUtilities.invokeAndWait(recherche::doClick);
	}

	/**
	 * Returns -1 when no row's column 1 equals the address.
	 */
	private int ligne(String adresse) {
		return Passerelle.ligne(equipements, adresse);
	}

	private void clicSurLaCarte() throws Exception {
		// The row index is computed before the event-thread call, so the card must already be
		// listed, or setRowSelectionInterval receives -1.
		int i = ligne(carte.adresse);
		SwingUtilities.invokeAndWait(() -> equipements.setRowSelectionInterval(i, i));
	}

	private String etat() {
		// Column 2 holds the connection state text that the tests compare.
		return (String) equipements.getValueAt(ligne(carte.adresse), 2);
	}

	/** Job 2 puis job 3 : la recherche liste la carte déconnectée, un clic sur sa ligne la connecte. */
	@Before
	public void connecte() throws Exception {
		equipements = Passerelle.table(Passerelle.fenetre().getContentPane().getComponent(0));
		// Runs the card on its own thread with its own emulated stack, so it is a device distinct
		// from the gateway.
		EmulatorTestsHelper.runNewEmulatorStack(carte);
		// Waits for the service to be open before searching, otherwise the search could miss the
		// card.
		Passerelle.attend(() -> carte.adresse != null);
		recherche();
		assertEquals("DÃ©connectÃ©", etat());
		clicSurLaCarte();
		assertEquals("ConnectÃ©", etat());
		assertTrue(Passerelle.log().contains("ConnectÃ© Ã\u00a0" + carte.adresse));
		// The streams can only be opened once acceptAndOpen has returned the link.
		Passerelle.attend(() -> carte.lien != null);
		entree = new DataInputStream(carte.lien.openInputStream());
		sortie = carte.lien.openOutputStream();
	}

	/**
	 * Writes the frame, flushes, then blocks until exactly longueurReponse bytes arrive; readFully
	 * throws EOFException if the link ends first. With 0 it returns "" at once, and with an empty
	 * frame it only reads the reply to bytes written earlier.
	 */
	private String envoie(String trame, int longueurReponse) throws IOException {
		sortie.write(trame.getBytes());
		sortie.flush();
		byte[] reponse = new byte[longueurReponse];
		entree.readFully(reponse);
		return new String(reponse);
	}

	private static Object derniere(Class<? extends Component> panneau, int colonne) throws Exception {
		return Passerelle.derniereLigne(Passerelle.table(panneau), colonne);
	}

	@Test
	public void uneSecondeRechercheGardeLaCarteEtSonEtatEtOubliePartie() throws Exception {
		// Keeps the second card's stack alive until the first search has listed it.
		CountDownLatch depart = new CountDownLatch(1);
		String[] partie = new String[1];
		EmulatorTestsHelper.runNewEmulatorStack(() -> {
			try {
				partie[0] = LocalDevice.getLocalDevice().getBluetoothAddress();
				depart.await();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// Shuts this thread's stack down so the device leaves the emulator before the second
			// search.
			BlueCoveImpl.shutdownThreadBluetoothStack();
		});
		Passerelle.attend(() -> partie[0] != null);
		recherche();
		assertTrue(ligne(partie[0]) >= 0);
		depart.countDown();
		// Gives the shutdown 500 ms before searching again.
		Thread.sleep(500);
		recherche();
		assertEquals("ConnectÃ©", etat());
		assertEquals(-1, ligne(partie[0]));
	}

	@Test
	public void trameCouranteRepondueParLaCommandeEnFilePuisParSonEchoEtTransmise() throws Exception {
		JTable commandes = Passerelle.table(CommandesPanel.class);
		// The command goes by UDP to ROUTEUR_PORT and is handled asynchronously, so the test polls
		// the commands table for its row.
		Passerelle.envoieCommande("100421301004200");
		Passerelle.attend(() -> Passerelle.ligne(commandes, "0042") >= 0);
		try (DatagramSocket collecteur = Passerelle.collecteur()) {
			// The queued command is the reply to the first frame, and its row then leaves the
			// commands table.
			assertEquals("100421301004200", envoie("1004213010025000000", 15));
			assertEquals(-1, Passerelle.ligne(commandes, "0042"));
			assertEquals("1004213010025000000", new String(Passerelle.recoit(collecteur)));
			// With the queue now empty, the same frame gets a different 15-byte reply.
			assertEquals("100421301002583", envoie("1004213010025000000", 15));
			assertEquals("1004213010025000000", new String(Passerelle.recoit(collecteur)));
		}
		assertEquals("0025", derniere(TCPanel.class, 5));
		assertEquals("83", derniere(ReponseCourantePanel.class, 6));
	}

	@Test
	public void trameDeSynchroRenvoyeeTelleQuelle() throws Exception {
		try (DatagramSocket collecteur = Passerelle.collecteur()) {
			assertEquals("2A", envoie("2A", 2));
			assertEquals("100421301002583", envoie("1004213010025000000", 15));
			// la trame courante transmise, reçue ici plutôt que par le test suivant
			assertEquals("1004213010025000000", new String(Passerelle.recoit(collecteur)));
		}
		assertEquals((byte) 'A', derniere(SynchroPanel.class, 1));
		assertEquals((byte) 'A', derniere(ReponseSynchroPanel.class, 1));
	}

	@Test
	public void trameRapideApresUneSynchroMontreeRepondueEtTransmiseEtTypeInconnuNote() throws Exception {
		try (DatagramSocket collecteur = Passerelle.collecteur()) {
			envoie("2A", 2);
			byte[] rapide = { '3', '0', '0', '4', '2', 'A', 3, 'a', 'b', 'c', 'Z', 'Z' };
			sortie.write(rapide);
			// la réponse porte le checksum de son seul TRA, en hexa ; la trame part telle que reçue
			assertEquals("333", envoie("", 3));
			assertArrayEquals(rapide, Passerelle.recoit(collecteur));
		}
		assertEquals("abc", derniere(RapidePanel.class, 4));
		// Writes one byte '9' and reads nothing; 57 is the character code of '9' that the log
		// reports.
		envoie("9", 0);
		Passerelle.attend(() -> Passerelle.log().contains("type de trame non pris en charge 57"));
	}

	/** Job 7 : un clic sur la ligne connectée ferme le lien. */
	@Test
	public void unClicSurLaLigneConnecteeDeconnecte() throws Exception {
		clicSurLaCarte();
		assertEquals("DÃ©connectÃ©", etat());
		assertTrue(Passerelle.log().contains("DÃ©connexion de " + carte.adresse));
		try {
			// A closed link shows either as end of stream (-1) or as an IOException, and both are
			// accepted.
			assertEquals(-1, entree.read());
		} catch (IOException e) {
			// lien coupé
		}
	}
}
