package org.lanbenex.qmai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenex.qmai.ui.login.View.SplashActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import qmai.server.QmaiServer;

/**
 * The README's start command (not part of the test suite): starts the server stand-in, runs the
 * app from its launcher SplashActivity, prints the screen it reaches with its visible texts, and
 * saves a picture of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        QmaiServer server = AppDriver.startServer();
        server.seed();
        Activity screen = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts:  " + AppDriver.visibleTexts(screen));

        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
        server.stop();
    }
}
