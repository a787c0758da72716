package model;

/**
 * Fixed 15-character frame: TRA(1) OBJ(4) REQ(1) TYP(1) NUM(2) ANS(4) CHK(2), at offsets 0, 1, 5,
 * 6, 7, 9, 13.
 */
public class ReponseCourante extends Reponse{

	private String TRA="1"; //valeurs possibles: 1, 2, 3
	private String REQ;	//R,W
	private String TYP;	//désigne le type de la donnée
	private String NUM;	//désigne le numéro de la donnée
	/**
	 * Parsed from NUM at construction; setNUM and setNum do not update each other.
	 */
	private int num;
	private String ANS; // valeur de la réponse
	private String CHK;	// checksum
	

	/**
	 * Each int becomes one char; needs 15 elements, and NUM must be two decimal digits or parseInt
	 * throws NumberFormatException.
	 */
	public ReponseCourante(int[] buffer) {
		TRA = Character.toString((char)buffer[0]);
		OBJ = Character.toString((char)buffer[1])+
				Character.toString((char)buffer[2])+
				Character.toString((char)buffer[3])+
				Character.toString((char)buffer[4]);
		REQ = Character.toString((char)buffer[5]);
		TYP = Character.toString((char)buffer[6]);
		NUM = Character.toString((char)buffer[7])+
				Character.toString((char)buffer[8]);
		num=Integer.parseInt(NUM);
		
		
		ANS = Character.toString((char)buffer[9])+
				Character.toString((char)buffer[10])+
				Character.toString((char)buffer[11])+
				Character.toString((char)buffer[12]);
		CHK= Character.toString((char)buffer[13])+
				Character.toString((char)buffer[14]);
			
	}
	
	

	/**
	 * Same layout; each byte is cast to a char on its own, with no charset decoding.
	 */
	public ReponseCourante(byte[] buffer) {
		TRA = Character.toString((char)buffer[0]);
		OBJ = Character.toString((char)buffer[1])+
				Character.toString((char)buffer[2])+
				Character.toString((char)buffer[3])+
				Character.toString((char)buffer[4]);
		REQ = Character.toString((char)buffer[5]);
		TYP = Character.toString((char)buffer[6]);
		NUM = Character.toString((char)buffer[7])+
				Character.toString((char)buffer[8]);
		num=Integer.parseInt(NUM);
		
		
		ANS = Character.toString((char)buffer[9])+
				Character.toString((char)buffer[10])+
				Character.toString((char)buffer[11])+
				Character.toString((char)buffer[12]);
		CHK= Character.toString((char)buffer[13])+
				Character.toString((char)buffer[14]);
			
	}
	

	public ReponseCourante(String trame) {
		TRA = trame.substring(0, 1);
		OBJ = trame.substring(1, 5);
		REQ = trame.substring(5, 6);
		TYP = trame.substring(6, 7);
		NUM = trame.substring(7, 9);
		num=Integer.parseInt(NUM);
		ANS = trame.substring(9, 13);
		// CHK takes everything from offset 13, whatever its length; fewer than 13 characters
		// throws.
		CHK=trame.substring(13);
	}
	
	/**
	 * Answer built from a request: VAL becomes ANS, TIM is dropped, and CHK stays the request's
	 * until computeCHK is called.
	 */
	public ReponseCourante(TrameCourante courante) {
		TRA = courante.getTRA();
		OBJ = courante.getOBJ();
		REQ = courante.getREQ();
		TYP = courante.getTYP();
		NUM = courante.getNUM();
		num=Integer.parseInt(NUM);
		ANS = courante.getVAL();
		CHK=courante.getCHK();
}
	
	
	/**
	 * création d'un buffer d'octets à transmettre
	 * @return le buffer d'octet
	 */
	public byte[] getBytes() {
		String message =TRA+OBJ+REQ+TYP+NUM+ANS+CHK;
		// Encoded with the platform default charset.
		return message.getBytes();
	}
	
	public String getString() {
		return TRA+OBJ+REQ+TYP+NUM+ANS+CHK;
	}

	/**
	 * Affichage de la trame
	 */
	public void affiche() {
		String message = TRA+" "+OBJ+" "+REQ+" "+TYP+" "+NUM+" "+ANS+" "+CHK;
		System.out.println(message);
	}
	

	/**
	 * calcul du checksum
	 * chaque caractère est converti en son code ASCII et on fait la somme modulo 256
	 */
	public void computeCHK() {
	    short CHKD;
		String data = TRA+OBJ+REQ+TYP+NUM+ANS;
		byte[] buffer = data.getBytes();
		short somme=0;
		for (int i=0; i<buffer.length; i++) {
		// attention, avec un byte, c'est plus délicat parce que	
		// on a affaire à un "signed byte" et il faut l'étendre
		// 	en short tout en conservant le bit de signe			
			somme+=buffer[i];
		}
		// Example: bytes summing to 1000 give 1000 % 256 = 232, stored as "e8". Thirteen ASCII
		// characters sum to at most 1651, so the short cannot overflow.
		somme%=256;
		
		// conversion de la somme en short non signé pour obtenir une
		// valeur comprise entre 0 et 255, représentable sur 8 bits
		CHKD=(short)(somme&0xFF);
		
		// transformé en hexa
		setCHK(Integer.toHexString(CHKD));
	}

	
	
	
	
	
	// getters et setters
	public String getTRA() {
		return TRA;
	}
	public void setTRA(String tRA) {
		TRA = tRA;
	}
	
	
	
	public String getREQ() {
		return REQ;
	}
	public void setREQ(String rEQ) {
		REQ = rEQ;
	}
	public String getTYP() {
		return TYP;
	}
	
	/**
	 * Type with its hex code, e.g. "A (0x41)"; an empty TYP throws
	 * StringIndexOutOfBoundsException.
	 */
	public String getTyp() {
		String resultat=TYP + " (0x";
		char keyChar=TYP.charAt(0);
		
		// convertir le caractère en code
		int code=keyChar;

		//transformé en code hexa
		String codeS=Integer.toString(code,16);
		
		resultat+=codeS+")";
		return resultat;
	}
	
	public void setTYP(String tYP) {
		TYP = tYP;
	}
	public String getNUM() {
		return NUM;
	}
	public void setNUM(String nUM) {
		NUM = nUM;
	}

	public int getNum() {
		return num;
	}
	
	public void setNum(int num) {
		this.num = num;
	}

	public String getANS() {
		return ANS;
	}
	public void setANS(String aNS) {
		ANS = aNS;
	}
	
	public String getCHK() {
		return CHK;
	}



	/**
	 * "a" becomes "0a" and "" becomes "00"; values of two or more characters are kept unchanged.
	 */
	public void setCHK(String cHK) {
		CHK=cHK;
		
		// complément éventuel par des zéros pour avoir 2 chiffres hexa
		for (int i=0;i<2-cHK.length();i++)
			CHK="0"+CHK;
	}
	
}
