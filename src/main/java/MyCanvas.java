/*
 * Runs a top-down driving game and its menus on one full-screen canvas, keeping all state in plain
 * fields. The field menu picks what paint draws and how keyPressed reacts: 0 is the game, 1 the
 * main menu, 2 settings, 3 controls, 4 best distance, 5 credits and 6 the car-colour editor. The
 * run loop advances the game every interval milliseconds when menu is 0, then repaints, until stop
 * becomes true. Key callbacks only set flags that the loop reads. A crash is detected in run,
 * turned into the explosion state in paint and counted down in run, and the first explosion frame
 * saves the best distance and car colour through Storage as five UTF strings per record.
 */
import com.siemens.mp.game.Vibrator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordEnumeration;

/**
 * Integers holding 0 or 1 act as flags throughout; the event callbacks, the run loop and paint all
 * read and write the same fields.
 */
public class MyCanvas extends Canvas implements Runnable {

    // Ak je hodnota premennej stop true, vlakno sa zastavi
    public boolean stop = false;
    // Sirka a vyska displeja
    int rw;
    int rh;
    // Odkaz na "hlavny" trieda MIDletu
    auta mid;
    // odkaz na stlacene klavesy
    int klavesa;
    // Generator nahodnych cisel
    Random nahoda;
    // doba spanku
    int interval;
    // Hlavna auta
    Image auto;
    // Nastavnie ovladamia
    int vlevo;
    /**
     * vlevo, vprav, vhore and vdole are 1 while the matching key is held; keyPressed sets them and
     * keyReleased clears them. posuv and posuvj are the horizontal and vertical speeds in pixels
     * per tick, kept within -5..5 by run. kde is the player car's centre x and kdej its bottom y.
     */
    int vprav;
    int posuv;
    int kde;
    int vhore;
    int vdole;
    int posuvj;
    int kdej;
    // Titulok hry
    String napismenu;
    // Kostra auta
    Image kostra;
    // Svisla pozice protijedoucich aut
    int protirychlost1;
    /**
     * Bottom-edge y of the oncoming car in each of the five lanes. rh+50 parks a car below the
     * screen, and run spawns a new car in a lane only after its value passes that lane's margin
     * below rh.
     */
    int protirychlost2;
    int protirychlost3;
    int protirychlost4;
    int protirychlost5;
    // Momentalni rychlost
    int rychlost;
    String rychlosttext;
    // Zmena rychlosti protivnych
    int nahodapro1;
    /**
     * 0, 1 or 2 make run move the lane's car down 2, 3 or 4 pixels per tick. The starting value 4
     * matches none of these, so a lane stays parked until run re-rolls it.
     */
    int nahodapro2;
    int nahodapro3;
    int nahodapro4;
    int nahodapro5;
    // Kedy se to zmeni
    int zmena;
    // Pruhy
    int pruh1;
    /**
     * Y positions of the eight centre-line markers. pruh1, pruh3, pruh5 and pruh7 also anchor the
     * roadside bush, cactus or snowman on each side.
     */
    int pruh2;
    int pruh3;
    int pruh4;
    int pruh5;
    int pruh6;
    int pruh7;
    int pruh8;
    /**
     * Tick counter from 0 to 79 that decides which marker run sends back to the top.
     */
    int pruh;
    // Cesta
    Image ker;
    Image kaktus;
    Image snehulak;
    Image protiauto1;
    Image protiauto2;
    Image protiauto3;
    Image svetla;
    // Typ protijedouciho auta
    int ktere1;
    /**
     * Type of the car in each lane: 0, 1 or 2 draw protiauto1, protiauto2 or protiauto3.
     */
    int ktere2;
    int ktere3;
    int ktere4;
    int ktere5;
    // Kontakt
    int kontakt;
    // Srazky s jednotlivymi objekty
    int kontakt1;
    /**
     * Per-object hit flags. 1 to 5 are the lane cars; 6 and 7 are the left-side objects at pruh1
     * and pruh5; 8 and 9 are the right-side objects at pruh3 and pruh7. A hit object is not drawn
     * and shows the explosion instead, until prubeh passes 19.
     */
    int kontakt2;
    int kontakt3;
    int kontakt4;
    int kontakt5;
    int kontakt6;
    int kontakt7;
    int kontakt8;
    int kontakt9;
    // bumbum - exposion
    Image bum1;
    Image bum2;
    Image bum3;
    Image bum4;
    // animace
    int prubeh;
    /**
     * prubeh counts ticks since the crash and chooses the explosion frame. vybuch is 1 while the
     * player's car is wrecked, which hides the car and stops the distance count.
     */
    int vybuch;
    // ujeta vzdalenost
    int ujels;
    /**
     * Text form of ujels. paint refreshes it every game frame, and prepisskore writes it as the
     * score.
     */
    String ujelst = "0";
    // citace pro protiauta a jejich levely
    int pocet;
    /**
     * pocetN is 1 while lane N holds a live car; pocet is their sum. level caps that sum, and
     * vyberci is the lane (0..4) that a new car may take.
     */
    int pocet1;
    int pocet2;
    int pocet3;
    int pocet4;
    int pocet5;
    int vyberci;
    int level;
    int pauza;
    /**
     * Centre x of each lane. With rw = 128 the constructor gives 28, 46, 64, 82 and 100.
     */
    int xauto1;
    int xauto2;
    int xauto3;
    int xauto4;
    int xauto5;
    // skin canvasu
    int skin;
    // zvuk zapnuty?
    static int zvuk;
    // vibrace zapnuty
    int vibrace;
    // rgb
    int mojebarvar;
    /**
     * mojebarvar/g/b are the player's car colour, 0..255 per channel. The p strings are their text
     * for drawing and saving. The pp strings hold what aktualizace last read from the store, with
     * defaults 220, 0, 0.
     */
    int mojebarvag;
    int mojebarvab;
    String pmojebarvar;
    String pmojebarvag;
    String pmojebarvab;
    String ppmojebarvar;
    String ppmojebarvag;
    String ppmojebarvab;
    // zatrubeni
    int caszatrub;
    // blinkry
    int blinkrl;
    /**
     * blinkrl and blinkrp are 1 while turning left or right. blinkrlac cycles 0..5, and an
     * indicator is lit only when it is above 2, so it shows for 3 ticks in every 6.
     */
    int blinkrp;
    int blinkrlac;
    int brzda;
    /**
     * pozice is the selected item, numbered across all screens. Main menu 1..6, settings 13..17
     * (12 and 18 wrap around), colour editor 20..23 (19 and 24 wrap). The controls, best-distance
     * and credits screens force 9, 10 and 11 so that the select key returns to the matching
     * main-menu item.
     */
    int menu;
    int pozice;
    Vibrator vv;
    // kontrola dne
    long cas;
    /**
     * cas is the current time in ms, casp whole days since the epoch, caspp that day's midnight in
     * ms and rozdil the ms elapsed since that midnight. All of these are in UTC, since
     * currentTimeMillis counts from the UTC epoch.
     */
    long casp;
    long caspp;
    long rozdil;
    // casovani od 7:00 do 19:00 je den
    int den;
    // zprava startovniho zvuku
    static final String[] sndTypes = {"audio/midi", "audio/x-wav"};
    /**
     * Indexes into sndTypes; only TYPE_MID is used.
     */
    static final int TYPE_MID = 0;
    static final int TYPE_WAV = 1;
    // samotny zvuk
    protected static Player sound;
    // jmeno
    String zjmeno = "9";
    /**
     * zjmeno is always written as the name field. cjmeno and cskore are the name and score last
     * read back. run sets exist to 1 once cjmeno parses to 9, which only happens after a record
     * written by prepisskore has been read. ccskore holds the numeric best that prepisskore
     * compares against.
     */
    String cjmeno = "0";
    String cskore = "0";
    int ccskore;
    int ccjmeno;
    int exist;
    // uloziste zaznamu
    private Storage storage = new Storage();

    /**
     * Works out the screen size and lane layout, parks all traffic, opens the record store, loads
     * the saved colour and score, starts the menu music and loads the images.
     */
    public MyCanvas(auta mid) {
	// The mode is switched before getWidth and getHeight are read, so rw and rh describe the
	// full-screen area.
	setFullScreenMode(true);
	interval = 50; // rychlost programu
	rw = getWidth();
	rh = getHeight();
	this.mid = mid;
	nahoda = new Random();
	kde = rw/2;
	// The player starts centred, with the car's bottom edge 6 pixels above the screen bottom, the
	// same limit run enforces.
	kdej = rh-6;
	nahodapro1 = 4;
	nahodapro2 = 4;
	nahodapro3 = 4;
	nahodapro4 = 4;
	nahodapro5 = 4;
	protirychlost1 = rh+50;
	protirychlost2 = rh+50;
	protirychlost3 = rh+50;
	protirychlost4 = rh+50;
	protirychlost5 = rh+50;
	// level
	level = 3;
	// pruhy
	xauto1 = 28;
	// Lanes 2 and 4 sit halfway between the edge lanes and the centre lane. With rw = 128: 28 +
	// (64 - 28) / 2 = 46 and 64 + (128 - 28 - 64) / 2 = 82.
	xauto2 = 28+(rw/2-28)/2;
	xauto3 = rw/2;
	xauto4 = rw/2+(rw-28-rw/2)/2;
	xauto5 = rw-28;
	// testing skins
	skin = 1;
	zvuk = 1;
        vibrace = 1;
	den = 1;
	napismenu = ".: AUTA :.";
	menu = 1;
	pozice = 1;
	// rgb
	ppmojebarvar = "220";
	ppmojebarvag = "0";
	ppmojebarvab = "0";
	// otevreni uloziste
	storage.openStore("thebestandRBG");
        // nahrat
        aktualizace();
        // hudba v menu
        playSound(-1);
	// nacteni obrazku
	try {
	    // An IOException leaves this and every later image null, because the loading stops at the
	    // first failure.
	    protiauto1 = Image.createImage("/autoproti1.png");
	    protiauto2 = Image.createImage("/autoproti2.png");
	    protiauto3 = Image.createImage("/autoproti3.png");
	    ker = Image.createImage("/ker.png");
	    kaktus = Image.createImage("/kaktus.png");
	    snehulak = Image.createImage("/snehulak.png");
	    bum1 = Image.createImage("/vybuch1.png"); 
	    bum2 = Image.createImage("/vybuch2.png");
	    bum3 = Image.createImage("/vybuch3.png");
	    bum4 = Image.createImage("/vybuch4.png");
	    kostra = Image.createImage("/kostra.png");
	    svetla = Image.createImage("/svetla.png");
	} catch (IOException e) {}
        
    }



 


