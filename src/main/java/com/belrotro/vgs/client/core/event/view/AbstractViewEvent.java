package com.belrotro.vgs.client.core.event.view;

import com.belrotro.vgs.client.api.event.AbstractEvent;

/**
 * Lớp cơ bản cho các sự kiện tầng GUI.
 */
public class AbstractViewEvent extends AbstractEvent implements ViewEvent {
}
