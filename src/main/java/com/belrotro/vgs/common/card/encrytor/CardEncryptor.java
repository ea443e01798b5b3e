/*
 * Contract for turning a card collection into an encoded value and back.
 */
package com.belrotro.vgs.common.card.encrytor;

import java.util.Collection;
import java.util.List;

public interface CardEncryptor {

    Object encode(Collection cards);

    List decode(Object data);

}
