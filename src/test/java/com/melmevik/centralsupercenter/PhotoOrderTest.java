/*
 * Tests ordering by photo. Home's upload button offers a two-item chooser, gallery at 0 and camera
 * at 1. Either source ends with the app compressing the photo into its post-images directory and
 * showing it for confirmation. Helpers write a full-size JPEG and serve a one-row or empty cursor
 * for the picked gallery URI. They also answer the activity's started-for-result intents as the
 * permission prompt, picker or camera would. The first test carries the gallery photo through the
 * address step to a placed order and its payment page; the second checks only the camera's capture
 * and compression.
 */
package com.melmevik.centralsupercenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevik.centralsupercenter.views.utils.frescozoomabledraweeview.zoomable.ZoomableDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.util.*;

import javax.imageio.ImageIO;

import app.network.ApiClient;
import app.ui.StoragePaths;

import static com.melmevik.centralsupercenter.CheckoutTest.*;
import static com.melmevik.centralsupercenter.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode lets the app's compress step decode and scale real bitmaps, so the written
 * file has true dimensions; the qualifier fixes the screen size the layouts are measured against.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoOrderTest {

    /**
     * The extra under which the system's permission-request intent lists the asked permissions;
     * the test reads it to check what was asked and echoes it in its reply.
     */
    private static final String PERMISSIONS = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /** A photo as the device's gallery or camera would leave it: a JPEG of 4000 x 3000 pixels. */
    static void writePhoto(OutputStream out) throws Exception {
        // A blank image is enough, since only its dimensions are checked later: the compressed
        // copy must be 2000x1500, half of each side.
        ImageIO.write(new BufferedImage(4000, 3000, BufferedImage.TYPE_INT_RGB), "jpg", out);
        // The helper owns and closes the stream, which also flushes the JPEG before the app reads
        // it.
        out.close();
    }

    /** The device's storage, where the app's paths were fixed when first read, and Home. */
    static Activity homeWithStorage() throws Exception {
        // External storage is pointed at the parent of the app's base directory, so the app's
        // already fixed paths fall inside it.
        ShadowEnvironment.setExternalStorageDirectory(new File(StoragePaths.baseDir).getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return newUserHomeScreen();
    }

    static void choose(Activity home, int option) {
        tap(home.findViewById(R.id.fabUploadPhoto));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, option, option);
        ShadowLooper.idleMainLooper();
    }

    /** The gallery hands back a picked image, whose row holds the photo's path, or no row. */
    static void pickFromGallery(Activity home, boolean found) throws Exception {
        // A real file is needed, since the app reads the photo from the path that the cursor's
        // DATA column hands it.
        File photo = File.createTempFile("gallery", ".jpg");
        writePhoto(new FileOutputStream(photo));
        Uri picked = Uri.parse("content://gallery/images/7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        // With found false the cursor has no rows, so the path lookup finds nothing; the first
        // test expects this to end in the failure message.
        row.setResults(found ? new Object[][]{{photo.getAbsolutePath()}} : new Object[0][]);
        shadowOf(home.getContentResolver()).setCursor(picked, row);
        // The app must already have started a pick for result, so choose has to run first.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** The photo the compress step wrote last, and its size. */
    static String newestPhoto() throws Exception {
        // Expects the directory to exist with at least one file; sorting by modification time puts
        // the latest write last.
        File[] photos = new File(StoragePaths.postImagesDir).listFiles();
        Arrays.sort(photos, Comparator.comparing(File::lastModified));
        BufferedImage photo = ImageIO.read(photos[photos.length - 1]);
        return photo.getWidth() + "x" + photo.getHeight();
    }

    @Test
    public void orderByPhotoAsksForStorageThenPlacesTheOrderWithTheGalleryPhoto() throws Exception {
        Activity home = homeWithStorage();
        // No permission is granted yet, so choosing the gallery first starts the permission
        // request.
        choose(home, 0);
        Intent ask = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ask.getStringArrayExtra(PERMISSIONS)[0]);
        // The grant is recorded before the reply, so a permission check in the result handler
        // passes; 0 in the results array is PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(PERMISSIONS, ask.getStringArrayExtra(PERMISSIONS))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0}));
        ShadowLooper.idleMainLooper();
        // A gallery result with no row ends in the failure message, and the flow has to be started
        // again from the chooser.
        pickFromGallery(home, false);
        assertTrue(showsMessage(home, home.getString(R.string.retrofit_failure)));
        choose(home, 0);
        pickFromGallery(home, true);
        // The confirm screen must appear with its image loaded, and the stored copy must be
        // 2000x1500, half of the 4000x3000 original on each side.
        assertTrue(idleUntil(() -> home.findViewById(R.id.btnContinue) != null));
        assertTrue(idleUntil(() -> ((ZoomableDraweeView) home.findViewById(R.id.zdvImage)).getHierarchy().hasImage()));
        assertEquals("2000x1500", newestPhoto());

        // Saved before continuing, so the address step's list already includes it.
        saveAddress("9 Palm Lane", "Oahu");
        tap(home.findViewById(R.id.btnContinue));
        // The address step lists the saved addresses, and one is chosen.
        assertTrue(idleUntil(() -> topScreen(home).findViewById(R.id.btNext) != null && shows(topScreen(home), "9 Palm Lane, Nassau, Oahu, Bahamas")));
        // The new user has only this one address, so the first row is it.
        tap(((RecyclerView) topScreen(home).findViewById(R.id.recyclerView)).getChildAt(0));
        placeOrder(home, topScreen(home), home.getFragmentManager(), "Photo of my list");

        assertTrue(idleUntil(() -> home.findViewById(R.id.webView) != null));
        // The reply's message shows, with its payment page.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("the items in your photo are priced on delivery."));
        String url = shadowOf((WebView) home.findViewById(R.id.webView)).getLastLoadedUrl();
        // The payment page comes from the same base URL the app uses and names the new order's id.
        assertTrue(url, url.startsWith(ApiClient.getBaseUrl() + "payment?order_id="));
        String order = api("order-history?page=1&limit=1");
        // The newest order on the server holds the chosen address, and its photo_bytes is not 0.
        assertTrue(order, order.contains("9 Palm Lane") && !order.contains("\"photo_bytes\":0"));
    }

    @Test
    public void aCameraPhotoIsCompressedIntoThePostImagesDir() throws Exception {
        Activity home = homeWithStorage();
        // Granted up front, so option 1 goes straight to the camera with no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose(home, 1);
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes the photo to the output URI the app put in the capture intent, as a camera app
        // would; the result intent is null because the photo travels by that URI.
        writePhoto(home.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(idleUntil(() -> home.findViewById(R.id.btnContinue) != null));
        assertEquals("2000x1500", newestPhoto());
    }
}
