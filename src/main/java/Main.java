/*
 * Starts the application: looks up the local host name, falling back to "inconnu", then builds
 * Params, exiting with status 1 if that throws, and finally opens FenetrePrincipale with the name.
 */
import java.net.InetAddress;
import java.net.UnknownHostException;

import model.Params;

import view.FenetrePrincipale;

public class Main {

	public static void main(String[] args) {
		String nomPasserelle="inconnu";
		try {
			InetAddress ip= InetAddress.getLocalHost();
			nomPasserelle=ip.getHostName();
		} catch (UnknownHostException e) {
			System.err.println("impossible de retrouver le nom du systÃ¨me "+e);
		}
		try {
			new Params();
		}
		catch (Exception e) {
			System.err.println("fichier de configuration non trouvÃ© "+e.getMessage());
			System.exit(1);
		}
		
		new FenetrePrincipale(nomPasserelle);
	}

}
