// Stand-in for the SmartFox 2X client's Base64 helper (sfs2x.client.util), on no registry: hands on
// to java.util.Base64.
package sfs2x.client.util;

public final class Base64 {

    private Base64() {
    }

    public static String encodeBytes(byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }
}
