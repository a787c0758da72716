package view;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

import model.TrameCourante;
import model.TrameRapide;
import model.TrameSynchro;

// le panneau qui contiendra les données de la carte
// (donc les infos extraites des trames)
//------------------------------------------------
// le panneau  qui contiendra les données
//------------------------------------------------
public class DataPanel  extends JPanel {
	   private JTabbedPane  panneaux;
	   private TCPanel tcPanel;
       private RapidePanel rapidePanel;
       private SynchroPanel synchroPanel;
	//--------------------------------------------------------------------------------------------
	// constructeur unique
	//--------------------------------------------------------------------------------------------
   public DataPanel()
   {
		TitledBorder bordure=BorderFactory.createTitledBorder("Carte ==> Passerelle");
		bordure.setTitleJustification(TitledBorder.CENTER);
		bordure.setTitleColor(Color.BLUE);
		this.setBorder(bordure);
		this.setOpaque(false);
		panneaux=new JTabbedPane();
		//
		tcPanel=new TCPanel();
        rapidePanel=new RapidePanel();
        synchroPanel=new SynchroPanel();
        
        panneaux.addTab("Trames courantes",tcPanel);
		panneaux.addTab("Trames de synchronisation", synchroPanel);
        panneaux.addTab("Trames rapides",rapidePanel);
		this.add(panneaux);	
		//
	}
	//------------------------------------------------------------------------------------------
	// ajoute une ligne dans la liste des trames courantes
	//------------------------------------------------------------------------------------------
   public void add(TrameCourante courante) {
	   tcPanel.affiche(courante);
   }
	//-----------------------------------------------------------------------------------------
	// ajoute une ligne dans la liste des trames synchro
	//-----------------------------------------------------------------------------------------	
   public void add(TrameSynchro synchro) {
	   synchroPanel.affiche(synchro);
   }
	   //----------------------------------------------------------------------------------------------
	   // ajoute une ligne dans la liste des trames rapides
	   //----------------------------------------------------------------------------------------------

   public void add(TrameRapide rapide) {
	   rapidePanel.affiche(rapide);
   }
    


}
