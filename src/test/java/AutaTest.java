/*
 * Drives the game through Telefon: each test builds a fresh emulated phone, presses keys, waits
 * for frames or conditions, and reads or sets the canvas's private fields by name. The menu field
 * names the current screen and pozice the selected row. naraz, novaJizda, zaznam and bezSrazek are
 * shared steps used by the crash, pause and record tests. sinSlavyPoRestartu deletes the
 * emulator's home folder and uses file-backed storage so that a second Telefon reads what the
 * first saved.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Comparator;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;
import javax.sound.midi.MidiSystem;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Jedna zkouska na kazdou ulohu hry, pak pravidla, na kterych ulohy stoji.
 */
public class AutaTest {

    /**
     * Key codes the game reacts to; HVEZDA is the star key.
     */
    static final int K0 = Canvas.KEY_NUM0, K2 = Canvas.KEY_NUM2, K4 = Canvas.KEY_NUM4, K5 = Canvas.KEY_NUM5,
	    K6 = Canvas.KEY_NUM6, K8 = Canvas.KEY_NUM8, HVEZDA = Canvas.KEY_STAR;

    // start: hlavni menu, hudba, 2 a 8 pretaceji vyber na obou koncich
    @Test
    public void startOtevreMenuSHudbou() throws Exception {
	Telefon t = new Telefon();
	assertEquals(1, t.cislo("menu"));
	assertEquals(".: AUTA :.", t.pole("napismenu"));
	assertEquals(1, t.cislo("pozice"));
	assertEquals(Player.STARTED, ((Player) t.pole("sound")).getState());
	assertFalse(Telefon.vypsal("Exception while loading file"));
	// The menu MIDI resource must parse with javax.sound.midi and hold exactly one track.
	assertEquals(1, MidiSystem.getSequence(t.hra.getClass().getResourceAsStream("/vmenu.mid")).getTracks().length);
	// From row 1, 2 wraps to row 6 and 8 on row 6 wraps back to 1, so the main menu runs from row
	// 1 to row 6.
	t.klavesa(K2);
	assertEquals(6, t.cislo("pozice"));
	t.klavesa(K8);
	assertEquals(1, t.cislo("pozice"));
	t.klavesa(K8);
	assertEquals(2, t.cislo("pozice"));
    }

    // nova hra: krajina, pruhy, protiauta, rizeni, vzdalenost
    @Test
    public void novaHraJede() {
	Telefon t = new Telefon();
	// 5 on row 1 starts a ride: menu 0, the menu player released to null, level 3.
	t.klavesa(K5);
	assertEquals(0, t.cislo("menu"));
	assertNull(t.pole("sound"));
	assertEquals(3, t.cislo("level"));
	// Parking the car between lanes keeps oncoming cars from ending the ride while the test waits.
	t.zaparkuj();
	int pruh = t.cislo("pruh1");
	Telefon.cekej("ujeta vzdalenost", () -> t.cislo("ujels") > 5);
	assertTrue(t.cislo("pruh1") != pruh);
	Telefon.cekej("protiauto na ceste", () -> t.cislo("protirychlost3") < t.cislo("rh"));
	Telefon.cekej("louka", () -> t.pixel(5, 100) == 0x1d6308);
	// Expected den is 1 from 07:00 to 18:59 UTC, otherwise 0; for example hour 6 gives 0, hour 7
	// gives 1, hour 19 gives 0.
	int hodina = ZonedDateTime.now(ZoneOffset.UTC).getHour();
	assertEquals(hodina >= 7 && hodina < 19 ? 1 : 0, t.cislo("den"));
	int kde = t.cislo("kde");
	// keyPressed without keyReleased holds the key across frames, unlike klavesa.
	t.displej.keyPressed(K4);
	Telefon.cekej("blinkr a jizda vlevo", () -> t.cislo("blinkrl") == 1 && t.cislo("kde") < kde);
	t.displej.keyReleased(K4);
	t.displej.keyPressed(K8);
	Telefon.cekej("brzdove svetla", () -> t.cislo("brzda") == 1);
	t.displej.keyReleased(K8);
	Telefon.cekej("bez blinkru a brzdy", () -> t.cislo("blinkrl") == 0 && t.cislo("brzda") == 0);
	// pocet pruhu podle vzdalenosti
	t.zaparkuj();
	// Distance thresholds: setting ujels to 600 gives 4 lanes and 1200 gives 5.
	t.nastav("ujels", 600);
	Telefon.cekej("4 pruhy", () -> t.cislo("level") == 4);
	t.nastav("ujels", 1200);
	Telefon.cekej("5 pruhu", () -> t.cislo("level") == 5);
    }

