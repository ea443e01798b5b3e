/*
 * Stand-in for Google Play in-app billing (a billing service is not rebuilt here), for the Android
 * host and the desktop stand-in: a purchase answers unpaid, so nothing is owned, consumed or found
 * by a query, unless a test's own call to setPaid says otherwise.
 */
package standin;

import com.belrotro.vgs.client.api.GooglePurchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GooglePurchaseStandIn implements GooglePurchase {

    /** Each consumed purchase, as "productId token". */
    public final List<String> consumed = Collections.synchronizedList(new ArrayList<String>());
    private String paidData;
    private String paidSignature;
    private String[] owned;

    /** For tests only: the next purchase is paid, and hands on that purchase data and signature. */
    public void setPaid(String purchaseData, String signature) {
        paidData = purchaseData;
        paidSignature = signature;
    }

    @Override
    public boolean purchaseItem(String productId, String developerPayload, PurcharseDataCallBack callBack) {
        if (paidData == null) {
            System.out.println("Google purchase of " + productId + ": not paid");
            return false;
        }
        owned = new String[] {paidData, paidSignature};
        paidData = null;
        callBack.getData(owned[0], owned[1]);
        return true;
    }

    @Override
    public void consumeItem(String productId, String purchaseToken) {
        // Any product id or token consumes the one purchase held here, whereas Google Play
        // consumes only the purchase whose token it is given.
        if (owned != null) {
            owned = null;
            consumed.add(productId + " " + purchaseToken);
        }
    }

    @Override
    public void query(PurcharseDataCallBack callback) {
        if (owned != null) {
            callback.getData(owned[0], owned[1]);
        }
    }
}
