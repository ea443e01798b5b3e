/*
 * Fetches server configuration over HTTP and turns it into a ServerMetaData for a listener.
 * resolveServerMetaData(listener) sends an async request to versionUrl with the client's package
 * and a version code derived from its version string. It then parses the protobuf body into a
 * ConfigResponse and copies out the servers, promotion, maintenance message, version update,
 * hotline and SMS data. The listener gets success with the result, fail on a non-2xx status or
 * null body, or error on an exception. resolveVersion splits dotted version strings for both the
 * client and the server update.
 */
package com.belrotro.vgs.client.core.cfg.version;

import app.proto.misc.ConfigResponse;
import app.proto.misc.PromoBanner;
import app.proto.misc.ServerInfo;
import app.proto.misc.VersionInfo;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.google.common.base.Preconditions;
import com.ning.http.client.AsyncCompletionHandler;
import com.ning.http.client.AsyncHttpClient;
import com.ning.http.client.PerRequestConfig;
import com.ning.http.client.RequestBuilder;
import com.ning.http.client.Response;
import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.meta.ClientMetaDataResolver;
import com.belrotro.vgs.client.api.meta.SMSInfo;
import com.belrotro.vgs.client.api.meta.ServerMetaData;
import com.belrotro.vgs.client.api.meta.ServerPromotion;
import com.belrotro.vgs.client.api.meta.ServerVersionUpdate;
import com.belrotro.vgs.client.api.meta.SfsServer;
import com.belrotro.vgs.client.api.meta.Version;
import com.belrotro.vgs.common.api.TypedOperationListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.c.b_2;
import org.c.c_2;

public class HttpClientMetaDataResolver implements ClientMetaDataResolver {

    static final b_2 logger = c_2.a("HttpVersionResolver");
    final String versionUrl;

    private final AsyncHttpClient asyncHttpClient;
    private final ClientMetaData clientMetaData;

    public HttpClientMetaDataResolver(String url, AsyncHttpClient asyncHttpClient, ClientMetaData clientMetaData) {
        Preconditions.checkNotNull(url, "versionUrl null");
        this.versionUrl = url;
        this.asyncHttpClient = asyncHttpClient;
        this.clientMetaData = clientMetaData;  
    }

    @Override
    public void resolveClientMetaData(TypedOperationListener listenerInstance) {

    }

    /**
     * Returns null only when the data is null. Otherwise it builds a result: sfsServers is an
     * empty list when none are listed, a missing promotion, version update or hotline is left
     * null, and the SMS info is not set at all.
     */
    private ServerMetaData resolveServerMetaData(byte[] smartFoxServerData) {
        ServerMetaData result = null;
        SMSInfo smsInfo = null;
        if (smartFoxServerData != null) {
            ConfigResponse response = new ConfigResponse();
            // Decodes the protobuf bytes into response using its cached schema; the steps below
            // only read from it.
            ProtobufIOUtil.mergeFrom(smartFoxServerData, response, response.cachedSchema());

            // SFS data baun
            List sfsServerData = response.getServers();
            List sfsServers = new ArrayList();
            if ((sfsServerData != null) && (sfsServerData.size() > 0)) {
                for (Iterator it = sfsServerData.iterator(); it.hasNext();) {
                    ServerInfo serverInfo = (ServerInfo) it.next();
                    // Each server entry is copied field by field into an SfsServer, keeping the
                    // list's order.
                    SfsServer sm = new SfsServer(serverInfo.getId(), serverInfo.getName(), serverInfo.getIp(), serverInfo.getPort());
                    sfsServers.add(sm);
                }
            }

            // Promotion baun
            String mainternanceMessage = response.getMaintenanceMessage();
            PromoBanner promotionData = response.getPromotion();
            ServerPromotion promotion = null;
            if (promotionData != null) {
                promotion = new ServerPromotion();
                promotion.setIconUrl(promotionData.getIconUrl());
                promotion.setWebUrl(promotionData.getWebUrl());
                // The name is set only when present, so a promotion without an event name keeps
                // the ServerPromotion default.
                if (promotionData.getEventName() != null) {
                    promotion.setName(promotionData.getEventName());
                }
            }

            // VersionUpdate baun
            VersionInfo versionUpdateData = response.getVersionUpdate();
            ServerVersionUpdate versionUpdate = null;
            String apkLink = null;
            if (versionUpdateData != null) {
                versionUpdate = new ServerVersionUpdate();
                Version version;
                // Each part of the update is copied only when present. The update URL is kept
                // twice, as the app link and as the result's apkLink.
                if (versionUpdateData.getVersionString() != null) {
                    version = resolveVersion(versionUpdateData.getVersionString());
                    versionUpdate.setVersion(version);
                }
                if (versionUpdateData.getVersionUpdateMessage() != null) {
                    versionUpdate.setVersionUpdateMessage(versionUpdateData.getVersionUpdateMessage());
                }
                if (versionUpdateData.getUpdateUrl() != null) {
                    versionUpdate.setAppLink(versionUpdateData.getUpdateUrl());
                    apkLink = versionUpdateData.getUpdateUrl();
                }
            }

            // Helpline
            String hotline = null;
            // The hotline is the support info's phone number, or null when no support info is
            // sent.
            if (response.getSupportInfo() != null) {
                hotline = response.getSupportInfo().getPhone();
            }

            // SMSInfo
            if (response.getForgetPasswordSms() != null) {
                String smsbody = response.getForgetPasswordSms().getCommand();
                String smsShortcode = response.getForgetPasswordSms().getShortCode();
                smsInfo = new SMSInfo();
                smsInfo.setCommand(smsbody);
                smsInfo.setShorcode(smsShortcode);
            }

            // result befuellen
            result = new ServerMetaData();
            result.setSfsServers(sfsServers);
            result.setServerPromotion(promotion);
            result.setMainternanceMessage(mainternanceMessage);
            result.setVersionUpdate(versionUpdate);
            result.setHotline(hotline);
            result.setApkLink(apkLink);
            if (smsInfo != null) {
                result.setSmsInfo(smsInfo);
            }
        }
        return result;
    }