    // srazka: vybuch, vibrace, ulozeni rekordu, nova jizda
    @Test
    public void srazkaUlozi() throws Exception {
	Telefon t = new Telefon();
	t.klavesa(K5);
	naraz(t);
	assertEquals(1, t.cislo("vybuch"));
	// Expects the vibrator's printed line with 800 ms among the collected output.
	assertTrue(Telefon.vypsal("Vibrator: vibrace 800 ms"));
	String[] z = zaznam(t);
	assertEquals("9", z[0]);
	assertEquals(Integer.toString(t.cislo("ujels")), z[1]);
	// ujels above ccskore means this ride beat the earlier best, so the record was written.
	assertTrue("Novy rekord", t.cislo("ujels") > t.cislo("ccskore"));
	novaJizda(t);
	// vrak nahore u krajnice dojede k dalsimu objektu: nova jizda bez jeho srazky
	for (int i = 0; i < 4; i++) {
	    t.zaparkuj();
	    t.displej.keyPressed(K2);
	    Telefon.cekej("nahoru", () -> t.cislo("kdej") < 40);
	    naraz(t);
	    t.displej.keyReleased(K2);
	    novaJizda(t);
	    bezSrazek(t);
	}
    }

    // klakson a 50 tiku cekani
    @Test
    public void klaksonCeka() {
	Telefon t = new Telefon();
	t.klavesa(K5);
	t.zaparkuj();
	t.klavesa(K5);
	// Right after the horn caszatrub is above 40, and the countdown brings it down.
	assertTrue(t.cislo("caszatrub") > 40);
	Telefon.cekej("odpocet", () -> t.cislo("caszatrub") < 40);
	// Pressing 5 during the countdown must not restart it, so the value stays below 40.
	t.klavesa(K5);
	assertTrue(t.cislo("caszatrub") < 40);
	Telefon.cekej("konec cekani", () -> t.cislo("caszatrub") == 0);
	// Once the count reaches 0, 5 sounds the horn again.
	t.klavesa(K5);
	assertTrue(t.cislo("caszatrub") > 40);
    }

    // pauza zastavi vzdalenost, * vede do menu s hudbou
    @Test
    public void pauzaAMenu() {
	Telefon t = new Telefon();
	t.klavesa(K5);
	t.zaparkuj();
	Telefon.cekej("jizda", () -> t.cislo("ujels") > 3);
	// 0 toggles pause; five frames later ujels must be unchanged.
	t.klavesa(K0);
	assertEquals(1, t.cislo("pauza"));
	int ujels = t.cislo("ujels");
	t.snimky(5);
	assertEquals(ujels, t.cislo("ujels"));
	t.klavesa(K0);
	Telefon.cekej("jede dal", () -> t.cislo("ujels") > ujels);
	// Star without pause does nothing; 0 then star leaves to the main menu and restarts the music.
	t.klavesa(HVEZDA);
	assertEquals(0, t.cislo("menu"));
	t.klavesa(K0, HVEZDA);
	assertEquals(1, t.cislo("menu"));
	assertNotNull(t.pole("sound"));
	// pauza a * za vybuchu, pak nova hra bez srazek prerusene jizdy
	t.klavesa(K5);
	t.displej.keyPressed(K4);
	Telefon.cekej("srazka", () -> t.cislo("vybuch") == 1);
	t.displej.keyReleased(K4);
	// Pause and star during the explosion, then a new game, must leave no kontakt flag set.
	t.klavesa(K0, HVEZDA, K5);
	bezSrazek(t);
    }

    // nastaveni: zvuky, vibrace, krajina, Oki
    @Test
    public void nastaveni() {
	Telefon t = new Telefon();
	// Row 2 opens settings with pozice 17.
	t.klavesa(K8, K5);
	assertEquals(2, t.cislo("menu"));
	assertEquals(17, t.cislo("pozice"));
	// Four presses of 2 from row 17 select the sound toggle; 5 turns sound off and drops the
	// player, and the next 5 turns it on again.
	t.klavesa(K2, K2, K2, K2, K5);
	assertEquals(0, t.cislo("zvuk"));
	assertNull(t.pole("sound"));
	t.klavesa(K5);
	assertNotNull(t.pole("sound"));
	t.klavesa(K8, K5);
	assertEquals(0, t.cislo("vibrace"));
	// With vibration off, the 115 ms vibration line must not yet appear; turning it on prints it.
	assertFalse(Telefon.vypsal("Vibrator: vibrace 115 ms"));
	t.klavesa(K5);
	assertTrue(Telefon.vypsal("Vibrator: vibrace 115 ms"));
	t.klavesa(K8, K5);
	// skin cycles 2, 3, then back to 1.
	assertEquals(2, t.cislo("skin"));
	t.klavesa(K5);
	assertEquals(3, t.cislo("skin"));
	t.klavesa(K5);
	assertEquals(1, t.cislo("skin"));
	// Oki in settings returns to main menu row 2, the row settings was opened from.
	t.klavesa(K8, K8, K5);
	assertEquals(1, t.cislo("menu"));
	assertEquals(2, t.cislo("pozice"));
    }

