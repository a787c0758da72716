package view;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

//------------------------------------------------
// le panneau de fond de la fenêtre principale :
// l'image est étirée sur tout le panneau
//------------------------------------------------
public class BackgroundPanel extends JPanel {
	private Image image; // null si l'image n'a pas pu être lue
	//--------------------------------------------------------------------------------------------
	// constructeur unique
	//--------------------------------------------------------------------------------------------
	public BackgroundPanel(Image image) {
		this.image=image;
	}
	//--------------------------------------------------------------------------------------------
	// dessin de l'image sur toute la surface du panneau
	//--------------------------------------------------------------------------------------------
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (image!=null)
			g.drawImage(image,0,0,getWidth(),getHeight(),this);
	}
}
