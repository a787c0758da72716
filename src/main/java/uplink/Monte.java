/*
 * Sends byte arrays as UDP datagrams to the collection server, whose host name and port are read
 * from Params once, in the constructor. One unbound DatagramSocket is reused for every send, and
 * close releases it when sending is finished.
 */
package uplink;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import model.Params;

import view.LogPanel;

// classe responsable de l'envoi des trames sur le port du serveur
//
//
public class Monte {
	private DatagramSocket socket;
	private InetAddress server;
	/**
	 * The initial value is replaced in the constructor by COLLECTEUR_PORT, and a non-integer
	 * setting makes parseInt throw out of the constructor.
	 */
	private int port=8855;
	private LogPanel log;  // pour répercuter les erreurs éventuelles
	//-----------------------------------------------------------------------
	// constructeur unique
	// initialise le socket
	//-----------------------------------------------------------------------
	public Monte(LogPanel log){
		
		this.log=log;
		
		String url=Params.get("COLLECTEUR_URL");
		String portS=Params.get("COLLECTEUR_PORT");
		port=Integer.parseInt(portS);
	    try {
			// No local port is given, so the system picks a free one; only the destination comes
			// from the settings.
			socket=new DatagramSocket();
			server=InetAddress.getByName(url);
		} catch (SocketException e) {
			log.append(e.getMessage()+" => pas d'envoi de trames au serveur");
		} catch (UnknownHostException e) {
			log.append("adresse IP inconnue pour "+url+" => pas d'envoi de trames au serveur");
		}

	}
	public void send(byte[] message) {
    	DatagramPacket paquet = new DatagramPacket(message,message.length,server, port );
    	try {
			socket.send(paquet);
		} catch (IOException e) {
			log.append(e.getMessage());
		}

	}
	//--------------------------------------------------------------------------------------------
	// pour libérer le socket
	//--------------------------------------------------------------------------------------------
	public void close() {
		socket.close();
	}
}
