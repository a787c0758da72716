package view;

import bt.AttenteConnexionThread;
import bt.BTcom;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import model.Queue;

import uplink.Descente;
import uplink.Monte;

// une instance de cette classe est créée au démarrage de l'appli
//
//
//----------------------------------------------------------------------------------------
public class FenetrePrincipale extends JFrame implements ActionListener {
	private ScanPanel scanPanel;  // panneau permettant de scanner les BT environnants
	private LogPanel log;
	private DataPanel data;
    private ReponsePanel reponsePanel;
	private CommandesPanel commandes;
	private BackgroundPanel cp;
	// 3 objets pour simuler les réceptions de trames de la carte d'une part, et du serveur d'autre part
	private TrameCouranteForm tcForm;
	private ReponseCouranteForm rcForm;
	private TrameRapideForm trForm;
	// le formulaire de configuration des paramètres
	private ConfigForm configForm;

		//-------------------------------------------------------------------------------------------- 
		// un seul constructeur
		//-------------------------------------------------------------------------------------------- 
	public FenetrePrincipale(String nomPasserelle) {
		
		super("Passerelle APP ISEP sur "+nomPasserelle);
		// -------------------------------------------------------------------------------------------
		// image de fond, cherchée d'abord dans le classpath,
		// puis dans un répertoire res relatif au répertoire courant
		// -------------------------------------------------------------------------------------------
		BufferedImage bgImage=null;
		try {
			bgImage=ImageIO.read(getClass().getResource("/view/skyblue.jpg"));
		} catch (Exception e) {
			try {
				bgImage=ImageIO.read(new File("res/skyblue.jpg"));
			} catch (IOException e1) {
				System.err.println("image de fond non trouvÃ©e "+e1);
			}
		}
		// -------------------------------------------------------------------------------------------
		// mise en place de la fenêtre
		// -------------------------------------------------------------------------------------------
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		cp=new BackgroundPanel(bgImage);
		this.setContentPane(cp);
		GridBagLayout gl=new GridBagLayout();
		cp.setLayout(gl);
		GridBagConstraints c=new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		// donne du poids aux colonnes de la grille 
		c.weightx = 1.0;
		// donne du poids aux lignes de la grille 
		c.weighty = 1.0;
		// -------------------------------------------------------------------------------------------
		// Log
		// -------------------------------------------------------------------------------------------
		log=new LogPanel();
		// -------------------------------------------------------------------------------------------
		// création du CommandesPanel (pour affichage des commandes reçues)
		// -------------------------------------------------------------------------------------------
		commandes=new CommandesPanel();
		// -------------------------------------------------------------------------------------------
		// création de la queue
		// -------------------------------------------------------------------------------------------
		final Queue queue=new Queue();
		// -------------------------------------------------------------------------------------------
		// création de l'objet Monte
		// -------------------------------------------------------------------------------------------
        final Monte monte=new Monte(log);
		// -------------------------------------------------------------------------------------------
		// création et lancement du thread Descente
		// -------------------------------------------------------------------------------------------
        final Descente desc=new Descente(log,commandes, queue);
        desc.start();
		// -------------------------------------------------------------------------------------------
		// création de  DataPanel (pour affichage des datas de la carte)
		// -------------------------------------------------------------------------------------------
		data=new DataPanel();	
		// -------------------------------------------------------------------------------------------
		// création de ReponsePanel (pour affichage des réponses à la carte)
		// -------------------------------------------------------------------------------------------
        reponsePanel=new ReponsePanel();
        // -------------------------------------------------------------------------------------------
		// création de l'objet BTcom
		// -------------------------------------------------------------------------------------------
        final BTcom com=new BTcom(log,monte,data,reponsePanel,commandes,queue);
		// -------------------------------------------------------------------------------------------
		// création et lancement du thread qui attend les connexions des cartes
		// -------------------------------------------------------------------------------------------
        final AttenteConnexionThread attente=new AttenteConnexionThread(log,monte);
        attente.start();
		// -------------------------------------------------------------------------------------------
		// le panel contenant la liste des BT environnants
		// -------------------------------------------------------------------------------------------
		scanPanel=new ScanPanel(com);
		c.gridx=0;
		c.gridy=0;
		JPanel sp=scanPanel.getPanel();
		cp.add(sp,c);	
		// -------------------------------------------------------------------------------------------
		// le panneau contenant les données reçues
		// -------------------------------------------------------------------------------------------
		c.gridx=1;
		c.gridy=0;
		cp.add(data,c);
	    
		// -------------------------------------------------------------------------------------------
		// le panel contenant les commandes reçues du serveur 
		// -------------------------------------------------------------------------------------------
	    c.gridx=0;
	    c.gridy=1;
	    cp.add(commandes,c);  // remarque : c'est ce même panneau
		// 	qui recevra appel de sa méthode affiche(requete)
		// 	parmi les instructions du thread Descente
		// -------------------------------------------------------------------------------------------
	    // le panel contenant les reponses envoyées à la carte
		// -------------------------------------------------------------------------------------------

	    c.gridx=1;
	    c.gridy=1;
	    cp.add(reponsePanel,c); 
	    
	    // -------------------------------------------------------------------------------------------
		// les informations générales et les problèmes sont envoyés sur le LogPanel
	    // situé sous les autres panneaux
		// -------------------------------------------------------------------------------------------
	    c.gridx=0;
	    c.gridy=2;
	    c.gridwidth=2;
	    cp.add(log,c);
	    // -------------------------------------------------------------------------------------------
	    // le menu avec les formulaires pour simuler la réception de commandes ou de données de la carte
	     // -------------------------------------------------------------------------------------------
	    // 3 menus items pour les simulations
	    JMenuItem iSimulTC=new JMenuItem("Trame courante");
	    iSimulTC.addActionListener(this);
	    iSimulTC.setActionCommand("TC");

	    JMenuItem iSimulRC=new JMenuItem("RÃ©ponse courante");
	    iSimulRC.addActionListener(this);
	    iSimulRC.setActionCommand("RC");

	    JMenuItem iSimulTR=new JMenuItem("Trame rapide");
	    iSimulTR.addActionListener(this);
	    iSimulTR.setActionCommand("TR");
	    
	    // la barre de menu simulateur
	    JMenu menuSimul=new JMenu("Simulateur");
	    menuSimul.add(iSimulTC);
	    menuSimul.add(iSimulRC);
	    menuSimul.add(iSimulTR);
	    // 2 menus items pour system
	    JMenuItem iConfig=new JMenuItem("Configuration");
	    iConfig.addActionListener(this);
	    iConfig.setActionCommand("CONFIG");
	    
	    JMenuItem iQuitter=new JMenuItem("Quitter");
	    iQuitter.addActionListener(this);
	    iQuitter.setActionCommand("QUIT");
	    // la barre de menu system
	    JMenu menuSystem=new JMenu("SystÃ¨me");
	    menuSystem.add(iConfig);
	    menuSystem.add(iQuitter);
	    
	   
	    JMenuBar barreMenu=new JMenuBar();
	    barreMenu.add(menuSystem);
	    barreMenu.add(menuSimul);
	    this.setJMenuBar(barreMenu);
        // -------------------------------------------------------------------------------------------
	    // les 3 formulaires de simulation
	    // -------------------------------------------------------------------------------------------
		tcForm=new TrameCouranteForm(this,monte);
		rcForm=new ReponseCouranteForm(this,queue,commandes);
		trForm=new TrameRapideForm(this,monte);
		// -------------------------------------------------------------------------------------------
	    // le formulaire pour la saisie des paramètres de configuration
	    // -------------------------------------------------------------------------------------------
        configForm=new ConfigForm(this);
        this.setSize(1200,1020);
	    this.setLocation(100,0);
	    this.setVisible(true);
		
	}
	//---------------------------------------------------------------------------------------------
	// exécution de l'action d'un item de menu
	//---------------------------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
        String action=e.getActionCommand();
        switch (action) {
        case "TC":
            tcForm.setVisible(true);
            break;
        case "RC":
            rcForm.setVisible(true);
            break;
        case "TR":
            trForm.setVisible(true);
            break;
        case "CONFIG":
            configForm.setVisible(true);
            break;
        case "QUIT":
            System.exit(0);
        default:
        } 
    }

	}
