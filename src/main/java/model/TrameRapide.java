package model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Fast frame: TRA(1) OBJ(4) TYP(1) NBR(1), then NBR data values and CHK(2), so 9+NBR elements in
 * all.
 */
public class TrameRapide {

	// La trame qu'on envoie comporte les champs suivants
	private String TRA="3"; //valeurs possibles: 1, 2, 3
	private String OBJ;	//désigne la team
	private char TYP;	//désigne le type de la donnée
	private Integer NBR;	// nombre de données qui sont envoyées
	private int[] DAT;	// données
	private String CHK;	// checksum

	// la trame rapide peut comporter une erreur
	// il s'agit d'un désaccord entre la longueur réelle
	// de la trame et la longueur déclarée dans NBR
	private boolean erreur=false;
	private String messageErreur="";
	

	// réception d'une trame rapide
	public TrameRapide(int[] buffer) {
		
		// analyse de la trame
		TRA = Character.toString((char)buffer[0]);
		OBJ = Character.toString((char)buffer[1])+
				Character.toString((char)buffer[2])+
				Character.toString((char)buffer[3])+
				Character.toString((char)buffer[4]);
		TYP = (char)buffer[5];
		
		// NBR is the raw element value, not a digit: NBR 3 means a 12-element frame. Fewer than 7
		// elements throws ArrayIndexOutOfBoundsException here.
		NBR =buffer[6];
		// controle de l'erreur
		// buffer comporte
		// 1 octet pour TRA
		// 4 pour OBJ
		// 1 pour TYP
		// 1 pour NBR
		// 2 pour CHK
		// = 9 + le nombre de données 
		int longueur=9+NBR;
		if (longueur!=buffer.length) {
			erreur=true;
			messageErreur="longueur r\u00c3\u00a9elle de la trame = "+buffer.length+
					" diff\u00c3\u00a9rent de longueur d\u00c3\u00a9clar\u00c3\u00a9e de la trame = "+longueur;
		}
		// Tested after the length check, so this message replaces the length one; NBR is reset to
		// 0 so new int[NBR] cannot throw NegativeArraySizeException.
		if (NBR<0) {
			erreur=true;
			messageErreur="longueur d\u00c3\u00a9clar\u00c3\u00a9e n\u00c3\u00a9gative = "+NBR;
			NBR=0;
		}
		DAT=new int[NBR];
		// Also bounded by the buffer, so values missing from a short frame stay 0 instead of
		// throwing.
		for (int i=0;i<NBR && 7+i<buffer.length;i++)
				DAT[i]=buffer[7+i];
		// Beyond the buffer caractere returns "", so CHK may be shorter than two characters;
		// elements past CHK are ignored.
		CHK=caractere(buffer,NBR+7)+
				caractere(buffer,NBR+8);
	}

	// caractère à la position donnée, chaîne vide si hors de la trame
	private static String caractere(int[] buffer, int index) {
		if (index<0 || index>=buffer.length)
			return "";
		return Character.toString((char)buffer[index]);
	}
	
	// création d'une trame rapide
	public TrameRapide(String OBJ, char TYP, byte[] data) {
		this.TRA="3";
		this.OBJ=OBJ;
		this.TYP=TYP;
		this.NBR=data.length;
		this.DAT=new int[NBR];
		for (int i=0;i<NBR;i++)
			DAT[i]=data[i];
		// Placeholder until computeCHK is called.
		CHK="00";
	}

	
	
	/**
	 * création d'un buffer d'octets à transmettre
	 * @return le buffer d'octet
	 */
	public byte[] getBytes() {
		
		// l'en-tête, NBR suit sur un seul octet, comme à la réception
		String trame =TRA+OBJ+TYP;
		byte[] entete=trame.getBytes();
		
		byte[] data=new byte[NBR]; //longueur des données
		for (int i=0;i<NBR;i++) {				
			data[i]=(byte)DAT[i];
		}
		
		byte[] chk=CHK.getBytes();
		
		// assemblage dans un ByteArrayOutputStream
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// ByteArrayOutputStream does not fail here, but write(byte[]) is inherited from
		// OutputStream, which declares IOException.
		try {
			outputStream.write(entete);
			outputStream.write(NBR);
			outputStream.write(data);
			outputStream.write(chk);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		// retourne le buffer
		return(outputStream.toByteArray());
	}

	
	// getters et setters
	public String getTRA() {
		return TRA;
	}


	public void setTRA(String tRA) {
		TRA = tRA;
	}


	public String getOBJ() {
		return OBJ;
	}


	public void setOBJ(String oBJ) {
		OBJ = oBJ;
	}


	public char getTYP() {
		return TYP;
	}


	public void setTYP(char tYP) {
		TYP = tYP;
	}
	
	
	public String getTyp() {
		String resultat=TYP + " (0x";
		resultat+=Integer.toString(TYP,16)+")";
		return resultat;
	}
	
	
	
	public Integer getNBR() {
		return NBR;
	}


	public void setNBR(int nBR) {
		NBR = nBR;
	}


	public String getDAT() {
		String dataS="";
		for (int i=0;i<DAT.length; i++)
			dataS+=Character.toString((char)DAT[i]);
		return dataS;
	}

	public void setDAT(int[] dAT) {
		DAT = dAT;
	}

	/**
	 * calcul du checksum
	 * chaque caractère est converti en son code ASCII et on fait la somme modulo 256
	 */

	 
	public void computeCHK() {
	    short CHKD;
		// Covers the frame's bytes as sent (TRA, OBJ, TYP, NBR, the data), but not CHK.
		byte[] buffer = getBytes();
		
		short somme=0;
		for (int i=0; i<buffer.length-CHK.length(); i++) {
		// attention, avec un byte, c'est plus délicat parce que	
		// on a affaire à un "signed byte" et il faut l'étendre
		// 	en short tout en conservant le bit de signe			
			somme+=buffer[i];
		}
		somme%=256;
		
		// conversion de la somme en short non signé pour obtenir une
		// valeur comprise entre 0 et 255, représentable sur 8 bits
		CHKD=(short)(somme&0xFF);
		
		System.out.println("checksum num\u00c3\u00a9rique="+CHKD);
		setCHK(Integer.toHexString(CHKD));
	}

	
	public String getCHK() {
		return CHK;
	}


	public void setCHK(String cHK) {
		CHK=cHK;
		
		// complément éventuel par des zéros pour avoir 2 chiffres hexa
		for (int i=0;i<2-cHK.length();i++)
			CHK="0"+CHK;
	}


	public void display() {
		System.out.print("TRA="+TRA+" OBJ="+OBJ+" TYP="+TYP+
				" NBR="+NBR+" DAT=");
		// Values are printed back to back, with no separator.
		for (int i=0;i<NBR; i++) {
			System.out.print(DAT[i]);
		}
		System.out.println(" CHK="+CHK);
	}


	public boolean isErreur() {
		return erreur;
	}


	public String getMessageErreur() {
		return messageErreur;
	}
		
	
}
