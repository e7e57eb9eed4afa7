/*
 * Runs a Swing window for going through the .jpg photos of a source directory one at a time and
 * copying the chosen ones into a target directory. Navigation buttons and keys funnel into a few
 * methods, chiefly dalsiFoto, which lists the source directory on demand, advances the shared
 * index aktFoto, reads the image size and hands the file to obrazek1 for drawing. Stepping back,
 * jumping to a number and leaving the review mode all work the same way: they set aktFoto one
 * below the wanted photo and call dalsiFoto. The review mode swaps the target directory in as the
 * source and keeps the old position in buffer fields until it is toggled off. Both directories
 * must be chosen before any photo is shown.
 */
package obvotra;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.ImageInputStream;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class ObvoTra extends javax.swing.JFrame 
{
	/**
	 * Zero also acts as a flag: dalsiFoto relists the source directory whenever it finds 0 here,
	 * so other methods assign 0 to force a fresh listing.
	 */
	int nFoto; 		   //	Počet fotek ve zvoleném adresáři
/**
 * Zero-based index into soubory, with -1 meaning nothing shown yet; dalsiFoto increments it before
 * use, and the label shows it plus one.
 */
int aktFoto; 	   //	Číslo aktuální fotky	
/**
 * Filled only on entering review mode and read back on leaving it, so it is meaningful only while
 * zobrazujiVybrane is true.
 */
int aktFotoBuf; //	Číslo přerušené fotky při zobrazení výběru
/**
 * Set by dalsiFoto from the image header and reused unchanged by both rotate actions.
 */
int sirka;      //   Šířka pro vykreslení obrázku
int vyska;      //   Výška zobrazeného obrázku
/**
 * Counts presses of the save button and only ever grows; nothing resets it when the directories
 * change.
 */
int nVybrano;   //   Počet vybraných fotek 

/**
 * True while adrZdroj/fadrZdroj point at the target directory and the browsing position is held in
 * adrBuf, fadrBuf and aktFotoBuf.
 */
boolean zobrazujiVybrane=false;

/**
 * Null until a source directory is chosen; dalsiFoto refuses to show anything while this or adrCil
 * is null.
 */
private String adrZdroj;
private String adrCil;
/**
 * Hold the source directory while review mode borrows adrZdroj and fadrZdroj for the target
 * directory.
 */
private String adrBuf;
/**
 * Bare file name of the photo shown last; rotation and copying rebuild the full path as adrZdroj,
 * a separator and this name.
 */
private String foto;

/**
 * Kept in step with the matching String field: the File form is used for listing and the same-file
 * check, the String form for building paths.
 */
private File fadrZdroj;
private File fadrCil;
private File fadrBuf;

/**
 * Filtered .jpg listing, left in whatever order listFiles returns since nothing sorts it; only
 * read when nFoto is not 0.
 */
private File[] soubory;

private Obrazek obr=new Obrazek();

 /**********************************************************/

    /**  
     * Creates new form ObvoTra
     */
    public ObvoTra() 
	{
        initComponents();
		
		 
    }

 /**
  * Creates every widget, connects each listener to its handler method, arranges everything with
  * GroupLayout and sizes the frame with pack; the constructor calls it once.
  */
 private void initComponents() 
{

jLabel1       = new  JLabel();      //Popisek na záhlaví
lblZdroj      = new  JLabel();      //Label pro výběrový adresář
jTextFieldZdroj = new JTextField ();  //Text pole pro výběrový adresář
lblCil       = new  JLabel();       //Label pro cílový adresář
jTextFieldCil = new  JTextField ();  //Text pole pro cílový adresář
jButtonZdroj  = new   JButton();     //Tlačítko pro výběr adresáře výběru
jButtonCil    = new  JButton();      //Tlačítko pro výběr cílového adresáře
jLabel2       = new  JLabel();       //Label s návodem k tlačítku pro výběr zdroje
jLabel3       = new  JLabel();       //Label s návodem k tlačítku pro výběr cíle
jButtonDalsi  = new  JButton();      //Tlačítko pro zobrazení další fotografie
jButtonTisk   = new  JButton();      //Tlačítko vybrání fotografie do cílového adresáře
jLabelFoto    = new  JLabel();       //Popisek s  číslem a jménem aktuální fotografie
obrazek1      = new   Obrazek();     //Zobrazované fotky
jButtonPredchozi= new   JButton();   //Tlačítko pro návrat k předchozí fotce
jLabelPocZdroj      = new   JLabel();   //Popisek pro počet fotek v adresáři
jLabelPocVybrano    = new   JLabel();   //Popisek pro počet vybraných fotek
jLabel4             = new   JLabel();   //Popisek vysvětlující funkci textového pole
jTextFieldZacni     = new  JTextField(); //TextField pro adresář, ve kterém začíná dialog
jButton1            = new JButton();    //Tlačítko vpřed
jButton2            = new JButton();    //Tlačítko pro návrat
jButtonKonec        = new   JButton();  //Tlačítko pro ukončení programu
jButtonVybrane      = new   JButton();  //Tlačítko pro zobrazení vybraných fotek
jLabelVybrane       = new   JLabel();   //Popisek  pro zobrazení pojedne vybrané fotky
jLabel5             = new   JLabel();   //Popisek k poli pro číslo fotky
jTextFieldNo        = new   JTextField(); //TextField pro vstup čísla pro momentální zobrazení
jLabel6             = new   JLabel();   //Popisek s nápovědou Enter
jButtonOtocL        = new  JButton();   //Tlačítko pro otočení obrázku
jButtonOtocP        = new  JButton();   //Tlačítko pro otočení obrázku


// Closing the window ends the JVM, the same result as the exit button.
setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
setTitle(" Výběr fotografií pro tisk   V1.5");

 jLabel1.setText("<html><i>Program slouží k výběru fotografií <i>(.jpg)</i> z výběrového adresáře."
+ "<br> Fotografie zvolené pro tisk jsou pak zkopírovány do cílového adresáře, který se zadává do tisku.</i></html>");

 lblZdroj.setText("Výběrový adresář");
 jTextFieldZdroj.setFont(new Font("Tahoma", Font.BOLD, 11)); 
 lblCil.setText("Cílový adresář");

 jTextFieldCil.setFont(new Font("Tahoma", Font.BOLD, 11)); 

 jButtonZdroj.setText("Volba výběrového adresáře");
 jButtonZdroj.addActionListener(new ActionListener() 
 {
 public void actionPerformed(ActionEvent evt) 
 {
 jButtonZdrojActionPerformed(evt);
 }
			});
 
jButtonCil.setText("Volba cílového adresáře");
jButtonCil.addActionListener(new ActionListener() 
 {
 public void actionPerformed(ActionEvent evt) 
 {
 jButtonCilActionPerformed(evt);
 }
			});

jLabel2.setText("<html>V dialogu vyberte adresář a zvolte <i>Open</i></html>");
jLabel3.setText("<html>V dialogu vyberte adresář a zvolte <i>Open</i></html>");

jButtonDalsi.setFont(new Font("Tahoma", Font.BOLD, 11)); 
jButtonDalsi.setText("Zobrazit další fotku (stisk D)");
jButtonDalsi.addActionListener(new ActionListener() 
 {
 public void actionPerformed(ActionEvent evt) 
 {
 jButtonDalsiActionPerformed(evt);
 }
			});
// The D/P key shortcuts work only while one of the four navigation buttons has keyboard focus,
// because a key listener is attached to each of them separately.
jButtonDalsi.addKeyListener(new KeyAdapter() 
{
      public void keyPressed(KeyEvent evt) 
   {
           jButtonDalsiKeyPressed(evt);
   }
});


jButtonTisk.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); 
jButtonTisk.setText("Uložit fotku k vytištění");
jButtonTisk.addActionListener(new ActionListener() 
 {
 public void actionPerformed(ActionEvent evt) 
 {
 jButtonTiskActionPerformed(evt);
 }
            });
			
	
 jLabelFoto.setFont(new Font("Tahoma", Font.BOLD, 11)); 
 jLabelFoto.setText("Foto č.:");

 // The main layout below uses 683 as both the preferred and fixed width of obrazek1, and a height
 // that starts at 505 and may grow with the window.
 obrazek1.setPreferredSize(new Dimension(350, 500));
 
  GroupLayout obrazek1Layout = new GroupLayout(obrazek1);
 
 obrazek1.setLayout(obrazek1Layout);
 obrazek1Layout.setHorizontalGroup(
 
 obrazek1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
 .addGap(0, 683, Short.MAX_VALUE)
 );
 obrazek1Layout.setVerticalGroup(
 obrazek1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
 .addGap(0, 505, Short.MAX_VALUE)
 );

 jButtonPredchozi.setFont(new Font("Tahoma", Font.BOLD, 11)); 
 jButtonPredchozi.setText("Zobrazit znovu předchozí (stisk P)");
 jButtonPredchozi.addActionListener(new ActionListener() 
 {
 public void actionPerformed(ActionEvent evt) 
 {
 jButtonPredchoziActionPerformed(evt);
 }
			});
			
  jButtonPredchozi.addKeyListener(new KeyAdapter() 
{
      public void keyPressed(KeyEvent evt) 
   {
           jButtonPredchoziKeyPressed(evt);
   }
});

 jLabelPocZdroj.setText("Počet fotek v adresáři:");
 jLabelPocVybrano.setText("Počet vybraných fotek:");
 jLabel4.setText("V jakém adresáři zahajovat vyhledávací dialog (např. d:\\Foto):");

 // These icon images must be on the classpath under /obvotra/data; getResource returns null when
 // they are missing.
 jButton1.setIcon(new ImageIcon(getClass().getResource("/obvotra/data/next32.png") )); 
 jButton1.addActionListener(new ActionListener() 
 {
 public void actionPerformed(ActionEvent evt) 
 {
 jButton1ActionPerformed(evt);
 }
 });
 jButton1.addKeyListener(new KeyAdapter() 
{
      public void keyPressed(KeyEvent evt) 
   {
           jButton1KeyPressed(evt);
   }
});

 jButton2.setIcon(new ImageIcon(getClass().getResource("/obvotra/data/back32.png") )); 
 jButton2.addActionListener(new ActionListener() 
 {
 public void actionPerformed(ActionEvent evt) 
 {
 jButton2ActionPerformed(evt);
 }
 });
 jButton2.addKeyListener(new KeyAdapter() 
{
      public void keyPressed(KeyEvent evt) 
   {
           jButton2KeyPressed(evt);
   }
});

 jButtonKonec.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11)); 
 jButtonKonec.setText("Ukončit program");
 jButtonKonec.addActionListener(new ActionListener() 
 {
 public void actionPerformed(ActionEvent evt) 
 {
 jButtonKonecActionPerformed(evt);
 }
			});

 jButtonVybrane.setFont(new Font("Tahoma", Font.BOLD, 11)); 
 jButtonVybrane.setText("Zobrazovat vybrané fotky");
 jButtonVybrane.addActionListener(new ActionListener() 
 {
 public void actionPerformed(ActionEvent evt) 
 {
 jButtonVybraneActionPerformed(evt);
 }
            });

 jLabelVybrane.setFont(new Font("Tahoma", Font.BOLD, 14)); //font pro text zobrazení vybraných fotek
 jLabelVybrane.setForeground(new Color(255, 51, 51));

 jLabel5.setText("Jdi na fotku č.: ");

 // Enter in this field calls jTextFieldNoKeyPressed; typing a number alone does nothing.
 jTextFieldNo.setBackground(new Color(204, 255, 255));
 jTextFieldNo.setFont(new Font("Tahoma", Font.BOLD, 11)); //fnt pro momentální číslo fotky
 jTextFieldNo.setHorizontalAlignment(SwingConstants.CENTER);
 jTextFieldNo.addKeyListener(new KeyAdapter() 
{
      public void keyPressed(KeyEvent evt) 
   {
           jTextFieldNoKeyPressed(evt);
   }
   });

 jLabel6.setText("<html><i>Enter</i></html>");
 
 jButtonOtocL.setIcon(new ImageIcon(getClass().getResource("/obvotra/data/back16.png")));
 jButtonOtocL.setText("  Otoč");
 jButtonOtocL.addActionListener(new ActionListener() 
 {
 public void actionPerformed(ActionEvent evt) 
 {
 jButtonOtocLActionPerformed(evt);
 }
			});

 jButtonOtocP.setIcon(new ImageIcon(getClass().getResource("/obvotra/data/next16.png")));
 jButtonOtocP.setText("Otoč  ");
 
 jButtonOtocP.setHorizontalAlignment(SwingConstants.LEFT);
 jButtonOtocP.setHorizontalTextPosition(SwingConstants.LEFT);
 jButtonOtocP.addActionListener(new java.awt.event.ActionListener() 
 {
 public void actionPerformed(ActionEvent evt) 
 {
 jButtonOtocPActionPerformed(evt);
 }
 });

 // Two columns side by side: directory controls and action buttons on the left, the photo label,
 // the image area and the navigation row on the right, with the rotate buttons under the image.
 GroupLayout layout = new GroupLayout(getContentPane());
 getContentPane().setLayout(layout);
 layout.setHorizontalGroup(
layout.createParallelGroup(GroupLayout.Alignment.LEADING)
.addGroup(layout.createSequentialGroup()
 .addContainerGap()
 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
 .addGroup(layout.createSequentialGroup()
 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
 .addGroup(layout.createSequentialGroup()
 .addGap(2, 2, 2)
 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
 .addGroup(layout.createSequentialGroup()
 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
 .addComponent(lblZdroj)
 .addComponent(lblCil)
 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
 .addComponent(jTextFieldCil, GroupLayout.PREFERRED_SIZE, 289, GroupLayout.PREFERRED_SIZE)
 .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
 .addGap(18, 18, 18)
 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
 .addComponent(jLabelPocZdroj)
 .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 256, GroupLayout.PREFERRED_SIZE)
 .addComponent(jTextFieldZdroj, GroupLayout.PREFERRED_SIZE, 291, GroupLayout.PREFERRED_SIZE))))
 .addGroup(layout.createSequentialGroup()
 .addGap(43, 43, 43)
 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
 .addComponent(jButtonCil, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE)
 .addComponent(jButtonPredchozi, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
 .addComponent(jButtonDalsi, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
 .addComponent(jButtonTisk, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
 .addComponent(jButtonKonec, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
 .addComponent(jButtonVybrane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))))
 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 6, GroupLayout.PREFERRED_SIZE)
                 )
 .addGroup(layout.createSequentialGroup()
 .addGap(20, 20, 20)
 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
 .addComponent(jLabel3)
 .addGroup(layout.createSequentialGroup()
 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
 .addGroup(layout.createSequentialGroup()
 .addGap(22, 22, 22)
 .addComponent(jButtonZdroj, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE))
 .addComponent(jLabelPocVybrano))
 .addGap(91, 91, 91))))
 .addGroup(layout.createSequentialGroup()
 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
 .addComponent(jLabel4)
 .addGroup(layout.createSequentialGroup()
 .addGap(21, 21, 21)
 .addComponent(jTextFieldZacni, GroupLayout.PREFERRED_SIZE, 206, GroupLayout.PREFERRED_SIZE)))
 .addGap(0, 0, Short.MAX_VALUE))
 .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 338, GroupLayout.PREFERRED_SIZE))
 .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
 .addGroup(layout.createSequentialGroup()
 .addComponent(jButton1)
 .addGap(18, 18, 18)
 .addComponent(jLabelVybrane, GroupLayout.PREFERRED_SIZE, 202, GroupLayout.PREFERRED_SIZE)
 .addGap(18, 18, 18)
 .addComponent(jButton2)
 .addGap(54, 54, 54)
 .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
 .addComponent(jTextFieldNo, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
 .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
 .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
 .addComponent(jLabelFoto, GroupLayout.PREFERRED_SIZE, 639, GroupLayout.PREFERRED_SIZE)
 .addComponent(obrazek1, GroupLayout.PREFERRED_SIZE, 683, GroupLayout.PREFERRED_SIZE)))
 .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
 .addGap(0, 0, Short.MAX_VALUE)
