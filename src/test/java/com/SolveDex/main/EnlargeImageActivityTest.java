/*
 * Checks that the enlarge screen loads the image named by its url extra into the enlarged
 * ImageView, using a local PNG file.
 */
package com.SolveDex.main;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.SolveDex.AppTest;
import com.SolveDex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;

public class EnlargeImageActivityTest extends AppTest {

    @Test
    public void showsTheImageOfItsUrlExtra() throws Exception {
        File image = File.createTempFile("cover", ".png");
        // A blank 40 x 60 PNG in a temp file supplies a file URI; the shown bitmap must have
        // exactly that size, so the image is decoded as given rather than scaled.
        ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", image);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnlargeImageActivity.class)
                .putExtra("url", image.toURI().toString());

        EnlargeImageActivity screen = Robolectric.buildActivity(EnlargeImageActivity.class, intent).setup().get();
        settle(1);

        BitmapDrawable shown = (BitmapDrawable) ((ImageView) screen.findViewById(R.id.enlarged)).getDrawable();
        assertEquals(40, shown.getBitmap().getWidth());
        assertEquals(60, shown.getBitmap().getHeight());
    }
}
