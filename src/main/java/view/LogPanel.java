/*
 * A titled panel holding a scrollable text area where other parts of the program write status and
 * error messages through append.
 */
package view;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

// le cadre pour les infos générales et les problèmes
//------------------------------------------------
//------------------------------------------------
public class LogPanel extends JPanel {
private JTextArea log;
//--------------------------------------------------------------------------------------------
// constructeur unique
//--------------------------------------------------------------------------------------------
public LogPanel() {

	TitledBorder bordure=BorderFactory.createTitledBorder("Log");
	bordure.setTitleJustification(TitledBorder.CENTER);
	bordure.setTitleColor(Color.BLUE);
	this.setBorder(bordure);
 	log=new JTextArea();
	this.setOpaque(false);
	// Both scrollbars are always shown, so long lines scroll sideways instead of widening the
	// panel.
	JScrollPane sc=new JScrollPane(log,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
	sc.setPreferredSize(new Dimension(1150,270));
	this.add(sc);
}
public void append(String texte) {
	// Each message gets a trailing space and a newline, so successive calls land on separate
	// lines.
	log.append(texte+" \n");
}

}