.addComponent(jButtonOtocL)
.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
.addComponent(jButtonOtocP)

 ))
 .addContainerGap())
);
layout.setVerticalGroup(
layout.createParallelGroup(GroupLayout.Alignment.LEADING)
.addGroup(layout.createSequentialGroup()
 .addContainerGap()
 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
 .addGroup(layout.createSequentialGroup()
 .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
 .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
 .addComponent(jLabel4)
 .addGap(2, 2, 2)
 .addComponent(jTextFieldZacni, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
 .addComponent(lblZdroj)
 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
 .addComponent(jTextFieldZdroj, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
 .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
 .addComponent(jButtonZdroj)
 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
 .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
 .addComponent(jLabelPocZdroj)
 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
 .addComponent(lblCil)
 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
 .addComponent(jTextFieldCil, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
 .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
 .addComponent(jButtonCil)
 .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
 .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
 .addComponent(jLabelPocVybrano)
 .addGap(19, 19, 19)
 .addComponent(jButtonDalsi)
 .addGap(17, 17, 17)
  .addComponent(jButtonPredchozi)
 .addGap(18, 18, 18)
 .addComponent(jButtonTisk)
 .addGap(18, 18, 18)
.addComponent(jButtonVybrane)
)
.addGroup(layout.createSequentialGroup()
 .addComponent(jLabelFoto)
 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
 .addComponent(obrazek1, GroupLayout.DEFAULT_SIZE, 505, Short.MAX_VALUE)))
 .addGap(18, 18, 18)
 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
 .addComponent(jButtonOtocP)
 .addComponent(jButtonOtocL)
    
 )              
 .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
 .addGroup(layout.createSequentialGroup()
 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
 .addComponent(jButton1)
 .addComponent(jButton2)
 .addGroup(layout.createSequentialGroup()
 .addGap(9, 9, 9)
 .addComponent(jButtonKonec))
 .addGroup(layout.createSequentialGroup()
 .addGap(10, 10, 10)
 .addComponent(jLabelVybrane)))
 .addGap(12, 12, 12))
 .addGroup(layout.createSequentialGroup()
 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
 .addComponent(jLabel5)
 .addComponent(jTextFieldNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
 .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
 .addGap(23, 23, 23)))
));
// Sizes the frame to the preferred sizes fixed by the layout above.
pack();
}