    // tunning: barva po 1 a po 10, nahled, Oki zpet do nastaveni
    @Test
    public void tunning() {
	Telefon t = new Telefon();
	// Settings, then 2 and 5, opens tunning as menu 6.
	t.klavesa(K8, K5, K2, K5);
	assertEquals(6, t.cislo("menu"));
	t.klavesa(K2, K2, K2, K4);
	assertEquals(219, t.cislo("mojebarvar"));
	// Two taps of 6 from 219 give 221; holding 6 adds 1 on the press and 10 on the single repeat,
	// giving 232.
	t.klavesa(K6, K6);
	t.drz(K6, 1);
	assertEquals(232, t.cislo("mojebarvar"));
	// 0xe8 is 232, the red value just set, drawn in the preview at the screen's centre column.
	Telefon.cekej("nahled auta", () -> t.pixel(t.cislo("rw") / 2, 110) == 0xe80000);
	t.klavesa(K8, K8, K8, K5);
	assertEquals(2, t.cislo("menu"));
	assertEquals(17, t.cislo("pozice"));
    }

    // ovladani a Oki zpet
    @Test
    public void ovladani() {
	obrazovkaSOki(3);
    }

    // sin slavy i po novem spusteni, s barvou auta
    @Test
    public void sinSlavyPoRestartu() throws Exception {
	File domov = new File(System.getProperty("user.home"), ".microemulator");
	// Paths are deleted in reverse order so files go before their folders.
	if (domov.exists()) Files.walk(domov.toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile()).forEach(File::delete);
	// The file option keeps record stores on disk between emulator starts.
	Telefon t = new Telefon("--rms", "file");
	// Sets red to 219 in tunning, leaves through Oki to the main menu and starts a game.
	t.klavesa(K8, K5, K2, K5, K2, K2, K2, K4, K8, K8, K8, K5, K5, K2, K5);
	assertEquals(0, t.cislo("menu"));
	naraz(t);
	String ujel = Integer.toString(t.cislo("ujels"));
	// Pause, star to the menu, 2 to the last row, then 5 held to pick Konec.
	t.klavesa(K0, HVEZDA, K2);
	t.displej.keyPressed(K5);
	// Konec: emulator hru odebere, az spusti svuj launcher
	Telefon.cekej("konec MIDletu", () -> MIDletBridge.getMIDletContext(Telefon.posledni) == null);
	Telefon znovu = new Telefon("--rms", "file");
	// The second start reads the saved red value back from storage.
	assertEquals(219, znovu.cislo("mojebarvar"));
	znovu.klavesa(K8, K8, K8, K5);
	// Row 4 opens the hall of fame, whose cskore shows the saved distance as text.
	assertEquals(4, znovu.cislo("menu"));
	assertEquals(ujel, znovu.pole("cskore"));
    }

    // autori a Oki zpet
    @Test
    public void autori() {
	obrazovkaSOki(5);
    }

    // konec: uloziste zavrene, MIDlet skoncil, vlakno hry taky
    @Test
    public void konec() throws Exception {
	Telefon t = new Telefon();
	// The store is taken before quitting so that afterwards the test can check it was closed.
	RecordStore rs = t.uloziste();
	t.klavesa(K2);
	t.displej.keyPressed(K5);
	Telefon.cekej("konec MIDletu", () -> (Boolean) t.pole("stop"));
	// Once the game ends, the emulator's launcher becomes the current MIDlet.
	Telefon.cekej("launcher", () -> MIDletBridge.getCurrentMIDlet().getClass() != t.pole("mid").getClass());
	Telefon.cekej("vlakno hry skoncilo", () -> !Telefon.vMetode("MyCanvas", "run"));
	// getNumRecords on a closed store throws RecordStoreNotOpenException, which passes the test.
	try {
	    rs.getNumRecords();
	    fail("uloziste je otevrene");
	} catch (RecordStoreNotOpenException e) {}
    }