    /**
     * Expects at least two dots: major comes before the first, minor sits between the first and
     * second, and patch is everything after; fewer dots make substring throw. A part that is not a
     * number stops parsing there, so 1.x.3 gives 1, 0, 0 and 1.2.3-beta gives 1, 2, 0.
     */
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

        Version resolvedVersion = new VersionImpl(versionInt, subVersionInt, patchInt);
        return resolvedVersion;
    }

    @Override
    public void resolveServerMetaData(final TypedOperationListener listener) {

        PerRequestConfig config = new PerRequestConfig();
        // Sets a 15-second timeout for this request only, overriding the client default.
        config.setRequestTimeoutInMs(15000);
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setUrl(versionUrl);
        requestBuilder.addQueryParameter("d", "a");
        // The client's version string goes through resolveVersion, so it must contain two dots or
        // this throws before any request is sent. The resulting Version supplies the value sent as
        // v.
        requestBuilder.addQueryParameter("v", String.valueOf(resolveVersion(this.clientMetaData.getVersionCode()).getVersionCode()));
        
        requestBuilder.addQueryParameter("i", this.clientMetaData.getPackage());
     

        try {
            asyncHttpClient.prepareRequest(requestBuilder.build()).setPerRequestConfig(config)
                    .execute(new AsyncCompletionHandler() {
                        @Override
                        public void onThrowable(Throwable t) {
                            logger.d("FAIL Resolve serverVersion", t);
                            listener.error(t);

                        }

                        @Override
                        public Void onCompleted(Response response) throws IOException {
                            logger.b("Get: {}", versionUrl);
                            // Integer division accepts any 2xx status: 204 / 100 = 2, while 302
                            // gives 3 and ends in fail.
                            if (response.getStatusCode() / 100 == 2) {
                                byte[] smartFoxServerData = response.getResponseBodyAsBytes();
                                if (smartFoxServerData != null) {
                                    ServerMetaData serverMetaData = resolveServerMetaData(smartFoxServerData);
                                    if (serverMetaData != null) {
                                        listener.success(serverMetaData);
                                        return null;
                                    }
                                }
                            }
                            // Reached for a non-2xx status or a null body; fail takes no argument,
                            // so the status is not passed on.
                            listener.fail();
                            return null;
                        }
                    });
        } catch (IOException e) {
            // Only an IOException from preparing or starting the request lands here; errors during
            // the exchange go to onThrowable instead.
            listener.error(e);

        }
    }
}
