package model;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** La file rend les commandes de chaque équipe dans leur ordre d'arrivée, sans mêler les équipes. */
public class QueueTest {

	@Test
	public void chaqueEquipeASaFileDansLOrdreDArrivee() {
		Queue queue = new Queue();
		ReponseCourante premiere = new ReponseCourante("100011301004200");
		ReponseCourante autreEquipe = new ReponseCourante("100021301004300");
		ReponseCourante seconde = new ReponseCourante("100011301004400");
		queue.put(premiere);
		queue.put(autreEquipe);
		queue.put(seconde);
		assertSame(premiere, queue.takeCourante("0001"));
		assertSame(seconde, queue.takeCourante("0001"));
		assertNull(queue.takeCourante("0001"));
		assertSame(autreEquipe, queue.takeCourante("0002"));
		assertNull(queue.takeCourante("0003"));
	}

	/** Les copies pour l'affichage se font pendant que Descente ou la carte remplissent et vident la file. */
	@Test
	public void lesCopiesSeFontPendantQueDAutresFilsPosentEtPrennent() throws Exception {
		Queue queue = new Queue();
		Thread autre = new Thread(() -> {
			for (int i = 0; i < 20000; i++) {
				String equipe = String.format("%04d", i % 50);
				queue.put(new ReponseCourante("1" + equipe + "1301004200"));
				ReponseRapide rapide = new ReponseRapide(new TrameRapide(equipe, 'A', new byte[0]));
				rapide.setOBJ(equipe);
				queue.put(rapide);
				if (i % 2 == 0) {
					queue.takeCourante(equipe);
					queue.takeRapide(equipe);
				}
			}
		});
		autre.start();
		while (autre.isAlive()) {
			queue.getCourante();
			queue.getRapides();
		}
	}
}
