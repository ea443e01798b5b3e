/*
 * Persists login and profile data as small local files through libGDX, one file per item:
 * credentials, a second credential set, hotline text, avatar bytes, meta bytes and info text.
 * Credentials are written as username, password and data type joined by dashes, and the shared
 * read helper parses them back into a Triple. Getters return null when their file is missing.
 * clear removes the credential, hotline and avatar files but leaves the meta, info and second
 * credential files in place.
 */
package com.belrotro.vgs.client.gdx.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.belrotro.vgs.client.api.domain.Triple;
import com.belrotro.vgs.client.core.login.RememberMeService;

public class GdxFileBasedRememberMeService implements RememberMeService {

    @Override
    public Triple getUsernamePassword() {
        return read("remember");
    }

    @Override
    public void storeUsernamePassword(final String username, final String password, String dataType) {
        FileHandle handle = Gdx.files.local("remember");
        // Passing false to writeString overwrites the file, so only the latest saved credentials
        // are kept; read splits this dash-joined format back apart.
        handle.writeString(username + "-" + password + "-" + dataType, false);
    }

    @Override
    public void clear() {
        FileHandle handle = Gdx.files.local("remember");
        handle.delete();
        handle = Gdx.files.local("hotline");
        handle.delete();
        handle = Gdx.files.local("avatar");
        handle.delete();
    }

    @Override
    public void storeHotline(final String hotline) {
        FileHandle handle = Gdx.files.local("hotline");
        // A null hotline leaves any earlier stored value untouched instead of erasing it.
        if (hotline != null) {
            handle.writeString(hotline, false);
        }
    }

    @Override
    public String getHotline() {
        FileHandle handle = Gdx.files.local("hotline");
        if (handle.exists()) {
            return handle.readString();
        }

        return null;
    }

    @Override
    public void storeAvatar(final byte[] data) {
        FileHandle handle = Gdx.files.local("avatar");
        if (data != null) {
            handle.writeBytes(data, false);
        } else {
            // A null avatar still writes a one-byte zero array, so the file exists afterwards and
            // getAvatar returns that single byte rather than null.
            handle.writeBytes(new byte[1], false);
        }
    }

    @Override
    public byte[] getAvatar() {
        FileHandle handle = Gdx.files.local("avatar");
        if (handle.exists()) {
            return handle.readBytes();
        }
        return null;
    }

    @Override
    public void storeMeta(byte[] data) {
        FileHandle handle = Gdx.files.local("meta");
        if (handle != null) {
            handle.writeBytes(data, false);
        }
    }

    @Override
    public byte[] getMeta() {
        FileHandle handle = Gdx.files.local("meta");
        if (handle.exists()) {
            return handle.readBytes();
        }
        return null;
    }

    @Override
    public void storeUsernamePasswordLogin(final String username, final String password, String dataType) {
        FileHandle handle = Gdx.files.local("rememberType");
        // Same dash-joined format as storeUsernamePassword, but kept in a separate file so the two
        // credential sets never overwrite each other.
        handle.writeString(username + "-" + password + "-" + dataType, false);
    }

    @Override
    public Triple getUsernamePasswordLogin() {
        return read("rememberType");
    }

    @Override
    public void storeInfo(String info) {

        FileHandle handle = Gdx.files.local("info");
        if (info != null) {
            handle.writeString(info, false);
        }
    }

    @Override
    public String getInfo() {
        FileHandle handle = Gdx.files.local("info");
        if (handle.exists()) {
            return handle.readString();
        }
        return null;
    }

    private Triple read(final String fileName) {
        FileHandle handle = Gdx.files.local(fileName);
        if (handle.exists()) {
            String usernameAndPassword = handle.readString();
            if (usernameAndPassword != null) {
                // Splits on the first and last dash: for alice-pw-2, first is 5 and last is 8,
                // giving user alice, password pw and data type 2, and any dashes between them stay
                // in the password.
                int first = usernameAndPassword.indexOf('-');
                int last = usernameAndPassword.lastIndexOf('-');
                if (first >= 0) {
                    String user = usernameAndPassword.substring(0, first);
                    // With a single dash, first equals last, so alice-pw yields password pw and
                    // the data type falls back to 1.
                    String passsword = last > first ? usernameAndPassword.substring(first + 1, last) : usernameAndPassword.substring(first + 1);
                    String dataType = last > first ? usernameAndPassword.substring(last + 1) : "1";
                    return new Triple(user, passsword, dataType);
                }
            }
        }
        // A missing file, or content without any dash, yields null.
        return null;
    }
}
