/*
 * Drives one full launch of the main screen, waits for mosque rows and their images, then prints
 * all visible text under the action bar title and renders the window into a PNG. The image wait
 * advances the main looper's clock in steps, because image deliveries are posted with a delay and
 * would otherwise never run.
 */
package com.obvario.mymosque;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start, run on demand (mvn -q test -Dtest=LaunchApp), not by the test command: the
 * stand-in server on this machine, then MainActivity as a phone with a GPS fix in Bradford
 * opens it. Once the mosque list has come in it prints the screen's text and writes the window
 * to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp extends AppTestBase {

    /**
     * With the w360dp-h640dp-xhdpi qualifiers (density 2) the window is 720 by 1280 pixels, which
     * is the size of the saved bitmap.
     */
    @Test
    public void launchApp() throws Exception {
        launch();
        ListView list = activity.findViewById(android.R.id.list);
        // The count is taken from the ListView's own adapter, whose position 0 is the search
        // header, so more than one means at least one mosque row has arrived.
        waitFor(() -> list.getAdapter().getCount() > 1);
        // Picasso batches its deliveries with a delay, so the clock must move for the images.
        ImageView image = list.getChildAt(1).findViewById(R.id.mosque_image);
        // The row's first drawable is the placeholder; the loop ends once it changes or after 100
        // rounds, that is 10 seconds of looper time plus about 2 seconds of real sleep for the
        // download threads.
        Drawable placeholder = image.getDrawable();
        for (int i = 0; i < 100 && image.getDrawable() == placeholder; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // One more second of looper time lets any delivery still pending reach the other visible
        // rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View window = activity.getWindow().getDecorView();
        StringBuilder screen = new StringBuilder("Title: " + activity.getActionBar().getTitle() + "\n");
        collectText(window, screen);
        System.out.println(screen);
        // The bitmap takes the decor view's laid-out size, so it needs the window to have been
        // measured and laid out by the launch.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 is ignored by the encoder; the assert
            // fails only if encoding itself fails.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Window written to target/screen.png");
    }

    /**
     * Walks the view tree depth-first in drawing order. A view that is not VISIBLE is skipped
     * together with its whole subtree, empty texts are dropped, and since buttons and edit fields
     * are TextViews their labels and contents are printed too.
     */
    private static void collectText(View view, StringBuilder screen) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            screen.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectText(((ViewGroup) view).getChildAt(i), screen);
    }
}
