/*
 * Checks that the configuration form rejects bad values and leaves Config.txt untouched, then
 * accepts good values and writes them. The constructor reads the file's bytes from the working
 * directory, and the @After method writes them back and builds Params again. The test types into
 * the dialog's fields in their order and clicks Valider without blocking, because a modal message
 * box opens. It then reads and closes that box.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Test;

import model.Params;

/** Job 13 : le formulaire de configuration refuse les mauvaises valeurs et enregistre les bonnes. */
public class ConfigurationTest {
	private final Path config = Paths.get("Config.txt");
	private final byte[] livre;

	public ConfigurationTest() throws Exception {
		livre = Files.readAllBytes(config);
	}

	@After
	public void remetLeFichierLivre() throws Exception {
		Files.write(config, livre);
		// Params is built again after the file is restored, as the gateway's startup does before
		// creating the window.
		new Params();
	}

	private String valide(JDialog formulaire, String titre, String... valeurs) throws Exception {
		Passerelle.saisit(formulaire, valeurs);
		// Passerelle.clic uses invokeLater, so the test does not block on the modal message the
		// click opens.
		Passerelle.clic(Passerelle.bouton(formulaire, JButton.class, "Valider"));
		return Passerelle.fermeMessage(titre);
	}

	@Test
	public void lesMauvaisesValeursSontRefuseesLesBonnesEnregistrees() throws Exception {
		Passerelle.fenetre();
		JDialog formulaire = Passerelle.ouvre("Configuration", "Configuration des paramÃ¨tres");
		assertEquals("le nom du serveur doit Ãªtre rempli", valide(formulaire, "Erreur", "", "9955", "8586"));
		assertEquals("le numÃ©ro de port du serveur doit Ãªtre rempli", valide(formulaire, "Erreur", "127.0.0.1", ""));
		assertEquals("le numÃ©ro de port du serveur doit Ãªtre un entier", valide(formulaire, "Erreur", null, "88a"));
		assertEquals("le numÃ©ro de port du serveur doit Ãªtre un entier strictement positif",
				valide(formulaire, "Erreur", null, "0"));
		assertEquals("le numÃ©ro de port du serveur de commandes doit Ãªtre un entier strictement positif",
				valide(formulaire, "Erreur", null, "9955", ""));
		// After every refused attempt, the file must still match the saved bytes exactly.
		assertArrayEquals(livre, Files.readAllBytes(config));
		assertTrue(valide(formulaire, "OK", null, null, "8586").contains("redÃ©marrer la passerelle"));
		String enregistre = new String(Files.readAllBytes(config));
		assertTrue(enregistre, enregistre.contains("COLLECTEUR_URL=127.0.0.1")
				&& enregistre.contains("COLLECTEUR_PORT=9955") && enregistre.contains("ROUTEUR_PORT=8586"));
	}
}
