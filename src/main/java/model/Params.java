package model;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Params {
	
	private static HashMap<String, String> params;

	/**
	 * Reads Config.txt into the static map, replacing earlier contents; get, set and sauve throw
	 * NullPointerException until one instance exists.
	 */
	public Params() throws Exception {
		
		BufferedReader fichier = null;
		String ligne, mots[];
		params=new HashMap<String, String>();
		
		// ouverture du fichier
		try {
			fichier = new BufferedReader(new FileReader("Config.txt"));
		}
		
		// cas du fichier non trouvé
		catch(FileNotFoundException e) {
			System.err.println(e.getMessage());
			throw new Exception(e);
		}// fin du catch
		
		// parcours du fichier
		ligne = null;
		// Lines like "a=b=c" or "a=" do not split into exactly two parts and are dropped; a
		// repeated key keeps its last value.
		while ((ligne=fichier.readLine())!=null) {

			// découpage immédiat
			mots=ligne.split("=");
			
			// cas où la ligne ne fait pas 2 mots
			if (mots.length!=2)
				continue;
			
			// mise en mémoire dans le HashMap
			params.put(mots[0], mots[1]);
			
		}// fin du while

	    fichier.close();
	}
	public static String get(String cle) {
		return  params.get(cle);
	}
	
	
	public static void set(String cle,String valeur) {
		params.put(cle, valeur);
	}
	
	public static void sauve() throws IOException {
		
		// Rewrites Config.txt from scratch in HashMap order, so dropped lines and the file's
		// original order are lost.
		PrintWriter fichier = new PrintWriter(new FileWriter("Config.txt"));
		
		// lecture de la hashmap en mémoire
		Set<Map.Entry<String, String>> items=params.entrySet();
		Iterator<Map.Entry<String, String> > i=items.iterator();
		
	    while (i.hasNext()) {
	    		Map.Entry<String, String> item = i.next();
	    		String cle=item.getKey();
	    		String valeur=item.getValue();
	    		fichier.println(cle+"="+valeur);
	    }// fin du while
	    
	    fichier.close();
	}
	
}
