import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet hry. Pri prvnim startu vytvori MyCanvas, zobrazi ho a spusti jeho vlakno.
 */
public class auta extends MIDlet {

    // platno a vlakno hry
    MyCanvas canvas;

    public void startApp() {
	// jen jedno platno a jedno vlakno
	if(canvas == null) {
	    canvas = new MyCanvas(this);
	    new Thread(canvas).start();
	}
	Display.getDisplay(this).setCurrent(canvas);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
	// zastavit vlakno hry
	if(canvas != null) canvas.stop = true;
    }
}