/* Třída implementující rozhraní FilenameFilter pro 
filtrování adresáře podle přípony souboru.*/
 class FiltrPripony implements FilenameFilter 
{
   /**
    * Stored in upper case so accept can compare against the upper-cased file name without regard
    * to case.
    */
   String maska; // sem nastavit masku souboru

  FiltrPripony(String maska) 
{
    this.maska = maska.toUpperCase();
  }
 /**
  * Accepts a name when the mask occurs somewhere after its first character, e.g. "IMG_01.jpg"
  * becomes "IMG_01.JPG", where ".JPG" is found at index 6; a bare ".jpg" gives index 0 and is
  * rejected.
  */
 @Override
 public boolean accept(File dir, String name) 
 {
    String upName = name.toUpperCase();
	// nemusíme specifikovat dir, protože máme absolutní cestu
    if (upName.lastIndexOf(maska) > 0 ) return true;
	return false;
  }
}


/**
 * The counters below are reset even when the dialog is cancelled, so the next dalsiFoto relists
 * the directory and starts again at the first photo.
 */
private void jButtonZdrojActionPerformed(ActionEvent evt) 
//Tlačítko pro výběr adresáře
{
  JFileChooser fc;
  // An empty start field leaves the chooser at its default starting directory; otherwise the typed
  // path is used as the place to start.
  if (jTextFieldZacni.getText().equals(""))
	fc = new JFileChooser();
  else
	fc = new JFileChooser(jTextFieldZacni.getText());
	
  fc.setDialogTitle("Volba výběrového adresáře"); // titulek okna
	

  fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);//vybíráme jen adresáře
 int res = fc.showOpenDialog(this);
  
   if ( res == JFileChooser.APPROVE_OPTION ) 
   {
	   fadrZdroj=fc.getSelectedFile();
	   adrZdroj=fadrZdroj.getPath();
	   jTextFieldZdroj.setText(adrZdroj);
   }

  nFoto =0; //Počet fotek v adresári
  aktFoto = -1; //Vždy první spustí adresář, i při změně v jeho provozu
  zobrazujiVybrane=false;
}    
    




