/*
 * Builds and sends a type-1 frame from a modal form in which the user fills OBJ, request, sensor
 * type, sensor number and value. The sensor-type list comes from Capteurs.txt, or from a built-in
 * list if that file cannot be read. On "Envoyer", actionPerformed zero-pads the fields, joins them
 * into one string, wraps it in a TrameCourante, calls computeCHK and passes the bytes to
 * Monte.send. A counter kept in the dialog fills TIM and grows after each send.
 */
package view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import model.TrameCourante;

import uplink.Monte;

public class TrameCouranteForm extends JDialog implements ActionListener {
	

	// composants
	private Monte emission;
	private JTextField objField;
	private JTextField numField;
	private JTextField valField;
	private JLabel timField;
	private JComboBox<String> reqField;
	private JComboBox<String> typField;
	/**
	 * TIM counter. It starts at 0 for each dialog instance and grows only after a send, so it
	 * keeps its value while the same dialog is hidden and shown again.
	 */
	private Integer compteur=0;
	
	public TrameCouranteForm (JFrame principale, Monte emission)	{
		// Modal: once shown, the dialog blocks its owner frame until actionPerformed hides it.
		super(principale,true);
		
		
		
		this.setTitle("Trame courante");
		
		this.emission=emission;
		
		// Définit l'emplacement de la fenêtre
		setLocation(700,50);
		//Définit la taille de la fenêtre
		setSize(900,500);
		
		
			
		// Panel du formulaire
		JPanel formPanel = new JPanel();
		formPanel.setLayout(new GridLayout(0,2,10,10));	
		
		// dimensions des cellules de la grille
		Dimension dimLabel = new Dimension(200,30);
		Dimension dimField = new Dimension(420,30);
		Dimension dimButton = new Dimension(100,30);
		
		//Definition des composants
		JLabel traLabel = new JLabel("TRA (Type de trame)");
		traLabel.setPreferredSize(dimLabel);
		formPanel.add(traLabel);
		// TRA is shown only; actionPerformed never reads this label and writes the matching
		// leading "1" into the frame string itself.
		JLabel traField = new JLabel("1");
		traField.setPreferredSize(dimField);
		formPanel.add(traField);
		
		JLabel objLabel = new JLabel("OBJ (numÃ©ro d'Ã©quipe)");
		objLabel.setPreferredSize(dimLabel);
		formPanel.add(objLabel);
		objField = new JTextField("0001");
		objField.setPreferredSize(dimField);
		formPanel.add(objField);
		
		JLabel reqLabel = new JLabel("RequÃªte");
		reqLabel.setPreferredSize(dimLabel);
		formPanel.add(reqLabel);
		reqField = new JComboBox<String>();
		reqField.setPreferredSize(dimField);
		reqField.addItem("1=>RequÃªte en Ã©criture");
		reqField.addItem("2=>RequÃªte en lecture");
		reqField.addItem("3=>RequÃªte en lecture/Ã©criture");
		reqField.setSelectedIndex(0);
		formPanel.add(reqField);
		
		JLabel typLabel = new JLabel("Type de capteur");
		typLabel.setPreferredSize(dimLabel);
		formPanel.add(typLabel);
		typField = new JComboBox<String>();
		typField.setPreferredSize(dimField);
		try {
			// Each line of Capteurs.txt, opened relative to the working directory, becomes one
			// entry. actionPerformed keeps only the first character as the TYP code, so every line
			// must be non-empty and start with that code.
			BufferedReader capteurs = new BufferedReader(new FileReader("Capteurs.txt"));
			String ligne = null;
			while ((ligne=capteurs.readLine())!=null){
				typField.addItem(ligne);
			}
			capteurs.close();
		} catch (IOException e) {
			// If reading fails, the built-in list is appended after any lines already read.
			System.err.println("erreur en lecture des types de capteurs "+ e.getMessage());
			typField.addItem("1=>Capteur de distance modÃ¨le 1");
			typField.addItem("2=>Capteur de distance modÃ¨le 2");
			typField.addItem("3=>Capteur de tempÃ©rature");
			typField.addItem("4=>Capteur dâ€™humiditÃ©");
			typField.addItem("5=>Capteur de lumiÃ¨re modÃ¨le 1");
			typField.addItem("6=>Capteur de couleur");
			typField.addItem("7=>Capteur de prÃ©sence");
			typField.addItem("8=>Capteur de lumiÃ¨re modÃ¨le 2");
			typField.addItem("9=>Capteur de mouvement");
			typField.addItem("A=>Capteur prÃ©sence son modÃ¨le 1");
			typField.addItem("B=>Envoi de la date JJ:MM");
			typField.addItem("C=>Envoi de lâ€™annÃ©e AAAA");
			typField.addItem("a=>RequÃªte actionneur 1 ");
			typField.addItem("H=>RequÃªte Heure 1 (La rÃ©ponse attendue sera HH:MM) ");
			typField.addItem("h=>RequÃªte Heure 2 (La rÃ©ponse attendue sera MM:SS) ");
			typField.addItem("p=>RequÃªte date (La rÃ©ponse attendue sera JJ:MM)");
			typField.addItem("q=>RequÃªte annÃ©e (la rÃ©ponse attendue sera AAAA)");
		}
		// Preselecting index 2 needs at least three entries, otherwise Swing throws
		// IllegalArgumentException.
		typField.setSelectedIndex(2);
		formPanel.add(typField);
		
		JLabel numLabel = new JLabel("NumÃ©ro de capteur");
		numLabel.setPreferredSize(dimLabel);
		formPanel.add(numLabel);
		numField = new JTextField("01");
		numField.setPreferredSize(dimField);
		formPanel.add(numField);
		
		JLabel valLabel = new JLabel("Valeur du capteur");
		valLabel.setPreferredSize(dimLabel);
		formPanel.add(valLabel);
		valField = new JTextField();
		valField.setColumns(15);
		valField.setPreferredSize(dimField);
		formPanel.add(valField);
		
		JLabel timLabel = new JLabel("TIM (compteur de trames)");
		timLabel.setPreferredSize(dimLabel);
		formPanel.add(timLabel);
		// actionPerformed reads TIM back from this label's text, which is refreshed from compteur
		// after each send.
		timField = new JLabel(compteur.toString());
		timField.setPreferredSize(dimField);
		formPanel.add(timField);
				
		// Panel pour les boutons 
		JPanel actionPanel = new JPanel();
		actionPanel.setLayout(new FlowLayout());
		
			//bouton Envoyer
			JButton sendButton = new JButton("Envoyer");
			sendButton.setPreferredSize(dimButton);
			sendButton.setActionCommand("ENVOI");
			sendButton.addActionListener(this);
			actionPanel.add(sendButton);
			//bouton Annuler
			JButton closeButton = new JButton("Annuler");
			closeButton.setPreferredSize(dimButton);
			closeButton.setActionCommand("CLOSE");
			closeButton.addActionListener(this);
			actionPanel.add(closeButton);
		
		JPanel cp = new JPanel();
		cp.setLayout(new FlowLayout());
		cp.add(formPanel);
		cp.add(actionPanel);
		setContentPane(cp);
		// The dialog is built hidden; the owner shows it with setVisible(true).
		setVisible(false);
	
	
	}
	/**
	 * Traite les actionPerformed du formulaire 
	 */
	
