/*
 * A card on a new emulated stack connects as a client to the gateway's SPP channel 1, sends one
 * frame, then closes. The collector socket must receive that frame unchanged. The test then polls
 * all thread stacks until none runs ProcessConnectionThread code.
 */
import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.DatagramSocket;
import java.util.Arrays;

import javax.bluetooth.LocalDevice;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import org.junit.Test;

import com.intel.bluetooth.EmulatorTestsHelper;

import bt.ProcessConnectionThread;

/** Job 9 : une carte qui se connecte au service SPP de la passerelle voit ses trames courantes transmises. */
public class ConnexionEntranteTest {

	@Test
	public void laTrameCouranteDUneCarteConnecteeEstTransmise() throws Exception {
		Passerelle.fenetre();
		// Read on the test thread, which uses the default stack that Passerelle.fenetre set to the
		// gateway's.
		String passerelle = LocalDevice.getLocalDevice().getBluetoothAddress();
		try (DatagramSocket collecteur = Passerelle.collecteur()) {
			Thread carte = EmulatorTestsHelper.runNewEmulatorStack(() -> {
				try {
					StreamConnection lien = (StreamConnection) Connector.open("btspp://" + passerelle + ":1");
					OutputStream sortie = lien.openOutputStream();
					sortie.write("1000113010025000000".getBytes());
					sortie.flush();
					// Keeps the link open for 500 ms before closing it.
					Thread.sleep(500);
					sortie.close();
					lien.close();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			assertEquals("1000113010025000000", new String(Passerelle.recoit(collecteur)));
			// Joins so the card has closed its link before the collector socket is closed.
			carte.join();
		}
		// la carte partie, le fil qui la lisait s'arrête
		Passerelle.attend(() -> Thread.getAllStackTraces().values().stream().noneMatch(pile -> Arrays.stream(pile)
				.anyMatch(appel -> appel.getClassName().equals(ProcessConnectionThread.class.getName()))));
	}
}
