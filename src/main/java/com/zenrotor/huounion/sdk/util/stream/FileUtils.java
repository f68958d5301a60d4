/*
 * Writes a string to a file as UTF-8, creating missing parent folders, and reads a whole file back
 * in a charset the caller names. Pass "UTF-8" to read back exactly what was written.
 */
package com.zenrotor.huounion.sdk.util.stream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /** 写入字符串到文件，目录不存在时创建 */
    public static void writeFileFromString(String filePath, String content, boolean append) throws IOException {
        File parent = new File(filePath).getParentFile();
        // A bare file name has no parent and skips this check; when mkdirs returns false, the
        // write stops here with the folder named in the message.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("mkdirs fail: " + parent);
        }
        // With append false the file is truncated first; with true the bytes go on its end. The
        // stream closes even if write throws.
        try (OutputStream os = new FileOutputStream(filePath, append)) {
            os.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** 读取文件内容为字符串 */
    public static String readFile2String(String filePath, String charsetName) throws IOException {
        try (InputStream is = new FileInputStream(filePath)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // Decodes once over all the bytes, so a multi-byte character split across two
            // 8192-byte reads still comes out whole; an unknown charset name throws
            // UnsupportedEncodingException.
            return bos.toString(charsetName);
        }
    }
}