/**
 * Unlike the source chooser, this one resets no counters, so the photo being shown and the current
 * position stay as they are.
 */
private void jButtonCilActionPerformed(ActionEvent evt) 
//Tlačítko pro volbu adresáře cílového
{
  JFileChooser fc;
  
  if (jTextFieldZacni.getText().equals(""))
	fc = new JFileChooser();
  else
	fc = new JFileChooser(jTextFieldZacni.getText());
	
	fc.setDialogTitle("Volba cílového adresáře"); // titulek okna

	fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);//vybíráme jen adresáře
    fc.setAcceptAllFileFilterUsed(false);
	
  int res = fc.showOpenDialog(this);
  
   if ( res == JFileChooser.APPROVE_OPTION ) 
   {
	   fadrCil=fc.getSelectedFile();
	   // Stored as an absolute path, while the source directory is stored with getPath as chosen.
	   adrCil=fadrCil.getAbsolutePath();
	   jTextFieldCil.setText(adrCil);
   }

}    
    



private void jButtonDalsiActionPerformed(ActionEvent evt) 
//Tlačítko pro zobrazení další fotografie
{
	dalsiFoto();

}




private void jButtonTiskActionPerformed(ActionEvent evt) 
//Tlačítko uložení fotky do adresáře k tisku
{
 	vybranaFotka();
}                                              



