package model;

public class ReponseRapide extends Reponse{

	private String TRA="3"; //valeurs possibles: 1, 2, 3
	private String CHK;	// checksum

	/**
	 * Copies only TRA and CHK; OBJ stays null until setOBJ, and Queue needs it as a key.
	 */
	public ReponseRapide(TrameRapide tr) {
		TRA=tr.getTRA();
		CHK=tr.getCHK();
	}
	
	/**
	 * calcul du checksum
	 * chaque caractère est converti en son code ASCII et on fait la somme modulo 256
	 */
	public void computeCHK() {
	    short CHKD;
		// seul TRA précède CHK dans la réponse
		String data = TRA;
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
		CHKD=(short)Short.toUnsignedInt(somme);
		
		// transformé en hexa
		setCHK(Integer.toHexString(CHKD));
	}

	public void setCHK(String cHK) {
		CHK = cHK;
	}

	public byte[] getBytes() {
		String message =TRA+CHK;
		return message.getBytes();
	}

	public String getTRA() {
		return TRA;
	}

	public String getCHK() {
		return CHK;
	}
	
	
	
}
