/*
 * Holds a synchronization frame as raw bytes, with the type at index 0 and BIN at index 1; the int
 * constructor keeps only each value's low byte.
 */
package model;

public class TrameSynchro {

	private byte[] trame;

	public TrameSynchro(byte bin) {
		trame=new byte[2];
		
		// code '2' : trame de synchro
		trame[0]=50;
		trame[1]=bin;
	}
	
	public TrameSynchro(int[] trame) {
		this.trame=new byte[trame.length];
		for (int i=0; i<this.trame.length; i++)
			this.trame[i]=(byte)trame[i];
	}
	
	public byte[] getBytes() {
		return trame;
	}
	
	
	public byte getTRA() {
		return trame[0];
	}
	
	public byte getBIN() {
		return trame[1];
	}
}
