/*
 * Common base for replies: OBJ holds the team code that Queue uses as its key, plus an origin
 * string.
 */
package model;

public abstract class Reponse {
	
	protected String OBJ;	//désigne la team
	protected String origine;
	
	
	
	
	
	public String getOBJ() {
		return OBJ;
	}
	public void setOBJ(String oBJ) {
		OBJ = oBJ;
	}

	
	public String getOrigine() {
		return origine;
	}
	public void setOrigine(String origine) {
		this.origine = origine;
	}
	
	

}
