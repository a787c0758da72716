/*
 * Titled log table of synchronisation frames sent by the gateway, with one row per affiche call
 * holding TRA and BIN.
 */
package view;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import model.TrameSynchro;

public class ReponseSynchroPanel extends JPanel {
	private JTable tramesTable;
	private DefaultTableModel trames;
	private String[] colonnes= {"TRA","BIN"};
	
	public ReponseSynchroPanel() {
		
		TitledBorder bordure= BorderFactory.createTitledBorder("Passerelle ==> Carte : rÃ©ponses trames synchro");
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
	
	public void affiche(TrameSynchro synchro) {
		// Cells are Byte objects in a Vector rather than strings, so the table shows them through
		// toString as signed decimals; for example, a byte 0xFF appears as -1.
		Vector<Byte> ligne=new Vector<Byte>();
		ligne.add(synchro.getTRA());
		ligne.add(synchro.getBIN());
		trames.addRow(ligne);
	}
}
