package com.norrania.chhotabheem.adventure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: does a phone launcher's part under Robolectric. It starts GameActivity, lets
 * game time pass, then plays the steps in -Dsteps: "x,y" touches that point of the camera's
 * 1200 x 704 units (y up, the menus' scene coordinates), "x,y,s" holds it s seconds, "back" presses
 * the back key. After each step a second of game time passes, then it prints the scene and the
 * title of any dialog on screen. Its name keeps `mvn test` from running it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {

    @Test
    public void play() throws Exception {
        GameActivity activity = Game.start();
        // Three seconds take the splash on to the menu before any step runs.
        report("start", 0);
        report("wait", 3);
        // An unset or blank property splits into one empty string, which is skipped.
        for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
            if (step.isEmpty()) {
                continue;
            }
            if (step.equals("back")) {
                Game.back(activity);
            } else {
                // A step that is neither "back" nor numbers throws NumberFormatException and ends
                // the run. Without an s, the hold is 0.1 s.
                String[] point = step.split(",");
                Game.touch(activity, Float.parseFloat(point[0]), Float.parseFloat(point[1]),
                        point.length > 2 ? Double.parseDouble(point[2]) : 0.1);
            }
            report(step, 1);
        }
    }

    private static void report(String step, double seconds) {
        Game.idle(seconds);
        StringBuilder line = new StringBuilder(step + " -> " + Game.scene());
        // The shown-dialog list also keeps dialogs that are closed, so only the ones still showing
        // are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                line.append(" | dialog \"").append(shadowOf(dialog).getTitle()).append('"');
            }
        }
        System.out.println(line);
    }
}
