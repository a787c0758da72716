/*
 * Table without a border for current frames: each affiche call appends one row with the eight
 * fields of a TrameCourante, from TRA to CHK.
 */
package view;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import model.TrameCourante;

public class TCPanel extends JPanel {
	private JTable tramesTable;
	private DefaultTableModel trames;
	private String[] colonnes= {"TRA","OBJ","REQ","TYP","NUM","VAL","TIM","CHK"};
	
	public TCPanel() {
		
		// ajouter un tableau
		trames = new DefaultTableModel(colonnes,0);
		tramesTable = new JTable(trames);
		JScrollPane sc = new JScrollPane(tramesTable,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		sc.setPreferredSize(new Dimension(550,280));
		add(sc);
	}
	
	public void affiche(TrameCourante tc) {
		// Eight cells in colonnes order; unlike the response table, this one has VAL and TIM in
		// place of ANS.
		String[] ligne=new String[8];
		ligne[0]=tc.getTRA();
		ligne[1]=tc.getOBJ();
		ligne[2]=tc.getREQ();
		ligne[3]=tc.getTyp();
		ligne[4]=tc.getNUM();
		ligne[5]=tc.getVAL();
		ligne[6]=tc.getTIM();
		ligne[7]=tc.getCHK();
		trames.addRow(ligne);
	}
	
}
