/*
 * Runs the app once under Robolectric with native graphics to picture its launch screen over a
 * folder of images. It copies png, jpg and jpeg files from the folder named by the screenshots
 * system property into Pictures/Screenshots, keeping their attributes. It then launches the
 * activity named by the package's launch intent, prints the title and the file names in display
 * order, and draws the window to target/screen.png.
 */
package com.zaldemex.screensot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The start, not in the test suite: mvn test -Dtest=Start -Dscreenshots=DIR */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        File screenshots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        screenshots.mkdirs();
        // The property must name an existing directory. If it is unset, new File(null) throws a
        // NullPointerException. If the path is not a directory, listFiles returns null and the
        // loop throws.
        for (File file : new File(System.getProperty("screenshots")).listFiles())
            if (file.getName().matches(".*\\.(png|jpg|jpeg)"))
                Files.copy(file.toPath(), new File(screenshots, file.getName()).toPath(), StandardCopyOption.COPY_ATTRIBUTES);

        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        GalleryActivity activity = (GalleryActivity) Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println(activity.getSupportActionBar().getTitle());
        for (Screenshot screenshot : activity.screenshots)
            System.out.println(screenshot.getUri().getLastPathSegment());

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode set on the class makes this draw real pixels into the bitmap.
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