private void jButtonPredchoziActionPerformed(ActionEvent evt) 
//Tlačítko pro znovuzobrazení předchozí fotky
{
	znovuPredchozi();	
}                                               





private void jButton1ActionPerformed(ActionEvent evt) 
//Tlačítko postupně dopředu
{
	dalsiFoto();
}

private void jButton2ActionPerformed(ActionEvent evt) 
//Tlačítko postupně zpět
{
	znovuPredchozi();	
}                                                

private void jButtonKonecActionPerformed(ActionEvent evt) 
{
	/*Tlačítko pro ukončení programu*/
	System.exit(0);
}                                                



/**
 * All four key handlers below behave the same: D shows the next photo and P the previous one.
 */
private void jButtonDalsiKeyPressed(KeyEvent evt) 
/*Klávesové funkce pro obsluhu programu*/
{
  int c=evt.getKeyCode();
  if(c==KeyEvent.VK_D) dalsiFoto();
  if(c==KeyEvent.VK_P) znovuPredchozi();	
}

private void jButtonPredchoziKeyPressed(KeyEvent evt) 
{
  int c=evt.getKeyCode();
  if(c==KeyEvent.VK_D) dalsiFoto();
  if(c==KeyEvent.VK_P) znovuPredchozi();	
}

private void jButton1KeyPressed(KeyEvent evt) 
{
  int c=evt.getKeyCode();
  if(c==KeyEvent.VK_D) dalsiFoto();
  if(c==KeyEvent.VK_P) znovuPredchozi();		
}

