/*
 * Table without a border for synchronisation frames: each affiche call appends one row with the
 * TRA and BIN bytes of a TrameSynchro, in call order.
 */
package view;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import model.TrameSynchro;

public class SynchroPanel extends JPanel {
	private JTable tramesTable;
	private DefaultTableModel trames;
	private String[] colonnes= {"TRA","BIN"};
	
	public SynchroPanel() {
		
		// ajouter un tableau
		trames = new DefaultTableModel(colonnes,0);
		tramesTable = new JTable(trames);
		JScrollPane sc = new JScrollPane(tramesTable,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		sc.setPreferredSize(new Dimension(550,280));
		add(sc);
	}
	
	public void affiche(TrameSynchro synchro) {
		// The Byte cells render as signed decimals through toString, as in the titled synchro
		// table.
		Vector<Byte> ligne=new Vector<>();
		ligne.add(synchro.getTRA());
		ligne.add(synchro.getBIN());
		trames.addRow(ligne);
	}

}
