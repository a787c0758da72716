import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;

import model.Params;
import model.Queue;
import view.FenetrePrincipale;
import view.LogPanel;
import view.ReponseCouranteForm;

/**
 * La passerelle des tests : une seule fenêtre par JVM (Descente tient ROUTEUR_PORT), démarrée comme Main
 * la démarre, sur l'émulateur BlueCove ; les autres threads de la passerelle partagent sa pile.
 */
public class Passerelle {
	private static FenetrePrincipale fenetre;

	static synchronized FenetrePrincipale fenetre() throws Exception {
		if (fenetre == null) {
			EmulatorTestsHelper.startInProcessServer();
			EmulatorTestsHelper.useThreadLocalEmulator();
			BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
			new Params();
			fenetre = new FenetrePrincipale("test");
		}
		return fenetre;
	}

	static <T> List<T> composants(Component c, Class<T> type) {
		List<T> liste = new ArrayList<T>();
		if (type.isInstance(c))
			liste.add(type.cast(c));
		Component[] enfants = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
				: c instanceof Container ? ((Container) c).getComponents() : new Component[0];
		for (Component enfant : enfants)
			liste.addAll(composants(enfant, type));
		return liste;
	}

	static <T extends AbstractButton> T bouton(Component c, Class<T> type, String texte) {
		for (T b : composants(c, type))
			if (b.getText().equals(texte))
				return b;
		throw new AssertionError("pas de bouton " + texte);
	}

	static JMenuItem menu(String texte) throws Exception {
		return bouton(fenetre().getJMenuBar(), JMenuItem.class, texte);
	}

	static JTable table(Component c) {
		return composants(c, JTable.class).get(0);
	}

	/** Le tableau du premier panneau de ce type dans la fenêtre. */
	static JTable table(Class<? extends Component> panneau) throws Exception {
		return table(composants(fenetre(), panneau).get(0));
	}

	/** La ligne dont la colonne 1 (adresse, équipe) porte cette valeur, -1 sans elle. */
	static int ligne(JTable t, String valeur) {
		for (int i = 0; i < t.getRowCount(); i++)
			if (valeur.equals(t.getValueAt(i, 1)))
				return i;
		return -1;
	}

	static Object derniereLigne(JTable t, int colonne) {
		return t.getModel().getValueAt(t.getModel().getRowCount() - 1, colonne);
	}

	static String log() throws Exception {
		return composants(composants(fenetre(), LogPanel.class).get(0), JTextArea.class).get(0).getText();
	}

	static void attend(Callable<Boolean> condition) throws Exception {
		long fin = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > fin)
				throw new AssertionError("attente trop longue");
			Thread.sleep(50);
		}
	}

	/** Attend le dialogue visible qui porte ce titre. */
	static JDialog dialogue(final String titre) throws Exception {
		final JDialog[] trouve = new JDialog[1];
		attend(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isVisible() && titre.equals(((Dialog) w).getTitle()))
					trouve[0] = (JDialog) w;
			return trouve[0] != null;
		});
		return trouve[0];
	}

	/** Ferme la boîte de message modale de ce titre et rend son texte. */
	static String fermeMessage(String titre) throws Exception {
		JDialog d = dialogue(titre);
		String message = composants(d, JOptionPane.class).get(0).getMessage().toString();
		SwingUtilities.invokeLater(d::dispose);
		attend(() -> !d.isVisible());
		return message;
	}

	/** Un clic sur le bouton, sans attendre : il peut ouvrir une boîte modale. */
	static void clic(AbstractButton b) {
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Ouvre le formulaire d'un menu et attend son dialogue. */
	static JDialog ouvre(String item, String titre) throws Exception {
		clic(menu(item));
		return dialogue(titre);
	}

	/** Remplit les champs de texte du dialogue, dans leur ordre ; null laisse un champ tel quel. */
	static void saisit(JDialog d, String... textes) throws Exception {
		List<JTextField> champs = composants(d, JTextField.class);
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < textes.length; i++)
				if (textes[i] != null)
					champs.get(i).setText(textes[i]);
		});
	}

	/** La file de commandes de la passerelle, que ses parties partagent. */
	static Queue queue() throws Exception {
		Field champ = ReponseCouranteForm.class.getDeclaredField("queue");
		champ.setAccessible(true);
		for (Window w : fenetre().getOwnedWindows())
			if (w instanceof ReponseCouranteForm)
				return (Queue) champ.get(w);
		throw new AssertionError("pas de formulaire ReponseCouranteForm");
	}

	/** Le serveur de collecte, sur la boucle locale. */
	static DatagramSocket collecteur() throws Exception {
		DatagramSocket s = new DatagramSocket(Integer.parseInt(Params.get("COLLECTEUR_PORT")),
				InetAddress.getLoopbackAddress());
		s.setSoTimeout(20000);
		return s;
	}

	/** Une commande, comme le serveur web l'envoie sur ROUTEUR_PORT. */
	static void envoieCommande(String commande) throws Exception {
		try (DatagramSocket s = new DatagramSocket()) {
			s.send(new DatagramPacket(commande.getBytes(), commande.length(), InetAddress.getLoopbackAddress(),
					Integer.parseInt(Params.get("ROUTEUR_PORT"))));
		}
	}

	static byte[] recoit(DatagramSocket s) throws Exception {
		DatagramPacket p = new DatagramPacket(new byte[300], 300);
		s.receive(p);
		byte[] octets = new byte[p.getLength()];
		System.arraycopy(p.getData(), 0, octets, 0, octets.length);
		return octets;
	}
}