    /**
     * Redraws the whole screen for the current menu value. The menu branches are separate ifs, but
     * only one value matches at a time. Some branches also adjust pozice or reload the store, so
     * drawing has side effects that keyPressed relies on.
     */
    public void paint(Graphics g) {

	// menu
	if(menu == 1) {
	    g.setColor(50,100,255);
	    g.fillRect(0,0,rw,rh);
	    // napis
	    g.setColor(200,200,255);
	    // Every menu screen draws the title in a large bold underlined font and its items in a
	    // medium system font.
	    Font f1 = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
	    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD | Font.STYLE_UNDERLINED,Font.SIZE_LARGE));
	    g.drawString(napismenu,rw/2,5,Graphics.TOP | Graphics.HCENTER);
	    g.setFont(f1);
	    // ovladace
	    g.setColor(150,150,255);
	    // Each item is drawn in light blue, and the colour switches to white only when pozice
	    // matches it. Items are spaced 15 pixels apart, starting at y = 60.
	    if(pozice == 1) g.setColor(255,255,255);
	    g.drawString("Nová hra",rw/2,60,Graphics.TOP | Graphics.HCENTER);
	    g.setColor(150,150,255);
	    if(pozice == 2) g.setColor(255,255,255);
	    g.drawString("Nastavení",rw/2,75,Graphics.TOP | Graphics.HCENTER);
	    g.setColor(150,150,255);
	    if(pozice == 3) g.setColor(255,255,255);
	    g.drawString("Ovládání",rw/2,90,Graphics.TOP | Graphics.HCENTER);
	    g.setColor(150,150,255);
	    if(pozice == 4) g.setColor(255,255,255);
	    g.drawString("Síň slávy",rw/2,105,Graphics.TOP | Graphics.HCENTER);
	    g.setColor(150,150,255);
	    if(pozice == 5) g.setColor(255,255,255);
	    g.drawString("Autoři",rw/2,120,Graphics.TOP | Graphics.HCENTER);
	    g.setColor(150,150,255);
	    if(pozice == 6) g.setColor(255,255,255);
	    g.drawString("Konec",rw/2,135,Graphics.TOP | Graphics.HCENTER);
	}
	// nastaveni
	if(menu == 2) {
	    g.setColor(50,100,255);
	    g.fillRect(0,0,rw,rh);
	    // napis
	    g.setColor(200,200,255);
	    Font f2 = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
	    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD | Font.STYLE_UNDERLINED,Font.SIZE_LARGE));
	    g.drawString(napismenu,rw/2,5,Graphics.TOP | Graphics.HCENTER);
	    g.setFont(f2);
	    // ovladace
	    g.setColor(200,200,255);
	    g.drawString("Zvuky:",12,64,Graphics.TOP | Graphics.LEFT);
	    g.setColor(150,150,255);
	    // The value column is highlighted, not the label. Each toggle prints only the text
	    // matching its current value.
	    if(pozice == 13) g.setColor(255,255,255);
	    if(zvuk == 1) g.drawString("Ano",rw/2+20,64,Graphics.TOP | Graphics.LEFT);
	    if(zvuk == 0) g.drawString("Ne",rw/2+20,64,Graphics.TOP | Graphics.LEFT);
	    g.setColor(200,200,255);
	    g.drawString("Vibrace:",12,76,Graphics.TOP | Graphics.LEFT);
	    g.setColor(150,150,255);
	    if(pozice == 14) g.setColor(255,255,255);
	    if(vibrace == 1) g.drawString("Ano",rw/2+20,76,Graphics.TOP | Graphics.LEFT);
	    if(vibrace == 0) g.drawString("Ne",rw/2+20,76,Graphics.TOP | Graphics.LEFT);
	    g.setColor(200,200,255);
	    g.drawString("Krajina:",12,88,Graphics.TOP | Graphics.LEFT);
	    g.setColor(150,150,255);
	    if(pozice == 15) g.setColor(255,255,255);
	    if(skin == 1) g.drawString("Louka",rw/2+20,88,Graphics.TOP | Graphics.LEFT);
	    if(skin == 2) g.drawString("Poušť",rw/2+20,88,Graphics.TOP | Graphics.LEFT);
	    if(skin == 3) g.drawString("Zima",rw/2+20,88,Graphics.TOP | Graphics.LEFT);
	    g.setColor(150,150,255);
	    if(pozice == 16) g.setColor(255,255,255);
	    g.drawString("Tunning",rw/2,110,Graphics.TOP | Graphics.HCENTER);
	    g.setColor(150,150,255);
	    if(pozice == 17) g.setColor(255,255,255);
	    g.drawString("Oki",rw/2,135,Graphics.TOP | Graphics.HCENTER);
	    // The same wrap as in keyPressed. Entering settings sets pozice to 12, and the first frame
	    // turns it into 17, so "Oki" is highlighted first.
	    if(pozice == 12) pozice = 17;
	    if(pozice == 18) pozice = 13;
	}
	// ovladani
	if(menu == 3) {
	    g.setColor(50,100,255);
	    g.fillRect(0,0,rw,rh);
	    // napis
	    g.setColor(200,200,255);
	    Font f3 = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
	    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD | Font.STYLE_UNDERLINED,Font.SIZE_LARGE));
	    g.drawString(napismenu,rw/2,5,Graphics.TOP | Graphics.HCENTER);
	    g.setFont(f3);
	    // ovladace
	    g.setColor(200,200,255);
	    g.drawString("nahoru,2",12,50,Graphics.TOP | Graphics.LEFT);
	    g.drawString("dolů,8",12,62,Graphics.TOP | Graphics.LEFT);
	    g.drawString("vlevo,4",12,74,Graphics.TOP | Graphics.LEFT);
	    g.drawString("vpravo,6",12,86,Graphics.TOP | Graphics.LEFT);
	    g.drawString("5",12,98,Graphics.TOP | Graphics.LEFT);
	    g.drawString("0",12,110,Graphics.TOP | Graphics.LEFT);
	    g.drawString("-dopředu",rw/2,50,Graphics.TOP | Graphics.LEFT);
	    g.drawString("-dozadu",rw/2,62,Graphics.TOP | Graphics.LEFT);
	    g.drawString("-doleva",rw/2,74,Graphics.TOP | Graphics.LEFT);
	    g.drawString("-doprava",rw/2,86,Graphics.TOP | Graphics.LEFT);
	    g.drawString("-klakson",rw/2,98,Graphics.TOP | Graphics.LEFT);
	    g.drawString("-pauza",rw/2,110,Graphics.TOP | Graphics.LEFT);
	    g.setColor(255,255,255);
	    g.drawString("Oki",rw/2,135,Graphics.TOP | Graphics.HCENTER);
	    // Forces pozice to 9 on every frame, so pressing select here takes keyPressed's branch
	    // back to the main menu at item 3.
	    pozice = 9;
	}
	// siň slavy
	if(menu == 4) {
	    g.setColor(50,100,255);
	    g.fillRect(0,0,rw,rh);
	    // napis
	    g.setColor(200,200,255);
	    Font f4 = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
	    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD | Font.STYLE_UNDERLINED,Font.SIZE_LARGE));
	    g.drawString(napismenu,rw/2,5,Graphics.TOP | Graphics.HCENTER);
	    g.setFont(f4);
	    // ovladace
	    g.setColor(200,200,255);
	    g.drawString("Nejlepší výsledek:",rw/2,80,Graphics.TOP | Graphics.HCENTER);
            // Re-reads the store on every frame of this screen, so cskore shows the latest saved
            // best distance.
            aktualizace();
	    g.drawString(cskore + " m",rw/2,102,Graphics.TOP | Graphics.HCENTER);
	    g.setColor(255,255,255);
	    g.drawString("Oki",rw/2,135,Graphics.TOP | Graphics.HCENTER);
	    // As with the controls screen, 10 makes select return to main-menu item 4.
	    pozice = 10;
	}
	// autori
	if(menu == 5) {
	    g.setColor(50,100,255);
	    g.fillRect(0,0,rw,rh);
	    // napis
	    g.setColor(200,200,255);
	    Font f5 = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
	    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD | Font.STYLE_UNDERLINED,Font.SIZE_LARGE));
	    g.drawString(napismenu,rw/2,5,Graphics.TOP | Graphics.HCENTER);
	    g.setFont(f5);
	    // ovladace
	    g.setColor(200,200,255);
	    g.drawString("DemoSOFT",rw/2,64,Graphics.TOP | Graphics.HCENTER);
	    g.drawString("www.demosoft.example",rw/2,76,Graphics.TOP | Graphics.HCENTER);
	    g.drawString("Siemens version",rw/2,88,Graphics.TOP | Graphics.HCENTER);
	    g.drawString("©2005",rw/2,100,Graphics.TOP | Graphics.HCENTER);
	    g.setColor(255,255,255);
	    g.drawString("Oki",rw/2,135,Graphics.TOP | Graphics.HCENTER);
	    // 11 makes select return to main-menu item 5.
	    pozice = 11;
	}
	// rgb
	if(menu == 6) {
	    g.setColor(50,100,255);
	    g.fillRect(0,0,rw,rh);
	    // napis
	    g.setColor(200,200,255);
	    Font f6 = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
	    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD | Font.STYLE_UNDERLINED,Font.SIZE_LARGE));
	    g.drawString(napismenu,rw/2,5,Graphics.TOP | Graphics.HCENTER);
	    g.setFont(f6);
	    // ovladace
	    g.setColor(200,200,255);
	    g.drawString("Červená:",12,60,Graphics.TOP | Graphics.LEFT);
	    g.setColor(150,150,255);
	    if(pozice == 20) g.setColor(255,255,255);
            // Values are converted to text each frame, so changes from keyPressed and keyRepeated
            // show at once.
            pmojebarvar = Integer.toString(mojebarvar);
	    g.drawString(pmojebarvar,rw/2+20,60,Graphics.TOP | Graphics.LEFT);
	    g.setColor(200,200,255);
	    g.drawString("Zelená:",12,72,Graphics.TOP | Graphics.LEFT);
	    g.setColor(150,150,255);
	    if(pozice == 21) g.setColor(255,255,255);
            pmojebarvag = Integer.toString(mojebarvag);
	    g.drawString(pmojebarvag,rw/2+20,72,Graphics.TOP | Graphics.LEFT);
	    g.setColor(200,200,255);
	    g.drawString("Modrá:",12,84,Graphics.TOP | Graphics.LEFT);
	    g.setColor(150,150,255);
	    if(pozice == 22) g.setColor(255,255,255);
            pmojebarvab = Integer.toString(mojebarvab);
	    g.drawString(pmojebarvab,rw/2+20,84,Graphics.TOP | Graphics.LEFT);
	    // The preview uses the same 14 by 19 rectangle with the kostra image over it that the game
	    // draws for the player's car.
	    g.setColor(mojebarvar,mojebarvag,mojebarvab);
	    g.fillRect(rw/2-7,105,14,19);
	    g.drawImage(kostra,rw/2,125,Graphics.BOTTOM | Graphics.HCENTER);
	    g.setColor(150,150,255);
	    if(pozice == 23) g.setColor(255,255,255);
	    g.drawString("Oki",rw/2,135,Graphics.TOP | Graphics.HCENTER);
	    // Wraps the colour editor's selection between 20 and 23; keyPressed applies the same wrap.
	    if(pozice == 19) pozice = 23;
	    if(pozice == 24) pozice = 20;
	}

	
	// hra
	if(menu == 0) {
	// Pozadi
	    if(skin == 1) g.setColor(29,99,8); // louka
	    // The full screen gets the verge colour first; the road is then drawn over it, leaving
	    // 20-pixel verges on each side.
	    if(skin == 2) g.setColor(233,165,53); // poust
	    if(skin == 3) g.setColor(235,235,255); // zima
	    g.fillRect(0,0,rw,rh);
	    g.setColor(90,90,90);
	    if(skin == 3) g.setColor(190,190,190);
	    // The road spans x = 20 to rw - 20, so the roadside objects drawn at x = 9 and rw - 9 sit
	    // on the verges.
	    g.fillRect(20,0,rw-40,rh);
	    if(skin == 1) g.setColor(255,255,255);
	    if(skin == 2) g.setColor(217,191,32);
	    if(skin == 3) g.setColor(255,255,255);
	    // Each marker is 1 pixel wide and rh/8 tall at its own y. run moves all eight down 7
	    // pixels per tick and sends them back to the top in turn.
	    g.fillRect(rw/2,pruh1,1,rh/8);
	    g.fillRect(rw/2,pruh2,1,rh/8);
	    g.fillRect(rw/2,pruh3,1,rh/8);
	    g.fillRect(rw/2,pruh4,1,rh/8);
	    g.fillRect(rw/2,pruh5,1,rh/8);
	    g.fillRect(rw/2,pruh6,1,rh/8);
	    g.fillRect(rw/2,pruh7,1,rh/8);
	    g.fillRect(rw/2,pruh8,1,rh/8);
	// sveta
	    if((vybuch == 0) && (den == 0)) g.drawImage(svetla,kde,kdej-20,Graphics.BOTTOM | Graphics.HCENTER);
	    if((kontakt1 == 0) && (den == 0)) g.drawImage(svetla,xauto1,protirychlost1-20,Graphics.BOTTOM | Graphics.HCENTER);
	    if((kontakt2 == 0) && (den == 0)) g.drawImage(svetla,xauto2,protirychlost2-20,Graphics.BOTTOM | Graphics.HCENTER);
	    if((kontakt3 == 0) && (den == 0)) g.drawImage(svetla,xauto3,protirychlost3-20,Graphics.BOTTOM | Graphics.HCENTER);
	    if((kontakt4 == 0) && (den == 0)) g.drawImage(svetla,xauto4,protirychlost4-20,Graphics.BOTTOM | Graphics.HCENTER);
	    if((kontakt5 == 0) && (den == 0)) g.drawImage(svetla,xauto5,protirychlost5-20,Graphics.BOTTOM | Graphics.HCENTER);
	// hlavni auto
	    if(vybuch == 0) {
		g.setColor(mojebarvar,mojebarvag,mojebarvab);
		g.fillRect(kde-7,kdej-20,14,19);
		g.drawImage(kostra,kde,kdej,Graphics.BOTTOM | Graphics.HCENTER);
	    }
	// kere
	    if((kontakt6 == 0) && (skin == 1)) g.drawImage(ker,9,pruh1,Graphics.BOTTOM | Graphics.HCENTER);
	    if((kontakt7 == 0) && (skin == 1)) g.drawImage(ker,9,pruh5,Graphics.BOTTOM | Graphics.HCENTER);
	    if((kontakt8 == 0) && (skin == 1)) g.drawImage(ker,rw-9,pruh3,Graphics.BOTTOM | Graphics.HCENTER);
	    if((kontakt9 == 0) && (skin == 1)) g.drawImage(ker,rw-9,pruh7,Graphics.BOTTOM | Graphics.HCENTER);
	// kaktusy
	    if((kontakt6 == 0) && (skin == 2)) g.drawImage(kaktus,9,pruh1,Graphics.BOTTOM | Graphics.HCENTER);
	    if((kontakt7 == 0) && (skin == 2)) g.drawImage(kaktus,9,pruh5,Graphics.BOTTOM | Graphics.HCENTER);
	    if((kontakt8 == 0) && (skin == 2)) g.drawImage(kaktus,rw-9,pruh3,Graphics.BOTTOM | Graphics.HCENTER);
	    if((kontakt9 == 0) && (skin == 2)) g.drawImage(kaktus,rw-9,pruh7,Graphics.BOTTOM | Graphics.HCENTER);
	// snehulak!
	    if((kontakt6 == 0) && (skin == 3)) g.drawImage(snehulak,9,pruh1,Graphics.BOTTOM | Graphics.HCENTER);
	    if((kontakt7 == 0) && (skin == 3)) g.drawImage(snehulak,9,pruh5,Graphics.BOTTOM | Graphics.HCENTER);
	    if((kontakt8 == 0) && (skin == 3)) g.drawImage(snehulak,rw-9,pruh3,Graphics.BOTTOM | Graphics.HCENTER);
	    if((kontakt9 == 0) && (skin == 3)) g.drawImage(snehulak,rw-9,pruh7,Graphics.BOTTOM | Graphics.HCENTER);
	// protiauto 1
	    if((ktere1 == 0) && (kontakt1 == 0)) g.drawImage(protiauto1,xauto1,protirychlost1,Graphics.BOTTOM | Graphics.HCENTER);
	    if((ktere2 == 0) && (kontakt2 == 0)) g.drawImage(protiauto1,xauto2,protirychlost2,Graphics.BOTTOM | Graphics.HCENTER);
	    if((ktere3 == 0) && (kontakt3 == 0)) g.drawImage(protiauto1,xauto3,protirychlost3,Graphics.BOTTOM | Graphics.HCENTER);
	    if((ktere4 == 0) && (kontakt4 == 0)) g.drawImage(protiauto1,xauto4,protirychlost4,Graphics.BOTTOM | Graphics.HCENTER);
	    if((ktere5 == 0) && (kontakt5 == 0)) g.drawImage(protiauto1,xauto5,protirychlost5,Graphics.BOTTOM | Graphics.HCENTER);
	// protiauto 2
	    if((ktere1 == 1) && (kontakt1 == 0)) g.drawImage(protiauto2,xauto1,protirychlost1,Graphics.BOTTOM | Graphics.HCENTER);
	    if((ktere2 == 1) && (kontakt2 == 0)) g.drawImage(protiauto2,xauto2,protirychlost2,Graphics.BOTTOM | Graphics.HCENTER);
	    if((ktere3 == 1) && (kontakt3 == 0)) g.drawImage(protiauto2,xauto3,protirychlost3,Graphics.BOTTOM | Graphics.HCENTER);
	    if((ktere4 == 1) && (kontakt4 == 0)) g.drawImage(protiauto2,xauto4,protirychlost4,Graphics.BOTTOM | Graphics.HCENTER);
	    if((ktere5 == 1) && (kontakt5 == 0)) g.drawImage(protiauto2,xauto5,protirychlost5,Graphics.BOTTOM | Graphics.HCENTER);
	// protiauto 3
	    if((ktere1 == 2) && (kontakt1 == 0)) g.drawImage(protiauto3,xauto1,protirychlost1,Graphics.BOTTOM | Graphics.HCENTER);
	    if((ktere2 == 2) && (kontakt2 == 0)) g.drawImage(protiauto3,xauto2,protirychlost2,Graphics.BOTTOM | Graphics.HCENTER);
	    if((ktere3 == 2) && (kontakt3 == 0)) g.drawImage(protiauto3,xauto3,protirychlost3,Graphics.BOTTOM | Graphics.HCENTER);
	    if((ktere4 == 2) && (kontakt4 == 0)) g.drawImage(protiauto3,xauto4,protirychlost4,Graphics.BOTTOM | Graphics.HCENTER);
	    if((ktere5 == 2) && (kontakt5 == 0)) g.drawImage(protiauto3,xauto5,protirychlost5,Graphics.BOTTOM | Graphics.HCENTER);


	// prubeh srazky
	    //Chceck kontaktu
	    if(kontakt == 1) {posuv = 0; posuvj = 7; vybuch = 1;}
	    // Frame 1 also calls prepisskore, so the score is saved as the explosion starts. The
	    // player's sequence is bum1, bum2, bum4, bum2, then bum1 and bum3 alternating through
	    // frame 18; from 19 nothing is drawn.
	    if(prubeh == 1) {g.drawImage(bum1,kde,kdej-10,Graphics.VCENTER | Graphics.HCENTER); prepisskore(); }
	    if(prubeh == 2) g.drawImage(bum2,kde,kdej-10,Graphics.VCENTER | Graphics.HCENTER);
	    if(prubeh == 3) g.drawImage(bum4,kde,kdej-10,Graphics.VCENTER | Graphics.HCENTER);
	    if(prubeh == 4) g.drawImage(bum2,kde,kdej-10,Graphics.VCENTER | Graphics.HCENTER);
	    if(prubeh == 5) g.drawImage(bum1,kde,kdej-10,Graphics.VCENTER | Graphics.HCENTER);
	    if(prubeh == 6) g.drawImage(bum3,kde,kdej-10,Graphics.VCENTER | Graphics.HCENTER);
	    if(prubeh == 7) g.drawImage(bum1,kde,kdej-10,Graphics.VCENTER | Graphics.HCENTER);
	    if(prubeh == 8) g.drawImage(bum3,kde,kdej-10,Graphics.VCENTER | Graphics.HCENTER);
	    if(prubeh == 9) g.drawImage(bum1,kde,kdej-10,Graphics.VCENTER | Graphics.HCENTER);
	    if(prubeh == 10) g.drawImage(bum3,kde,kdej-10,Graphics.VCENTER | Graphics.HCENTER);
	    if(prubeh == 11) g.drawImage(bum1,kde,kdej-10,Graphics.VCENTER | Graphics.HCENTER);
	    if(prubeh == 12) g.drawImage(bum3,kde,kdej-10,Graphics.VCENTER | Graphics.HCENTER);
	    if(prubeh == 13) g.drawImage(bum1,kde,kdej-10,Graphics.VCENTER | Graphics.HCENTER);
	    if(prubeh == 14) g.drawImage(bum3,kde,kdej-10,Graphics.VCENTER | Graphics.HCENTER);
	    if(prubeh == 15) g.drawImage(bum1,kde,kdej-10,Graphics.VCENTER | Graphics.HCENTER);
	    if(prubeh == 16) g.drawImage(bum3,kde,kdej-10,Graphics.VCENTER | Graphics.HCENTER);
	    if(prubeh == 17) g.drawImage(bum1,kde,kdej-10,Graphics.VCENTER | Graphics.HCENTER);
	    if(prubeh == 18) g.drawImage(bum3,kde,kdej-10,Graphics.VCENTER | Graphics.HCENTER);
	    // Each hit object plays the same 18-frame sequence in step with the player's. Lane cars
	    // are drawn 10 pixels above their y, and roadside objects at x 9 or rw - 9 and 9 pixels
	    // above their marker.
	    if((prubeh == 1) && (kontakt1 == 1)) g.drawImage(bum1,xauto1,protirychlost1-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 2) && (kontakt1 == 1)) g.drawImage(bum2,xauto1,protirychlost1-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 3) && (kontakt1 == 1)) g.drawImage(bum4,xauto1,protirychlost1-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 4) && (kontakt1 == 1)) g.drawImage(bum2,xauto1,protirychlost1-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 5) && (kontakt1 == 1)) g.drawImage(bum1,xauto1,protirychlost1-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 6) && (kontakt1 == 1)) g.drawImage(bum3,xauto1,protirychlost1-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 7) && (kontakt1 == 1)) g.drawImage(bum1,xauto1,protirychlost1-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 8) && (kontakt1 == 1)) g.drawImage(bum3,xauto1,protirychlost1-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 9) && (kontakt1 == 1)) g.drawImage(bum1,xauto1,protirychlost1-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 10) && (kontakt1 == 1)) g.drawImage(bum3,xauto1,protirychlost1-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 11) && (kontakt1 == 1)) g.drawImage(bum1,xauto1,protirychlost1-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 12) && (kontakt1 == 1)) g.drawImage(bum3,xauto1,protirychlost1-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 13) && (kontakt1 == 1)) g.drawImage(bum1,xauto1,protirychlost1-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 14) && (kontakt1 == 1)) g.drawImage(bum3,xauto1,protirychlost1-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 15) && (kontakt1 == 1)) g.drawImage(bum1,xauto1,protirychlost1-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 16) && (kontakt1 == 1)) g.drawImage(bum3,xauto1,protirychlost1-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 17) && (kontakt1 == 1)) g.drawImage(bum1,xauto1,protirychlost1-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 18) && (kontakt1 == 1)) g.drawImage(bum3,xauto1,protirychlost1-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 1) && (kontakt2 == 1)) g.drawImage(bum1,xauto2,protirychlost2-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 2) && (kontakt2 == 1)) g.drawImage(bum2,xauto2,protirychlost2-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 3) && (kontakt2 == 1)) g.drawImage(bum4,xauto2,protirychlost2-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 4) && (kontakt2 == 1)) g.drawImage(bum2,xauto2,protirychlost2-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 5) && (kontakt2 == 1)) g.drawImage(bum1,xauto2,protirychlost2-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 6) && (kontakt2 == 1)) g.drawImage(bum3,xauto2,protirychlost2-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 7) && (kontakt2 == 1)) g.drawImage(bum1,xauto2,protirychlost2-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 8) && (kontakt2 == 1)) g.drawImage(bum3,xauto2,protirychlost2-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 9) && (kontakt2 == 1)) g.drawImage(bum1,xauto2,protirychlost2-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 10) && (kontakt2 == 1)) g.drawImage(bum3,xauto2,protirychlost2-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 11) && (kontakt2 == 1)) g.drawImage(bum1,xauto2,protirychlost2-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 12) && (kontakt2 == 1)) g.drawImage(bum3,xauto2,protirychlost2-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 13) && (kontakt2 == 1)) g.drawImage(bum1,xauto2,protirychlost2-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 14) && (kontakt2 == 1)) g.drawImage(bum3,xauto2,protirychlost2-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 15) && (kontakt2 == 1)) g.drawImage(bum1,xauto2,protirychlost2-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 16) && (kontakt2 == 1)) g.drawImage(bum3,xauto2,protirychlost2-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 17) && (kontakt2 == 1)) g.drawImage(bum1,xauto2,protirychlost2-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 18) && (kontakt2 == 1)) g.drawImage(bum3,xauto2,protirychlost2-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 1) && (kontakt3 == 1)) g.drawImage(bum1,xauto3,protirychlost3-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 2) && (kontakt3 == 1)) g.drawImage(bum2,xauto3,protirychlost3-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 3) && (kontakt3 == 1)) g.drawImage(bum4,xauto3,protirychlost3-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 4) && (kontakt3 == 1)) g.drawImage(bum2,xauto3,protirychlost3-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 5) && (kontakt3 == 1)) g.drawImage(bum1,xauto3,protirychlost3-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 6) && (kontakt3 == 1)) g.drawImage(bum3,xauto3,protirychlost3-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 7) && (kontakt3 == 1)) g.drawImage(bum1,xauto3,protirychlost3-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 8) && (kontakt3 == 1)) g.drawImage(bum3,xauto3,protirychlost3-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 9) && (kontakt3 == 1)) g.drawImage(bum1,xauto3,protirychlost3-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 10) && (kontakt3 == 1)) g.drawImage(bum3,xauto3,protirychlost3-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 11) && (kontakt3 == 1)) g.drawImage(bum1,xauto3,protirychlost3-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 12) && (kontakt3 == 1)) g.drawImage(bum3,xauto3,protirychlost3-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 13) && (kontakt3 == 1)) g.drawImage(bum1,xauto3,protirychlost3-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 14) && (kontakt3 == 1)) g.drawImage(bum3,xauto3,protirychlost3-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 15) && (kontakt3 == 1)) g.drawImage(bum1,xauto3,protirychlost3-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 16) && (kontakt3 == 1)) g.drawImage(bum3,xauto3,protirychlost3-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 17) && (kontakt3 == 1)) g.drawImage(bum1,xauto3,protirychlost3-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 18) && (kontakt3 == 1)) g.drawImage(bum3,xauto3,protirychlost3-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 1) && (kontakt4 == 1)) g.drawImage(bum1,xauto4,protirychlost4-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 2) && (kontakt4 == 1)) g.drawImage(bum2,xauto4,protirychlost4-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 3) && (kontakt4 == 1)) g.drawImage(bum4,xauto4,protirychlost4-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 4) && (kontakt4 == 1)) g.drawImage(bum2,xauto4,protirychlost4-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 5) && (kontakt4 == 1)) g.drawImage(bum1,xauto4,protirychlost4-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 6) && (kontakt4 == 1)) g.drawImage(bum3,xauto4,protirychlost4-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 7) && (kontakt4 == 1)) g.drawImage(bum1,xauto4,protirychlost4-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 8) && (kontakt4 == 1)) g.drawImage(bum3,xauto4,protirychlost4-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 9) && (kontakt4 == 1)) g.drawImage(bum1,xauto4,protirychlost4-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 10) && (kontakt4 == 1)) g.drawImage(bum3,xauto4,protirychlost4-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 11) && (kontakt4 == 1)) g.drawImage(bum1,xauto4,protirychlost4-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 12) && (kontakt4 == 1)) g.drawImage(bum3,xauto4,protirychlost4-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 13) && (kontakt4 == 1)) g.drawImage(bum1,xauto4,protirychlost4-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 14) && (kontakt4 == 1)) g.drawImage(bum3,xauto4,protirychlost4-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 15) && (kontakt4 == 1)) g.drawImage(bum1,xauto4,protirychlost4-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 16) && (kontakt4 == 1)) g.drawImage(bum3,xauto4,protirychlost4-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 17) && (kontakt4 == 1)) g.drawImage(bum1,xauto4,protirychlost4-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 18) && (kontakt4 == 1)) g.drawImage(bum3,xauto4,protirychlost4-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 1) && (kontakt5 == 1)) g.drawImage(bum1,xauto5,protirychlost5-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 2) && (kontakt5 == 1)) g.drawImage(bum2,xauto5,protirychlost5-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 3) && (kontakt5 == 1)) g.drawImage(bum4,xauto5,protirychlost5-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 4) && (kontakt5 == 1)) g.drawImage(bum2,xauto5,protirychlost5-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 5) && (kontakt5 == 1)) g.drawImage(bum1,xauto5,protirychlost5-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 6) && (kontakt5 == 1)) g.drawImage(bum3,xauto5,protirychlost5-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 7) && (kontakt5 == 1)) g.drawImage(bum1,xauto5,protirychlost5-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 8) && (kontakt5 == 1)) g.drawImage(bum3,xauto5,protirychlost5-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 9) && (kontakt5 == 1)) g.drawImage(bum1,xauto5,protirychlost5-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 10) && (kontakt5 == 1)) g.drawImage(bum3,xauto5,protirychlost5-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 11) && (kontakt5 == 1)) g.drawImage(bum1,xauto5,protirychlost5-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 12) && (kontakt5 == 1)) g.drawImage(bum3,xauto5,protirychlost5-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 13) && (kontakt5 == 1)) g.drawImage(bum1,xauto5,protirychlost5-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 14) && (kontakt5 == 1)) g.drawImage(bum3,xauto5,protirychlost5-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 15) && (kontakt5 == 1)) g.drawImage(bum1,xauto5,protirychlost5-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 16) && (kontakt5 == 1)) g.drawImage(bum3,xauto5,protirychlost5-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 17) && (kontakt5 == 1)) g.drawImage(bum1,xauto5,protirychlost5-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 18) && (kontakt5 == 1)) g.drawImage(bum3,xauto5,protirychlost5-10,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 1) && (kontakt6 == 1)) g.drawImage(bum1,9,pruh1-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 2) && (kontakt6 == 1)) g.drawImage(bum2,9,pruh1-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 3) && (kontakt6 == 1)) g.drawImage(bum4,9,pruh1-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 4) && (kontakt6 == 1)) g.drawImage(bum2,9,pruh1-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 5) && (kontakt6 == 1)) g.drawImage(bum1,9,pruh1-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 6) && (kontakt6 == 1)) g.drawImage(bum3,9,pruh1-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 7) && (kontakt6 == 1)) g.drawImage(bum1,9,pruh1-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 8) && (kontakt6 == 1)) g.drawImage(bum3,9,pruh1-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 9) && (kontakt6 == 1)) g.drawImage(bum1,9,pruh1-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 10) && (kontakt6 == 1)) g.drawImage(bum3,9,pruh1-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 11) && (kontakt6 == 1)) g.drawImage(bum1,9,pruh1-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 12) && (kontakt6 == 1)) g.drawImage(bum3,9,pruh1-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 13) && (kontakt6 == 1)) g.drawImage(bum1,9,pruh1-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 14) && (kontakt6 == 1)) g.drawImage(bum3,9,pruh1-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 15) && (kontakt6 == 1)) g.drawImage(bum1,9,pruh1-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 16) && (kontakt6 == 1)) g.drawImage(bum3,9,pruh1-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 17) && (kontakt6 == 1)) g.drawImage(bum1,9,pruh1-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 18) && (kontakt6 == 1)) g.drawImage(bum3,9,pruh1-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 1) && (kontakt7 == 1)) g.drawImage(bum1,9,pruh5-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 2) && (kontakt7 == 1)) g.drawImage(bum2,9,pruh5-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 3) && (kontakt7 == 1)) g.drawImage(bum4,9,pruh5-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 4) && (kontakt7 == 1)) g.drawImage(bum2,9,pruh5-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 5) && (kontakt7 == 1)) g.drawImage(bum1,9,pruh5-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 6) && (kontakt7 == 1)) g.drawImage(bum3,9,pruh5-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 7) && (kontakt7 == 1)) g.drawImage(bum1,9,pruh5-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 8) && (kontakt7 == 1)) g.drawImage(bum3,9,pruh5-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 9) && (kontakt7 == 1)) g.drawImage(bum1,9,pruh5-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 10) && (kontakt7 == 1)) g.drawImage(bum3,9,pruh5-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 11) && (kontakt7 == 1)) g.drawImage(bum1,9,pruh5-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 12) && (kontakt7 == 1)) g.drawImage(bum3,9,pruh5-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 13) && (kontakt7 == 1)) g.drawImage(bum1,9,pruh5-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 14) && (kontakt7 == 1)) g.drawImage(bum3,9,pruh5-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 15) && (kontakt7 == 1)) g.drawImage(bum1,9,pruh5-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 16) && (kontakt7 == 1)) g.drawImage(bum3,9,pruh5-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 17) && (kontakt7 == 1)) g.drawImage(bum1,9,pruh5-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 18) && (kontakt7 == 1)) g.drawImage(bum3,9,pruh5-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 1) && (kontakt8 == 1)) g.drawImage(bum1,rw-9,pruh3-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 2) && (kontakt8 == 1)) g.drawImage(bum2,rw-9,pruh3-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 3) && (kontakt8 == 1)) g.drawImage(bum4,rw-9,pruh3-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 4) && (kontakt8 == 1)) g.drawImage(bum2,rw-9,pruh3-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 5) && (kontakt8 == 1)) g.drawImage(bum1,rw-9,pruh3-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 6) && (kontakt8 == 1)) g.drawImage(bum3,rw-9,pruh3-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 7) && (kontakt8 == 1)) g.drawImage(bum1,rw-9,pruh3-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 8) && (kontakt8 == 1)) g.drawImage(bum3,rw-9,pruh3-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 9) && (kontakt8 == 1)) g.drawImage(bum1,rw-9,pruh3-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 10) && (kontakt8 == 1)) g.drawImage(bum3,rw-9,pruh3-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 11) && (kontakt8 == 1)) g.drawImage(bum1,rw-9,pruh3-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 12) && (kontakt8 == 1)) g.drawImage(bum3,rw-9,pruh3-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 13) && (kontakt8 == 1)) g.drawImage(bum1,rw-9,pruh3-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 14) && (kontakt8 == 1)) g.drawImage(bum3,rw-9,pruh3-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 15) && (kontakt8 == 1)) g.drawImage(bum1,rw-9,pruh3-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 16) && (kontakt8 == 1)) g.drawImage(bum3,rw-9,pruh3-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 17) && (kontakt8 == 1)) g.drawImage(bum1,rw-9,pruh3-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 18) && (kontakt8 == 1)) g.drawImage(bum3,rw-9,pruh3-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 1) && (kontakt9 == 1)) g.drawImage(bum1,rw-9,pruh7-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 2) && (kontakt9 == 1)) g.drawImage(bum2,rw-9,pruh7-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 3) && (kontakt9 == 1)) g.drawImage(bum4,rw-9,pruh7-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 4) && (kontakt9 == 1)) g.drawImage(bum2,rw-9,pruh7-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 5) && (kontakt9 == 1)) g.drawImage(bum1,rw-9,pruh7-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 6) && (kontakt9 == 1)) g.drawImage(bum3,rw-9,pruh7-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 7) && (kontakt9 == 1)) g.drawImage(bum1,rw-9,pruh7-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 8) && (kontakt9 == 1)) g.drawImage(bum3,rw-9,pruh7-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 9) && (kontakt9 == 1)) g.drawImage(bum1,rw-9,pruh7-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 10) && (kontakt9 == 1)) g.drawImage(bum3,rw-9,pruh7-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 11) && (kontakt9 == 1)) g.drawImage(bum1,rw-9,pruh7-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 12) && (kontakt9 == 1)) g.drawImage(bum3,rw-9,pruh7-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 13) && (kontakt9 == 1)) g.drawImage(bum1,rw-9,pruh7-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 14) && (kontakt9 == 1)) g.drawImage(bum3,rw-9,pruh7-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 15) && (kontakt9 == 1)) g.drawImage(bum1,rw-9,pruh7-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 16) && (kontakt9 == 1)) g.drawImage(bum3,rw-9,pruh7-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 17) && (kontakt9 == 1)) g.drawImage(bum1,rw-9,pruh7-9,Graphics.VCENTER | Graphics.HCENTER);
	    if((prubeh == 18) && (kontakt9 == 1)) g.drawImage(bum3,rw-9,pruh7-9,Graphics.VCENTER | Graphics.HCENTER);


	    // Once prubeh passes 19, the hit flags are cleared so those objects are drawn normally
	    // again; run clears them the same way.
	    if(prubeh > 19) kontakt1 = 0;
	    if(prubeh > 19) kontakt2 = 0;
	    if(prubeh > 19) kontakt3 = 0;
	    if(prubeh > 19) kontakt4 = 0;
	    if(prubeh > 19) kontakt5 = 0;
	    if(prubeh > 19) kontakt6 = 0;
	    if(prubeh > 19) kontakt7 = 0;
	    if(prubeh > 19) kontakt8 = 0;
	    if(prubeh > 19) kontakt9 = 0;

	// Blinkry
	    g.setColor(255,100,0);
	    // Indicators are 1 by 2 pixels at the car's upper corners and are hidden after a crash and
	    // while paused. blinkrlac > 2 gives the on/off blink.
	    if((blinkrl == 1) && (blinkrlac > 2) && (kontakt == 0) && (pauza == 0)) g.fillRect(kde-7,kdej-19,1,2);
	    if((blinkrp == 1) && (blinkrlac > 2) && (kontakt == 0) && (pauza == 0)) g.fillRect(kde+6,kdej-19,1,2);
	    g.setColor(230,0,0);
	    // Brake lights are lit while the down key is held, again not after a crash or while
	    // paused.
	    if((brzda == 1) && (kontakt == 0) && (pauza == 0)) g.fillRect(kde-6,kdej-1,2,1);
	    if((brzda == 1) && (kontakt == 0) && (pauza == 0)) g.fillRect(kde+4,kdej-1,2,1);
	    // vzdalenost
	    g.setColor(255,255,255);
	    // The distance is shown in black on the winter skin, whose verge colour is near white.
	    if(skin == 3) g.setColor(0,0,0);
	    Font f = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
	    Font f1 = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_LARGE);
	    g.setFont(f);
	    // Updated every frame, so prepisskore saves the distance as of the frame the explosion
	    // began.
	    ujelst = Integer.toString(ujels);
	    g.drawString(ujelst+" m",rw-5,5,Graphics.TOP | Graphics.RIGHT);
	    g.setColor(255,255,255);
	    g.setFont(f1);
	    // pauza
	    if(pauza == 1) g.drawString("PAUZA",rw/2,rh/2-20,Graphics.BASELINE | Graphics.HCENTER);
	    // highscore
	    if(prubeh > 0) {
		if(prubeh > 20) {
		    if(ujels > ccskore) g.drawString("Nový rekord",rw/2,rh/2+60,Graphics.BASELINE | Graphics.HCENTER);
		}
	    }
	    g.setFont(f);
	    // Keys shown while paused: 0 resumes and * returns to the menu, both handled in
	    // keyPressed.
	    if(pauza == 1) g.drawString("0 - pokračovat",rw/2-40,rh/2+10,Graphics.BASELINE | Graphics.LEFT);
	    if(pauza == 1) g.drawString("* - menu",rw/2-40,rh/2+22,Graphics.BASELINE | Graphics.LEFT);
	}
    }




    /**
     * Each pass moves the game one tick when menu is 0 and pauza is 0. In game mode it also
     * updates day/night and exist, even while paused. Every pass repaints and then sleeps interval
     * ms, so one tick takes at least 50 ms.
     */
    public void run() {
	while (stop==false) {

	    // cast hry
	    if(menu == 0) {
		// rychlost protivnych
		if(pauza == 0) {
		    // Only one lane can be re-rolled per tick, each with a chance of 1 in 30. A crashed
		    // lane keeps its speed.
		    zmena = Math.abs(nahoda.nextInt())%30;
		    if((zmena == 1) && (kontakt1 == 0)) nahodapro1 = Math.abs(nahoda.nextInt())%3;
		    if((zmena == 2) && (kontakt2 == 0)) nahodapro2 = Math.abs(nahoda.nextInt())%3;
		    if((zmena == 3) && (kontakt3 == 0)) nahodapro3 = Math.abs(nahoda.nextInt())%3;
		    if((zmena == 4) && (kontakt4 == 0)) nahodapro4 = Math.abs(nahoda.nextInt())%3;
		    if((zmena == 5) && (kontakt5 == 0)) nahodapro5 = Math.abs(nahoda.nextInt())%3;
		    // A lane whose value is still 4 gets no increment and stays parked until its first
		    // re-roll.
		    if(nahodapro1 == 0) protirychlost1 +=2;
		    if(nahodapro1 == 1) protirychlost1 +=3;
		    if(nahodapro1 == 2) protirychlost1 +=4;
		    if(nahodapro2 == 0) protirychlost2 +=2;
		    if(nahodapro2 == 1) protirychlost2 +=3;
		    if(nahodapro2 == 2) protirychlost2 +=4;
		    if(nahodapro3 == 0) protirychlost3 +=2;
		    if(nahodapro3 == 1) protirychlost3 +=3;
		    if(nahodapro3 == 2) protirychlost3 +=4;
		    if(nahodapro4 == 0) protirychlost4 +=2;
		    if(nahodapro4 == 1) protirychlost4 +=3;
		    if(nahodapro4 == 2) protirychlost4 +=4;
		    if(nahodapro5 == 0) protirychlost5 +=2;
		    if(nahodapro5 == 1) protirychlost5 +=3;
		    if(nahodapro5 == 2) protirychlost5 +=4;
		    // A hit car gets 7 extra pixels per tick, falling 9 to 11 per tick until it is off
		    // screen.
		    if(kontakt1 == 1) protirychlost1 +=7;
		    if(kontakt2 == 1) protirychlost2 +=7;
		    if(kontakt3 == 1) protirychlost3 +=7;
		    if(kontakt4 == 1) protirychlost4 +=7;
		    if(kontakt5 == 1) protirychlost5 +=7;
		   // Pohyb pozadi
		    pruh++;
		    if(pruh == 10) pruh1 = 0-rw/8;
		    if(pruh == 20) pruh2 = 0-rw/8;
		    if(pruh == 30) pruh3 = 0-rw/8;
		    if(pruh == 40) pruh4 = 0-rw/8;
		    if(pruh == 50) pruh5 = 0-rw/8;
		    if(pruh == 60) pruh6 = 0-rw/8;
		    if(pruh == 70) pruh7 = 0-rw/8;
		    if(pruh == 80) pruh8 = 0-rw/8;
		    if(pruh == 80) pruh = 0;
		    pruh1+=7;
		    pruh2+=7;
		    pruh3+=7;
		    pruh4+=7;
		    pruh5+=7;
		    pruh6+=7;
		    pruh7+=7;
		    pruh8+=7;
		// Chceck nastaveni ovladace
		    kde = kde+posuv;
		    if((vlevo == 1) && (posuv > -5)) posuv--;
		    if((vlevo == 0) && (posuv < 0)) posuv++;
		    if((vprav == 1) && (posuv < 5)) posuv++;
		    if((vprav == 0) && (posuv > 0)) posuv--;
		    if((posuv < 0) && (kde < 13)) posuv = 0;
		    if((posuv > 0) && (kde > rw-13)) posuv = 0;
		    // Vertical motion works the same way, between a top limit of 31 and a bottom limit of
		    // rh - 6 for the car's bottom edge.
		    kdej = kdej+posuvj;
		    if((vhore == 1) && (posuvj > -5)) posuvj--;
		    if((vhore == 0) && (posuvj < 0)) posuvj++;
		    if((vdole == 1) && (posuvj < 5)) posuvj++;
		    if((vdole == 0) && (posuvj > 0)) posuvj--;
		    if((posuvj < 0) && (kdej < 31)) posuvj = 0;
		    if((posuvj > 0) && (kdej > rh-6)) posuvj = 0;
		// Dalsi casti
		    // Vymazani protivnych
		    if(protirychlost1 > 60+rh) pocet1 = 0;
		    if(protirychlost2 > 50+rh) pocet2 = 0;
		    if(protirychlost3 > 40+rh) pocet3 = 0;
		    if(protirychlost4 > 60+rh) pocet4 = 0;
		    if(protirychlost5 > 70+rh) pocet5 = 0;
		    // level podle ujete vzdalenosti
		    if((ujels < 500) && (vybuch == 0)) level = 3;
		    if((ujels > 500) && (ujels < 1000) && (vybuch == 0)) level = 4;
		    if((ujels > 1000) && (vybuch == 0)) level = 5;
		    // po vybuchu zrusit srazky
		    if(prubeh > 19) kontakt1 = 0;
		    if(prubeh > 19) kontakt2 = 0;
		    if(prubeh > 19) kontakt3 = 0;
		    if(prubeh > 19) kontakt4 = 0;
		    if(prubeh > 19) kontakt5 = 0;
		    if(prubeh > 19) kontakt6 = 0;
		    if(prubeh > 19) kontakt7 = 0;
		    if(prubeh > 19) kontakt8 = 0;
		    if(prubeh > 19) kontakt9 = 0;
		    // generace protivniho
		    pocet = pocet1 + pocet2 + pocet3 + pocet4 + pocet5;
		    if(pocet < level) vyberci = Math.abs(nahoda.nextInt())%5;
		    // vzdy se vygeneruje jen jeden protivnik
		    if((protirychlost1 > 60+rh) && (kontakt1 == 0) && (vyberci == 0)) {protirychlost1 = 0; ktere1 = Math.abs(nahoda.nextInt())%3; pocet1 = 1;}
		    if((protirychlost2 > 50+rh) && (kontakt2 == 0) && (vyberci == 1)) {protirychlost2 = 0; ktere2 = Math.abs(nahoda.nextInt())%3; pocet2 = 1;}
		    if((protirychlost3 > 40+rh) && (kontakt3 == 0) && (vyberci == 2)) {protirychlost3 = 0; ktere3 = Math.abs(nahoda.nextInt())%3; pocet3 = 1;}
		    if((protirychlost4 > 60+rh) && (kontakt4 == 0) && (vyberci == 3)) {protirychlost4 = 0; ktere4 = Math.abs(nahoda.nextInt())%3; pocet4 = 1;}
		    if((protirychlost5 > 70+rh) && (kontakt5 == 0) && (vyberci == 4)) {protirychlost5 = 0; ktere5 = Math.abs(nahoda.nextInt())%3; pocet5 = 1;}
		    // srazka s auty a kraji cesty
		    if((protirychlost1 > kdej-20) && ((protirychlost1-20) < kdej) && ((xauto1+7) > kde-7) && ((xauto1-7) < kde+7)) {kontakt = 1; kontakt1 = 1;}
		    if((protirychlost2 > kdej-20) && ((protirychlost2-20) < kdej) && ((xauto2+7) > kde-7) && ((xauto2-7) < kde+7)) {kontakt = 1; kontakt2 = 1;}
		    if((protirychlost3 > kdej-20) && ((protirychlost3-20) < kdej) && ((xauto3+7) > kde-7) && ((xauto3-7) < kde+7)) {kontakt = 1; kontakt3 = 1;}
		    if((protirychlost4 > kdej-20) && ((protirychlost4-20) < kdej) && ((xauto4+7) > kde-7) && ((xauto4-7) < kde+7)) {kontakt = 1; kontakt4 = 1;}
		    if((protirychlost5 > kdej-20) && ((protirychlost5-20) < kdej) && ((xauto5+7) > kde-7) && ((xauto5-7) < kde+7)) {kontakt = 1; kontakt5 = 1;}
		    // Roadside objects are treated as 18 by 18 boxes ending at their marker's y. Left
		    // objects span x = 0..18 and right ones rw - 18..rw, so only a car pushed close to the
		    // verge can hit them.
		    if((pruh1 > kdej-20) && ((pruh1-18) < kdej) && (18 > kde-7) && (0 < kde+7)) {kontakt = 1; kontakt6 = 1;}
		    if((pruh5 > kdej-20) && ((pruh5-18) < kdej) && (18 > kde-7) && (0 < kde+7)) {kontakt = 1; kontakt7 = 1;}
		    if((pruh3 > kdej-20) && ((pruh3-18) < kdej) && (rw > kde-7) && ((rw-18) < kde+7)) {kontakt = 1; kontakt8 = 1;}
		    if((pruh7 > kdej-20) && ((pruh7-18) < kdej) && (rw > kde-7) && ((rw-18) < kde+7)) {kontakt = 1; kontakt9 = 1;}
		    // prubeh is incremented below, so it reads 1 here on the tick after counting starts.
		    // The crash tone and an 800 ms vibration then fire once.
		    if(prubeh == 1) {srazka(); vibruj(800);}
		    if(vybuch == 1) prubeh++;
		    // ujeta vzdalenost
		    if(vybuch == 0) ujels++;
		    // After the explosion, traffic returns to the lowest density while the wreck waits for
		    // a restart.
		    if(prubeh > 20) level = 3;
		    // po vybuchu nova jizda
		    if((prubeh > 60) && (pauza == 0) && (kontakt == 1) && ((protirychlost3 - 21) > rh)) {
			vybuch = 0;
			prubeh = 0;
			posuv = 0;
			posuvj = 0;
			kde = rw/2;
			kdej = rh - 6;
			kontakt = 0;
			// zrusit srazky, ktere vrak nasel az po vybuchu
			kontakt1 = 0; kontakt2 = 0; kontakt3 = 0; kontakt4 = 0; kontakt5 = 0; kontakt6 = 0; kontakt7 = 0; kontakt8 = 0; kontakt9 = 0;
			ujels = 0;
			// Confirmation tone for the restart.
			potvrzeni();
		    }
		    // zatrubit
		    if(caszatrub > 0) caszatrub--;
		    // blinkry
		    blinkrlac++;
		    if(blinkrlac == 6) blinkrlac = 0;
		}
		// Day is from 7:00 to 19:00 UTC: 25200000 ms is 7 × 3600000 and 68400000 is 19 × 3600000.
		// At the two exact boundaries neither test matches, and den keeps its value.
		cas = System.currentTimeMillis();
		casp = (cas / 1000) / 3600 / 24;
		caspp = (casp * 1000) * 3600 * 24;
		rozdil = cas - caspp;
		if((rozdil > 25200000) && (rozdil < 68400000)) den = 1;
		if((rozdil < 25200000) || (rozdil > 68400000)) den = 0;
		// exist is derived from the name field read back from the store, "0" by default and "9"
		// once prepisskore has saved a record.
		ccjmeno = Integer.parseInt(cjmeno);
		if(ccjmeno == 9) exist = 1;
		if(ccjmeno != 9) exist = 0;
	    }
	    // Repaints in every menu, so the menu screens also refresh about every interval ms.
	    repaint();
	    try {
		Thread.sleep(interval);
	    } catch (InterruptedException e) {
	    }
	}
    }




    // Zvuk
    public void srazka() {
	// Manager.playTone takes a MIDI note, a duration in ms and a volume of 0..100. This plays a
	// low note 32 for 800 ms, and only when sound is on.
	if(zvuk == 1) {
	    try {
		Manager.playTone(32, 800, 100);
	    } catch (Exception e) {}
	}
    }
    /**
     * A short high tone, note 90 for 100 ms.
     */
    public void potvrzeni() {
	if(zvuk == 1) {
	    try {
		Manager.playTone(90, 100, 100);
	    } catch (Exception e) {}
	}
    } 
    // Zatrubit
    public void zatrub() {
	// The countdown starts only when the tone is allowed, so with sound off or while paused
	// caszatrub stays 0.
	if((zvuk == 1) && (pauza == 0)) {
	    try {
		Manager.playTone(50, 400, 100);
	    } catch (Exception e) {}
		caszatrub = 50;
	}
    }
    // Vibrace
    public void vibruj(int duration) {
	// Vibrates only when vibration is on; any exception from the device call is ignored.
	if(vibrace == 1) {
	    try {
		Vibrator.triggerVibrator(duration);
	    } catch (Exception e) {}
	}
    }
    // Zvuk
    private static boolean load() {
	// new Object().getClass() is Object.class, and the path starts with '/', so the tune is looked
	// up from the root of the application's resources. The inner catch only logs, and load then
	// returns true.
	try {
	    try {
		sound = Manager.createPlayer(new Object().getClass().getResourceAsStream("/vmenu.mid"), sndTypes[TYPE_MID]);
	    } catch(Exception e) {
		System.out.println("Exception while loading file '/vmenu.mid': "+ e.getClass().getName());
	    }
	    return true;
	} catch(Exception e) {
	    // Not Found Or Unsupported Platform.
	    // Set sound to null, so no other code tries to do anything with it.
	    sound = null;
	    return false;
	}
    }
    /**
     * Restarts the menu tune from scratch, releasing any current player first. A loop count of -1
     * makes the player loop indefinitely. A failure while realizing or starting releases the
     * player and leaves sound null.
     */
    public static void playSound(int loopCount) {
	if(zvuk == 1) {
	    stopSound();
	    if(!load()) return;
	    try {
		sound.realize();
		sound.setLoopCount(loopCount);
		sound.start();
	    } catch (Exception e) {
		System.out.println("Exception while playing sound." + e.getClass().getName());
		// Free up resources.
		try {
		    sound.deallocate();
		    sound.close();
		}catch (Exception ex) {}
		sound = null;
	    }
	}
    }
    /**
     * Safe to call repeatedly: it returns at once when no player exists and always leaves sound
     * null.
     */
    public static void stopSound() {
	if (sound == null) return;
	// Stop Playing.
	try {sound.stop();}catch (Exception ex) {}
	try {// Free Up Resources.
	    sound.deallocate();
	    sound.close();
	} catch (Exception ex) {}
	sound = null;
    }
    /**
     * Reads every record in enumeration order and overwrites the fields each time, so the last
     * record enumerated wins. An empty store leaves the previous strings as they were. The colour
     * strings are parsed into ints afterwards.
     */
    private void aktualizace() {
    // nacist
    RecordEnumeration re = storage.getEnumeration();
	// An exception while reading is printed and stops the loop, keeping whatever the earlier
	// records set.
	try {
	    while ( re.hasNextElement() ) {
	    
		byte[] record = re.nextRecord();
	
		ByteArrayInputStream bais = new ByteArrayInputStream(record);
		DataInputStream dis = new DataInputStream(bais);
		cjmeno = dis.readUTF();
		cskore = dis.readUTF();
		ppmojebarvar = dis.readUTF();
		ppmojebarvag = dis.readUTF();
		ppmojebarvab = dis.readUTF();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	// zapis barev
	mojebarvar = Integer.parseInt(ppmojebarvar);
	mojebarvag = Integer.parseInt(ppmojebarvag);
	mojebarvab = Integer.parseInt(ppmojebarvab);
    
    }
    /**
     * Writes name, distance and the three colour channels as UTF strings, in the same order
     * aktualizace reads them back. With no record yet (exist 0) the current run is always saved.
     * Otherwise it is saved only when it beats the stored best. The record is then reloaded.
     */
    public void prepisskore() {
	if(exist == 1) {
	    // ccskore is set here, before any save, so the "Nový rekord" check in paint compares
	    // against the previous best.
	    ccskore = Integer.parseInt(cskore);
	    if(ujels > ccskore) {
	    // pokud novi vyssi, ulozi se to
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
		    dos.writeUTF(zjmeno);
		    dos.writeUTF(ujelst);
	// barvy
		    pmojebarvar = Integer.toString(mojebarvar);
		    pmojebarvag = Integer.toString(mojebarvag);
		    pmojebarvab = Integer.toString(mojebarvab);
		    dos.writeUTF(pmojebarvar);
		    dos.writeUTF(pmojebarvag);
		    dos.writeUTF(pmojebarvab);
	// ulozit
		    if(exist == 0) storage.poprve(baos);
		    if(exist == 1) storage.povice(baos);
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
		    try {
			// Closing the stream ends the write; the record has already been handed to storage.
			dos.close();
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}
	// Reloads so cskore, cjmeno and the colour fields reflect the record just written.
	aktualizace();
	    }
	}
	// First save: the name "9" written here makes run set exist to 1 after aktualizace reads it
	// back, so later runs take the comparison branch.
	if(exist == 0) {
	// prvni zaznam se ulozi vzdy
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    try {
		dos.writeUTF(zjmeno);
		dos.writeUTF(ujelst);
	// barvy
		pmojebarvar = Integer.toString(mojebarvar);
		pmojebarvag = Integer.toString(mojebarvag);
		pmojebarvab = Integer.toString(mojebarvab);
		dos.writeUTF(pmojebarvar);
		dos.writeUTF(pmojebarvag);
		dos.writeUTF(pmojebarvab);
	// ulozit
		if(exist == 0) storage.poprve(baos);
		if(exist == 1) storage.povice(baos);
	    } catch (Exception e) {
		e.printStackTrace();
	    } finally {
		try {
		    dos.close();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	// Reloads so cjmeno becomes "9" and exist flips on the next tick.
	aktualizace();
	}
    }


    /**
     * The menu branches are separate ifs, so a key that changes menu in one branch can also be
     * handled by a later branch in the same call. The ordering below is chosen so that this does
     * not cascade.
     */
    protected void keyPressed(int keyCode) {
	klavesa = keyCode;
	if(menu == 0){
	    if(klavesa == Canvas.KEY_NUM4) {vlevo = 1; blinkrl = 1;}
	    if(klavesa == Canvas.KEY_NUM6) {vprav = 1; blinkrp = 1;}
	    if(klavesa == Canvas.KEY_NUM2) vhore = 1;
	    if(klavesa == Canvas.KEY_NUM8) {vdole = 1; brzda = 1;}
	    // These negative codes trigger the same actions as keypad 4, 6, 2 and 8 above; keyReleased
	    // mirrors them.
	    if(klavesa == -61) {vlevo = 1; blinkrl = 1;}
	    if(klavesa == -62) {vprav = 1; blinkrp = 1;}
	    if(klavesa == -59) vhore = 1;
	    if(klavesa == -60) {vdole = 1; brzda = 1;}
	    // The horn needs an intact car and an expired countdown.
	    if(((klavesa == -20)||(klavesa==Canvas.KEY_NUM5)) && (kontakt == 0) && (caszatrub == 0))zatrub();
	    // 0 toggles pauza between 0 and 1 by incrementing and wrapping at 2.
	    if(klavesa == Canvas.KEY_NUM0) pauza++;
	    if(pauza == 2) pauza = 0;
	    // * works only while paused. The game state is left as it is, and choosing "Nová hra"
	    // resets it, including pauza.
	    if((klavesa == Canvas.KEY_STAR) && (pauza == 1)) {menu = 1; playSound(-1);}
	}
	if(menu == 1){
	    if((klavesa == -59) || (klavesa == Canvas.KEY_NUM2)) pozice--;
	    if((klavesa == -60) || (klavesa == Canvas.KEY_NUM8)) pozice++;
	    // The main menu wraps between items 1 and 6.
	    if(pozice == 0) pozice = 6;
	    if(pozice == 7) pozice = 1;
	}
	if(menu == 2){
	    if((klavesa == -59) || (klavesa == Canvas.KEY_NUM2)) pozice--;
	    if((klavesa == -60) || (klavesa == Canvas.KEY_NUM8)) pozice++;
	    if(pozice == 12) pozice = 17;
	    if(pozice == 18) pozice = 13;
	}
	if(menu == 6){
	    if((klavesa == -59) || (klavesa == Canvas.KEY_NUM2)) pozice--;
	    if((klavesa == -60) || (klavesa == Canvas.KEY_NUM8)) pozice++;
	    if(pozice == 19) pozice = 23;
	    if(pozice == 24) pozice = 20;
	}
	// Select (keypad 5 or -26) acts on pozice in any non-game screen, and left/right edit the
	// colour channels.
	if(menu != 0){
	    if((klavesa == Canvas.KEY_NUM5) || (klavesa == -26)) {
		// Starting a game resets the player, clears the crash flags and parks all traffic below the
		// screen. pocet, ktere and the marker positions carry over from the previous game.
		if(pozice == 1) {
		    // Starting a game resets the player and clears the crash flags. The new game begins at
		    // level 3 with all lanes parked and their speeds at 4, so lanes wait for a re-roll as
		    // at start-up.
		    menu = 0;pauza = 0;
		    level = 3;
		    vybuch = 0;
		    prubeh = 0;
		    posuv = 0;
		    posuvj = 0;
		    kde = rw/2;
		    kdej = rh - 6;
		    kontakt = 0;
		    // zrusit srazky z prerusene jizdy
		    kontakt1 = 0; kontakt2 = 0; kontakt3 = 0; kontakt4 = 0; kontakt5 = 0; kontakt6 = 0; kontakt7 = 0; kontakt8 = 0; kontakt9 = 0;
		    ujels = 0;
                    
		    kde = rw/2;
		    kdej = rh-6;
		    nahodapro1 = 4;
		    nahodapro2 = 4;
		    nahodapro3 = 4;
		    nahodapro4 = 4;
		    nahodapro5 = 4;
		    protirychlost1 = rh+50;
		    protirychlost2 = rh+50;
		    protirychlost3 = rh+50;
		    protirychlost4 = rh+50;
		    protirychlost5 = rh+50;
		    // The menu music stops when a game starts.
		    stopSound();
		}
		// Enters settings with pozice 12, which paint turns into 17 so "Oki" is highlighted.
		if(pozice == 2) {menu = 2; pozice = 12;}
		if(pozice == 3) menu = 3;
		if(pozice == 4) menu = 4;
		if(pozice == 5) menu = 5;
		// vychod
		if(pozice == 6) {
		    storage.closeStore();
		    mid.destroyApp(false);
		    mid.notifyDestroyed();
		}
		// zapnuti nebo vypnuti zvuk?
		if(pozice == 13) {
		    // Toggling to 0 stops the music; toggling to 1 restarts it.
		    zvuk++;
		    if(zvuk == 2) {zvuk = 0; stopSound();}
		    if(zvuk == 1) playSound(-1);
		}
		if(pozice == 14) {
		    vibrace++;
		    if(vibrace == 2) vibrace = 0;
		    // Vibrates for 115 ms only when vibration was just switched on, as feedback.
		    vibruj(115);
		}
		if(pozice == 15) {
		    skin++;
		    if(skin == 4) skin = 1;
		}
		// navrat v menu hlavnim
		if(pozice == 17) {
		    menu = 1;
		    pozice = 2;
		}
		// 9, 10 and 11 are set by paint on the controls, best-distance and credits screens, and
		// select returns to the matching main-menu item.
		if(pozice == 9) {
		    menu = 1;
		    pozice = 3;
		}
		if(pozice == 10) {
		    menu = 1;
		    pozice = 4;
		}
		if(pozice == 11) {
		    menu = 1;
		    pozice = 5;
		}
		// "Oki" in the colour editor goes back to settings with "Oki" selected. The colour is only
		// stored when prepisskore next saves.
		if(pozice == 23) {
		    menu = 2;
		    pozice = 17;
		}
		// Enters the colour editor with "Oki" (23) selected.
		if(pozice == 16) {
		    menu = 6;
		    pozice = 23;
		}
	    }
	    // Left and right change a channel by 1 only when a colour row (20..22) is selected, within
	    // 0..255.
	    if((klavesa == Canvas.KEY_NUM4) || (klavesa == -61)) {
		if((pozice == 20) && (mojebarvar > 0)) mojebarvar--;
		if((pozice == 21) && (mojebarvag > 0)) mojebarvag--;
		if((pozice == 22) && (mojebarvab > 0)) mojebarvab--;
	    }
	    if((klavesa == Canvas.KEY_NUM6) || (klavesa == -62)) {
		if((pozice == 20) && (mojebarvar < 255)) mojebarvar++;
		if((pozice == 21) && (mojebarvag < 255)) mojebarvag++;
		if((pozice == 22) && (mojebarvab < 255)) mojebarvab++;
	    }
	}
    }
        /**
         * Clears the held-key flags and lights in game mode only, so a key released in a menu
         * leaves its flag set.
         */
        protected void keyReleased(int keyCode){
	klavesa = keyCode;
	if(menu == 0){
	    if(klavesa == Canvas.KEY_NUM4) {vlevo = 0; blinkrl = 0;}
	    if(klavesa == Canvas.KEY_NUM6) {vprav = 0; blinkrp = 0;}
	    if(klavesa == Canvas.KEY_NUM2) vhore = 0;
	    if(klavesa == Canvas.KEY_NUM8) {vdole = 0; brzda = 0;}
	    if(klavesa == -61) {vlevo = 0; blinkrl = 0;}
	    if(klavesa == -62) {vprav = 0; blinkrp = 0;}
	    if(klavesa == -59) vhore = 0;
	    if(klavesa == -60) {vdole = 0; brzda = 0;}
	}
    }
    /**
     * Held left or right steps a colour channel by 10, judged from klavesa, the code stored by the
     * last keyPressed. The step happens only above 10 or below 245: 11 goes to 1 but 10 stays 10,
     * and 244 goes to 254.
     */
    protected void keyRepeated(int keyCode) {
	if((klavesa == Canvas.KEY_NUM4) || (klavesa == -61)) {
	    if((pozice == 20) && (mojebarvar > 10)) mojebarvar -= 10;
	    if((pozice == 21) && (mojebarvag > 10)) mojebarvag -= 10;
	    if((pozice == 22) && (mojebarvab > 10)) mojebarvab -= 10;
	}
	if((klavesa == Canvas.KEY_NUM6) || (klavesa == -62)) {
	    if((pozice == 20) && (mojebarvar < 245)) mojebarvar += 10;
	    if((pozice == 21) && (mojebarvag < 245)) mojebarvag += 10;
	    if((pozice == 22) && (mojebarvab < 245)) mojebarvab += 10;
	}
    }
}
