/*
 * Groups the per-game settings for Phom, Sam, TLMN and Bacay into one object, each reachable
 * through its own getter and setter pair. The fields start out null, so a getter returns null for
 * any game whose setter has not been called.
 */
package com.belrotro.vgs.client.config;

public class GameConfig {
    private PhomConfig phomConfig;
    private SamConfig samConfig;
    private TLMNConfig tlmnConfig;
    private BacayConfig bacayConfig;

    public PhomConfig getPhomConfig() {
        return phomConfig;
    }

    public void setPhomConfig(PhomConfig phomConfig) {
        this.phomConfig = phomConfig;
    }

    public SamConfig getSamConfig() {
        return samConfig;
    }

    public void setSamConfig(SamConfig samConfig) {
        this.samConfig = samConfig;
    }

    public TLMNConfig getTlmnConfig() {
        return tlmnConfig;
    }

    public void setTlmnConfig(TLMNConfig tlmnConfig) {
        this.tlmnConfig = tlmnConfig;
    }

    public BacayConfig getBacayConfig() {
        return bacayConfig;
    }

    public void setBacayConfig(BacayConfig bacayConfig) {
        this.bacayConfig = bacayConfig;
    }
}
