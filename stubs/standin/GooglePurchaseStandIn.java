/*
 * Stand-in for Google Play in-app billing (a billing service is not rebuilt here), for the Android
 * host and the desktop stand-in: a purchase always answers unpaid, so nothing is ever consumed or
 * found by a query.
 */
package standin;

import com.belrotro.vgs.client.api.GooglePurchase;

public class GooglePurchaseStandIn implements GooglePurchase {

    @Override
    public boolean purchaseItem(String productId, String developerPayload, PurcharseDataCallBack callBack) {
        System.out.println("Google purchase of " + productId + ": not paid");
        return false;
    }

    @Override
    public void consumeItem(String productId, String purchaseToken) {
    }

    @Override
    public void query(PurcharseDataCallBack callback) {
    }
}
