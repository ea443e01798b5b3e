/*
 * Screen for configuring a table, shown with data, a minimum money value and a finish State.
 */
package com.belrotro.vgs.client.api.domain.table;

import com.belrotro.vgs.client.api.State;

public interface TableConfiguratorView {
    void onEnter();
    void show(Object data, Long minMoney, State onFinish);
    void hide();
}