private void jButton2KeyPressed(KeyEvent evt) 
{
  int c=evt.getKeyCode();
  if(c==KeyEvent.VK_D) dalsiFoto();
  if(c==KeyEvent.VK_P) znovuPredchozi();		
}                                                

private void jButtonVybraneActionPerformed(ActionEvent evt) 
//Tlačítko pro zobrazení vybraných fotek
{
	zobrazujVybrane();
}    

/**
 * The user types a one-based number n; subtracting 2 sets aktFoto one below the zero-based target
 * n-1, because dalsiFoto increments before showing.
 */
private void jTextFieldNoKeyPressed(KeyEvent evt) 
	//Volba vyvolání fotografie podle jejího čísla
{
  int c=evt.getKeyCode();
  if(c==KeyEvent.VK_ENTER)
  {
	int i=Integer.parseInt(jTextFieldNo.getText());
	i=i-2;
    // With nFoto 10: n=10 gives i=8 and shows index 9; n=11 gives i=9, which is at least nFoto-1
    // and is rejected; n=0 gives -2 and is rejected. While nFoto is still 0, every n of 1 or more
    // is rejected.
    if(i>= nFoto-1 || i < -1)
	{
	JOptionPane.showMessageDialog(this,"Tolik fotek v daném adresáři není!!","Pozor",JOptionPane.WARNING_MESSAGE);
	jTextFieldNo.setText("");
	return;
	}
	aktFoto=i;
	dalsiFoto();
  }
}  


private void jButtonOtocLActionPerformed(ActionEvent evt) 
//Tlačítko pro otočení zobrazeného obrázku
{
	otocVlevo();	
}     

private void jButtonOtocPActionPerformed(ActionEvent evt) 
//Tlačítko pro otočení zobrazeného obrázku
{
	otocVpravo();	
}          


    
/**
 * Needs fadrZdroj to be set; the result replaces soubory and nFoto, so it runs again after any
 * change that assigns nFoto 0.
 */
private void pripravAdresar()
{
  FiltrPripony filtrPr=new FiltrPripony(".JPG");
  soubory=fadrZdroj.listFiles(filtrPr);
  nFoto = soubory.length;
  jLabelPocZdroj.setText("Počet fotek v adresáři: "+" "+nFoto);
}

/**
 * Shows the photo after aktFoto, listing the directory first if nFoto is 0; at the end of the list
 * it warns and undoes the increment, so aktFoto stays on the last photo.
 */
private void dalsiFoto()
{
if (adrZdroj == null || adrCil == null)
{
JOptionPane.showMessageDialog(this,"Nejdříve musíte vybrat oba adresáře!",
    "Pozor",JOptionPane.WARNING_MESSAGE);
    return;  
}
  //Postupně se vkládají jména fotek do soubory[]
  if(nFoto==0)
	 pripravAdresar();
  aktFoto=aktFoto+1;
  // With an empty directory nFoto stays 0, so aktFoto moves from -1 to 0, is above -1, and only
  // the warning appears.
  if (aktFoto>nFoto-1)//nejsme na konci seznamu?
  {
  JOptionPane.showMessageDialog(this,"Už jste na poslední fotce adresáře!",
    "Konec adresáře",JOptionPane.WARNING_MESSAGE);
    aktFoto--;
	return;  
  }
foto=soubory[aktFoto].getName();
Dimension rozmery=getImageDim(adrZdroj+File.separator+foto);
sirka=(int)rozmery.getWidth();
vyska=(int)rozmery.getHeight();	
// Size in kB is the byte length divided by 1000 with integer division, e.g. 2,345,678 bytes shows
// as 2345.
jLabelFoto.setText("Foto č.: "+(aktFoto+1)+"  "+foto+"   velikost(kB): "+
soubory[aktFoto].length()/1000+"   šířka= "+sirka+"    výška= "+vyska);

// Draws the photo with a rotation argument of 0; the rotate actions pass -1 and 1.
obrazek1.vykresliObrazek(adrZdroj+File.separator+foto,sirka,vyska, 0);

}



