/*
 * Checks the gateway window and its startup behaviour. The first test inspects the shared window
 * built by Passerelle. The other two start child JVMs with the same runtime and classpath in a
 * chosen directory. In an empty temporary directory, Main must report the missing configuration
 * file and exit with 1. This class's main builds a window and clicks the Quitter menu item, and
 * the child must then exit with 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenuBar;
import javax.swing.JPanel;

import org.junit.Test;

import model.Params;
import view.CommandesPanel;
import view.DataPanel;
import view.FenetrePrincipale;
import view.LogPanel;
import view.ReponsePanel;

/** Job 1 (démarrage) et job 14 (Quitter). */
public class DemarrageTest {

	@Test
	public void laFenetreOuvreSesPanneauxSesMenusEtLeBluetoothLocal() throws Exception {
		FenetrePrincipale f = Passerelle.fenetre();
		// The title ends with the "test" argument that Passerelle passes to FenetrePrincipale.
		assertEquals("Passerelle APP ISEP sur test", f.getTitle());
		JMenuBar barre = f.getJMenuBar();
		assertEquals("SystÃ¨me", barre.getMenu(0).getText());
		assertEquals("Simulateur", barre.getMenu(1).getText());
		// Five components, checked by type in order in the loop below.
		assertEquals(5, f.getContentPane().getComponentCount());
		Class<?>[] panneaux = { JPanel.class, DataPanel.class, CommandesPanel.class, ReponsePanel.class, LogPanel.class };
		for (int i = 0; i < panneaux.length; i++)
			assertTrue(panneaux[i].isInstance(f.getContentPane().getComponent(i)));
		assertTrue(Passerelle.log(), Passerelle.log().startsWith("BlueTooth local = EmuDevice"));
	}

	private Process lance(File dossier, String classe) throws Exception {
		// Uses the java binary under java.home so the child runs on the same runtime as the tests.
		ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), classe);
		// Merging stderr into stdout lets one read capture both. The working directory decides
		// where Config.txt is looked for.
		return pb.directory(dossier).redirectErrorStream(true).start();
	}

	@Test
	public void sansConfigTxtMainLeDitEtSortAvecUn() throws Exception {
		File vide = Files.createTempDirectory("passerelle").toFile();
		Process p = lance(vide, "Main");
		// The "\\A" delimiter makes next() return the whole output, so this blocks until the child
		// closes its output.
		String sortie = new Scanner(p.getInputStream()).useDelimiter("\\A").next();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(1, p.exitValue());
		assertTrue(sortie, sortie.contains("fichier de configuration non trouvÃ©"));
	}

	@Test
	public void quitterTermineLeProgramme() throws Exception {
		// The current directory holds Config.txt, so the child's Params can load it.
		Process p = lance(new File("."), "DemarrageTest");
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
	}

	/** La passerelle d'un processus fils, quittée par son menu Système. */
	public static void main(String[] args) throws Exception {
		new Params();
		FenetrePrincipale f = new FenetrePrincipale("fils");
		// The exit code of the child process is the result checked by quitterTermineLeProgramme.
		Passerelle.bouton(f.getJMenuBar(), javax.swing.JMenuItem.class, "Quitter").doClick();
	}
}
