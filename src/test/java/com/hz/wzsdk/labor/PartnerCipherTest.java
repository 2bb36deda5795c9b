package com.hz.wzsdk.labor;

import android.app.Application;

import com.drabevia.sdk.mduisdk.CipherKeys;
import com.drabevia.sdk.mduisdk.util.CryptoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.params.crypto.Crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The partners' ciphers with the keys the app's start applies: round trips, and another key reads nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartnerCipherTest {

    @Test
    public void channelCipherRoundTripsAndAnotherKeyFails() {
        LaborSettings.init(RuntimeEnvironment.getApplication());
        LaborSettings.applyKeys();
        String plain = "{\"android_id\":\"a1\",\"task_id\":\"q1001\",\"note\":\"+ 空格 &=\"}";
        String sealed = Crypto.encrypt(plain);
        assertNotEquals(plain, sealed);
        assertEquals(plain, Crypto.decrypt(sealed));
        String key = Crypto.key;
        try {
            Crypto.key = "another16bytekey";
            assertEquals("error", Crypto.decrypt(sealed));
        } finally {
            Crypto.key = key;
        }
    }

    @Test
    public void hallCipherRoundTripsAndAnotherKeyFails() {
        LaborSettings.init(RuntimeEnvironment.getApplication());
        String plain = "cid=labor01&cuid=u 1&sign=a+b";
        String sealed = CryptoUtil.encrypt(plain);
        assertEquals(plain, CryptoUtil.decrypt(CipherKeys.secretKey, sealed));
        assertEquals("", CryptoUtil.decrypt("another16bytekey", sealed));
    }
}
