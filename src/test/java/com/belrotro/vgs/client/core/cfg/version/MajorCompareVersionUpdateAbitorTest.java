/*
 * Checks how MajorCompareVersionUpdateAbitor weighs a server version against the client's. A newer
 * major version forces an update, a newer minor or patch only recommends one, and an equal or
 * older version needs nothing. Separately, resolveVersion parses a dotted string into a version
 * code.
 */
package com.belrotro.vgs.client.core.cfg.version;

import static org.junit.Assert.assertEquals;

import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.meta.CurrentVersion;
import com.belrotro.vgs.client.api.meta.UpdateAction;
import java.lang.reflect.Proxy;
import org.junit.Test;

public class MajorCompareVersionUpdateAbitorTest {
    private final MajorCompareVersionUpdateAbitor abitor = new MajorCompareVersionUpdateAbitor();
    /**
     * The proxy answers every ClientMetaData call with "2.0.5", so the client version stays fixed
     * whichever getter the abitor reads.
     */
    private final ClientMetaData client205 = (ClientMetaData) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {ClientMetaData.class}, (proxy, method, args) -> "2.0.5");

    @Test
    public void newerServerVersionAsksForUpdate() {
        assertEquals(UpdateAction.MUST, abitor.needUpdate(new VersionImpl(3, 0, 0), client205));
        assertEquals(UpdateAction.RECOMMEND, abitor.needUpdate(new VersionImpl(2, 1, 0), client205));
        assertEquals(UpdateAction.RECOMMEND, abitor.needUpdate(new VersionImpl(2, 0, 6), client205));
    }

    @Test
    public void sameOrOlderServerVersionNeedsNothing() {
        assertEquals(UpdateAction.NO_ACTION, abitor.needUpdate(CurrentVersion.CURRENT_VERSION, client205));
        assertEquals(UpdateAction.NO_ACTION, abitor.needUpdate(new VersionImpl(2, 0, 4), client205));
    }

    @Test
    public void versionCodeGivesEachPartTwoDigits() {
        assertEquals(CurrentVersion.CURRENT_VERSION.getVersionCode(), abitor.resolveVersion("2.0.5").getVersionCode());
        // Each part takes two decimal digits: 10*10000 + 12*100 + 3 = 101203, and "2.0.5" likewise
        // gives 20005.
        assertEquals(101203, abitor.resolveVersion("10.12.3").getVersionCode());
    }
}
