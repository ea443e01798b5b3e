/*
 * Converts card collections to bytes and back through CardUtil's text form, using UTF-8 in both
 * directions so the two match.
 */
package com.belrotro.vgs.common.card.encrytor;

import com.google.common.base.Charsets;
import com.belrotro.vgs.common.card.core.util.CardUtil;

import java.util.Collection;
import java.util.List;

class UTF8StringCardEncryptor implements CardEncryptor {
    @Override
    public List decode(Object o) {
        // Any argument that is not a byte[] fails this cast with ClassCastException.
        return decode((byte[]) o);
    }

    @Override
    public byte[] encode(Collection cards) {
        return CardUtil.toString(cards).getBytes(Charsets.UTF_8);
    }

    public List decode(byte[] data) {
        return CardUtil.makeCards(new String(data, Charsets.UTF_8));
    }
}