/**
 * Moves back two and lets dalsiFoto move forward one, for a net step of -1: with index 3 shown,
 * aktFoto goes to 1 and dalsiFoto shows 2.
 */
private void znovuPredchozi()
{
 aktFoto--;
 aktFoto--;
// From the first photo (index 0) the double decrement gives -2, so a warning appears and aktFoto
// is set to 0 without redrawing.
if (aktFoto < -1) //nejsme na začátku?
{
JOptionPane.showMessageDialog(this,"Jste na první fotce adresáře!",
        "Konec adresáře",JOptionPane.WARNING_MESSAGE);
aktFoto=0;

return;  
}
if (aktFoto < -1) aktFoto=-1; //pro jistotu
dalsiFoto();
}



/**
 * The counter label is updated before kopirovaniSouboru runs, and that method reports its own
 * failures in a dialog.
 */
private void vybranaFotka()
{
nVybrano=nVybrano+1;	
jLabelPocVybrano.setText("Počet vybraných fotek: "+nVybrano);
// Teď treba kopírovat fotku do cílového adresáře -----------------------
kopirovaniSouboru();
}



/**
 * Toggles review mode. Entering it parks the source state and points the source fields at the
 * target directory; leaving it restores them. Both branches set nFoto to 0 so the new directory is
 * listed again, and then call dalsiFoto.
 */
private void zobrazujVybrane()
{
if(!zobrazujiVybrane) //spustí budeme-li zobrazovat vybrané
{
// Teď je potřeba zatím si pamatovat data o momentálně zobrazované fotce 
//ve výběrovém adresáři a zároveň přepnout aby se třídy chovaly,
// jako by se pracuje s adresářem cílovým
zobrazujiVybrane=true;
jLabelVybrane.setText("Zobrazují se vybraná fota!");
jButtonVybrane.setText("Zpět na výběr fotek");

// In review mode adrZdroj equals adrCil, so kopirovaniSouboru returns early through its same-file
// check and saving a reviewed photo copies nothing.
aktFotoBuf=aktFoto; //odložené číslo vybrané fotky
aktFoto=-1; //Další zobrazení začne první fotkou
adrBuf=adrZdroj;
fadrBuf=fadrZdroj;
adrZdroj=adrCil; //Nastavíme aby se zobrazovaly vybrané fotky
fadrZdroj=fadrCil;
nFoto=0;       //Nastavíme počet fotek na 0
dalsiFoto();
}

else 
{
zobrazujiVybrane=false;
jLabelVybrane.setText(" ");
jButtonVybrane.setText("Zobrazovat vybrané fotky");
// One below the parked index, so dalsiFoto's increment brings back the same photo that was shown
// before review mode.
aktFoto=aktFotoBuf-1; //Vracíme momentální číslo fotografie z bufferu
adrZdroj=adrBuf;
fadrZdroj=fadrBuf; 
nFoto=0;       //Nastavíme počet fotek na 0
dalsiFoto();
}
}



/**
 * Redraws the current file at the stored size with rotation argument -1; otocVpravo passes 1. Both
 * rely on foto, sirka and vyska from the last dalsiFoto.
 */
private void otocVlevo()
{
obrazek1.vykresliObrazek(adrZdroj+File.separator+foto,sirka,vyska, -1);	
}

private void otocVpravo()
{
obrazek1.vykresliObrazek(adrZdroj+File.separator+foto,sirka,vyska, 1);	
}


/**
 * Copies the current photo byte for byte into the target directory under the same name;
 * FileOutputStream replaces any existing file of that name. Any exception, including one from the
 * same-file check, ends in an error dialog.
 */
private void kopirovaniSouboru()	
{
try
{
if(Files.isSameFile(fadrZdroj.toPath(), fadrCil.toPath())) return; //fotka už v cílovém adresáři je, kopie sama na sebe by ji smazala
byte[] buffer = new byte[2048];
InputStream input = new FileInputStream(adrZdroj+File.separator+foto);
try 
{
OutputStream output = new FileOutputStream(adrCil+File.separator+foto);
try
{
// Reads in 2048-byte chunks until read returns -1, writing only the number of bytes actually read
// each time.
int size = input.read(buffer);

 while(size > -1) 
{
 output.write(buffer, 0, size);
 size = input.read(buffer);
}
 } finally 
{
   output.flush();
   output.close();
 }
}
finally 
{
  input.close();
}
}
catch(Exception ioe) 
{
           JOptionPane.showMessageDialog(this, "Není možné soubor kopírovat!",
                    "Kopie vybraného", JOptionPane.ERROR_MESSAGE);
}
}


