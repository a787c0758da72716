// Remplaçant (stand-in) de la carte à capteurs, sur l'émulateur Bluetooth de BlueCove ; ce n'est pas la carte.
// Sans option : rend son équipement visible, ouvre un service SPP (le premier, donc le canal 1 que la passerelle
// ouvre), accepte la connexion de la passerelle, lui envoie chaque TRAME des arguments (%XX pour un octet brut)
// et affiche chaque réponse, jusqu'à la déconnexion. Avec --connect : trouve le service SPP de la passerelle
// (celui qui s'appelle Passerelle), s'y connecte, envoie ses trames et s'arrête.
//   java -cp "target/lib/*" -Dbluecove.stack=emulator -Dbluecove.emu.rmiRegistryHost=localhost stubs/Carte.java [--connect] TRAME...

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.bluetooth.DataElement;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

public class Carte {
	static final UUID SPP = new UUID(0x1101);

	public static void main(String[] args) throws Exception {
		LocalDevice local = LocalDevice.getLocalDevice();
		boolean client = args.length > 0 && args[0].equals("--connect");
		StreamConnection conn;
		if (client) {
			String url = serviceDeLaPasserelle(local.getDiscoveryAgent());
			if (url == null) {
				System.out.println("service SPP de la passerelle introuvable");
				System.exit(1);
			}
			System.out.println("connexion à " + url);
			conn = (StreamConnection) Connector.open(url);
		} else {
			local.setDiscoverable(DiscoveryAgent.GIAC);
			StreamConnectionNotifier service = (StreamConnectionNotifier) Connector.open("btspp://localhost:" + SPP + ";name=Carte");
			System.out.println("carte " + local.getFriendlyName() + " " + local.getBluetoothAddress() + ", service "
					+ local.getRecord(service).getConnectionURL(ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false));
			conn = service.acceptAndOpen();
			System.out.println("passerelle connectée");
		}
		InputStream in = conn.openInputStream();
		OutputStream out = conn.openOutputStream();
		new Thread(() -> {
			byte[] recu = new byte[300];
			try {
				for (int n; (n = in.read(recu)) > 0;)
					System.out.println("réponse : " + new String(recu, 0, n, "ISO-8859-1"));
			} catch (IOException e) {
				// connexion coupée
			}
			System.out.println("connexion fermée");
			System.exit(0);
		}).start();
		for (int i = client ? 1 : 0; i < args.length; i++) {
			System.out.println("trame : " + args[i]);
			out.write(octets(args[i]));
			out.flush();
			Thread.sleep(1000);
		}
		if (client) {
			conn.close();
			System.exit(0);
		}
	}

	// cherche les équipements, puis parmi leurs services SPP celui qui s'appelle Passerelle ; rend son URL
	static String serviceDeLaPasserelle(DiscoveryAgent agent) throws Exception {
		Vector<RemoteDevice> equipements = new Vector<>();
		String[] url = new String[1];
		DiscoveryListener ecoute = new DiscoveryListener() {
			public void deviceDiscovered(RemoteDevice equipement, DeviceClass classe) {
				equipements.add(equipement);
			}

			public void servicesDiscovered(int id, ServiceRecord[] services) {
				for (ServiceRecord service : services) {
					DataElement nom = service.getAttributeValue(0x0100);
					if (nom != null && "Passerelle".equals(nom.getValue()))
						url[0] = service.getConnectionURL(ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
				}
			}

			public synchronized void inquiryCompleted(int code) {
				notifyAll();
			}

			public synchronized void serviceSearchCompleted(int id, int code) {
				notifyAll();
			}
		};
		synchronized (ecoute) {
			agent.startInquiry(DiscoveryAgent.GIAC, ecoute);
			ecoute.wait();
			for (int i = 0; i < equipements.size() && url[0] == null; i++) {
				agent.searchServices(new int[] { 0x0100 }, new UUID[] { SPP }, equipements.get(i), ecoute);
				ecoute.wait();
			}
		}
		return url[0];
	}

	// "30001A%03abcZZ" : chaque caractère est un octet, %XX un octet brut en hexadécimal
	static byte[] octets(String trame) {
		ByteArrayOutputStream octets = new ByteArrayOutputStream();
		for (int i = 0; i < trame.length(); i++) {
			if (trame.charAt(i) == '%') {
				octets.write(Integer.parseInt(trame.substring(i + 1, i + 3), 16));
				i += 2;
			} else
				octets.write(trame.charAt(i));
		}
		return octets.toByteArray();
	}
}
