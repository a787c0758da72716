/*
 * Modal dialog for editing the collection server's host name and port and the port on which
 * commands are received, prefilled from Params. Valider checks the three fields, writes them to
 * Params and saves them to the settings file, while Fermer, or any other command, just hides the
 * dialog. New values only take effect after a restart, because the network objects read these
 * settings only when they are built.
 */
package view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import model.Params;

// formulaire pour la saisie des données de configuration
//
//
public class ConfigForm extends JDialog implements ActionListener {   
	/**
	 * The three fields are kept as members so that actionPerformed can read what the user typed.
	 */
	private JTextField urlCollecteur;
	private JTextField portCollecteur;
	private JTextField portRouteur;
	//-----------------------------------------------------------------------------------------------------
	// Constructeur unique
	//-----------------------------------------------------------------------------------------------------
	public ConfigForm(JFrame principale) {
	    // The second argument makes the dialog modal, so input to the main window is blocked while
	    // it is shown.
	    super(principale,true);
	    this.setTitle("Configuration des paramÃ¨tres");
	    this.setLocation(700,50);
	    this.setSize(900,500);
	    // le panneau d'action (Valider, Fermer)
	    JPanel actionPanel=new JPanel();
	    actionPanel.setLayout(new FlowLayout());
	    Dimension dimLabel=new Dimension(200,30);
	    Dimension dimField=new Dimension(420,30);
        Dimension dimButton= new Dimension(100,30);
        // bouton Valider
        JButton validerButton=new JButton("Valider");
        validerButton.setPreferredSize(dimButton);
        // actionPerformed tests the action command, not the button label, so the two must change
        // together.
        validerButton.setActionCommand("VALIDATION");
        validerButton.addActionListener(this);
        actionPanel.add(validerButton);
        // bouton Fermer
        JButton closeButton=new JButton("Fermer");
        closeButton.setPreferredSize(dimButton);
        closeButton.setActionCommand("CLOSE");
        closeButton.addActionListener(this);
        actionPanel.add(closeButton);
        // ajout du panneau d'action
        this.setLayout(new FlowLayout());
        this.add(actionPanel);
        // le panneau des paramètres collecteurs
	    JPanel collecteurPanel=new JPanel();
	    // Zero rows with two columns lets the grid grow downwards, pairing each label with its
	    // field on one line.
	    collecteurPanel.setLayout(new GridLayout(0,2,10,10));
	    TitledBorder bordureCollecteur=BorderFactory.createTitledBorder("Localisation du serveur de collecte");
	    bordureCollecteur.setTitleJustification(TitledBorder.CENTER);
	    bordureCollecteur.setTitleColor(Color.BLUE);
	    collecteurPanel.setBorder(bordureCollecteur);
	    // url du collecteur
	    JLabel urlLabel=new JLabel("nom du serveur de collecte");
	    urlLabel.setPreferredSize(dimLabel);
	    collecteurPanel.add(urlLabel);
	    urlCollecteur=new JTextField();
	    // Fields are filled from Params only here, when the dialog is built, not each time it is
	    // shown.
	    urlCollecteur.setText(Params.get("COLLECTEUR_URL"));
	    urlCollecteur.setPreferredSize(dimField);
	    collecteurPanel.add(urlCollecteur);
	    // port du collecteur
	    JLabel portLabel=new JLabel("nÂ° de port du serveur de collecte");
	    portLabel.setPreferredSize(dimLabel);
	    collecteurPanel.add(portLabel);
	    portCollecteur=new JTextField();
	    portCollecteur.setText(Params.get("COLLECTEUR_PORT"));
	    portCollecteur.setPreferredSize(dimField);
	    collecteurPanel.add(portCollecteur);
	    // ajout du panneau des paramètres collecteur
	    this.add(collecteurPanel);
	    
        // le panneau des paramètres routeurs
	    JPanel routeurPanel=new JPanel();
	    routeurPanel.setLayout(new GridLayout(0,2,10,10));
	    TitledBorder bordureRouteur=BorderFactory.createTitledBorder("Localisation du serveur de commandes");
	    bordureRouteur.setTitleJustification(TitledBorder.CENTER);
	    bordureRouteur.setTitleColor(Color.BLUE);
	    routeurPanel.setBorder(bordureRouteur);
	    // port du routeur
	    JLabel portLabel2=new JLabel("nÂ° de port du serveur de commandes");
	    portLabel2.setPreferredSize(dimLabel);
	    routeurPanel.add(portLabel2);
	    portRouteur=new JTextField();
	    portRouteur.setText(Params.get("ROUTEUR_PORT"));
	    portRouteur.setPreferredSize(dimField);
	    routeurPanel.add(portRouteur);
	    // ajout du panneau des paramètres routeurs
	    this.add(routeurPanel);
	    
	    
	    // The dialog is built hidden, and the main window shows this same instance on demand.
	    this.setVisible(false);
	 }
	//------------------------------------------------------------------------------------------------
	// exécution de l'action de l'un des deux boutons du formulaire
	//------------------------------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
        String action=e.getActionCommand();
        // Only the Valider command runs the checks and the save; every other command falls through
        // to hiding the dialog.
        if (action.startsWith("VALIDATION")) {
        	// controle de remplissage du formulaire
        	String collecteur_url=urlCollecteur.getText();
        	String collecteur_port=portCollecteur.getText();
        	String routeur_port=portRouteur.getText();
        	
            // Each failed check shows an error and returns before setVisible(false), so the dialog
            // stays open with the typed values for correction.
            if (collecteur_url==null) {
            	JOptionPane.showMessageDialog(this,"le nom du serveur doit Ãªtre rempli","Erreur",JOptionPane.ERROR_MESSAGE);
            	return;

            }
            if (collecteur_url.length()==0) {
            	JOptionPane.showMessageDialog(this,"le nom du serveur doit Ãªtre rempli","Erreur",JOptionPane.ERROR_MESSAGE);
            	return;

            }
            if (collecteur_port==null) {
            	JOptionPane.showMessageDialog(this,"le numÃ©ro de port du serveur doit Ãªtre rempli","Erreur",JOptionPane.ERROR_MESSAGE);
            	return;
            }
            if (collecteur_port.length()==0) {
            	JOptionPane.showMessageDialog(this,"le numÃ©ro de port du serveur doit Ãªtre rempli","Erreur",JOptionPane.ERROR_MESSAGE);
            	return;
            }
			int numPort=0;
            try {
            	// A value such as "abc" makes parseInt throw and is rejected here, while "0"
            	// parses and is rejected by the next test; "8855" passes both.
            	numPort=Integer.parseInt(collecteur_port);
            } catch (NumberFormatException e1) {
            	JOptionPane.showMessageDialog(this,"le numÃ©ro de port du serveur doit Ãªtre un entier","Erreur",JOptionPane.ERROR_MESSAGE);
            	return;
            }
            if (numPort<1) {
            	JOptionPane.showMessageDialog(this,"le numÃ©ro de port du serveur doit Ãªtre un entier strictement positif","Erreur",JOptionPane.ERROR_MESSAGE);
            	return;
            }
            // le port du serveur de commandes, lu au démarrage, doit lui aussi être un entier strictement positif
            try {
            	// Here a parse failure is mapped to 0, so a non-integer and a value below 1 both
            	// end on the same message.
            	numPort=Integer.parseInt(routeur_port);
            } catch (NumberFormatException e1) {
            	numPort=0;
            }
            if (numPort<1) {
            	JOptionPane.showMessageDialog(this,"le numÃ©ro de port du serveur de commandes doit Ãªtre un entier strictement positif","Erreur",JOptionPane.ERROR_MESSAGE);
            	return;
            }
            
            // modification du fichier de paramètres
            Params.set("COLLECTEUR_URL", collecteur_url);
            Params.set("COLLECTEUR_PORT", collecteur_port);
            Params.set("ROUTEUR_PORT", routeur_port);
            
    		try {
				// If saving throws, its message is shown in place of the restart notice, and the
				// dialog is still hidden afterwards.
				Params.sauve();
				JOptionPane.showMessageDialog(this,"ParamÃ¨tres modifiÃ©s, vous devez redÃ©marrer la passerelle pour prendre en compte les nouveaux paramÃ¨tres","OK",JOptionPane.INFORMATION_MESSAGE);
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(this,e1.getMessage(),"ERROR",JOptionPane.ERROR_MESSAGE);
			}
            
 
        }
       this.setVisible(false);
   }
}
