/*
 * Deletes files or whole folder trees, and unpacks a zip archive into a target folder that is
 * emptied first. unzip calls deleteFileOrFolder on the target before extracting, so anything
 * already there is lost.
 */
package com.belrotro.vgs.client.api.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {

    /**
     * Children are removed depth-first before their folder, because File.delete fails on a
     * non-empty directory; a path that does not exist is left alone.
     */
    public static void deleteFileOrFolder(File folderOrFile) {
        if (folderOrFile.isFile()) {
            folderOrFile.delete();
        } else if (folderOrFile.isDirectory()) {
            File files[] = folderOrFile.listFiles();
            // listFiles gives null when the folder cannot be read, and the folder delete below is
            // then still tried.
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteFileOrFolder(file);
                    } else {
                        file.delete();
                    }
                }
            }
            folderOrFile.delete();
        }
    }

    public static void unzip(File zipFileName, String target) throws IOException {
        File destFile = new File(target);
        deleteFileOrFolder(destFile);
        destFile.mkdir();
        // The trailing separator stops sibling folders from passing the prefix check: with
        // canonical target /x/out/, entry ../out2/a resolves to /x/out2/a, which does not start
        // with /x/out/.
        String destPath = destFile.getCanonicalPath() + File.separator;

        ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFileName)));
        ZipEntry entry;
        String name;
        byte buffer[] = new byte[1024];

        while ((entry = zin.getNextEntry()) != null) {
            name = entry.getName();
            // skip entries that would land outside the target folder
            if (!new File(target + "/" + name).getCanonicalPath().startsWith(destPath)) {
                zin.closeEntry();
                continue;
            }
            if (!entry.isDirectory()) {
                // A file entry's folders are created here when no earlier directory entry made
                // them.
                new File(target + "/" + name).getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(target + "/" + name);
                int len = 0;
                // read returns -1 at the end of the current entry, not the whole archive.
                while ((len = zin.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.close();
            } else {
                // mkdir creates only the last folder level.
                new File(target + "/" + name).mkdir();
            }
            zin.closeEntry();
        }
        zin.close();
    }
}
