package bt;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.StreamConnection;

import model.TrameCourante;

import uplink.Monte;

import view.LogPanel;

public class ProcessConnectionThread implements Runnable{
	 private StreamConnection mConnection;
	 private LogPanel log;
	 private Monte monte;
	 
	 public ProcessConnectionThread(StreamConnection connection, LogPanel logPart, Monte montePart) throws IOException {
		  mConnection = connection;
		  this.log=logPart;
		  this.monte=montePart;
	}
	 
	
	@Override
	public void run() {
		try
		{
			// prepare to receive data
			InputStream inputStream = mConnection.openInputStream();
			System.out.println("attente d'une trame");
			log.append("attente d'une trame");
			int numByte=0; // compteur d'octets
			int data;    // octet lu sur le port série
			int buffer[]=null;
			TrameCourante courante=null; // trame courante de position
			int longueur=255; // valeur max d'une trame
			while (true){
				data=inputStream.read(); // on lit un octet 
				if (data==-1) // fin du flux : la connexion a été fermée
					return;
				System.out.print(data);
				if (numByte==0){//si premier octet, on détermine la taille de la trame en fonction de celui-ci
					buffer=new int[255];
					switch (data){
					case 49 : //trame d'état courant
						longueur=19;
						break;
					}
				}
				buffer[numByte]=data;
				numByte++; 
				if (numByte==longueur){ // si les n octets sont reçus, on vide le buffer
					switch (buffer[0]) { // selon le type de trame
					case 49:
						courante=new TrameCourante(buffer); // on crée un objet trame (virtuelle)
						byte message[]=courante.getBytes(); // on récupère le byte array pour notre uplink
						monte.send(message); // on transmet à l'UPLink
						break;
					default:
						break;
					}
					numByte=0; // on reset le compteur de données
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

}
