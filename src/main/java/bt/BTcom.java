/*
 * Wraps the local Bluetooth adapter. The constructor fetches the discovery agent; scan runs a
 * blocking inquiry and keeps the devices it found; connexion starts a BTcommThread to one address
 * and updates that row of the scan table; deconnexion closes that thread. The panels, queue and
 * uplink given to the constructor are only handed on to the thread.
 */
package bt;

import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;

import model.Queue;

import uplink.Monte;

import view.CommandesPanel;
import view.DataPanel;
import view.LogPanel;
import view.ReponsePanel;
import view.ScanPanel;

public class BTcom {
	private static Object lock=new Object();
	private LocalDevice localDevice;
	private DiscoveryAgent agent;
	private Vector<BTdevice> devices;
	private LogPanel log;
	private Monte monte;
	private DataPanel dataPanel;
	private ReponsePanel reponsePanel;
	private BTcommThread reception;
	private CommandesPanel commandes;
	private Queue queue; // queue de commandes de l'Ã©quipe
	
	public BTcom(LogPanel logPart, Monte montePart, DataPanel dataPanelPart,
			ReponsePanel reponsePanelPart, CommandesPanel commandesPart, Queue queuePart) {
		this.log=logPart;
		this.queue=queuePart;
		this.commandes=commandesPart;
		this.monte=montePart;
		this.dataPanel=dataPanelPart;
		this.reponsePanel=reponsePanelPart;
		// If the adapter cannot be reached, agent stays null and scan later logs and returns
		// without searching.
		try {
			localDevice=LocalDevice.getLocalDevice();
			DeviceClass classe=localDevice.getDeviceClass();
			log.append("BlueTooth local = "+localDevice.getFriendlyName()+" "+classe.getMajorDeviceClass());
			agent=localDevice.getDiscoveryAgent();
			
		} catch (BluetoothStateException e) {
			log.append(e.getMessage());
		}
	}

	
	public void scan(){
		try{
			BTDiscoveryListener btListen=new BTDiscoveryListener(lock);
			if (agent==null){
				this.log.append("Bluetooth non initialisÃ©");
				return;
			}
			try{
				synchronized(lock){ // la fin de la recherche ne peut être notifiée qu'une fois l'attente commencée
					agent.startInquiry(DiscoveryAgent.GIAC, btListen);
					// wait releases the lock's monitor, so the listener's synchronized
					// inquiryCompleted can enter and call notify, which lets this thread continue.
					lock.wait();
				}
			}
			catch (InterruptedException e){
				e.printStackTrace();
			}
			this.log.append("Device Scan terminÃ©. ");
			// The list is replaced only here, after the wait ends, including after an
			// interruption, so it may be partial.
			devices=btListen.getDevices();
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	
	/**
	 * Returns null until a scan has reached its assignment of the list.
	 */
	public Vector<BTdevice> getDevices() {
		return devices;
	}

	public void pairing(){
		
	}
	
	/**
	 * Only the latest thread is kept in reception, so a second connexion replaces the reference
	 * and deconnexion then reaches only the newer one; numligne is the table row set to the
	 * connected or error state.
	 */
	public void connexion(String macaddress, int numligne, ScanPanel scanPanel) {
		try {
			reception=new BTcommThread(macaddress, monte, dataPanel, reponsePanel, queue, commandes, log);
			reception.start();
			log.append("ConnectÃ© Ã\u00a0"+macaddress);
			scanPanel.setStateTo(numligne, "ConnectÃ©");
			}
		catch (Exception e){
			System.err.println("Error Connecting "+e.getMessage());
			log.append("erreur de connexion "+e.getMessage());
			scanPanel.setStateTo(numligne, "Erreur");
		}
	}
	
	/**
	 * Closes whichever thread connexion stored last; macaddress is used only in the log message.
	 */
	public void deconnexion(String macaddress){
		System.out.println("demande de dÃ©connexion");
		reception.close();
		log.append("DÃ©connexion de "+macaddress);
	}


}
