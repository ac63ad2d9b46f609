/*
 * Runs plain unit checks on two model classes under Robolectric. One checks RechargeAmount's
 * formatted coin and price strings. The other writes a MediaItem into a Parcel and reads it back
 * through its CREATOR, once for a remote video and once for a local image that carries an upload
 * progress.
 */
package com.norvimex.todotaskapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Parcel;

import com.norvimex.todotaskapp.model.MediaItem;
import com.norvimex.todotaskapp.model.RechargeAmount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 充值金额的显示格式，以及媒体项经 Parcel（预览页的 Intent）传递后保持不变。
 */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    @Test
    public void rechargeAmountShowsCoinsAndPrice() {
        // An amount of 1000 priced at "10" formats as the coin count with the coin suffix, and as
        // the price with a yuan sign.
        RechargeAmount amount = new RechargeAmount(1000, "10", false);
        assertEquals("1000币", amount.getFormattedAmount());
        assertEquals("¥10", amount.getFormattedPrice());
        assertEquals(1000, amount.getAmount());
    }

    @Test
    public void mediaItemSurvivesTheParcel() {
        // The true flag builds a video item, which must read back as type 2, while the item built
        // only through setters reads back as type 1.
        MediaItem video = new MediaItem("https://host.example/v.mp4", true);
        MediaItem local = new MediaItem();
        local.setUri(Uri.parse("content://media/external/images/7"));
        local.setLocalPath("/data/local/a.jpg");
        local.setUploadProgress(40);

        MediaItem videoBack = roundTrip(video);
        assertTrue(videoBack.isVideo());
        assertEquals(2, videoBack.getType());
        assertEquals("https://host.example/v.mp4", videoBack.getUrl());

        MediaItem localBack = roundTrip(local);
        assertEquals(1, localBack.getType());
        assertEquals(local.getUri(), localBack.getUri());
        assertEquals("/data/local/a.jpg", localBack.getLocalPath());
        assertEquals(40, localBack.getUploadProgress());
    }

    private static MediaItem roundTrip(MediaItem item) {
        Parcel parcel = Parcel.obtain();
        try {
            item.writeToParcel(parcel, 0);
            // Rewinds to the start so the CREATOR reads what writeToParcel just wrote; without
            // this, reading would begin after the written data.
            parcel.setDataPosition(0);
            return MediaItem.CREATOR.createFromParcel(parcel);
        } finally {
            // Returns the parcel to the pool whether or not reading throws.
            parcel.recycle();
        }
    }
}
