/*
 * Drives the real ObvoTra window from start to finish. Before each test, a temporary source
 * directory gets three generated JPEG photos and one text file, and the program is started through
 * main. Each test then clicks buttons, sends key presses and answers file choosers and message
 * dialogs. It checks the labels, the copied files and the pixels the photo panel paints. All Swing
 * access goes through naEdt so it runs on the event dispatch thread, and cekej polls until a
 * window or dialog appears. Components are found by type and predicate with the depth-first search
 * in najdi.
 */
package obvotra;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/* Testy jednotlivých činností programu přes skutečné okno (pod Xvfb). */
@Timeout(60)
class ObvoTraTest
{
@TempDir
Path tmp;
/**
 * The program's frame for this test; zavri disposes it, so the next test finds only its own
 * showing frame.
 */
private ObvoTra okno;
private Path zdroj;
private Path cil;
//Rozměry testovacích fotek: jméno -> {šířka, výška}
private final Map<String, int[]> rozmery=Map.of("a.jpg", new int[]{40, 30}, "b.jpg", new int[]{50, 60}, "c.jpg", new int[]{70, 20});

@BeforeEach
void spust() throws Exception
{
  zdroj=Files.createDirectory(tmp.resolve("zdroj"));
  cil=Files.createDirectory(tmp.resolve("cil"));
  // The file name maps to the expected size, which zobrazena compares with the width and height
  // the program reports for the displayed photo.
  for (Map.Entry<String, int[]> f : rozmery.entrySet())
	fotka(zdroj.resolve(f.getKey()), f.getValue()[0], f.getValue()[1]);
  // A non-photo file; the tests expect the count label to say 3, so this file must not be counted.
  Files.writeString(zdroj.resolve("popis.txt"), "není fotka");
  // The frame may appear only after main returns, so the test polls for a showing ObvoTra frame
  // instead of reading it at once.
  ObvoTra.main(new String[0]);
  okno=cekej(() -> naEdt(() -> (ObvoTra)Arrays.stream(Frame.getFrames())
	.filter(f -> f instanceof ObvoTra && f.isShowing()).findFirst().orElse(null)));
}

@AfterEach
void zavri() throws Exception
{
  naEdt(() -> { okno.dispose(); return null; });
}

@Test
void startOtevreOkno() throws Exception
{
  assertEquals(" Výběr fotografií pro tisk   V1.5", naEdt(okno::getTitle));
}

@Test
void volbaAdresaruZacinaVZadanemAdresari() throws Exception
{
  // Field 0 holds the directory the choosers should open in; both are expected to start at tmp,
  // and the chosen paths then land in fields 1 and 2.
  naEdt(() -> { pole(0).setText(tmp.toString()); return null; });
  assertEquals(tmp.toFile(), vyberAdresar("Volba výběrového adresáře", zdroj));
  assertEquals(tmp.toFile(), vyberAdresar("Volba cílového adresáře", cil));
  assertEquals(zdroj.toString(), naEdt(() -> pole(1).getText()));
  assertEquals(cil.toString(), naEdt(() -> pole(2).getText()));
}

@Test
void dalsiFotkaTlacitkemSipkouAKlavesouD() throws Exception
{
  // Before both directories are chosen, the program answers with a message; hlaseni reads it and
  // closes the dialog so later clicks are not blocked.
  klik(tlacitko("Zobrazit další"));
  assertEquals("Nejdříve musíte vybrat oba adresáře!", hlaseni());
  vyberObaAdresare();
  klik(tlacitko("Zobrazit další"));
  zobrazena(1);
  assertEquals("Počet fotek v adresáři:  3", popisek("Počet fotek").getText());
  klik(tlacitko("next32.png"));
  zobrazena(2);
  // The D key is delivered straight to the button's key listeners and must act like the next
  // button.
  klavesa(tlacitko("Zobrazit další"), KeyEvent.VK_D);
  String posledni=zobrazena(3);
  // At photo 3 of 3 the next action only reports an error, and the same photo stays displayed.
  klik(tlacitko("Zobrazit další"));
  assertEquals("Už jste na poslední fotce adresáře!", hlaseni());
  assertEquals(posledni, zobrazena(3));
}

@Test
void predchoziFotkaTlacitkemSipkouAKlavesouP() throws Exception
{
  vyberObaAdresare();
  klik(tlacitko("Zobrazit další"));
  String prvni=zobrazena(1);
  klik(tlacitko("Zobrazit znovu předchozí"));
  assertEquals("Jste na první fotce adresáře!", hlaseni());
  klik(tlacitko("Zobrazit další"));
  zobrazena(2);
  klik(tlacitko("Zobrazit další"));
  zobrazena(3);
  klik(tlacitko("Zobrazit znovu předchozí"));
  zobrazena(2);
  klik(tlacitko("back32.png"));
  assertEquals(prvni, zobrazena(1));
  klik(tlacitko("Zobrazit další"));
  // The click moves to photo 2, then the P key must go back to photo 1.
  klavesa(tlacitko("Zobrazit další"), KeyEvent.VK_P);
  assertEquals(prvni, zobrazena(1));
}

@Test
void jdiNaFotkuCislem() throws Exception
{
  vyberObaAdresare();
  klik(tlacitko("Zobrazit další"));
  zadejCislo("3");
  String treti=zobrazena(3);
  zadejCislo("1");
  zobrazena(1);
  zadejCislo("3");
  // Only 3 photos exist, so 4 gives an error message, clears the number field and keeps photo 3
  // shown.
  zadejCislo("4");
  assertEquals("Tolik fotek v daném adresáři není!!", hlaseni());
  assertEquals("", naEdt(() -> pole(3).getText()));
  assertEquals(treti, zobrazena(3));
}

@Test
void ulozeniFotkyKTisku() throws Exception
{
  String jmeno=ulozDruhou();
  // Saving must copy the photo byte for byte into the target directory under the same name.
  assertArrayEquals(Files.readAllBytes(zdroj.resolve(jmeno)), Files.readAllBytes(cil.resolve(jmeno)));
  assertEquals("Počet vybraných fotek: 1", popisek("Počet vybraných").getText());
}

@Test
void zobrazeniVybranychAZpet() throws Exception
{
  String jmeno=ulozDruhou();
  klik(tlacitko("Zobrazovat vybrané fotky"));
  assertEquals(jmeno, zobrazena(1));
  assertNotNull(popisek("Zobrazují se vybraná fota!"));
  assertEquals("Počet fotek v adresáři:  1", popisek("Počet fotek").getText());
  klik(tlacitko("Uložit fotku")); //fotka už v cílovém adresáři je, nesmí se smazat
  assertArrayEquals(Files.readAllBytes(zdroj.resolve(jmeno)), Files.readAllBytes(cil.resolve(jmeno)));
  klik(tlacitko("Zpět na výběr fotek"));
  // Leaving the selected view returns to the saved photo's position, number 2, in the source
  // directory.
  assertEquals(jmeno, zobrazena(2));
  assertNull(popisek("Zobrazují se"));
  assertNotNull(tlacitko("Zobrazovat vybrané fotky"));
}

@Test
void otoceniVlevoAVpravo() throws Exception
{
  Path jedna=Files.createDirectory(tmp.resolve("jedna"));
  // A 100x200 portrait photo; after a quarter turn it becomes 200x100, so fitted to the panel
  // width w it is w/2 high.
  fotka(jedna.resolve("na_vysku.jpg"), 100, 200);
  vyberAdresar("Volba výběrového adresáře", jedna);
  vyberAdresar("Volba cílového adresáře", cil);
  klik(tlacitko("Zobrazit další"));
  //Na výšku, bez otočení: červený roh vlevo nahoře, vpravo nic
  BufferedImage b=vykresleno();
  int w=b.getWidth();
  // Unrotated, the portrait is fitted by height and does not reach the right edge of the wider
  // panel.
  assertTrue(cervena(b, 5, 5));
  assertFalse(cervena(b, w-5, 5));
  //Vpravo: fotka na šířku přes celý panel, roh vpravo nahoře
  klik(tlacitko("next16.png"));
  b=vykresleno();
  assertTrue(cervena(b, w-5, 5));
  assertFalse(cervena(b, 5, 5));
  //Vlevo: roh vlevo dole, fotka vysoká polovinu šířky panelu
  klik(tlacitko("back16.png"));
  b=vykresleno();
  // Turning left moves the red corner to the bottom-left; the rotated photo is w/2 high, so y =
  // w/2-5 is inside it and y = w/2+5 is below it.
  assertTrue(cervena(b, 5, w/2-5));
  assertFalse(cervena(b, 5, 5));
  assertFalse(cervena(b, 5, w/2+5));
}

/* ---------- pomocné metody ---------- */

//Fotka modrá s červeným levým horním rohem (třetina šířky a výšky)
private static void fotka(Path soubor, int sirka, int vyska) throws Exception
{
  BufferedImage b=new BufferedImage(sirka, vyska, BufferedImage.TYPE_INT_RGB);
  Graphics2D g=b.createGraphics();
  g.setColor(Color.BLUE);
  g.fillRect(0, 0, sirka, vyska);
  g.setColor(Color.RED);
  // Integer division sizes the red corner, e.g. 100x200 gives a 33x66 red rectangle.
  g.fillRect(0, 0, sirka/3, vyska/3);
  g.dispose();
  ImageIO.write(b, "jpg", soubor.toFile());
}

private static boolean cervena(BufferedImage b, int x, int y)
{
  Color c=new Color(b.getRGB(x, y));
  // JPEG compression shifts colours, so red is tested with thresholds rather than an exact value.
  return c.getRed() > 180 && c.getGreen() < 80 && c.getBlue() < 80;
}

private BufferedImage vykresleno() throws Exception
{
  return naEdt(() ->
  {
	Obrazek o=najdi(okno, Obrazek.class, x -> true);
	BufferedImage b=new BufferedImage(o.getWidth(), o.getHeight(), BufferedImage.TYPE_INT_RGB);
	Graphics2D g=b.createGraphics();
	// Paints the panel into an off-screen image, so pixels can be checked at panel coordinates.
	o.paint(g);
	g.dispose();
	return b;
  });
}

//Ověří popisek zobrazené fotky s daným číslem a její rozměry, vrátí jméno fotky
private String zobrazena(int cislo) throws Exception
{
  String text=popisek("Foto č.:").getText();
  // The spacing in the pattern must match the label exactly; the groups are the number, the file
  // name without spaces, the width and the height.
  Matcher m=Pattern.compile("Foto č\\.: (\\d+)  (\\S+)   velikost\\(kB\\): \\d+   šířka= (\\d+)    výška= (\\d+)").matcher(text);
  assertTrue(m.matches(), text);
  assertEquals(cislo, Integer.parseInt(m.group(1)), text);
  assertArrayEquals(rozmery.get(m.group(2)),
	new int[]{Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4))}, text);
  return m.group(2);
}