/**
 * Picks the first ImageIO reader registered for the file's suffix and asks it for the width and
 * height of its first image; no BufferedImage is built. Returns null when no reader matches the
 * suffix or reading fails.
 */
private static Dimension getImageDim(final String path) 
{
    Dimension result = null;
    String suffix = getFileSuffix(path);
    Iterator<ImageReader> iter = ImageIO.getImageReadersBySuffix(suffix);
    if(iter.hasNext()) 
	{
        ImageReader reader = iter.next();
        try 
		{
            ImageInputStream stream = new FileImageInputStream(
                    new File(path));
            reader.setInput(stream);
            int width = reader.getWidth(reader.getMinIndex());
            int height = reader.getHeight(reader.getMinIndex());
            result = new Dimension(width, height);
        } catch (IOException e) 
		{
            System.out.println("Chyba: IOException! ");
			return null;
        } 
		finally 
		{
            reader.dispose();
        }
    } 
	else 
	{
        System.out.println("Neúspěšné pro danou příponu souboru: " + suffix);
    }
    return result;
}

/**
 * Returns null for a null path, "" when there is no dot, otherwise the text after the last dot:
 * "D:\Foto\img.JPG" gives "JPG".
 */
private static String getFileSuffix(final String path) 
{
    String result = null;
	
    if(path != null) 
	{
        result = "";
        if(path.lastIndexOf('.') != -1) 
		{
            result = path.substring(path.lastIndexOf('.'));
            if(result.startsWith(".")) 
			{
                result = result.substring(1);
            }
        }
    }
    return result;
}

	
	/**
	 * Index into vzhled; main searches the installed look-and-feels for an exact name match and
	 * keeps the default when none matches or the index is out of range.
	 */
	static int nastavVzhled=0;
	static String vzhled[]={"Metal","Nimbus", "CDE/Motif", "Windows","Windows Clasic"};
	private JButton jButtonDalsi;
	private JButton jButtonPredchozi;
	private JButton jButtonTisk;
	private JButton jButtonZdroj;
	private JButton jButtonCil;
	private JButton jButtonKonec;
	private JLabel jLabel1;
	private JLabel lblZdroj;
	private JTextField jTextFieldZdroj;
	private JLabel lblCil;
	private JTextField jTextFieldCil;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabelFoto;
	private Obrazek obrazek1;
	private JLabel jLabelPocZdroj;
	private JLabel jLabelPocVybrano;
	private JTextField jTextFieldZacni;
	private JLabel jLabel4;
	private JButton jButton1;
	private JButton jButton2;
	private JLabel jLabelVybrane;
	private JButton jButtonVybrane;
	private JLabel jLabel5;
	private JTextField jTextFieldNo;
	private JLabel jLabel6;
	private JButton jButtonOtocL;
	private JButton jButtonOtocP;

	public static void main(String args[]) 
{
	////////////////////////////////////////////////////
	// volba vzhledu
	////////////////////////////////////////////////////
	if(nastavVzhled>=0 && nastavVzhled<vzhled.length)
	{
	// Errors while setting the look-and-feel are only logged, and startup continues with the
	// default look.
	try 
			{
				javax.swing.UIManager.LookAndFeelInfo[] najdene = javax.swing.UIManager.getInstalledLookAndFeels();
				for (javax.swing.UIManager.LookAndFeelInfo info : najdene) 
				{
					if (vzhled[nastavVzhled].equals(info.getName())) 
					{
						javax.swing.UIManager.setLookAndFeel(info.getClassName());
						break;
					}
					
				}
			} 
			catch (ClassNotFoundException ex) 
			{
				java.util.logging.Logger.getLogger(ObvoTra.class.getName()).log(
						java.util.logging.Level.SEVERE, null, ex);
			} catch (InstantiationException ex) 
			{
				java.util.logging.Logger.getLogger(ObvoTra.class.getName()).log(
						java.util.logging.Level.SEVERE, null, ex);
			} catch (IllegalAccessException ex) 
			{
				java.util.logging.Logger.getLogger(ObvoTra.class.getName()).log(
						java.util.logging.Level.SEVERE, null, ex);
			} catch (javax.swing.UnsupportedLookAndFeelException ex)
			{
				java.util.logging.Logger.getLogger(ObvoTra.class.getName()).log(
						java.util.logging.Level.SEVERE, null, ex);
			}
	}
	//////////////////////////////////////////////
	
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() 
            {
                // Runs on the event dispatch thread through invokeLater, so all widgets are
                // created and shown there.
                new ObvoTra().setVisible(true);
            }
        }); 
        
		
   }
}