    // rekord se prepise jen lepsi vzdalenosti, vzdy jen jeden zaznam
    @Test
    public void rekordJenLepsi() throws Exception {
	Telefon t = new Telefon();
	t.klavesa(K5);
	// Starting at 5000, the crash adds a little more distance, so the stored score is at least
	// 5000.
	t.nastav("ujels", 5000);
	naraz(t);
	String prvni = zaznam(t)[1];
	assertTrue(Integer.parseInt(prvni) >= 5000);
	novaJizda(t);
	// A shorter second ride leaves the stored score unchanged.
	naraz(t);
	assertEquals(prvni, zaznam(t)[1]);
	assertFalse("Novy rekord", t.cislo("ujels") > t.cislo("ccskore"));
	novaJizda(t);
	// At 9000 the ride beats the record, which is replaced while the store still holds one record.
	t.nastav("ujels", 9000);
	naraz(t);
	assertEquals(Integer.toString(t.cislo("ujels")), zaznam(t)[1]);
	assertTrue("Novy rekord", t.cislo("ujels") > t.cislo("ccskore"));
    }

    // barva zustava v 0..255 pro stisk i drzenou klavesu
    @Test
    public void barvaV0az255() {
	Telefon t = new Telefon();
	t.klavesa(K8, K5, K2, K5, K2, K2);
	assertEquals(21, t.cislo("pozice"));
	// A tap and a hold with three repeats on 4 must stop green at 0, never below.
	t.klavesa(K4);
	t.drz(K4, 3);
	assertEquals(0, t.cislo("mojebarvag"));
	t.klavesa(K2);
	t.drz(K6, 5);
	assertEquals(251, t.cislo("mojebarvar"));
	// Five taps from 251 would reach 256; the value stays capped at 255, also when held.
	t.klavesa(K6, K6, K6, K6, K6);
	assertEquals(255, t.cislo("mojebarvar"));
	t.drz(K6, 2);
	assertEquals(255, t.cislo("mojebarvar"));
    }

    // bez zvuku netroubi klakson a nehraje hudba
    @Test
    public void bezZvuku() {
	Telefon t = new Telefon();
	// Turns sound off in settings, returns to the main menu and starts a game.
	t.klavesa(K8, K5, K2, K2, K2, K2, K5, K8, K8, K8, K8, K5, K2, K5);
	assertEquals(0, t.cislo("menu"));
	t.zaparkuj();
	t.klavesa(K5);
	t.snimky(3);
	// With sound off the horn never starts its countdown.
	assertEquals(0, t.cislo("caszatrub"));
	t.klavesa(K0, HVEZDA);
	assertNull(t.pole("sound"));
    }

    // radek menu otevre svou obrazovku, 5 na Oki vrati na ten radek
    static void obrazovkaSOki(int radek) {
	Telefon t = new Telefon();
	// Each press of 8 moves one row down from row 1.
	for (int i = 1; i < radek; i++) t.klavesa(K8);
	t.klavesa(K5);
	assertEquals(radek, t.cislo("menu"));
	t.klavesa(K5);
	assertEquals(1, t.cislo("menu"));
	assertEquals(radek, t.cislo("pozice"));
    }

    // drzi 4 do krajnice az do konce vybuchu
    static void naraz(Telefon t) {
	t.displej.keyPressed(K4);
	// The wait ends once prubeh passes 20.
	Telefon.cekej("srazka", () -> t.cislo("prubeh") > 20);
	t.displej.keyReleased(K4);
    }

    // zadny objekt nezustal po srazce neviditelny
    static void bezSrazek(Telefon t) {
	for (int i = 1; i <= 9; i++) assertEquals("kontakt" + i, 0, t.cislo("kontakt" + i));
    }

    static void novaJizda(Telefon t) {
	// A new ride has begun when prubeh, vybuch and kontakt are all back to 0.
	Telefon.cekej("nova jizda", () -> t.cislo("prubeh") == 0 && t.cislo("vybuch") == 0 && t.cislo("kontakt") == 0);
    }

    // jediny zaznam: jmeno, skore, r, g, b
    static String[] zaznam(Telefon t) throws Exception {
	RecordStore rs = t.uloziste();
	assertEquals(1, rs.getNumRecords());
	// The single record is read as five UTF strings in write order.
	DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.enumerateRecords(null, null, false).nextRecord()));
	String[] z = new String[5];
	for (int i = 0; i < 5; i++) z[i] = in.readUTF();
	return z;
    }
}
