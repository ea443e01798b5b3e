package com.belrotro.vgs.client.core.login;

import com.belrotro.vgs.client.api.domain.Triple;

/**
 * Remember some basic info, such as username, password and hotline.
 */
public interface RememberMeService {

    /**
     * Store username and password
     *
     * @param username username
     * @param password password
     */
    void storeUsernamePassword(String username, String password, String platform);

    /**
     * Store username and password
     *
     * @param username username
     * @param password password
     */
    void storeUsernamePasswordLogin(String username, String password, String platform);

    /**
     * Get username and password store
     *
     * @return username and password store
     */
    Triple getUsernamePassword();

    /**
     * Get username and password login
     *
     * @return username and password login
     */
    Triple getUsernamePasswordLogin();

    /**
     * Store the info
     *
     * @param info the info
     */
    void storeInfo(String info);

    /**
     * Get the info
     *
     * @return the info
     */
    String getInfo();

    /**
     * Store avatar
     *
     * @param avatar the avatar
     */
    void storeAvatar(byte[] avatar);

    /**
     * Get the avatar
     *
     * @return the avatar
     */
    byte[] getAvatar();

    /**
     * Store the hotline
     *
     * @param hotline the hotline
     */
    void storeHotline(String hotline);

    /**
     * Get the hotline
     *
     * @return the hotline
     */
    String getHotline();

    /**
     * Clear all
     */
    void clear();

    /**
     * Store the meta
     *
     * @param avatar the meta
     */
    void storeMeta(byte[] avatar);

    /**
     * Get the meta
     *
     * @return the meta
     */
    byte[] getMeta();
}
