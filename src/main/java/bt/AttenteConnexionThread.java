package bt;

import java.io.IOException;

import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

import uplink.Monte;

import view.LogPanel;

// un thread ouvre un service SPP sur le Bluetooth local
// et lance un ProcessConnectionThread pour chaque carte qui s'y connecte
public class AttenteConnexionThread extends Thread {
	private LogPanel log;
	private Monte monte;

	public AttenteConnexionThread(LogPanel logPart, Monte montePart) {
		this.log=logPart;
		this.monte=montePart;
	}

	public void run() {
		try {
			StreamConnectionNotifier notifier=(StreamConnectionNotifier)Connector.open("btspp://localhost:"+new UUID(0x1101)+";name=Passerelle");
			while (true) {
				StreamConnection connection=notifier.acceptAndOpen(); // on attend une carte
				new Thread(new ProcessConnectionThread(connection, log, monte)).start();
			}
		} catch (IOException e) {
			log.append(e.getMessage());
		}
	}
}