//Zobrazí druhou fotku a uloží ji k tisku, vrátí její jméno
private String ulozDruhou() throws Exception
{
  vyberObaAdresare();
  klik(tlacitko("Zobrazit další"));
  klik(tlacitko("Zobrazit další"));
  String jmeno=zobrazena(2);
  klik(tlacitko("Uložit fotku"));
  return jmeno;
}

private void vyberObaAdresare() throws Exception
{
  vyberAdresar("Volba výběrového adresáře", zdroj);
  vyberAdresar("Volba cílového adresáře", cil);
}

//Klikne na tlačítko volby, v dialogu vybere adresář; vrátí adresář, ve kterém dialog začal
private File vyberAdresar(String tlacitko, Path adresar) throws Exception
{
  klik(tlacitko(tlacitko));
  JFileChooser fc=vDialogu(JFileChooser.class);
  File zacatek=naEdt(() ->
  {
	// The starting directory is read before the selection changes it.
	File z=fc.getCurrentDirectory();
	fc.setSelectedFile(adresar.toFile());
	fc.approveSelection();
	return z;
  });
  // An empty task on the event queue runs only after the events queued by the approval, so the
  // program handles the chosen directory before the test goes on.
  naEdt(() -> null);
  return zacatek;
}

//Přečte zprávu otevřeného JOptionPane a zavře jej
private String hlaseni() throws Exception
{
  JOptionPane p=vDialogu(JOptionPane.class);
  String zprava=naEdt(() ->
  {
	// Setting a value on the option pane closes the dialog that shows it.
	p.setValue(JOptionPane.OK_OPTION);
	return String.valueOf(p.getMessage());
  });
  naEdt(() -> null);
  return zprava;
}

