package com.syretia.syretia_rieter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.syretia.syretia_rieter.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): boots the app from its launch intent, as a tap on its icon does, with the
 * backend stand-in on loopback; goes through the guide on a first launch; prints the texts of the screen it
 * reaches and writes its picture to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = StartTest.launchFromIcon();
        if (screen.isFinishing() || screen.findViewById(R.id.guideTv) == null) {
            screen = next(MainActivity.class);
        } else {
            ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.vp_guideimgs)).setCurrentItem(3);
            click(screen, R.id.guideTv);
            screen = next(MainActivity.class);
        }
        waitFor(() -> true);
        Thread.sleep(500);
        waitFor(() -> true);
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 640);
        Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String t : texts(root)) System.out.println("  " + t);
        System.out.println("Picture: " + out.getAbsolutePath());
    }
}
