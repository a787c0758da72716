/*
 * Modal dialog that lets the user build a current-frame response by hand and inject it as if it
 * came from the gateway. The constructor builds a two-column grid of labels and inputs and leaves
 * the dialog hidden, so the owner must show it. On Envoyer, actionPerformed reads the fields and
 * joins them into one frame string. It builds a ReponseCourante from that string, puts it on the
 * shared Queue and hands it to CommandesPanel for display. Both buttons end by hiding the dialog,
 * so the same instance and its field values are reused for each entry.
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
import javax.swing.JPanel;
import javax.swing.JTextField;

import model.Queue;
import model.ReponseCourante;

public class ReponseCouranteForm extends JDialog implements ActionListener {
	private JTextField objField;
	private JTextField numField;
	private JTextField valField;
	
	private JComboBox<String> reqField;
	private JComboBox<String> typField;
	
	/**
	 * Receives each simulated frame; this dialog only writes to it.
	 */
	private Queue queue;
	private CommandesPanel commandes;

	public ReponseCouranteForm(JFrame principale, Queue queue, CommandesPanel commandes) {
		// Passing true makes the dialog modal, so input to the owner frame is blocked while it is
		// visible, until setVisible(false) runs in actionPerformed.
		super(principale, true);
		setTitle("RÃ©ponse Trame courante");
		this.queue = queue;
		this.commandes=commandes;
		
		setLocation(700, 50);
		setSize(900, 500);
		
		JPanel formPanel = new JPanel();
		// Zero rows with two columns lets the grid grow by one row per label/field pair, in the
		// order they are added.
		formPanel.setLayout(new GridLayout(0, 2, 10, 10));
		Dimension dimLabel = new Dimension(200, 30);
		Dimension dimField = new Dimension(420, 30);
		Dimension dimButton = new Dimension(100, 30);
		
		JLabel traLabel = new JLabel("TRA (Type de trame)");
		traLabel.setPreferredSize(dimLabel);
		formPanel.add(traLabel);
		// TRA is shown as 1 and cannot be edited; actionPerformed hard-codes the same leading "1"
		// in the frame.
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
		// Item order matters: actionPerformed turns the selected index 0..2 into the REQ digit
		// 1..3 and ignores the item text.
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
			// Sensor types are read one per line from Capteurs.txt, resolved against the working
			// directory; only the first character of each line is later used as the TYP code, so
			// every line must start with its code.
			BufferedReader capteurs = new BufferedReader(new FileReader("Capteurs.txt"));
			String ligne=null;
			while( (ligne = capteurs.readLine()) != null ) {
				typField.addItem(ligne);
			}
			capteurs.close();
		} catch (IOException  e) {
			System.err.println("erreur en lecture des types de capteurs "+e.getMessage());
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
		// Preselects the third entry, which in the built-in list is the one with code 3.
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
		// Starts empty; an empty value is sent as 0000 after padding.
		valField = new JTextField();
		valField.setColumns(15);
		valField.setPreferredSize(dimField);
		formPanel.add(valField);
		
		JPanel actionPanel = new JPanel();
		actionPanel.setLayout(new FlowLayout());
		JButton sendButton = new JButton("Envoyer");
		sendButton.setPreferredSize(dimButton);
		sendButton.setActionCommand("ENVOI");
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
		// The dialog is built hidden; the owner must call setVisible(true) to show it.
		setVisible(false);
	}
	
	public void actionPerformed(ActionEvent e) {
		String action = e.getActionCommand();
		// Any other command, such as CLOSE from Annuler, skips the send and only hides the dialog
		// below.
		if( action.startsWith("ENVOI")) {
			String team = objField.getText();
			Integer requete = reqField.getSelectedIndex();
		    // Index 0..2 becomes REQ 1..3; for example, the read request at index 1 yields '2'.
		    requete = requete + 1;
		    char req = requete.toString().charAt(0);
			
			String type = (String) typField.getSelectedItem();
			// TYP is the first character of the selected line, for example 'A' from "A=>..."; the
			// rest of the line is only a label.
			char typ = type.charAt(0);
			
			String num = numField.getText();
			String val = valField.getText();
			String valD = val;
			// Left-pads with zeros to four characters, so "7" becomes "0007"; a value of four or
			// more characters is used unchanged, because 4 - val.length() is then zero or
			// negative.
			for( int i = 0; i<4-val.length();i++) {
				valD="0"+valD;
			}

			System.out.println("OBJ="+team+" REQ="+req+" TYP="+typ+" ANS="+valD);
			// et là on simule une trame reçue depuis la passerelle
			ReponseCourante tc = new ReponseCourante("1"+team+req+typ+num+valD+"00");
			// The origin tag and computeCHK are applied before put and affiche, so both the queue
			// and the display get the frame after those steps.
			tc.setOrigine("SIMUL");
			tc.computeCHK();
			queue.put(tc);
			commandes.affiche(tc);
		}
		// Runs for every command, so both buttons close the dialog, and the next opening still
		// shows the values entered last time.
		setVisible(false);
	}

}