private void zadejCislo(String cislo) throws Exception
{
  naEdt(() -> { pole(3).setText(cislo); return null; });
  klavesa(pole(3), KeyEvent.VK_ENTER);
}

private void klik(JButton b) throws Exception
{
  SwingUtilities.invokeLater(b::doClick);
  naEdt(() -> null);
}

private void klavesa(Component c, int kod) throws Exception
{
  // The event bypasses focus and reaches only listeners registered on this component.
  KeyEvent e=new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, kod, KeyEvent.CHAR_UNDEFINED);
  SwingUtilities.invokeLater(() -> { for (KeyListener l : c.getKeyListeners()) l.keyPressed(e); });
  naEdt(() -> null);
}

//Tlačítko podle začátku textu nebo podle jména souboru ikony
private JButton tlacitko(String popis) throws Exception
{
  // A button matches by the start of its text or by an icon description that ends with the given
  // text, such as an icon file name.
  return naEdt(() -> najdi(okno, JButton.class, b -> b.getText().startsWith(popis)
	|| b.getIcon() instanceof ImageIcon && ((ImageIcon)b.getIcon()).getDescription().endsWith(popis)));
}

private JLabel popisek(String zacatek) throws Exception
{
  return naEdt(() -> najdi(okno, JLabel.class, l -> l.getText() != null && l.getText().startsWith(zacatek)));
}

