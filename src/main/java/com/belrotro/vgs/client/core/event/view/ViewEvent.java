package com.belrotro.vgs.client.core.event.view;

import com.belrotro.vgs.client.api.event.Event;

/**
 * Sự kiện đối với tầng GUI. <br>
 * Mỗi sự kiện view đều kế thừa từ giao diện này.
 */
public interface ViewEvent extends Event {

}
