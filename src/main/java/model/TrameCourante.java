package model;

/**
 * 19-character request frame: TRA(1) OBJ(4) REQ(1) TYP(1) NUM(2) VAL(4, hex) TIM(4) CHK(2).
 */
public class TrameCourante {

	private String TRA="1"; 
	private String OBJ;	//désigne la team
	private String REQ;	//R,W
	private String TYP;	//désigne le type de la donnée
	private String NUM;	//désigne le numéro de la donnée
	/**
	 * num and val are parsed at construction; setNUM and setVAL do not refresh them.
	 */
	private int num;
	private String VAL; // valeur de la réponse
	private int val;
	private String TIM;
	private String CHK;	// checksum
		
	public TrameCourante(String trame) {
		TRA = trame.substring(0, 1);
		OBJ = trame.substring(1, 5);
		REQ = trame.substring(5, 6);
		TYP = trame.substring(6, 7);
		NUM = trame.substring(7, 9);
		num=Integer.parseInt(NUM);
		VAL = trame.substring(9, 13);
		// VAL is hexadecimal, e.g. "00FF" gives 255, while NUM is decimal; bad digits throw
		// NumberFormatException.
		val=Integer.parseInt(VAL,16);
		TIM = trame.substring(13, 17);
		// CHK is the rest of the string, whatever its length.
		CHK=trame.substring(17);
	}
	
	public TrameCourante(int[] buffer) {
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
		
		
		VAL = Character.toString((char)buffer[9])+
				Character.toString((char)buffer[10])+
				Character.toString((char)buffer[11])+
				Character.toString((char)buffer[12]);
		val=Integer.parseInt(VAL,16);
		TIM= Character.toString((char)buffer[13])+
				Character.toString((char)buffer[14])+
				Character.toString((char)buffer[15])+
				Character.toString((char)buffer[16]);
		CHK= Character.toString((char)buffer[17])+
				Character.toString((char)buffer[18]);
	}
		

	public TrameCourante(byte[] buffer) {
		// Fields are decoded with the platform default charset; needs at least 19 bytes.
		TRA = new String(buffer,0,1);
		OBJ = new String(buffer,1,4);
		REQ = new String(buffer,5,1);
		TYP = new String(buffer,6,1);
		NUM = new String(buffer,7,2);
		num=Integer.parseInt(NUM);
		
		
		VAL = new String(buffer,9,4);
		val=Integer.parseInt(VAL,16);
		TIM= new String(buffer,13,4);
		CHK= new String(buffer,17,2);
	}
	
	/**
	 * calcul du checksum
	 * chaque caractère est converti en son code ASCII et on fait la somme modulo 256
	 */
	public void computeCHK() {
	    short CHKD;
		// Covers every field before CHK, in frame order; any change to the order or fields changes
		// the checksum.
		String data = TRA+OBJ+REQ+TYP+NUM+VAL+TIM;
		byte[] buffer = data.getBytes();
		short somme=0;
		for (int i=0; i<buffer.length; i++) {
		// attention, avec un byte, c'est plus délicat parce que	
		// on a affaire à un "signed byte" et il faut l'étendre
		// 	en short tout en conservant le bit de signe			
			somme+=buffer[i];
		}
		somme%=256;
		
		// conversion de la somme en short non signé pour obtenir une
		// valeur comprise entre 0 et 255, représentable sur 8 bits
		CHKD=(short)(somme&0xFF);
		
		// transformé en hexa
		setCHK(Integer.toHexString(CHKD));
	}
	
	public byte[] getBytes() {
		String message =TRA+OBJ+REQ+TYP+NUM+VAL+TIM+CHK;
		return message.getBytes();
	}
	
	public void affiche() {
		String message = TRA+" "+OBJ+" "+REQ+" "+TYP+" "+NUM+" "+VAL+" "+TIM+" "+CHK;
		System.out.println(message);
	}
	
	public String getTRA() {
		return TRA;
	}
	
	public String getOBJ() {
		return OBJ;
	}
	
	
	public String getREQ() {
		return REQ;
	}
	
	public String getTYP() {
		return TYP;
	}
	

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

	public String getVAL() {
		return VAL;
	}

	public void setVAL(String vAL) {
		VAL = vAL;
	}

	public int getVal() {
		return val;
	}

	public void setVal(int val) {
		this.val = val;
	}

	public String getTIM() {
		return TIM;
	}

	public void setTIM(String tIM) {
		TIM = tIM;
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

	
	
}