//Textová pole shora dolů: 0 začátek dialogu, 1 výběrový, 2 cílový adresář, 3 číslo fotky
private JTextField pole(int poradi) throws Exception
{
  return naEdt(() ->
  {
	List<JTextField> pole=new ArrayList<>();
	// The predicate is always false because add returns true, so najdi walks every text field and
	// the list collects them all.
	najdi(okno, JTextField.class, p -> !pole.add(p)); //projde a sebere všechna pole
	pole.sort(Comparator.comparingInt(Component::getY));
	return pole.get(poradi);
  });
}

private <T> T vDialogu(Class<T> trida) throws Exception
{
  // Looks through all showing dialogs for a component of the given type and polls until one
  // appears.
  return cekej(() -> naEdt(() -> Arrays.stream(Window.getWindows())
	.filter(w -> w instanceof JDialog && w.isShowing())
	.map(w -> najdi((Container)w, trida, x -> true)).filter(Objects::nonNull).findFirst().orElse(null)));
}

private static <T> T najdi(Container koren, Class<T> trida, Predicate<T> podminka)
{
  // A depth-first, pre-order search that returns the first match, or null if nothing matches.
  for (Component c : koren.getComponents())
  {
	if (trida.isInstance(c) && podminka.test(trida.cast(c))) return trida.cast(c);
	if (c instanceof Container)
	{
	  T t=najdi((Container)c, trida, podminka);
	  if (t != null) return t;
	}
  }
  return null;
}

private static <T> T naEdt(Callable<T> akce) throws Exception
{
  // On the event thread the action runs directly, because invokeAndWait cannot be called from that
  // thread.
  if (SwingUtilities.isEventDispatchThread()) return akce.call();
  FutureTask<T> f=new FutureTask<>(akce);
  SwingUtilities.invokeAndWait(f);
  // An exception thrown by the action comes back wrapped in an ExecutionException, so the test
  // fails with it.
  return f.get();
}

private static <T> T cekej(Callable<T> dotaz) throws Exception
{
  // Polls every 50 ms for up to 10 seconds, then fails the assertion.
  long konec=System.currentTimeMillis()+10000;
  T t;
  while ((t=dotaz.call()) == null)
  {
	assertTrue(System.currentTimeMillis() < konec, "Nedočkali jsme se okna");
	Thread.sleep(50);
  }
  return t;
}
}
