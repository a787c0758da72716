/*
 * Holds pending replies per team in two independent first-in-first-out stores, one for
 * ReponseCourante and one for ReponseRapide, each keyed by the reply's getOBJ() team code. Adding
 * appends to that team's vector and creates the vector on first use; taking removes and returns
 * the oldest entry, or null. The get methods copy every queued reply into a fresh list without
 * removing any. All six public methods synchronize on the queue instance, so threads adding and
 * taking never interleave inside one vector.
 */
package model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class Queue {
	
	// chaque équipe a sa queue Courante
	private Hashtable <String,Vector<ReponseCourante>>
			queueCourante = new Hashtable <String,Vector<ReponseCourante>>();
	
	// chaque équipe a sa queue rapide	
	private Hashtable <String,Vector<ReponseRapide>>
			queueRapide = new Hashtable <String,Vector<ReponseRapide>>();
	
	/*
	 * Gestion des queues de prog courante
	 */
	public synchronized  void put(ReponseCourante rc) {
		// Hashtable rejects null keys, so a reply without a team code throws here.
		String team = rc.getOBJ();
		Vector<ReponseCourante> file=queueCourante.get(team);
		if (file==null) {
			file=new Vector<ReponseCourante>();
			queueCourante.put(team, file);
		}
	    file.addElement(rc);
	}

	public synchronized ReponseCourante takeCourante(String team) {
		
		Vector<ReponseCourante> file=queueCourante.get(team);
		
		// cas des team invalides
		if (file==null)
			return null;
		
		// cas des files vides
		if (file.isEmpty())
			return null;
		
		// Index zero is the oldest element, which gives per-team FIFO order.
		ReponseCourante rc = file.get(0);
		file.remove(0);
		return rc;
	}

	public synchronized ArrayList<ReponseCourante> getCourante() {
		ArrayList<ReponseCourante> liste = new ArrayList<ReponseCourante>();
		// Teams come out in Hashtable order, and within each team the oldest reply comes first.
		Iterator<Vector<ReponseCourante>> i = queueCourante.values().iterator();
		while (i.hasNext()) {
			Vector<ReponseCourante> file=i.next();
			Iterator<ReponseCourante> j = file.iterator();
			while (j.hasNext()) {
				ReponseCourante rc=j.next();
				liste.add(rc);
			}
		}
		return liste;
	}
	

	
	
	/*
	   Traitement de la queue rapide
	 */
	public synchronized  void put(ReponseRapide rapide) {
		String team = rapide.getOBJ();
		Vector<ReponseRapide> file=queueRapide.get(team);
		if (file==null) {
			file=new Vector<ReponseRapide>();
			queueRapide.put(team, file);
		}
	    file.addElement(rapide);
	}

	public synchronized ReponseRapide takeRapide(String team) {
		
		Vector<ReponseRapide> file=queueRapide.get(team);
		
		// cas des team invalides
		if (file==null)
			return null;
		
		// cas des files vides
		if (file.isEmpty())
			return null;
		
		ReponseRapide rapide = file.get(0);
		file.remove(0);
		return rapide;
	}
	
	

	public synchronized ArrayList<ReponseRapide> getRapides() {
		ArrayList<ReponseRapide> liste = new ArrayList<ReponseRapide>();
		Iterator<Vector<ReponseRapide>> i = queueRapide.values().iterator();
		while (i.hasNext()) {
			Vector<ReponseRapide> file=i.next();
			Iterator<ReponseRapide> j = file.iterator();
			while (j.hasNext()) {
				ReponseRapide rapide=j.next();
				liste.add(rapide);
			}
		}
		return liste;
	}
	


}
