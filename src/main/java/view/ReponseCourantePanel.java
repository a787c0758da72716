/*
 * Log table of current-frame responses. Each affiche call reads the seven fields of a
 * ReponseCourante through its getters and appends them as one row, in colonnes order; rows are
 * never removed here.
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

import model.ReponseCourante;

public class ReponseCourantePanel extends JPanel {
	private JTable tramesTable;
	private DefaultTableModel trames;
	private String[] colonnes= {"TRA","OBJ","REQ","TYP","NUM","ANS","CHK"};
	
	public ReponseCourantePanel() {
		TitledBorder bordure= BorderFactory.createTitledBorder("Passerelle ==> Carte : rÃ©ponses trames courantes");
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
	
	public void affiche(ReponseCourante tc) {
		// Indices must follow colonnes, because addRow fills the cells left to right.
		String[] ligne=new String[7];
		ligne[0]= tc.getTRA();
		ligne[1]= tc.getOBJ();
		ligne[2]= tc.getREQ();
		ligne[3]= tc.getTyp();
		ligne[4]= tc.getNUM();
		ligne[5]= tc.getANS();
		ligne[6]= tc.getCHK();
		trames.addRow(ligne);
	}
	
}
