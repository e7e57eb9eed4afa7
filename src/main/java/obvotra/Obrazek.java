package obvotra;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/* Panel, do kterého se vykresluje zobrazovaná fotka,
zmenšená do velikosti panelu se zachováním poměru stran.*/
public class Obrazek extends JPanel
{
private BufferedImage fotka; //   Načtená fotka
private int sirka;           //   Šířka fotky
private int vyska;           //   Výška fotky
private int otoc;            //   Otočení: -1 vlevo, 0 bez otočení, 1 vpravo

public void vykresliObrazek(String cesta, int sirka, int vyska, int otoc)
{
try
{
  fotka=ImageIO.read(new File(cesta));
}
catch(IOException e)
{
  System.out.println("Chyba: IOException! ");
  fotka=null;
}
this.sirka=sirka;
this.vyska=vyska;
this.otoc=otoc;
repaint();
}

@Override
protected void paintComponent(Graphics g)
{
super.paintComponent(g);
// Nothing is drawn when the file could not be read.
if(fotka==null) return;
//Rozměry fotky po otočení
int w=(otoc==0) ? sirka : vyska;
int h=(otoc==0) ? vyska : sirka;
// Fits the rotated size into the panel, e.g. a 300×300 panel and an upright 100×200 photo give
// min(3, 1.5) = 1.5, drawn as 150×300.
double meritko=Math.min((double)getWidth()/w, (double)getHeight()/h);
Graphics2D g2=(Graphics2D)g.create();
g2.scale(meritko, meritko);
//Otočení o 90° vpravo (1) nebo vlevo (-1) kolem levého horního rohu a posun zpět do panelu
g2.translate((otoc==1) ? vyska : 0, (otoc==-1) ? sirka : 0);
g2.rotate(otoc*Math.PI/2);
g2.drawImage(fotka, 0, 0, sirka, vyska, null);
g2.dispose();
}
}
