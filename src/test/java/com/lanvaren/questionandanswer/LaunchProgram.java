package com.lanvaren.questionandanswer;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanvaren.questionandanswer.api.APPApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;

import stubserver.Server;

/**
 * Not a test: starts the program under Robolectric, the host's part and no more. Uses the server
 * at APPApi.BASE_URL, starting the replacement server there when none answers; starts the
 * manifest's launcher activity (the Application first, as Robolectric does); follows every
 * activity that gets started and prints where it ended. The user's actions come from
 * -Dactions, comma-separated: click:ID (click the view with that id, or tap the middle of it
 * when it takes no clicks itself), text:ID=TEXT (type into it),
 * swipe:ID (turn the pager inside it to its next page). -Dscreenshot=FILE saves a PNG of the last
 * screen. Run through Launch.main (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchProgram {

    @Test
    public void run() throws Exception {
        URI server = URI.create(APPApi.BASE_URL);
        try (Socket ignored = new Socket(server.getHost(), server.getPort())) {
            System.out.println("server: " + APPApi.BASE_URL + " (running)");
        } catch (java.io.IOException none) {
            Server.start(server.getPort());
            System.out.println("server: " + APPApi.BASE_URL + " (replacement server started)");
        }
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        AppDriver driver = AppDriver.launch();
        String actions = System.getProperty("actions", "");
        for (String action : actions.isEmpty() ? new String[0] : actions.split(",")) {
            String kind = action.substring(0, action.indexOf(':'));
            String arg = action.substring(action.indexOf(':') + 1);
            String name = kind.equals("text") ? arg.substring(0, arg.indexOf('=')) : arg;
            int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
            System.out.println(kind + ": " + arg + " on " + driver.current.getClass().getSimpleName());
            if (kind.equals("click")) {
                driver.click(id);
            } else if (kind.equals("text")) {
                driver.text(id, arg.substring(arg.indexOf('=') + 1));
            } else {
                driver.swipe(id);
            }
        }
        Activity current = driver.current;
        System.out.println("ended on: " + current.getClass().getName());
        String screenshot = System.getProperty("screenshot", "");
        if (!screenshot.isEmpty()) {
            View root = current.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File(screenshot).getAbsoluteFile();
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screenshot: " + out);
        }
    }
}
