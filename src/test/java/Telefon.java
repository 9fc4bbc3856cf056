/*
 * Starts the auta MIDlet in a headless MicroEmulator, then lets tests press keys through
 * DisplayAccess and read or write private canvas fields by reflection. A static Logger appender
 * gathers log messages into vypis, and a repaint listener counts frames in snimek; cekej and
 * snimky poll these with a 30 second limit. posledni keeps the latest Telefon's MIDlet so that the
 * next constructor can destroy it before starting another.
 */
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Headless;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEMutableImage;
import org.microemu.log.Logger;

/**
 * Telefon pro testy: spusti MIDlet auta v MicroEmulatoru bez okna, maka klavesy a cte stav hry.
 */
class Telefon {

    // radky, ktere vypsal MIDlet
    static final List<String> vypis = Collections.synchronizedList(new ArrayList<String>());
    // pocet vykreslenych snimku
    static volatile int snimek;

    static {
	Logger.addAppender(e -> vypis.add(e.getMessage()));
    }

    // posledni spusteny MIDlet
    static MIDlet posledni;

    final DisplayAccess displej;
    final Canvas hra;

    Telefon(String... volby) {
	// hru ukoncenou Konec emulator dokonci ve svem vlakne, az pak dalsi
	cekej("konec predchozi hry", () -> !vMetode(MIDletBridge.class.getName(), "notifyDestroyed"));
	// emulator konci jen svuj launcher, predchozi hru ukonci test
	MIDletContext bezi = posledni == null ? null : MIDletBridge.getMIDletContext(posledni);
	if (bezi != null) {
	    try {
		// A game still registered with the bridge is destroyed unconditionally; refusal fails the
		// test.
		bezi.getMIDletAccess().destroyApp(true);
	    } catch (MIDletStateChangeException e) {
		throw new AssertionError(e);
	    }
	}
	// Clearing the log lets vypsal see only this run's messages.
	vypis.clear();
	List<String> args = new ArrayList<String>(Arrays.asList(volby));
	args.add("auta");
	Headless.main(args.toArray(new String[0]));
	obrazovka().addDisplayRepaintListener(obraz -> snimek++);
	displej = MIDletBridge.getMIDletAccess().getDisplayAccess();
	// The canvas may appear after Headless.main returns, so the test waits for it.
	cekej("platno hry", () -> displej.getCurrent() instanceof Canvas);
	hra = (Canvas) displej.getCurrent();
	posledni = (MIDlet) pole("mid");
	snimky(1);
    }

    static DisplayComponent obrazovka() {
	return DeviceImpl.getEmulatorContext().getDisplayComponent();
    }

    // stisk a pusteni, pak dva snimky jako u cloveka
    void klavesa(int... kody) {
	for (int kod : kody) {
	    displej.keyPressed(kod);
	    displej.keyReleased(kod);
	    // Two frames after each key give the game loop time to handle it.
	    snimky(2);
	}
    }

    // drzena klavesa: stisk, opakovani, pusteni
    void drz(int kod, int opakovani) {
	displej.keyPressed(kod);
	for (int i = 0; i < opakovani; i++) displej.keyRepeated(kod);
	displej.keyReleased(kod);
	snimky(2);
    }

    void snimky(int kolik) {
	// The target is relative to the current count, so snimky(0) returns at once.
	int cil = snimek + kolik;
	cekej("snimek", () -> snimek >= cil);
    }

    static void cekej(String co, BooleanSupplier podminka) {
	// Polls every 5 ms and fails after 30 seconds, naming what it waited for.
	long konec = System.currentTimeMillis() + 30000;
	while (!podminka.getAsBoolean()) {
	    if (System.currentTimeMillis() > konec) throw new AssertionError("nedockal jsem se: " + co);
	    try {
		Thread.sleep(5);
	    } catch (InterruptedException e) {
		throw new AssertionError(e);
	    }
	}
    }

    // je nektere vlakno prave v te metode?
    static boolean vMetode(String trida, String metoda) {
	// Scans every live thread's stack frames for the class and method pair.
	return Thread.getAllStackTraces().values().stream()
		.anyMatch(s -> Arrays.stream(s).anyMatch(f -> f.getClassName().equals(trida) && f.getMethodName().equals(metoda)));
    }

    static Field policko(Object kde, String jmeno) throws ReflectiveOperationException {
	// Only fields declared on the object's own class are found, private ones included after
	// setAccessible.
	Field f = kde.getClass().getDeclaredField(jmeno);
	f.setAccessible(true);
	return f;
    }

    static Object pole(Object kde, String jmeno) {
	try {
	    return policko(kde, jmeno).get(kde);
	} catch (ReflectiveOperationException e) {
	    throw new AssertionError(e);
	}
    }

    Object pole(String jmeno) {
	return pole(hra, jmeno);
    }

    int cislo(String jmeno) {
	// Only int fields work, since they are boxed to Integer.
	return (Integer) pole(jmeno);
    }

    void nastav(String jmeno, int hodnota) {
	try {
	    policko(hra, jmeno).setInt(hra, hodnota);
	} catch (ReflectiveOperationException e) {
	    throw new AssertionError(e);
	}
    }

    // hra: auto mezi pruhy 3 a 4, kam zadne protiauto nedosahne
    void zaparkuj() {
	// Integer midpoint, for example xauto3 60 and xauto4 100 give kde 80.
	nastav("kde", (cislo("xauto3") + cislo("xauto4")) / 2);
    }

    RecordStore uloziste() {
	return (RecordStore) pole(pole("storage"), "rs");
    }

    int pixel(int x, int y) {
	// Masking drops alpha so pixels compare as 0xRRGGBB.
	return ((BufferedImage) ((J2SEMutableImage) obrazovka().getDisplayImage()).getImage()).getRGB(x, y) & 0xffffff;
    }

    static boolean vypsal(String text) {
	// A synchronized list's stream must be guarded by hand, since logging threads may add lines
	// meanwhile.
	synchronized (vypis) {
	    return vypis.stream().anyMatch(r -> r.contains(text));
	}
    }
}
