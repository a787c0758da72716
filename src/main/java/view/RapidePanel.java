/*
 * Shows fast frames in a scrolling table, one row per frame, with affiche appending a row built
 * from the frame's getters in column order.
 */
package view;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import model.TrameRapide;

//------------------------------------------------
// le panneau qui contiendra les données rapides
//------------------------------------------------
public class RapidePanel extends JPanel {
	private JTable tramesTable;
	private DefaultTableModel trames;
	/**
	 * affiche fills indexes 0 to 5 in this column order, so any change here needs the same change
	 * there.
	 */
	private String[] colonnes={"TRA","OBJ","TYP","NBR","DAT","CHK"};

	//--------------------------------------------------------------------------------------------
	// constructeur unique
	//--------------------------------------------------------------------------------------------
	public RapidePanel()
	{
		//
		trames=new DefaultTableModel(colonnes,0);
		tramesTable=new JTable(trames);
		JScrollPane sc=new JScrollPane(tramesTable,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		sc.setPreferredSize(new Dimension(550,280));
		this.add(sc);

	}
	//-------------------------------------------------------------------------------------
	// ajoute une ligne pour la trame passée en paramètre
	// 
	//-------------------------------------------------------------------------------------
	public void affiche(TrameRapide tr) {
		String[] ligne=new String[8];
		ligne[0]=tr.getTRA();
		ligne[1]=tr.getOBJ();
		ligne[2]=tr.getTyp();
		// NBR is the only field not already a String, so it is converted with toString before
		// going into the row.
		ligne[3]=tr.getNBR().toString();
		ligne[4]=tr.getDAT();
		ligne[5]=tr.getCHK();
		trames.addRow(ligne);
	}


}