	public void actionPerformed(ActionEvent e) {
		String action = e.getActionCommand();
		// Any other command, such as CLOSE from "Annuler", goes straight to hiding the dialog.
		if (action.startsWith("ENVOI")){
			
			//calcul des données du formulaire 
			// OBJ
			String team = objField.getText();
			String teamD = team;
			// The bound uses the unchanged team length, so "12" gets two zeros and becomes "0012";
			// text of four or more characters is left as is.
			for(int i=0; i<4-team.length();i++){
				teamD = "0"+teamD;}
			// REQ
			Integer requete = reqField.getSelectedIndex();
			// Combo indexes 0, 1 and 2 become request codes 1, 2 and 3, taken as a single digit.
			requete =requete+1;
			char req = requete.toString().charAt(0);
			// TYP
			String type = (String) typField.getSelectedItem();
			// For example, "3=>..." gives TYP '3'.
			char typ = type.charAt(0);
			//NUM
			String num = numField.getText();
			// VAL
			String val = valField.getText();
			String valD = val;
			for(int i=0; i<4-val.length();i++){
				valD = "0"+valD;}
			//TIM
			String tim = timField.getText();
			String timD = tim;
			for(int i=0; i<4-tim.length();i++){
				timD = "0"+timD;}
			
			System.out.println ("OBJ="+teamD+" REQ="+req+" TYP="+typ+" VAL="+valD+" TIM="+timD);
			// With OBJ "12", request index 0, type '3', number "01", value "25" and TIM "0", the
			// string is "1"+"0012"+'1'+'3'+"01"+"0025"+"0000"+"00" = "1001213010025000000", which
			// ends with "00" before computeCHK runs.
			TrameCourante tc = new TrameCourante("1"+teamD+req+typ+num+valD+timD+"00" );
			//calcul du CHK
			tc.computeCHK();
			//envoi de la trame et modification du compteur TIM
			emission.send(tc.getBytes());
			JOptionPane.showMessageDialog(this,"Trame envoyÃ©e","OK",JOptionPane.INFORMATION_MESSAGE);
			
			// The counter moves only if send returns normally, so successive frames carry TIM 0,
			// 1, 2 and so on.
			compteur++;
			timField.setText(compteur.toString());
		}
	
		
		// Runs after both sending and cancelling, which releases the modal block on the owner.
		setVisible(false);
	}
	
}
