/*
 * Submits a card billing request over HTTP and publishes the outcome as an event. getCardBilling
 * calls doBilling, which posts the ct, cc and cs values with the current session cookie to the
 * first billing URL. On an OK response, doBilling turns the body into a CardBillingResult through
 * decodeCardJson. The CardBillingServerEvent is then put on the event queue. Failures are
 * swallowed, so a failed request still yields an event, just without a result.
 */
package com.belrotro.vgs.client.core.billing;

import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.event.Event;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.http.HttpResponse;
import com.belrotro.vgs.client.api.http.HttpUtil;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.core.event.server.common.CardBillingServerEvent;
import com.belrotro.vgs.client.core.util.CookieUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.c.b_2;
import org.c.c_2;

public class HttpBillingService implements BillingService {

    private static final b_2 logger = c_2.a(HttpBillingService.class.getSimpleName());


    private final HttpUtil httpUtil;
    private ObjectQuery tokenQuery;
    private EventQueue eventQueue;

    /**
     * Only the first entry is used, and it must exist: it is read for the log line outside the try
     * block, so an empty list makes doBilling throw.
     */
    private final List billingUrl;

    public HttpBillingService(ObjectQuery tokenQuery, HttpUtil httpUtil, List billingUrl, EventQueue eventQueue) {
        this.tokenQuery = tokenQuery;
        this.httpUtil = httpUtil;
        this.billingUrl = billingUrl;
        this.eventQueue = eventQueue;
    }
    
    /**
     * Fields are written only after every read in their branch succeeds. So if org.b.b_2 is
     * raised, for example while reading amount on a success response, the result has only its
     * status set.
     */
    private CardBillingResult decodeCardJson(String rawData) {
        CardBillingResult result = new CardBillingResult();
        try {
            org.b.c_2 response = new org.b.c_2(rawData);
            boolean success = response.b("success");
            result.setStatus(success);
            if (success) {
                if (response.i("data")) {
                    org.b.c_2 jsonSub = response.f("data");
                    // These stay 0 and empty when the data has no userId object.
                    int id = 0;
                    String username = "";
                    
                    if (jsonSub.i("userId")) {
                        org.b.c_2 userObject = jsonSub.f("userId");
                        id = userObject.d("id");
                        username = userObject.h("username");
                    } 
                    int amount = jsonSub.d("amount");
                    Long balance = jsonSub.g("balance");
                    int sequence = jsonSub.d("sequence");
                    String reason = jsonSub.h("reason");
                    result.setId(id);
                    result.setUsername(username);
                    result.setAmount(amount);
                    result.setBalance(balance);
                    result.setSequence(sequence);
                    result.setReason(reason);
                }
            } else {
                if (response.i("data")) {
                    org.b.c_2 jsonSub = response.f("data");
                    String message = jsonSub.h("message");
                    int code = jsonSub.d("code");
                    // On failure the error code goes into the id field and the message into the
                    // reason.
                    result.setId(code);
                    result.setReason(message);
                }
            }
        } catch (org.b.b_2 ex) {
        }
        return result;
    }
    
    public Event doBilling(String ct, String cc, String cs) {
        // prepare
        CardBillingServerEvent serverEvent = new CardBillingServerEvent();

        Map headers = new HashMap(1);
        // The token is fetched on each call, so the cookie carries whatever session tokenQuery
        // holds at that moment.
        CookieUtil.putSessionCookie(headers, (Token) tokenQuery.get());

        // post
        Map data = new HashMap();
        data.put("ct", ct);
        data.put("cc", cc);
        data.put("cs", cs);
        // card code and serial stay out of the log
        logger.a("BillingRequest {} with {}", billingUrl.get(0), data.get("ct"));
        try {
            HttpResponse response = httpUtil.post((String) billingUrl.get(0), headers, data);
            logger.b("BillingResult with {}", response.getStatus() + new String(response.getBody()));
            // A non-OK status or any exception leaves the event without a billing result, but the
            // event is still returned.
            if (response.isOk()) {
                serverEvent.setCardBillingResult(decodeCardJson(new String(response.getBody())));
            }
        } catch (Exception ex) {
        }
        return serverEvent;
    }

    @Override
    public void getCardBilling(String ct, String cc, String cs) {
        Event response = doBilling(ct, cc, cs);
        try {
            eventQueue.putEvent(response);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; in this case the event is dropped.
            Thread.currentThread().interrupt();
        }
    }
}
