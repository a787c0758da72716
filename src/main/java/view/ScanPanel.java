/*
 * Keeps the Bluetooth device list shown to the user and drives scanning, connecting and
 * disconnecting through BTcom. A scan refreshes a map of devices keyed by MAC address and then
 * rebuilds the table from it, so rows follow the map's sorted key order. Selecting a row acts on
 * its Statut: a disconnected device goes to BTcom for connection together with its row index and
 * this panel, and a connected one is disconnected and marked as such. setStateTo and
 * setStateToConnected let other code update a row's status later.
 */
package view;

import bt.BTcom;
import bt.BTdevice;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Not a Swing component itself; callers place the panel returned by getPanel.
 */
public class ScanPanel implements ActionListener, ListSelectionListener {
	private JPanel panel;
	private BTcom com;
	/**
	 * Keyed by MAC address; the TreeMap keeps its keys sorted, and that order sets the row order
	 * after each scan.
	 */
	private TreeMap<String,BTdevice> devices;
	
	private JButton scanButton;
	
	private JTable devTable;
	private DefaultTableModel lignes;
	private String[] colonnes= {"Nom","Adresse","Statut"};

	public ScanPanel( BTcom com ) {
		this.com= com;
		devices = new TreeMap<String,BTdevice>();
		panel = new JPanel();
		TitledBorder bordure= BorderFactory.createTitledBorder("Liste des Ã©quipements Bluetooth");
		bordure.setTitleJustification(TitledBorder.CENTER);
		bordure.setTitleColor(Color.BLUE);
		panel.setBorder(bordure);
		panel.setOpaque(false);
		FlowLayout fl = new FlowLayout(FlowLayout.LEFT, 20,20);
		panel.setLayout(fl);

		// ajouter un bouton
		scanButton = new JButton("Recherche");
		scanButton.setPreferredSize(new Dimension(200,20));
		scanButton.setBorder(new BevelBorder(BevelBorder.RAISED));
		scanButton.setOpaque(true);
		scanButton.setActionCommand("SCAN");
		scanButton.addActionListener(this);
		panel.add(scanButton);
		
		// ajouter un tableau
		lignes = new DefaultTableModel(colonnes,0);
		devTable = new JTable(lignes);
		// Single selection makes getMinSelectionIndex in valueChanged the one selected row.
		devTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ListSelectionModel selectionModel = devTable.getSelectionModel();
		selectionModel.addListSelectionListener(this);
		JScrollPane sc = new JScrollPane(devTable,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		sc.setPreferredSize(new Dimension(550,260));
		panel.add(sc);
	}
	
	public JPanel getPanel() {
		return panel;
	}
	
	public void setStateToConnected(String remoteAddress) {
		// Linear search over the Adresse column; only the first matching row is updated, and
		// nothing changes if no row matches.
		for( int i=0;i<lignes.getRowCount();i++) {
			String address= (String) lignes.getValueAt(i,1);
			if(address.compareTo(remoteAddress)==0) {
			lignes.setValueAt("ConnectÃ©",i,2);
			break;
			}
		}
	}
	
	/**
	 * The row index must refer to the current table, because the address in column 1 is looked up
	 * in devices; the row and the map must come from the same scan.
	 */
	public void setStateTo(int ligne, String etat ) {
		lignes.setValueAt(etat, ligne, 2);
		BTdevice device= devices.get(lignes.getValueAt(ligne,1));
		device.setEtat(etat);
	}
	
	public void actionPerformed(ActionEvent e) {
		String action = e.getActionCommand();
		switch(action) {
		case "SCAN":
			// The scan result is read right after scan returns, inside the same event handler.
			com.scan();
			Vector<BTdevice> newDevices=com.getDevices();
			// Devices already known keep their existing BTdevice entry, so their stored state
			// survives rescans; only new addresses are added.
			for( BTdevice nouveau : newDevices)
				if( ! devices.containsKey(nouveau.getMacAddress())) {
					devices.put(nouveau.getMacAddress(),nouveau);
				}
			ArrayList<String> disparus = new ArrayList<>();
			Iterator<BTdevice> i;
			for(i= devices.values().iterator(); i.hasNext(); ) {
				BTdevice dev= i.next();
				// Disappearance is decided by address against the devices of the latest scan.
				if( newDevices.stream().noneMatch(nouveau -> nouveau.getMacAddress().equals(dev.getMacAddress()))) {
					disparus.add(dev.getMacAddress());
				}
			}
			// Removal waits for this second loop so the map is not changed while its values
			// iterator is in use.
			for( String addresse : disparus)
				devices.remove(addresse);
			System.out.println(devices.size()+" trouvÃ©s");
			
			// Clearing and refilling the model rebuilds every row in map key order, using each
			// device's stored state.
			lignes.setRowCount(0);
			for(i= devices.values().iterator(); i.hasNext(); ) {
				BTdevice dev= i.next();
				String[] ligne = new String[3]; 
				ligne[0]=dev.getNom();
				ligne[1]=dev.getMacAddress();
				ligne[2]= dev.getEtat();
				lignes.addRow(ligne);
			}		
		}
	}

	public void valueChanged( ListSelectionEvent e ) {
		// Skips the events fired while the selection is still changing, so each click is handled
		// once.
		if( e.getValueIsAdjusting()) return;
		ListSelectionModel lsm = (ListSelectionModel) e.getSource(); 
		if( ! lsm.isSelectionEmpty()) {
			int selection = lsm.getMinSelectionIndex();
			String nomDevice = (String) lignes.getValueAt(selection,0);
			String macaddress = (String) lignes.getValueAt(selection,1);
			String etat = (String) lignes.getValueAt(selection,2);
			// Only the two exact state strings are handled; any other Statut value leaves the
			// device untouched.
			switch(etat) {
			case "DÃ©connectÃ©":
				// Names starting with SensorTag are only logged, and no connection is attempted
				// for them.
				if(nomDevice.startsWith("SensorTag")) {
					System.out.println("Connexion \u00c3\u00a0 un SensorTag");
					break;
				}
				com.connexion(macaddress,selection,this);
				break;
			case "ConnectÃ©":
				com.deconnexion( macaddress);
				// The row and the stored device are marked disconnected right after deconnexion is
				// called.
				setStateTo( selection, "DÃ©connectÃ©");
				break;
			}
			// Clearing lets the same row be clicked again; the event this fires has an empty
			// selection and is skipped by the check above.
			lsm.clearSelection();
		}
	}
}
