/*
 * Groups the three gateway-to-board response tables into tabs and routes each frame type to its
 * table. The add overloads are chosen at compile time from the argument's declared type, so a
 * ReponseCourante, TrameSynchro or ReponseRapide reference each reaches its own tab.
 */
package view;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

import model.ReponseCourante;
import model.ReponseRapide;
import model.TrameSynchro;

public class ReponsePanel extends JPanel {
	private JTabbedPane panneaux;
	private ReponseCourantePanel tcPanel;
	private ReponseRapidePanel rapidePanel;
	private ReponseSynchroPanel synchroPanel;
	
	public ReponsePanel() {
		
		TitledBorder bordure= BorderFactory.createTitledBorder("Passerelle ==> carte");
		bordure.setTitleJustification(TitledBorder.CENTER);
		bordure.setTitleColor(Color.BLUE);
		setBorder ( bordure);
		setOpaque(false);
		
		panneaux = new JTabbedPane();
		tcPanel= new ReponseCourantePanel();
		rapidePanel = new ReponseRapidePanel();	
		synchroPanel = new ReponseSynchroPanel();
		// The tab order here is courantes, synchro, rapides, which is not the order the panels are
		// created in; only these addTab calls set what the user sees.
		panneaux.addTab("Trames courantes", tcPanel);
		panneaux.addTab("Trames de synchronisation", synchroPanel);
		panneaux.addTab("Trames rapides", rapidePanel);

		add(panneaux);
	}
	
	public void add(ReponseCourante courante) {
		tcPanel.affiche(courante);
	}
	
	public void add(TrameSynchro synchro) {
		synchroPanel.affiche(synchro);
	}
	public void add(ReponseRapide rapide) {
		rapidePanel.affiche(rapide);
	}
}
