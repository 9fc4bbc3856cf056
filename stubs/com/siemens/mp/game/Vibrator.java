// Nahrada (stand-in) vibratoru telefonu Siemens: motor tu neni, jen se vypise delka vibrace.
package com.siemens.mp.game;

public class Vibrator {

    public static void triggerVibrator(int duration) {
	System.out.println("Vibrator: vibrace " + duration + " ms");
    }
}
