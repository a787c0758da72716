/*
 * Collects the devices reported during one Bluetooth inquiry and wakes the thread waiting on a
 * shared lock when the inquiry ends. If the name or address lookup fails, that field stays an
 * empty string, but the device is still added to the list.
 */
package bt;

import java.util.Vector;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;

public class BTDiscoveryListener implements DiscoveryListener{
	private static Object lock=new Object();
	private Vector<BTdevice> devices;
	public BTDiscoveryListener(Object lock){
		// The lock field is static, so each new listener replaces it for every instance; only the
		// lock passed most recently is notified.
		BTDiscoveryListener.lock=lock;
		devices=new Vector<BTdevice>();
	}

	@Override
	public void deviceDiscovered(RemoteDevice btDevice, DeviceClass classe) {
		String nom="";
		String macAddress="";
		try {
			nom=btDevice.getFriendlyName(false);
		} catch (Exception e) {
			System.err.println("erreur en rÃ©cupÃ©ration des infos du device "+e.getMessage());
		}
		try {
			macAddress=btDevice.getBluetoothAddress();
		} catch (Exception e) {
			System.err.println("erreur en rÃ©cupÃ©ration des infos du device "+e.getMessage());
		}
		System.out.println("device found: "+nom+" MacAddress = "+macAddress);
		BTdevice dev=new BTdevice(nom, macAddress);
		devices.add(dev);

	}

	
	@Override
	public void inquiryCompleted(int code) {
		synchronized(lock){
			// The scanning thread in BTcom waits on this same object, and notify wakes one waiter;
			// the synchronized block is required to hold the monitor.
			lock.notify();
			System.out.println("BT unlock");
		}
		
	}

	@Override
	public void serviceSearchCompleted(int id, int status) {
		
	}

	@Override
	public void servicesDiscovered(int id, ServiceRecord[] records) {
		
	}

	public Vector<BTdevice> getDevices() {
		return devices;
	}

}
