/*
 * Loads one named server configuration from the class path into an immutable object. load reads
 * the whole properties file, and the constructor copies the keys prefixed with the given name into
 * final fields that the getters return unchanged.
 */
package com.game.royal.client.assembler;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * URLs and flags of one server configuration, read from the settings file assemble.properties on
 * the class path under the keys "name.key", e.g. "production.metaUrl" or "test.metaUrl".
 */
public class GameAssembleConfig {

    /**
     * The leading slash makes Class.getResourceAsStream search from the class path root rather
     * than from this class's package.
     */
    private static final String SETTINGS = "/assemble.properties";

    private final String metaUrl;

    private final String cardTopupUrl;

    private final String avatarUrl;

    private final String avatarUploadUrl;

    private final List<String> leaderBoardUrls;

    private final boolean register;

    private final boolean autoLogin;

    public GameAssembleConfig(Properties settings, String name) {
        // A missing key leaves the field null, and nothing here checks for it.
        this.metaUrl = settings.getProperty(name + ".metaUrl");
        this.cardTopupUrl = settings.getProperty(name + ".cardTopupUrl");
        this.avatarUrl = settings.getProperty(name + ".avatarUrl");
        this.avatarUploadUrl = settings.getProperty(name + ".avatarUploadUrl");
        // Game board first, gold board second, the order HttpLeaderBoardService reads them in.
        this.leaderBoardUrls = Arrays.asList(settings.getProperty(name + ".gameLeaderBoardUrl"),
                settings.getProperty(name + ".goldLeaderBoardUrl"));
        // Boolean.parseBoolean is true only for "true" in any letter case; a missing key or any
        // other text gives false.
        this.register = Boolean.parseBoolean(settings.getProperty(name + ".register"));
        this.autoLogin = Boolean.parseBoolean(settings.getProperty(name + ".autoLogin"));
    }

    // name is "production" or "test".
    public static GameAssembleConfig load(String name) {
        Properties settings = new Properties();
        try (InputStream in = GameAssembleConfig.class.getResourceAsStream(SETTINGS)) {
            settings.load(in);
        } catch (IOException e) {
            // The read failure becomes an unchecked exception with the cause kept, so callers need
            // no throws clause.
            throw new IllegalStateException("Can not read " + SETTINGS, e);
        }
        // The name is not checked, so an unknown one yields null URLs and false flags.
        return new GameAssembleConfig(settings, name);
    }

    public String getMetaUrl() {
        return metaUrl;
    }

    public String getCardTopupUrl() {
        return cardTopupUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAvatarUploadUrl() {
        return avatarUploadUrl;
    }

    public List<String> getLeaderBoardUrls() {
        return leaderBoardUrls;
    }

    public boolean isRegister() {
        return register;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }
}
