package bt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import model.Queue;
import model.ReponseCourante;
import model.ReponseRapide;
import model.TrameCourante;
import model.TrameRapide;
import model.TrameSynchro;

import uplink.Monte;

import view.CommandesPanel;
import view.DataPanel;
import view.LogPanel;
import view.ReponsePanel;

public class BTcommThread extends Thread{
	private DataInputStream din;
	private DataOutputStream dout;
	private StreamConnection conn;
	private Monte monte;
	private LogPanel log;
	private DataPanel dataPanel; // zone d'affichage des trames reçues
	private ReponsePanel reponsePanel; // zone d'affichage des trames envoyées
	private CommandesPanel commandes;
	private String macaddress;
	private Queue queue; // queue de commandes de l'équipe

	
	
	public BTcommThread(String macaddress,Monte montePart, DataPanel dataPanelPart, ReponsePanel reponsePanelPart,Queue queuePart, CommandesPanel commandesPart, LogPanel logPart) throws IOException {
		this.macaddress=macaddress;
		this.queue=queuePart;
		String url="btspp://"+macaddress+":1";
		
		conn = (StreamConnection)Connector.open(url);
		dout = new DataOutputStream(conn.openOutputStream()); 
		din = new DataInputStream(conn.openInputStream());
		System.out.println("connected");
		this.monte=montePart;
		this.log=logPart;
		this.dataPanel=dataPanelPart;
		this.reponsePanel=reponsePanelPart;
		this.commandes=commandesPart; 
	}

	// fonction qui lit sur le flux d'entrÃ©e
	public void run(){
		int numByte=0; // compteur d'octets
		int data;    // octet lu sur le port série
		int buffer[]=null;
		TrameCourante courante=null; // trame courante de position
		TrameRapide rapide=null; // trame de régime rapide
		TrameSynchro synchro=null; // trame de synchro
		int longueur=264; // valeur max d'une trame, ajustée après la réception de l'octet de longueur si besoin
		byte message[]; // message nécessaire pour envoyer sur le port série
		


		while (true){
			try {
				data=din.read(); // on lit un octet 
			} catch (IOException e) {
				log.append("connexion fermÃ©e avec "+this.macaddress);
				close();
				return;
				}
			if (data==-1){ // fin du flux : la connexion a été fermée
				log.append("connexion fermÃ©e avec "+this.macaddress);
				close();
				return;
			}
			System.out.print(data);
			if (numByte==0){//si premier octet, on détermine la taille de la trame en fonction de celui-ci
				buffer=new int[264];
				switch (data){
				case 49 : //trame d'état courant
					longueur=19;
					break;
				case 50 : //trame de synchro
					longueur=2;
					break;
				case 51: // on ajustera la longueur après la réception de l'octet de longueur
					longueur=264;
					break;
				default :
					log.append("type de trame non pris en charge "+data);
					continue;
				}
			}
			if (buffer[0]==51 && numByte==6){ // on a reÃ§u l'octet de longueur, on ajuste la longueur attendue
				longueur=data+9;
			}
			buffer[numByte]=data;
			numByte++; 
			if (numByte==longueur){ // si les n octets sont reÃ§us, on vide le buffer
				switch (buffer[0]) { // selon le type de trame
				case 49:
					courante=new TrameCourante(buffer); // on crÃ©e un objet trame (virtuelle)
					dataPanel.add(courante); // on l'affiche
					message=courante.getBytes(); // on récupÃ¨re le byte array pour notre uplink
					envoiRC(courante); // on envoie et affiche la réponse sur le port série
					monte.send(message); // on transmet à l'UPLink
					break;
				case 51:
					rapide=new TrameRapide(Arrays.copyOf(buffer,numByte)); // les seuls octets de la trame
					if (rapide.isErreur()){
						log.append(rapide.getMessageErreur());
						break;
					}
					dataPanel.add(rapide);
					message=rapide.getBytes();
					envoiRR(rapide);
					monte.send(message);
					break;
				case 50:
					synchro=new TrameSynchro(Arrays.copyOf(buffer,numByte)); 
					dataPanel.add(synchro);
					envoiRS(synchro);  
					break;
				default:
					break;
				}
				numByte=0; // on reset le compteur de donnÃ©es
			}
			
		}
	}
	
	// envoi de la rÃ©ponse à la position, au point de synchro et au rÃ©gime rapide 
	public void envoiRC(TrameCourante courante){
		String team=courante.getOBJ();
		ReponseCourante reponse;
		reponse = queue.takeCourante(team); // on essaie de récupérer une commande
		if (reponse==null){ // si pas de commande dans la quueue
			reponse=new ReponseCourante(courante);
			reponse.computeCHK();
		}
		else{
			commandes.refresh(queue); // sinon on rafraichit l'affichage
		}
		byte message[]=reponse.getBytes();
		try {
			dout.write(message);
			reponsePanel.add(reponse); // on affiche la réponse
		} catch (IOException e) {
			log.append(e.getMessage());
		}
	}
	
	public void envoiRS(TrameSynchro reponse){
		byte message[]=reponse.getBytes();
		try {
			dout.write(message);
			reponsePanel.add(reponse);
		} catch (IOException e) {
			log.append(e.getMessage());
		}
	}
	
	public void envoiRR(TrameRapide rapide){
		String team=rapide.getOBJ();
		ReponseRapide reponse;
		reponse = queue.takeRapide(team);
		if (reponse==null){
			reponse=new ReponseRapide(rapide);
			reponse.computeCHK();
		}
		else{
			commandes.refresh(queue);
		}
		byte message[]=reponse.getBytes();
		try {
			dout.write(message);
			reponsePanel.add(reponse);
		} catch (IOException e) {
			log.append(e.getMessage());
		}

	}
	// Fonction qui se charge de fermer les canaux de communication
	public void close(){
		try {
			din.close();
			dout.close();
			conn.close();
		} catch (IOException e) {
			log.append(e.getMessage());
		}


	}

}
