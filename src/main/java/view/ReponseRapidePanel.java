/*
 * Log table of fast-frame responses that shows only the TRA and CHK values of each ReponseRapide.
 * Each affiche call appends one row in call order, and rows are never removed here.
 */
package view;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import model.ReponseRapide;

public class ReponseRapidePanel extends JPanel {
	private JTable tramesTable;
	private DefaultTableModel trames;
	private String[] colonnes= {"TRA","CHK"};
	
	public ReponseRapidePanel() {
		TitledBorder bordure= BorderFactory.createTitledBorder("Passerelle ==> Carte : rÃ©ponses trames rapides");
		bordure.setTitleJustification(TitledBorder.CENTER);
		bordure.setTitleColor(Color.BLUE);
		setBorder ( bordure);
		setOpaque(false);
		// ajouter un tableau
		trames = new DefaultTableModel(colonnes,0);
		tramesTable = new JTable(trames);
		JScrollPane sc = new JScrollPane(tramesTable,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		sc.setPreferredSize(new Dimension(550,278));
		add(sc);
	}
	
	public void affiche(ReponseRapide rapide) {
		// Two cells, matching the two entries of colonnes.
		String[] ligne=new String[2];
		ligne[0]= rapide.getTRA();
		ligne[1]= rapide.getCHK();
		trames.addRow(ligne);
	}
}
