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
}
