package app.tts.blur;

import tts.blur.StackBlur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The voice player's cover blur: flat areas keep their colour, edges are smoothed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StackBlurTest {

    @Test
    public void flatColourStaysTheSame() {
        Bitmap flat = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        flat.eraseColor(Color.rgb(200, 100, 50));
        Bitmap out = StackBlur.blur(flat, 5, false);
        assertNotSame(flat, out);
        assertEquals(Color.rgb(200, 100, 50), out.getPixel(10, 10));
        assertEquals(Color.rgb(200, 100, 50), out.getPixel(0, 19));
    }

    @Test
    public void edgeBetweenBlackAndWhiteIsSmoothed() {
        Bitmap half = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 10; y++) {
                half.setPixel(x, y, x < 20 ? Color.BLACK : Color.WHITE);
            }
        }
        Bitmap out = StackBlur.blur(half, 4, true);
        int nearEdgeDark = Color.red(out.getPixel(19, 5));
        int nearEdgeLight = Color.red(out.getPixel(20, 5));
        assertTrue("dark side got lighter: " + nearEdgeDark, nearEdgeDark > 0 && nearEdgeDark < 255);
        assertTrue("light side got darker: " + nearEdgeLight, nearEdgeLight > 0 && nearEdgeLight < 255);
        assertTrue(nearEdgeDark < nearEdgeLight);
        // far from the edge the colours stay
        assertEquals(0, Color.red(out.getPixel(2, 5)));
        assertEquals(255, Color.red(out.getPixel(37, 5)));
    }

    @Test
    public void nullStaysNull() {
        assertNull(StackBlur.blur(null, 5, true));
    }
}
