/*
 * Builds and sends a type-3 frame from a modal form that has only OBJ, sensor type and free-text
 * data. The type list is loaded as in the other form: from Capteurs.txt, or from the built-in list
 * if reading fails. On "Envoyer", actionPerformed pads OBJ, takes the first character of the
 * chosen type and the bytes of the data text. It passes these to TrameRapide, calls computeCHK and
 * display, and sends the bytes through Monte. No frame counter is kept.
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

import model.TrameRapide;

import uplink.Monte;

public class TrameRapideForm extends JDialog implements ActionListener {
	

	// composants
	private Monte emission;
	private JTextField objField;
	private JTextField dataField;

	private JComboBox<String> typField;
	
	public TrameRapideForm (JFrame principale, Monte emission)	{
		// Modal: once shown, the dialog blocks its owner frame until actionPerformed hides it.
		super(principale,true);
		
		this.setTitle("Trame rapide");
		
		this.emission=emission;
		
		setLocation(700,50);

		setSize(900,500);
		

		
			
		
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
		// TRA "3" is shown only; actionPerformed does not read it, and TrameRapide is built from
		// OBJ, type and data alone.
		JLabel traField = new JLabel("3");
		traField.setPreferredSize(dimField);
		formPanel.add(traField);
		
		JLabel objLabel = new JLabel("OBJ (numÃ©ro d'Ã©quipe)");
		objLabel.setPreferredSize(dimLabel);
		formPanel.add(objLabel);
		objField = new JTextField("0001");
		objField.setPreferredSize(dimField);
		formPanel.add(objField);
		
		
		JLabel typLabel = new JLabel("Type de capteur");
		typLabel.setPreferredSize(dimLabel);
		formPanel.add(typLabel);
		typField = new JComboBox<String>();
		typField.setPreferredSize(dimField);
		try {
			// One entry per line of Capteurs.txt; only the first character of the selected line is
			// sent as the type code.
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
		// Index 2 needs at least three entries, otherwise Swing throws IllegalArgumentException.
		typField.setSelectedIndex(2);
		formPanel.add(typField);
		
		JLabel valLabel = new JLabel("DonnÃ©es");
		valLabel.setPreferredSize(dimLabel);
		formPanel.add(valLabel);
		// Free text sent as raw bytes, with no padding, unlike OBJ.
		dataField = new JTextField();
		dataField.setPreferredSize(dimField);
		formPanel.add(dataField);
				
		
		JPanel actionPanel = new JPanel();
		actionPanel.setLayout(new FlowLayout());
		
						JButton sendButton = new JButton("Envoyer");
			sendButton.setPreferredSize(dimButton);						sendButton.setActionCommand("ENVOI");
			sendButton.addActionListener(this);
			actionPanel.add(sendButton);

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
		setVisible(false);
	}
	
	
	public void actionPerformed(ActionEvent e) {
		String action = e.getActionCommand();
		// CLOSE and any other command skip to hiding the dialog.
		if (action.startsWith("ENVOI")){
			
			//calcul des données du formulaire 
			// OBJ
			String team = objField.getText();
			String teamD = team;
			// Same padding as the other form: "7" becomes "0007", and four or more characters are
			// left as is.
			for(int i=0; i<4-team.length();i++){
				teamD = "0"+teamD;}
			
			// TYP
			String type = (String) typField.getSelectedItem();
			char typ = type.charAt(0);
			
			String val = dataField.getText();
			// getBytes uses the platform default charset, so a non-ASCII character can become
			// several bytes, for example é becomes two bytes in UTF-8.
			byte[] data = val.getBytes();
			
			
			
			TrameRapide tr = new TrameRapide(teamD,typ,data);
			//calcul du CHK
			tr.computeCHK();
			tr.display();
			//envoi de la trame 
			emission.send(tr.getBytes());
			JOptionPane.showMessageDialog(this,"Trame envoyÃ©e","OK",JOptionPane.INFORMATION_MESSAGE);
			
			
		}
	
		
		// Hides the dialog after either button, which returns control to the owner.
		setVisible(false);
	}
	
}
