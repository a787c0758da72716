/*
 * Holds one discovered device's name, address and a free-text state that starts at a fixed initial
 * value; display prints all three to standard output.
 */
package bt;

public class BTdevice {
	private String nom;
	private String macAddress;
	/**
	 * Any string is accepted; nothing here limits its values.
	 */
	private String etat; // non connectÃ©, connected (data = un nombre), erreur, pairÃ©
		
	public BTdevice(String nom, String macAddress){
		this.nom=nom;
		this.macAddress=macAddress;
		this.etat="DÃ©connectÃ©";
	}
	public String getNom() {
		return nom;
	}
	public void setNom(String nom) {
		this.nom = nom;
	}
	public String getMacAddress() {
		return macAddress;
	}
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
	public String getEtat() {
		return etat;
	}
	public void setEtat(String etat) {
		this.etat = etat;
	}
	
	public void display(){
		System.out.println(nom+" "+macAddress+" "+etat);
	}
	
	

}
