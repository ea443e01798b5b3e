/*
 * Decides whether the client should update by comparing its dotted version string with the
 * server's Version. The client string is split by resolveVersion, a parser identical to the one in
 * HttpClientMetaDataResolver, with the same two-dot requirement and zero defaults.
 */
package com.belrotro.vgs.client.core.cfg.version;

import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.meta.UpdateAction;
import com.belrotro.vgs.client.api.meta.Version;
import com.belrotro.vgs.client.api.meta.VersionUpdateAbitor;

public class MajorCompareVersionUpdateAbitor implements VersionUpdateAbitor {

    @Override
    public UpdateAction needUpdate(Version serverVersion, ClientMetaData clientMetaData) {
        Version versionClient = resolveVersion(clientMetaData.getVersionCode());
        // Checks run major, then minor, then patch; the first part where the client is lower
        // decides, giving MUST for major and RECOMMEND otherwise. A higher client part does not
        // end the chain, so client 2.0.0 against server 1.3.0 returns RECOMMEND.
        if (versionClient.getMajor() < serverVersion.getMajor()) {
            return UpdateAction.MUST;
        } else if (versionClient.getMinor() < serverVersion.getMinor()) {
            return UpdateAction.RECOMMEND;
        }
        else if (versionClient.getPatch() < serverVersion.getPatch()) {
            return UpdateAction.RECOMMEND;
        }
        else {
            return UpdateAction.NO_ACTION;
        }
    }

    Version resolveVersion(String versionString) {
        int indexOfDot = versionString.indexOf(".");
        String version = versionString.substring(0, indexOfDot);
        String rest = versionString.substring(indexOfDot + 1, versionString.length());
        indexOfDot = rest.indexOf(".");
        String subVersion = rest.substring(0, indexOfDot);
        String patch = rest.substring(indexOfDot + 1, rest.length());
        int versionInt = 0;
        int subVersionInt = 0;
        int patchInt = 0;
        try {
            versionInt = Integer.valueOf(version);
            subVersionInt = Integer.valueOf(subVersion);
            patchInt = Integer.valueOf(patch);
        } catch (NumberFormatException ex) {
        }

        Version resolvedVersion = new VersionImpl(versionInt,subVersionInt,patchInt);
        return resolvedVersion;
    }

}
