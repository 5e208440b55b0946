/*
 * Exercises three ways the app shows pictures, against a server. A pager opens on a chosen picture
 * and pans or zooms on touch, the image loader keeps each queued request's own display mode when
 * two are in flight, and a full-size viewer takes either a URL or a local file path. Each test
 * logs in, uploads small files through the app's own upload utility, and treats the arrival of a
 * BitmapDrawable as the sign that the asynchronous load has finished.
 */
package com.allaria.member.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allaria.member.AppConfig;
import com.allaria.member.AppTestBase;
import com.allaria.member.imageviewbigreader.ImageBigReaderActivity;
import com.alibaba.fastjson.JSON;
import com.draravel.utils.base.UploadUtil;
import com.draravel.utils.loadimage.LoadImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImageViewersTest extends AppTestBase {

    /** A picture on the server, uploaded as the app uploads its pictures. */
    private String uploaded(String name) throws Exception {
        // Writes 1024 zero bytes under the cache directory. The same file stays there, so a later
        // test can also open it as a local path.
        File f = new File(app().getCacheDir(), name);
        Files.write(f.toPath(), new byte[1024]);
        String reply = UploadUtil.uploadFile(f, AppConfig.BASE_URL + "Helper/UploadImg?source=147258369&dir=image&filename=" + name);
        // The upload reply is JSON, and its "url" field is the address the viewers are given.
        return JSON.parseObject(reply).getString("url");
    }

    /**
     * Builds one MotionEvent holding several pointers, with each pointer id equal to its index.
     * The event goes straight to onTouchEvent, skipping normal dispatch, and is recycled
     * afterwards.
     */
    private static void touch(ImageView v, int action, float[][] points) {
        int n = points.length;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        long now = SystemClock.uptimeMillis();
        // After the pointer arrays come metaState 0, buttonState 0, x and y precision 1, then
        // deviceId, edgeFlags, source and flags, all 0.
        MotionEvent e = MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        v.onTouchEvent(e);
        e.recycle();
    }

    /** The pager opens at the given picture, loads each from the server; a drag moves it, a pinch zooms. */
    @Test
    public void pagerShowsDragsAndZooms() throws Exception {
        loggedIn("ivamy", "secret12");
        String[] urls = {uploaded("a.jpg"), uploaded("b.jpg")};
        // An image_index of 1 asks the pager to open on the second URL.
        Intent i = new Intent().putExtra("images", urls).putExtra("image_index", 1);
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, i).setup().get();
        // The ViewPager is read as the first child of the content root, so it must be the view the
        // activity sets as its content.
        ViewPager view = (ViewPager) ((ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, view.getCurrentItem());
        ImageView page = null;
        // Pages are matched by their URL tag instead of by child index, because the pager's child
        // order need not follow the page order.
        for (int c = 0; c < view.getChildCount(); c++) {
            if (urls[1].equals(view.getChildAt(c).getTag())) {
                page = (ImageView) view.getChildAt(c);
            }
        }
        // Copied into an effectively final local so the wait lambda can capture it.
        ImageView shown = page;
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable);

        float[] m = new float[9];
        shown.getImageMatrix().getValues(m);
        float x = m[Matrix.MTRANS_X];
        float y = m[Matrix.MTRANS_Y];
        // Dragging from (100,100) to (130,90) should move the image matrix's translation by +30 in
        // x and -10 in y, within half a pixel.
        touch(shown, MotionEvent.ACTION_DOWN, new float[][] {{100, 100}});
        touch(shown, MotionEvent.ACTION_MOVE, new float[][] {{130, 90}});
        touch(shown, MotionEvent.ACTION_UP, new float[][] {{130, 90}});
        shown.getImageMatrix().getValues(m);
        assertEquals(x + 30, m[Matrix.MTRANS_X], 0.5f);
        assertEquals(y - 10, m[Matrix.MTRANS_Y], 0.5f);
        float before = m[Matrix.MSCALE_X];

        touch(shown, MotionEvent.ACTION_DOWN, new float[][] {{100, 100}});
        // The second finger goes down with pointer index 1 packed into the action bits, which
        // turns the gesture into a pinch.
        touch(shown, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[][] {{100, 100}, {200, 200}});
        // Each step moves both fingers 20 px outward on each axis. After five steps they sit at
        // (0,0) and (300,300), about 424 px apart against about 141 px at the start, a threefold
        // spread, so a scale above 1.5 times the earlier one is expected.
        for (int s = 1; s <= 5; s++) {
            touch(shown, MotionEvent.ACTION_MOVE, new float[][] {{100 - 20 * s, 100 - 20 * s}, {200 + 20 * s, 200 + 20 * s}});
        }
        shown.getImageMatrix().getValues(m);
        assertTrue("zoomed in: " + m[Matrix.MSCALE_X], m[Matrix.MSCALE_X] > before * 1.5f);
    }

    /** Two pictures on their way at once: one as a background, one as the picture, each as asked. */
    @Test
    public void picturesOnTheirWayKeepTheirOwnMode() throws Exception {
        loggedIn("ivcat", "secret12");
        String[] urls = {uploaded("d.jpg"), uploaded("e.jpg")};
        ImageView background = new ImageView(app());
        ImageView picture = new ImageView(app());
        background.setTag(urls[0]);
        picture.setTag(urls[1]);
        // The assertions below show that mode 1 sets the bitmap as the view's background and mode
        // 0 sets it as the image drawable.
        LoadImage.addTask(app(), urls[0], background, 1, 0, -1);
        // doTask runs after each addTask, so both loads are in flight at once; the test checks
        // that neither takes on the other's mode.
        LoadImage.doTask();
        LoadImage.addTask(app(), urls[1], picture, 0, 0, -1);
        LoadImage.doTask();
        waitFor(() -> background.getBackground() instanceof BitmapDrawable && picture.getDrawable() instanceof BitmapDrawable);
        // A null drawable shows that the background request was not also applied as the image.
        assertEquals(null, background.getDrawable());
    }

    /** The full-size viewer loads a picture from the server, or from a file on the phone. */
    @Test
    public void bigReaderShowsUrlOrFile() throws Exception {
        loggedIn("ivben", "secret12");
        // The first pass uses the server URL from uploading c.jpg. The second uses the path of
        // that same cached file, so one viewer has to handle both forms of the imageUri extra.
        for (String uri : new String[] {uploaded("c.jpg"), new File(app().getCacheDir(), "c.jpg").getPath()}) {
            ImageBigReaderActivity big = Robolectric.buildActivity(ImageBigReaderActivity.class,
                    new Intent().putExtra("imageUri", uri)).setup().get();
            // The viewer's ImageView is read as the content root's first child.
            ImageView shown = (ImageView) ((ViewGroup) big.findViewById(android.R.id.content)).getChildAt(0);
            waitFor(() -> shown.getDrawable() instanceof BitmapDrawable);
        }
    }
}
