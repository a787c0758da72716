package uplink;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

import javax.swing.SwingUtilities;

import model.Params;
import model.Queue;
import model.ReponseCourante;

import view.CommandesPanel;
import view.LogPanel;

// un thread passe en écoute de port du routeur/passerelle
// et réceptionne chacune des demandes d'action (demande de réponse courante) de la part du serveur web
// qu'il stocke dans la queue, et les affiche
//
//
public class Descente extends Thread {
	private int port=8585;
	private DatagramSocket socket;
	private CommandesPanel commandes;  // contient la méthode affiche
	private Queue queue;
	private LogPanel log; 
	   //------------------------------------------------------------------------------------------
	   // constructeur unique
	   //------------------------------------------------------------------------------------------
	public Descente (LogPanel log,CommandesPanel commandes,Queue queue) {

		this.log=log;
		this.commandes=commandes;
		this.queue=queue;
		
		String portS=Params.get("ROUTEUR_PORT");
		port=Integer.parseInt(portS);
	    try {
	    	socket=new DatagramSocket(port);
		} catch (SocketException e) {
			log.append(e.getMessage()+" => la passerelle ne pourra pas rÃ©cupÃ©rer des commandes du serveur");
			return;
		}

	}
	public void run() {
		byte[] buffer = new byte[300];
		if (socket==null) // le port n'a pas pu être ouvert
			return;
        while(true) {
    		DatagramPacket paquet = new DatagramPacket(buffer, buffer.length );
    		try {
				socket.receive(paquet);
			} catch (IOException e) {
				e.printStackTrace();
			}
    		
      		byte[] data=paquet.getData();
       		ReponseCourante rc=new ReponseCourante(data);
       		rc.setOrigine("WEB");
       		
       		
       		queue.put(rc);  // ajout de la commande passée par le serveur dans la queue de l'appli
       		SwingUtilities.invokeLater(() -> commandes.affiche(rc)); // affichage des commandes passées par le serveur
        }          
		
		
	}
}
