/*
 * Shows, in a table, the command frames that reach the gateway from the server or the simulator,
 * one row per frame with its fields and its origin. affiche appends one row, and refresh rebuilds
 * the whole table from the queue's current list, so the table can be brought back in line with the
 * queue after it changes.
 */
package view;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import model.Queue;
import model.ReponseCourante;

// le tableau qui contiendra les dernières trames
//
//------------------------------------------------
// le panneau qui contiendra les trames
//------------------------------------------------
public class CommandesPanel extends JPanel {
   	private JTable tramesTable;
   	private DefaultTableModel trames;
	/**
	 * The column order here must match the indexes filled in affiche, and the row array there is
	 * sized from this array.
	 */
	private String[] colonnes={"TRA","OBJ","REQ","TYP","NUM","ANS","CHK","Origine"};
	//--------------------------------------------------------------------------------------------
	// constructeur unique
	//--------------------------------------------------------------------------------------------
	public CommandesPanel()
    {
		TitledBorder bordure=BorderFactory.createTitledBorder("Serveur ou simulateur ==> Passerelle");
		bordure.setTitleJustification(TitledBorder.CENTER);
		bordure.setTitleColor(Color.BLUE);
		this.setBorder(bordure);
		//
		trames=new DefaultTableModel(colonnes,0);
		tramesTable=new JTable(trames);
		JScrollPane sc=new JScrollPane(tramesTable);
		sc.setPreferredSize(new Dimension(550,280));
		this.add(sc);
		//
	}
	//-------------------------------------------------------------------------------------
	// ajoute une ligne pour la commande passée en paramètre (+origine)
	// 
	//-------------------------------------------------------------------------------------
    public void affiche(ReponseCourante tc) {
		
		String[] ligne=new String[colonnes.length];
		ligne[0]=tc.getTRA();
		ligne[1]=tc.getOBJ();
		ligne[2]=tc.getREQ();
		ligne[3]=tc.getTyp();
		ligne[4]=tc.getNUM();
		ligne[5]=tc.getANS();
		ligne[6]=tc.getCHK();
		ligne[7]=tc.getOrigine();
		trames.addRow(ligne);
	}
	
	public void refresh(Queue queue) {
		// Clearing all rows first keeps refresh from duplicating frames already shown, and an
		// empty list leaves an empty table.
		trames.setRowCount(0);
		ArrayList<ReponseCourante> file=queue.getCourante();
		for (ReponseCourante rc : file) {
			affiche(rc);
		}
		
	}

}
