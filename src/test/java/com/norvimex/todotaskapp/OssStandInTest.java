/*
 * Round-trips media through the OSS managers. A logged-in user gets an STS token through
 * CheckInManager, OSSUploadManager stores the file under a key generated from that token and
 * reports its URL, and OSSDownloadManager fetches that URL into the cache folder. Every manager
 * answers through callbacks, so results land in AtomicReferences that the test polls with waitFor
 * until either a value or an error is set. The second test checks that a download of a key never
 * uploaded reports an error and caches no file.
 */
package com.norvimex.todotaskapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvimex.todotaskapp.datadto.STSTokenResponse;
import com.norvimex.todotaskapp.network.CheckInManager;
import com.norvimex.todotaskapp.network.OSSDownloadManager;
import com.norvimex.todotaskapp.network.OSSUploadManager;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Media through OSS: the upload manager puts a file with the server's STS token, the download
 * manager fetches it back by its URL into the cache.
 */
public class OssStandInTest extends AppTestBase {

    @Test
    public void uploadedImageComesBackByteForByte() throws Exception {
        loginAs("13800000901");
        // A fixed seed gives the same 20000 random bytes on every run, so the byte-for-byte
        // comparison catches truncated or altered content.
        byte[] image = new byte[20000];
        new Random(9).nextBytes(image);
        File file = new File(context.getCacheDir(), "photo.jpg");
        Files.write(file.toPath(), image);

        String url = upload(file.getAbsolutePath());
        // The returned URL must lie under the checkins folder of the media bucket host; the URL
        // itself is the assertion message.
        assertTrue(url, url.startsWith("https://todotask-media.oss-stub.local/checkins/"));

        AtomicReference<String> localPath = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        // The wait accepts either outcome, so a failure ends it at once instead of running until
        // timeout.
        new OSSDownloadManager(context).downloadOSSFile(url, false, true, null, downloadCallback(localPath, error));
        waitFor("download", () -> localPath.get() != null || error.get() != null);

        assertNull(error.get());
        // The downloaded copy must sit in the oss_cache folder inside the cache dir and hold
        // exactly the uploaded bytes.
        assertTrue(localPath.get().startsWith(new File(context.getCacheDir(), "oss_cache").getPath()));
        assertArrayEquals(image, Files.readAllBytes(new File(localPath.get()).toPath()));
    }

    @Test
    public void downloadOfAnObjectNeverUploadedFailsAndCachesNothing() throws Exception {
        loginAs("13800000902");
        // No upload ever created this key, so the download has to fail.
        String url = "https://todotask-media.oss-stub.local/checkins/2020/01/missing.jpg";

        AtomicReference<String> localPath = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        OSSDownloadManager downloader = new OSSDownloadManager(context);
        downloader.downloadOSSFile(url, false, true, null, downloadCallback(localPath, error));
        waitFor("download failure", () -> localPath.get() != null || error.get() != null);

        assertNull(localPath.get());
        // The failure message must begin with the download-failed prefix, and the whole message is
        // shown if it does not.
        assertTrue(error.get(), error.get().startsWith("OSS下载失败: "));
        // getLocalCachePath, called with the same two flags as the download, gives where the file
        // would have been cached; it must not exist, so a failed download leaves no partial file
        // behind.
        assertFalse(new File(downloader.getLocalCachePath("checkins/2020/01/missing.jpg", false, true)).exists());
    }

    /** Uploads through OSSUploadManager with the server's STS token; returns the file's URL. */
    private String upload(String path) {
        OSSUploadManager uploader = new OSSUploadManager(context);
        AtomicReference<String> url = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        // Progress starts at -1, so the later check for 100 proves the progress callback reported
        // completion rather than leaving the initial value in place.
        AtomicInteger progress = new AtomicInteger(-1);
        // The upload runs inside the token callback because both the object key and the upload
        // credentials come from the token, so nothing is uploaded before it arrives.
        new CheckInManager(context).getStsToken(null, new CheckInManager.CheckInCallback<STSTokenResponse.STSTokenData>() {
            @Override
            public void onSuccess(STSTokenResponse.STSTokenData token) {
                uploader.uploadFileWithSTS(token, path, uploader.generateOSSKey(token, path), progress::set,
                        new OSSUploadManager.UploadCompleteCallback() {
                            @Override
                            public void onSuccess(String fileUrl, String etag) {
                                url.set(fileUrl);
                            }

                            @Override
                            public void onFailure(String errorMessage) {
                                error.set(errorMessage);
                            }
                        });
            }

            @Override
            public void onError(String errorMessage) {
                // A token failure goes into the same error slot as an upload failure, so the
                // single wait below ends on a failure at either stage.
                error.set(errorMessage);
            }
        });
        // After the wait there must be no error, progress must have reached 100, and a URL must be
        // present.
        waitFor("upload", () -> url.get() != null || error.get() != null);
        assertNull(error.get());
        assertEquals(100, progress.get());
        assertNotNull(url.get());
        return url.get();
    }

    private static OSSDownloadManager.DownloadCompleteCallback downloadCallback(
            AtomicReference<String> localPath, AtomicReference<String> error) {
        // Adapts the two-method download callback into the two references that callers poll.
        return new OSSDownloadManager.DownloadCompleteCallback() {
            @Override
            public void onSuccess(String path) {
                localPath.set(path);
            }

            @Override
            public void onFailure(String message) {
                error.set(message);
            }
        };
    }
}
